package com.velrotor.reader.ui.kioskcontent

import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import javax.inject.Inject

class KioskContentFragment : BaseFragment() {

    @Inject
    lateinit var teaserRepository: TeaserRepository

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(requireActivity().application).inject(this)
    }
}

package com.velrotor.reader.ui.kioskcontent

import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import javax.inject.Inject

class KioskGridFragment : BaseFragment() {

    @Inject
    lateinit var kioskRepository: KioskRepository

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(requireActivity().application).inject(this)
    }
}

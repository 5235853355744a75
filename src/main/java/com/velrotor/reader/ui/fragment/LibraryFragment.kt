package com.velrotor.reader.ui.fragment

import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import javax.inject.Inject

class LibraryFragment : BaseFragment() {

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(requireActivity().application).inject(this)
    }
}

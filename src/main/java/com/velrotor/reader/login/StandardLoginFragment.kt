/*
 * Login fragment whose userPrefs comes from the app's shared Dagger component; because it is
 * lateinit, reading it before injection throws.
 */
package com.velrotor.reader.login

import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import javax.inject.Inject

class StandardLoginFragment : BaseFragment() {

    @Inject
    lateinit var userPrefs: UserPreferences

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(requireActivity().application).inject(this)
    }
}

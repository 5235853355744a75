/*
 * Fragment given the authentication manager and user preferences by the app's shared Dagger
 * component. Both are lateinit, so reading either before injectDaggerComponent has run throws.
 */
package com.velrotor.reader.ui

import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import javax.inject.Inject

class SubscriptionFragment : BaseFragment() {

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    @Inject
    lateinit var userPrefs: UserPreferences

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(requireActivity().application).inject(this)
    }
}

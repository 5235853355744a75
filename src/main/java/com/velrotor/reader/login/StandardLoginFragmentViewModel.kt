/*
 * View model holding the authentication manager, app resources and user preferences given to its
 * constructor; it adds nothing else to BaseViewModel.
 */
package com.velrotor.reader.login

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel

class StandardLoginFragmentViewModel(
    private val authenticateManager: AuthenticateManager,
    private val appResources: AppResources,
    private val userPreferences: UserPreferences
) : BaseViewModel<Any>()

/*
 * Holds three fields that GenericComponent.inject fills through
 * DebugSettingsFragment_MembersInjector. The fields are lateinit, so reading one before injection
 * throws UninitializedPropertyAccessException.
 */
package com.velrotor.reader.fragments

import androidx.fragment.app.Fragment
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.utils.VolatileResources
import javax.inject.Inject

class DebugSettingsFragment : Fragment() {

    /**
     * Not private, because the injector assigns the lateinit backing field directly.
     */
    @Inject
    lateinit var res: VolatileResources

    @Inject
    lateinit var appPrefs: AppPrefs

    @Inject
    lateinit var authenticateManager: AuthenticateManager
}

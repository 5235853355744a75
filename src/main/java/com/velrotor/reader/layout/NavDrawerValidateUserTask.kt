/*
 * Checks the saved credentials in the activity's lifecycle scope before a drawer item opens its
 * screen. On success navDrawerItem.startActivity runs. Any exception is logged and passed to
 * handleValidateUserError, which on the main thread either shows the message as a toast or calls
 * handleValidationNoAccess. The spinner is switched off whatever the outcome.
 */
package com.velrotor.reader.layout

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.authenticate.ValidationSource
import com.velrotor.reader.base.utils.Logging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NavDrawerValidateUserTask {
    companion object {
        @JvmOverloads
        fun validateUser(
            authenticateManager: AuthenticateManager,
            activity : BaseActivity,
            navDrawerItem: NavDrawerItemLayout,
            validateSource: ValidationSource? = null

        ) {
            // launchWhenCreated holds the block until the activity is at least CREATED, and pauses
            // it while the activity is below that state.
            activity.lifecycleScope.launchWhenCreated {
                try {
                    // When validateSource is omitted, null is passed here; JvmOverloads also gives
                    // Java callers a three-argument form. If this call throws, startActivity is
                    // skipped.
                    authenticateManager.validateUserWithSavedCredentials(validateSource?.source)
                    navDrawerItem.startActivity()
                } catch (e : Exception) {
                    Logging.error(this, "Validate user failed on navDrawer click", e)
                    handleValidateUserError(e, activity, navDrawerItem)
                } finally {
                    // The finally block runs after both success and failure, so the spinner is
                    // always cleared on the main thread.
                    withContext (Dispatchers.Main) {
                        activity.setSpinnerState(false) }
                }
            }
        }

        private suspend fun handleValidateUserError(
            e: Exception,
            activity: BaseActivity,
            layout: NavDrawerItemLayout
        ) {
            withContext (Dispatchers.Main) {
                // An AuthenticationException with a null or empty message leads to
                // handleValidationNoAccess instead of a toast. Any other exception toasts
                // e.message, even when it is null.
                if( e is AuthenticationException) {
                    if (e.message != null && e.message!!.isNotEmpty()) {
                        Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                    } else {
                        layout.handleValidationNoAccess()
                    }
                } else {
                    Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}

/*
 * Authentication provider that backs login, purchase, logout and user validation with the account
 * library's User session and a user id kept in SpidPreferences. On creation it starts a collector
 * that, on each ON_CREATE event from the foreground watcher, sets up the client and may resume a
 * session left by the old SDK. Logout ends the remote session through a callback, while the stored
 * ids are cleared and the base logout runs straight away. Validation depends only on whether a
 * non-blank user id is stored.
 */
package com.velrotor.reader.spid

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.oblera.account.engine.integration.ResultCallback
import com.oblera.account.model.error.ClientError
import com.oblera.account.network.response.ProfileData
import com.oblera.account.session.User
import com.velrotor.reader.Application
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.authenticate.AuthenticateApi
import com.velrotor.reader.base.authenticate.AuthenticationProvider
import com.velrotor.reader.base.authenticate.ValidateUserResponse
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.fragments.WebFragment
import com.velrotor.reader.login.StandardAuthenticationProvider
import com.velrotor.reader.ui.BuyFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SPiDAuthenticate : StandardAuthenticationProvider() {
    /**
     * Lazy, so the preferences singleton is fetched on first use rather than at construction.
     */
    private val spidPrefs : SpidPreferences by lazy { SpidPreferences.instance() }

    init {
        // GlobalScope ties this collector to no lifecycle, so it runs until the flow completes.
        GlobalScope.launch {
            Application.getForegroundBackgroundWatcher().applicationForegroundFlow.collect { event ->
                if (event == Lifecycle.Event.ON_CREATE) {
                    SPiDUtilities.setupClient()
                    // This is a suspend call, so the collector finishes resuming before it handles
                    // the next event.
                    if (SPiDUtilities.getComingFromOldSdk()) tryToResumeOldSession()
                }
            }
        }
    }

    override fun getLoginFragment(): Fragment = SPiDLoginFragment()

    override fun getBuyFragment(): Fragment {
        val buyFragment = WebFragment()
        val url = Application.getVR().getString(R.string.spid_buy_webview_url)
        // A blank configured URL falls back to the native BuyFragment; otherwise WebFragment gets
        // the URL and its fallback as arguments.
        if (url.isNotBlank()) {
            val extras = Bundle()
            extras.putString("extra_url", url)
            extras.putString("extra_fallback_url", Application.getVR().getString(R.string.spid_buy_webview_fallback_url))
            buyFragment.arguments = extras
            return buyFragment
        }
        return BuyFragment()
    }

    override fun providerName() = AuthenticationProvider.ProviderName.SPID

    /**
     * Appends to the base extra. With generation "g" and prefix "vlqa1" the result is the base, an
     * optional "&staging=1", then
     * "&spid_generation=g&spid_version=generic&user_id=<id>&main_customer=fvn". A null userId is
     * formatted as "null".
     */
    override fun composeExtra(alternativeInput: String): String {
        val appResources: AppResources = ContextHolder.getInstance().getAppResources()

        val result: StringBuilder = StringBuilder()
        result.append(super.composeExtra(alternativeInput))
        if (appResources.getBoolean(R.bool.spid_staging)) {
            result.append("&staging=1")
        }

        val generation = appResources.getString(R.string.generation)
        val customerPrefix = appResources.getString(R.string.customer_prefix)
        val mainCustomer = if ("vlqa1" == customerPrefix) "fvn" else customerPrefix
        result
            .append(String.format("&spid_generation=%s", generation))
            .append(String.format("&spid_version=generic&user_id=%s&main_customer=%s", spidPrefs.userId, mainCustomer))
        return result.toString()
    }

    override fun onLogout(activity: Activity) {
        spidPrefs.userId?.let {
            if (it.isNotBlank()) {
                // Remote logout happens only if the session can be resumed, and a failure is only
                // logged.
                User.resumeSession(activity, it, object : ResultCallback<User> {
                    override fun onError(error: ClientError) {
                        Logging.debug(this, "Logout of spid failed $error")
                    }

                    override fun onSuccess(result: User) {
                        result.logout(null)
                    }
                })
            }
        }
        // Cleared right after starting the resume, not in the callback, so local logout does not
        // depend on the remote outcome.
        spidPrefs.userId = null
        spidPrefs.userIdLegacy = null
        super.onLogout(activity)
    }

    /**
     * Recovers the earlier session and copies its email into UserPreferences as the username. Any
     * exception is only logged. The stored credential preference is cleared in every case, so
     * later starts do not retry it.
     */
    suspend fun tryToResumeOldSession() {
        try {
            val context: Context = ContextHolder.getInstance().context
            val user: User = tryToRecoverLastSPiDSession(context)
            val profileData: ProfileData = user.profile.getData()
            val email: String? = profileData.email
            UserPreferences.instance().setUsername(email)
            Logging.info(this, "Resume SPiD session ")
        } catch (e: Exception) {
            Logging.info(this, "Resume SPiD session didn't work. User have to login again")
        } finally {
            ReaderPreferenceUtilities.setPreferenceValue("com.reader.spid.user.credential.sum", null)
        }
    }

    override suspend fun validateUser(
        api: AuthenticateApi,
        customer: String, mainCustomer: String?, userId: String?, password: String, generation: String?
    ): ValidateUserResponse {
        // A null or blank stored userId gives false; any other value gives true.
        val userIdIsValid = spidPrefs.userId?.let { userId ->
            if (userId.isNotBlank()) {
                true
            } else false
        } ?: false

        return ValidateUserResponse(userIdIsValid)

    }
}

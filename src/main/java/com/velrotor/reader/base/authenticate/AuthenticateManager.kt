package com.velrotor.reader.base.authenticate

import android.app.Activity
import com.velrotor.reader.R
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.AuthenticateResponse
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.login.StandardAuthenticationProvider
import java.net.URLEncoder

/**
 * Runs the access checks against the authentication server, with the parameters of the
 * registered provider. A refusal throws AuthenticationException with the server's message.
 */
class AuthenticateManager(private val authenticateApi: AuthenticateApi, private val userPreferences: UserPreferences) {

    /**
     * This can be replaced at run time. Every request and check made after the swap uses the new
     * provider's parameters.
     */
    var authProvider: AuthenticationProvider = StandardAuthenticationProvider()

    suspend fun authenticate(customer: String, catalog: Int) = authenticateWithSavedCredentials(customer, catalog)

    /**
     * extraParams is passed to the provider's composeExtra, e.g. "&forcenew=true"; without
     * autoLogin the server is told not to log the user in again on its own.
     */
    suspend fun authenticateWithSavedCredentials(customer: String, catalog: Int, extraParams: String = "", autoLogin: Boolean = true): AuthenticateResponse {
        // Customer and username are URL-encoded; catalog is an Int and needs no encoding. A null
        // username is sent as an empty value. Example: customer "a b" and catalog 7 give
        // "authenticate?customer=a+b&catalog=7&username=", followed by any autologin flag and the
        // provider's extras.
        val query = "authenticate?customer=${encode(customer)}&catalog=$catalog&username=${encode(userPreferences.username ?: "")}" +
            (if (autoLogin) "" else "&autologin=false") + authProvider.composeExtra(extraParams)
        // The body is read whole before parsing. A network failure or an HTTP error status throws
        // from the call itself and never reaches the refusal check.
        val response = AuthenticateResponse(authenticateApi.get(query).string())
        if (!response.isSuccessful) {
            throw AuthenticationException(response.message)
        }
        // Marked authorized only after the success check, so a returned response is always
        // authorized.
        response.setAuthorized(true)
        return response
    }

    /**
     * Checks the user (with the provider's own check) for the app's customer.
     */
    suspend fun validateUser(username: String, password: String) {
        val resources = ContextHolder.getInstance().appResources
        val result = authProvider.validateUser(authenticateApi, resources.getString(R.string.customer_prefix), null, username, password, resources.getString(R.string.generation))
        if (!result.valid) {
            throw AuthenticationException(result.message)
        }
    }

    suspend fun validateUserWithSavedCredentials(source: String?) {
        validateUser(userPreferences.username ?: "", "")
    }

    fun logout(activity: Activity) {
        authProvider.onLogout(activity)
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")
}

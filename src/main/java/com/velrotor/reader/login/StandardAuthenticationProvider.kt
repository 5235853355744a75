/*
 * Standard user-name-and-password provider: it supplies the login and buy fragments, clears the
 * stored user on logout and checks credentials by calling api.get on the validate path.
 * validateUser builds that query from URL-encoded values and appends composeExtra(""), which a
 * subclass can override to add parameters. The reply text is parsed into an AuthenticateResponse,
 * and its success flag and message are returned.
 */
package com.velrotor.reader.login

import android.app.Activity
import androidx.fragment.app.Fragment
import com.velrotor.reader.base.authenticate.AuthenticateApi
import com.velrotor.reader.base.authenticate.AuthenticationProvider
import com.velrotor.reader.base.authenticate.ValidateUserResponse
import com.velrotor.reader.base.model.AuthenticateResponse
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.ui.BuyFragment
import java.net.URLEncoder

/**
 * The default login with user name and password, checked by the authentication server.
 */
open class StandardAuthenticationProvider : AuthenticationProvider {

    override fun getLoginFragment(): Fragment = StandardLoginFragment()

    override fun getBuyFragment(): Fragment = BuyFragment()

    override fun providerName() = AuthenticationProvider.ProviderName.STANDARD

    /**
     * Returns the alternative input as the start of the extra parameters; providers append
     * "&name=value" pairs to it.
     */
    override fun composeExtra(alternativeInput: String): String = alternativeInput

    override fun onLogout(activity: Activity) {
        val userPreferences = UserPreferences.instance()
        // Clears both name and id on the shared UserPreferences instance.
        userPreferences.username = null
        userPreferences.userId = null
    }

    override suspend fun validateUser(api: AuthenticateApi, customer: String, mainCustomer: String?, userId: String?, password: String, generation: String?): ValidateUserResponse {
        // A null userId is sent as an empty username. URLEncoder uses form encoding, so a customer
        // "a b&c" goes out as a+b%26c.
        val response = AuthenticateResponse(api.get("validate?customer=${encode(customer)}&username=${encode(userId ?: "")}&password=${encode(password)}" + composeExtra("")).string())
        return ValidateUserResponse(response.isSuccessful, response.message)
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")
}

package com.velrotor.reader.base.authenticate

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * A login back-end: its screens and the extra parameters and checks it adds to authentication.
 */
interface AuthenticationProvider {

    enum class ProviderName { STANDARD, SPID }

    fun getLoginFragment(): Fragment

    fun getBuyFragment(): Fragment

    fun providerName(): ProviderName

    /**
     * The result is appended directly after other query parameters, so a non-empty value must
     * start with "&".
     */
    fun composeExtra(alternativeInput: String): String

    fun onLogout(activity: Activity)

    suspend fun validateUser(api: AuthenticateApi, customer: String, mainCustomer: String?, userId: String?, password: String, generation: String?): ValidateUserResponse
}

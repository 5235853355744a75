// Stand-in for the account sign-in library: a plain local replacement, no sign-in service behind it.
package com.oblera.account.ui

import android.content.Context
import android.content.Intent
import java.util.Locale

/**
 * Opens the library's login screen; see LoginActivity for the result it returns.
 */
object AccountUi {

    enum class FlowType { PASSWORD }

    class Params private constructor(val locale: Locale?) {

        class Builder {
            private var locale: Locale? = null

            fun locale(locale: Locale) = apply { this.locale = locale }

            fun build() = Params(locale)
        }
    }

    @JvmStatic
    fun getCallingIntent(context: Context, flowType: FlowType, params: Params): Intent = Intent(context, LoginActivity::class.java)
}

// Stand-in for the account sign-in library: a plain local replacement, no sign-in service behind it.
package com.oblera.account.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.oblera.account.model.error.ClientError
import com.oblera.account.session.Accounts
import com.velrotor.reader.R

/**
 * The login screen: any non-empty e-mail and password sign in, and the screen returns RESULT_OK
 * with the User under "USER_USER". An empty one returns RESULT_FIRST_USER with a ClientError under
 * "EXTRA_ERROR"; back returns RESULT_CANCELED.
 */
class LoginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Accounts.use(this)
        setContentView(R.layout.account_login)
        findViewById<View>(R.id.account_sign_in).setOnClickListener { signIn() }
    }

    private fun signIn() {
        val email = findViewById<EditText>(R.id.account_email).text.toString().trim()
        val password = findViewById<EditText>(R.id.account_password).text.toString()
        if (email.isEmpty() || password.isEmpty()) {
            val error = ClientError(ClientError.ErrorType.INVALID_USER_CREDENTIALS, "Skriv inn e-post og passord")
            setResult(RESULT_FIRST_USER, Intent().putExtra("EXTRA_ERROR", error))
        } else {
            setResult(RESULT_OK, Intent().putExtra("USER_USER", Accounts.signIn(email)))
        }
        finish()
    }
}

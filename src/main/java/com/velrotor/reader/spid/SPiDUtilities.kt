/*
 * Builds the account client's configuration from app resources, with a staging flag choosing
 * between staging and production client id, secret and server URL. setupClient registers the
 * result through ClientConfiguration.set. It picks an environment base URL by matching known hosts
 * in the server URL. It derives the secret by joining two resource halves, Base64-decoding them
 * and XOR-ing each character with a repeating key. getComingFromOldSdk reports whether a stored
 * credential sum exists.
 */
package com.velrotor.reader.spid

import android.util.Base64
import com.oblera.account.ClientConfiguration
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import java.nio.charset.Charset

object SPiDUtilities {

    const val SPID_CREDENTIAL_SUM = "com.reader.spid.user.credential.sum"

    private val charactersToUrlEncode = "!*'();:@&=+\$,/?%#[]"

    /**
     * Read once, when the object is first accessed, so ContextHolder must already hold resources
     * by then.
     */
    private val appResources = ContextHolder.getInstance().appResources

    fun getComingFromOldSdk(): Boolean {
        // True only when the stored value is non-null, non-empty and not whitespace-only.
        return ReaderPreferenceUtilities.getPreferencesString(SPID_CREDENTIAL_SUM).isNullOrBlank().not()
    }

    fun setupClient() {
        ClientConfiguration.set(ClientConfiguration(getEnvironment(), getClientId(), getClientSecret()))
    }

    private fun getClientId(): String {
        return if (appResources.getBoolean(R.bool.spid_staging)) {
            appResources.getString(R.string.spid_staging_client_id)
        } else {
            appResources.getString(R.string.spid_client_id)
        }
    }

    private fun getClientSecret(): String {
        return mangleWithKey(base64Decode(getConcatenatedClientSecret()), charactersToUrlEncode)
    }

    private fun getConcatenatedClientSecret(): String {
        return if (appResources.getBoolean(R.bool.spid_staging)) {
            appResources.getString(R.string.spid_staging_client_secret_upper) + appResources.getString(R.string.spid_staging_client_secret_lower)
        } else {
            appResources.getString(R.string.spid_client_secret_upper) + appResources.getString(R.string.spid_client_secret_lower)
        }
    }

    private fun getEnvironment(): String {
        return with(getServerUrl()) {
            // Hosts are tested by substring, in this order, and any other URL falls back to the
            // production login host; the trimEnd plus append leaves exactly one trailing slash.
            when {
                contains("identity-dev.oblera.com") -> "https://identity-dev.oblera.com/"
                contains("identity-pre.oblera.com") -> "https://identity-pre.oblera.com/"
                contains("login.oblera.com") -> "https://login.oblera.com/"
                contains("payment.oblera.no") -> "https://payment.oblera.no/"
                else -> "https://login.oblera.com/"
            }.trimEnd('/').plus("/")
        }
    }

    private fun getServerUrl(): String {
        return if (appResources.getBoolean(R.bool.spid_staging)) {
            appResources.getString(R.string.spid_staging_server_url)
        } else {
            appResources.getString(R.string.spid_server_url)
        }
    }

    private fun mangleWithKey(plainText: String, mangleKey: String): String {
        return buildString {
            for ((i, ch) in plainText.withIndex()) {
                // The key wraps at its length, so with a key of length n, index n uses key[0]
                // again. toByte keeps only the low 8 bits and toInt sign-extends them, so an XOR
                // result of 0xC3 becomes byte -61 and then char U+FFC3.
                append((ch.code xor mangleKey[i % mangleKey.length].code).toByte().toInt().toChar())
            }
        }
    }

    private fun base64Decode(input: String): String {
        return try {
            // If decoding throws, the raw concatenated string is returned and is XOR-ed unchanged.
            String(Base64.decode(input, Base64.DEFAULT), Charset.forName("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
            input
        }
    }
}

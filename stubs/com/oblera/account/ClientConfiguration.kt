// Stand-in for the account sign-in library: a plain local replacement, no sign-in service behind it.
package com.oblera.account

/**
 * The library's settings: the server it signs in with and the app's client credentials. The
 * stand-in signs in locally, so it only keeps them.
 */
class ClientConfiguration(val environment: String, val clientId: String, val clientSecret: String) {

    companion object {
        @Volatile
        private var current: ClientConfiguration? = null

        fun set(configuration: ClientConfiguration) {
            current = configuration
        }
    }
}

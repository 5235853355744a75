// Stand-in for the account sign-in library: a plain local replacement, no sign-in service behind it.
package com.oblera.account.network.response

/**
 * A user's profile.
 */
data class ProfileData(val email: String?, val name: Name?) {

    data class Name(val formatted: String?)
}

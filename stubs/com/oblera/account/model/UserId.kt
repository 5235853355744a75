// Stand-in for the account sign-in library: a plain local replacement, no sign-in service behind it.
package com.oblera.account.model

/**
 * A user's id, and the older numeric one.
 */
data class UserId(val id: String, val legacyId: String?)

// Stand-in for the account sign-in library: a plain local replacement, no sign-in service behind it.
package com.oblera.account.network.response

/**
 * The reply of the passwordless start and resend calls.
 */
class PasswordlessToken

// Stand-in for the account sign-in library: a plain local replacement, no sign-in service behind it.
package com.oblera.account.model

/**
 * The result of a call that returns nothing.
 */
object NoValue

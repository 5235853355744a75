package com.velrotor.reader.base.authenticate

/**
 * Access was refused; the message, when there is one, is meant for the user.
 */
class AuthenticationException(message: String?) : Exception(message)

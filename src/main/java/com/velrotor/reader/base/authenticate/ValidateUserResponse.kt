/*
 * The outcome of a provider's user check: validity plus optional message.
 */
package com.velrotor.reader.base.authenticate

class ValidateUserResponse(val valid: Boolean, val message: String? = null)

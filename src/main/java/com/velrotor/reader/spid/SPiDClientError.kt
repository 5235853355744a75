/*
 * Exception that carries an account-library ClientError.ErrorType together with its message.
 */
package com.velrotor.reader.spid

import com.oblera.account.model.error.ClientError

class SPiDClientError(val errorType: ClientError.ErrorType, override val message: String): Exception(message)

/*
 * Turns the account library's callback for resuming a session into a coroutine result: the waiting
 * Continuation gets the User, or an SPiDClientError carrying the ClientError's type and message.
 */
package com.velrotor.reader.spid

import com.oblera.account.engine.integration.ResultCallback
import com.oblera.account.model.error.ClientError
import com.oblera.account.session.User
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResumeSessionCallback(private val emitter: Continuation<User>): ResultCallback<User> {

    override fun onError(error: ClientError) {
        emitter.resumeWithException(SPiDClientError(error.errorType, error.message))
    }

    override fun onSuccess(result: User) {
        emitter.resume(result)
    }
}

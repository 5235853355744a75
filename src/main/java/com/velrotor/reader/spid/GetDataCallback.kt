/*
 * Lets a coroutine wait for a profile-data request: a success resumes the Continuation with the
 * ProfileData, and a ClientError resumes it by throwing an SPiDClientError built from the error's
 * type and message.
 */
package com.velrotor.reader.spid

import com.oblera.account.engine.integration.ResultCallback
import com.oblera.account.model.error.ClientError
import com.oblera.account.network.response.ProfileData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetDataCallback(private val emitter: Continuation<ProfileData>): ResultCallback<ProfileData> {

    override fun onError(error: ClientError) {
        emitter.resumeWithException(SPiDClientError(error.errorType, error.message))
    }

    override fun onSuccess(result: ProfileData) {
        emitter.resume(result)
    }
}

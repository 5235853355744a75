// Stand-in for the account sign-in library: a plain local replacement, no sign-in service behind it.
package com.oblera.account.engine.integration

import com.oblera.account.model.error.ClientError

/**
 * The result of an asynchronous call; exactly one of the two methods is called, on the main thread.
 */
interface ResultCallback<in T> {

    fun onSuccess(result: T)

    fun onError(error: ClientError)
}

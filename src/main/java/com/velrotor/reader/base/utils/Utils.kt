/*
 * Closes an OkHttp response and skips null, which releases the response's body resources.
 */
package com.velrotor.reader.base.utils

import okhttp3.Response

object Utils {

    @JvmStatic
    fun closeResponse(response: Response?) {
        response?.close()
    }
}

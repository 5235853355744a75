package com.velrotor.reader.base.authenticate

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The reader's authentication server. The path carries the query, since providers append their
 * own "&name=value" parameters to it.
 */
interface AuthenticateApi {
    @GET
    suspend fun get(@Url pathAndQuery: String): ResponseBody
}

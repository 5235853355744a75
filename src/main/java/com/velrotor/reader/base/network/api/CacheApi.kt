package com.velrotor.reader.base.network.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Fetches files of the content backend, such as page images, by their full address.
 */
interface CacheApi {
    @Streaming
    @GET
    fun getFile(@Url url: String): Call<ResponseBody>
}

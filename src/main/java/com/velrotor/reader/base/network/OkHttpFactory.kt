package com.velrotor.reader.base.network

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The app's shared HTTP client.
 */
object OkHttpFactory {
    /**
     * Kept as a var, so another client can be set in its place.
     */
    var client: OkHttpClient = OkHttpClient()
}

/**
 * GETs the url and closes the response; follows redirects only when redirect is set. Never
 * throws: a failure is only logged.
 */
fun load(client: OkHttpClient, url: String, redirect: Boolean = true) {
    try {
        // Without redirect, a derived client is built that shares this client's pool and settings
        // but returns 3xx responses as they are.
        val httpClient = if (redirect) client else client.newBuilder().followRedirects(false).followSslRedirects(false).build()
        // close() releases the connection; the body is never read.
        httpClient.newCall(Request.Builder().url(url).build()).execute().close()
    } catch (e: Exception) {
        com.velrotor.reader.base.utils.Logging.warning(OkHttpFactory, "Loading $url failed: $e")
    }
}

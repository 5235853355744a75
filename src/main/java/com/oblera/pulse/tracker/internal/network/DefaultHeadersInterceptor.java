/*
 * Adds JSON Content-Type and Accept headers and the User-Agent given at construction to each
 * request that passes through this OkHttp interceptor, then forwards the rebuilt request down the
 * chain.
 */
package com.oblera.pulse.tracker.internal.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class DefaultHeadersInterceptor implements Interceptor {
    private final String userAgent;

    DefaultHeadersInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("Accept", "application/json");
        // addHeader appends rather than replaces, so a header already on the request is kept
        // alongside this one.
        requestBuilder.addHeader("User-Agent", this.userAgent);
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}

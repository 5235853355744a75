package com.oblera.pulse.tracker.internal.network;

import java.io.IOException;

import okhttp3.b0;
import okhttp3.u;
import okhttp3.z;

/**
 * Adds JSON content headers and a fixed User-Agent to every request that passes through this
 * client.
 */
class DefaultHeadersInterceptor implements u {
    private final String userAgent;

    DefaultHeadersInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public b0 intercept(a chain) throws IOException {
        z.a requestBuilder = chain.request().f();
        // Uses the builder's add method, so a header already set by the caller is kept alongside
        // these values.
        requestBuilder.a("Content-Type", "application/json");
        requestBuilder.a("Accept", "application/json");
        requestBuilder.a("User-Agent", this.userAgent);
        z request = requestBuilder.a();
        return chain.a(request);
    }
}

package com.oblera.pulse.tracker.internal.utils;

import java.net.URI;
import java.nio.charset.Charset;

/**
 * Plain-JVM text helpers, so the library does not depend on android.text.TextUtils.
 */
public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * True only for an absolute http(s) URL with a host that ends with '/', as Retrofit base URLs
     * must.
     */
    public static boolean isValidBaseUrl(String url) {
        if (isEmpty(url) || !url.endsWith("/")) {
            return false;
        }
        try {
            URI uri = new URI(url);
            return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                    && !isEmpty(uri.getHost());
        } catch (Exception e) {
            // Malformed text throws URISyntaxException and gives false.
            return false;
        }
    }

    /**
     * Length in bytes of the encoded text, 0 for null; "é" gives 2 in UTF-8.
     */
    public static int getByteLength(String s, Charset charset) {
        return s == null ? 0 : s.getBytes(charset).length;
    }
}

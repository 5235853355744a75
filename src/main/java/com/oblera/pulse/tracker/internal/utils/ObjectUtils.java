/*
 * Null-tolerant equals, where two nulls match, and requireNonNull, which throws a
 * NullPointerException with no message.
 */
package com.oblera.pulse.tracker.internal.utils;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}

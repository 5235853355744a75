/*
 * Every check goes through assertTrue, which throws. assertNotNull and assertEquals only compute
 * the condition, and the equality is null-aware through ObjectUtils.
 */
package com.oblera.pulse.tracker.internal.utils;

/**
 * Checks that always run: a failed one throws IllegalStateException with the message.
 */
public final class AssertionUtils {

    private AssertionUtils() {
    }

    public static void assertTrue(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void assertNotNull(String message, Object value) {
        assertTrue(message, value != null);
    }

    public static void assertEquals(String message, Object expected, Object actual) {
        assertTrue(message, ObjectUtils.equals(expected, actual));
    }
}

package com.oblera.pulse.tracker.internal.network;

import java.util.Random;

/**
 * Exponential backoff: the base delay doubled per failed attempt, at most 64 times the base, plus
 * up to one base delay of jitter when a Random is given.
 */
public class BackoffStrategy {

    /**
     * Caps the shift, which also keeps the delay from overflowing a long.
     */
    private static final int MAX_DOUBLINGS = 6;

    private final long baseDelayMs;
    private final Random random;

    private BackoffStrategy(long baseDelayMs, Random random) {
        this.baseDelayMs = baseDelayMs;
        this.random = random;
    }

    public static BackoffStrategy create(long baseDelayMs, Random random) {
        return new BackoffStrategy(baseDelayMs, random);
    }

    /**
     * The delay before the next try after the given number of failed attempts (0 for the first).
     */
    public long delayFor(int attempt) {
        // For example, a base of 500 ms gives 500, 1000 and 2000 for attempts 0 to 2, and 32000
        // from attempt 6 on. Any jitter adds from 0 up to 500 more.
        long delay = baseDelayMs << Math.min(attempt, MAX_DOUBLINGS);
        return random == null ? delay : delay + (long) (random.nextDouble() * baseDelayMs);
    }
}

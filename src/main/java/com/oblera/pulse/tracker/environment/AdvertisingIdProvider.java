package com.oblera.pulse.tracker.environment;

/**
 * Supplies the advertising id. get() may block, and returns null when no id is available.
 */
public interface AdvertisingIdProvider {
    /**
     * Call this off the main thread because it may block, and handle a null result.
     */
    String get();
}

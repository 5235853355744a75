package com.oblera.pulse.tracker.environment;

import android.content.Context;

import com.oblera.pulse.tracker.internal.gpservices.GPLocationProvider;

/**
 * Helper class that creates instances of {@link LocationProvider}s.
 */
class LocationProviderFactory {

    /**
     * Uses the Google Play location provider; without Google Play the provider always gives null.
     */
    static LocationProvider create(Context context) {
        // Throwable rather than Exception is caught so that a missing Google Play library also
        // falls back to the provider that returns null.
        try {
            final GPLocationProvider provider = GPLocationProvider.getInstance(context);
            return provider::getLocation;
        } catch (Throwable t) {
            return () -> null;
        }
    }
}

package com.oblera.pulse.tracker.environment;

import android.content.Context;

import com.oblera.pulse.tracker.internal.gpservices.GPAdvertisingIdProvider;

/**
 * Helper class that creates instances of {@link AdvertisingIdProvider}s.
 */
class AdvertisingIdProviderFactory {

    /**
     * With advanced testing on, the advertising ID is never retrieved and get() always returns
     * null.
     */
    static AdvertisingIdProvider create(Context context, boolean enableAdvancedTesting) {
        if (enableAdvancedTesting) {
            return new NullAdvertisingIdProvider();
        } else {
            // Any Throwable while building the Google Play provider, not only exceptions, falls
            // back to the null provider.
            try {
                final GPAdvertisingIdProvider provider = new GPAdvertisingIdProvider(context);

                // Each get() call asks the Google Play provider again, so the result is not cached
                // here.
                return new AdvertisingIdProvider() {

                    @Override
                    public String get() {
                        return provider.retrieveAdvertisingId();
                    }
                };

            } catch (Throwable t) {
                // In case anything goes wrong with the setup of the Google Play Service, then return
                // a provider that always returns null.

                return new NullAdvertisingIdProvider();
            }
        }

    }

    /**
     * Stands in wherever no advertising ID may or can be retrieved; get() always returns null.
     */
    private static class NullAdvertisingIdProvider implements AdvertisingIdProvider{

        @Override
        public String get() {
            return null;
        }
    }
}

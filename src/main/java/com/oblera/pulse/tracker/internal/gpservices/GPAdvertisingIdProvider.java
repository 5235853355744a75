package com.oblera.pulse.tracker.internal.gpservices;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the Google advertising id. Blocking, so it must not run on the main thread.
 */
public class GPAdvertisingIdProvider {

    private final Context context;

    public GPAdvertisingIdProvider(Context context) {
        // The application context is kept so that an activity passed in is not held.
        this.context = context.getApplicationContext();
    }

    /**
     * Null when limit-ad-tracking is on or Google Play cannot answer.
     */
    public String retrieveAdvertisingId() {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info == null || info.isLimitAdTrackingEnabled() ? null : info.getId();
        } catch (Throwable t) {
            return null;
        }
    }
}

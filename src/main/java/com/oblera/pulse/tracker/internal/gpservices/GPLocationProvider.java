/*
 * Keeps one process-wide cached device location that Google Play services' fused location provider
 * keeps up to date. The first getInstance call builds the client from the application context,
 * asks once for the last known location and subscribes to periodic updates. Both kinds of result
 * go through the synchronized setLocation into the same field. Readers get a copy from
 * getLocation, so the cached object is never handed out. The field stays null until a result
 * arrives, and it is reset to null when a result carries no location.
 */
package com.oblera.pulse.tracker.internal.gpservices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.TimeUnit;

/**
 * Provides the last known location of the device. This class will ask for fresh
 * locations on FusedLocationProviderClient, and update it's internal reference
 * when a new (better or not) location is given.
 */
public class GPLocationProvider {

    /**
     * Volatile because the fast path in getInstance reads this field without holding the lock.
     */
    private static volatile GPLocationProvider instance;

    private final InternalCallbacks internalCallbacks;
    private final FusedLocationProviderClient fusedLocationClient;
    private final LocationRequest locationRequest;
    private Location location;


    public static GPLocationProvider getInstance(Context context) {
        // Read once into a local so the unlocked null check and the return see the same value.
        GPLocationProvider gpLocationProvider = instance;

        if (gpLocationProvider == null) {
            synchronized (GPLocationProvider.class) {

                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                gpLocationProvider = instance;
                if (gpLocationProvider == null) {

                    FusedLocationProviderClient fusedLocationProviderClient =
                            LocationServices.getFusedLocationProviderClient(
                                    context.getApplicationContext()
                            );

                    gpLocationProvider = new GPLocationProvider(fusedLocationProviderClient);
                    // Requests are started before the instance is published, so no caller gets an
                    // instance whose requests haven't been issued.
                    gpLocationProvider.initialize();
                    instance = gpLocationProvider;
                }
            }
        }

        return gpLocationProvider;
    }

    private GPLocationProvider(FusedLocationProviderClient fusedLocationProviderClient) {
        fusedLocationClient = fusedLocationProviderClient;

        // Balanced power accuracy, an update every 60000 ms, and at most one every 30000 ms when
        // fixes come faster.
        locationRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(TimeUnit.SECONDS.toMillis(60))
                .setFastestInterval(TimeUnit.SECONDS.toMillis(30));

        internalCallbacks = new InternalCallbacks();
    }

    @SuppressLint("MissingPermission")
    private void initialize() {
        // Nothing checks permissions first, and any Error or Exception, such as a
        // SecurityException when location permission is missing, is swallowed; the instance is
        // still returned and getLocation keeps returning null.
        try {
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(internalCallbacks);
            fusedLocationClient.requestLocationUpdates(locationRequest, internalCallbacks, null);
        } catch (Error | Exception ignored) {
        }
    }

    public synchronized Location getLocation() {
        Location location = this.location;
        // Returns a copy so a caller changing the Location cannot alter the cached one.
        return location != null ? new Location(location) : null;
    }

    synchronized void setLocation(Location location) {
        this.location = location;
    }

    private class InternalCallbacks extends LocationCallback
            implements OnSuccessListener<Location> {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            // A null result, or one with no location, stores null and so clears an earlier fix.
            Location location = locationResult != null ? locationResult.getLastLocation() : null;
            setLocation(location);
        }

        @Override
        public void onSuccess(Location location) {
            // getLastLocation can succeed with null when the device has no known location, which
            // also clears the cache.
            setLocation(location);
        }
    }
}

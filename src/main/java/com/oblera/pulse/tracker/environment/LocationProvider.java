package com.oblera.pulse.tracker.environment;

import android.location.Location;

/**
 * Supplies a recent location, or null when none is known.
 */
public interface LocationProvider {
    /**
     * Callers must handle null, since no location may be known yet.
     */
    Location get();
}

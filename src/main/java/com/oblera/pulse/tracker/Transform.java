package com.oblera.pulse.tracker;

import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.environment.PulseEnvironment;

/**
 * Apply data to an event.
 * This allows events to be built up in hierarchy.
 * These transforms are applied in the PulseTrackerImpl
 */
public interface Transform {
    /**
     * Implementations may modify event in place and must return the event to continue with, since
     * the tracker uses the returned object.
     */
    JsonObject apply(JsonObject event, PulseEnvironment pulseEnvironment);
}

package com.oblera.pulse.tracker;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.Engine;

/**
 * Creates the base tracker of an environment.
 */
public final class PulseTrackerFactory {

    private PulseTrackerFactory() {
    }

    /**
     * Starts an engine for the environment. The returned tracker applies the generic event
     * properties; its global() is the base tracker.
     */
    public static PulseTracker create(PulseEnvironment pulseEnvironment) {
        // Each call builds a separate engine with its own business thread and database, so create
        // one tracker per environment.
        Engine engine = new Engine(pulseEnvironment);
        return new PulseTrackerImpl(pulseEnvironment, engine).update(new GenericTrackerEventProperties());
    }
}

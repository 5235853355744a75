/*
 * Wraps one PulseEnvironment, so that every module the engine builds reads the same instance
 * through providePulseEnvironment.
 */
package com.oblera.pulse.tracker.internal;

import com.oblera.pulse.tracker.environment.PulseEnvironment;

/**
 * Holds the environment for the other modules.
 */
public class PulseEnvironmentDiModule {

    private final PulseEnvironment pulseEnvironment;

    public PulseEnvironmentDiModule(PulseEnvironment pulseEnvironment) {
        this.pulseEnvironment = pulseEnvironment;
    }

    public PulseEnvironment providePulseEnvironment() {
        return pulseEnvironment;
    }
}

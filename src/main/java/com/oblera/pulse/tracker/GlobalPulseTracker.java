package com.oblera.pulse.tracker;

/**
 * The root tracker of a hierarchy: controls the user identity and whether tracking is allowed.
 */
public interface GlobalPulseTracker extends PulseTracker {

    void setUserAnonymous();

    void setUserIdentified(String userId);

    /**
     * Records the app's own tracking choice: true allows tracking and false denies it.
     */
    void enableTracking(boolean enable);

    void resetEnvironmentId();
}

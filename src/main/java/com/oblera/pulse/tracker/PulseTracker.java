package com.oblera.pulse.tracker;

import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.environment.PulseEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * Base interface for all Pulse Tracker instances.
 */
public interface PulseTracker {

    /**
     * Access the tracker's pulse environment.
     */
    PulseEnvironment getPulseEnvironment();

    /**
     * access the global tracker, providing control of user id and tracking enable/disable
     */
    GlobalPulseTracker global();

    /**
     * Record an event.
     *
     * Event data given in event properties.
     *
     * This method does not block.
     * The event will be sent to the server asynchronously when possible.
     *
     * Currently, there is no notification for failure.
     */
    void track(JsonObject eventProperties);

    /**
     * Record an event.
     *
     * This method does not block.
     * The event will be sent to the server asynchronously when possible.
     *
     * Currently, there is no notification for failure.
     */
    void track();


    /**
     * Record an event. This is a blocking operation and should not be called on the main thread
     * of an Android application.
     *
     * @param eventProperties the properties of the event, set by the client application
     * @param timeout the length of time to wait before timing out
     * @param timeUnit the units of {@code timeout}
     */
    void trackBlocking(JsonObject eventProperties, Long timeout, TimeUnit timeUnit);

    /**
     * Record an event. This is a blocking operation and should not be called on the main thread
     * of an Android application.
     *
     * If a timeout is required, see {@link #trackBlocking(JsonObject, Long, TimeUnit)}
     */
    void trackBlocking();

    /**
     * Create a new tracker.
     *
     * This is intended for building trackers which have some event data in common.
     *
     * @param transform provides the common event data
     * @return       the new tracker
     */
    PulseTracker update(Transform transform);


    /**
     * Build an Event JSON
     *
     * Builds the json representation of the event without sending it
     * to pulse.
     *
     * @param eventProperties any additional properties to include
     * @return the event json
     */
    JsonObject build(JsonObject eventProperties);
}

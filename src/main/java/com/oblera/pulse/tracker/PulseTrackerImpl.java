package com.oblera.pulse.tracker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.Engine;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Pulse Tracker implementation.
 *
 * This class is used to build up hierarchy of PulseTrackers
 * and to create the event and track it.
 */
class PulseTrackerImpl implements GlobalPulseTracker {

    //Parent tracker, null for the base tracker
    private final PulseTrackerImpl parent;

    //Base tracker shared by the whole hierarchy
    private final GlobalPulseTracker global;

    private final PulseEnvironment pulseEnvironment;
    private final Transform transform;
    private final Engine engine;

    //Create a base tracker
    PulseTrackerImpl(final PulseEnvironment pulseEnvironment, final Engine engine) {
        this.pulseEnvironment = pulseEnvironment;
        this.engine = engine;
        this.global = this;
        this.parent = null;
        this.transform = null;
    }

    //Create a child tracker, from the parent.
    private PulseTrackerImpl(final PulseEnvironment pulseEnvironment, final Engine engine, final PulseTrackerImpl parent, final Transform transform) {
        this.pulseEnvironment = pulseEnvironment;
        this.engine = engine;
        // Children copy the parent's global reference, so every level of the hierarchy reaches the
        // same base tracker.
        this.global = parent.global;
        this.parent = parent;
        this.transform = transform;
    }

    private JsonObject applyTransform(final JsonObject rootObject) {
        if (this.transform != null) {
            return this.transform.apply(rootObject, pulseEnvironment);
        }

        return rootObject;
    }

    /**
     * Builds from the root down: each ancestor's transform runs first, then this one, then the
     * caller's properties, so later writes replace earlier ones with the same key.
     */
    private JsonObject buildEvent(JsonObject eventProperties) {
        JsonObject root = applyTransform(getEventFromParent());

        if (eventProperties != null) {
            root = mergeProperties(root, eventProperties);
        }

        return root;
    }

    private JsonObject getEventFromParent() {
        // Ancestors are rebuilt with null properties, so only the eventProperties of the tracker
        // actually called are merged. The base starts from a fresh empty object on every call.
        return this.parent != null ? this.parent.buildEvent(null) : new JsonObject();
    }

    /**
     * Shallow merge: each top-level caller key replaces the whole value, so passing "device"
     * replaces the generated device object instead of combining fields.
     */
    private JsonObject mergeProperties(final JsonObject rootObject, JsonObject eventObject) {
        for (Map.Entry<String, JsonElement> entry : eventObject.entrySet()) {
            rootObject.add(entry.getKey(), entry.getValue());
        }

        return rootObject;
    }

    @Override
    public PulseEnvironment getPulseEnvironment() {
        return this.pulseEnvironment;
    }

    @Override
    public GlobalPulseTracker global() {
        return this.global;
    }

    @Override
    public void setUserAnonymous() {
        this.engine.setUserAnonymous();
    }

    @Override
    public void setUserIdentified(String userId) {
        this.engine.setUserIdentified(userId);
    }

    @Override
    public void enableTracking(boolean enable) {
        this.engine.setTracking(enable);
    }

    @Override
    public void track() {
        this.track(null);
    }

    @Override
    public void track(final JsonObject eventProperties) {
        JsonElement event = buildEvent(eventProperties);
        // The event is built on the calling thread before posting, so creationDate reflects the
        // call time.
        this.engine.postEvent(event.toString());
    }

    @Override
    public void trackBlocking() {
        // Null timeout and unit are passed to the engine unchanged.
        this.trackBlocking(null, null, null);
    }

    @Override
    public void trackBlocking(final JsonObject eventProperties, final Long timeout, final TimeUnit timeUnit) {
        JsonElement event = buildEvent(eventProperties);
        this.engine.postEventBlocking(event.toString(), timeout, timeUnit);
    }

    /**
     * Updates the tracker using a transform.
     *
     * This can be used to build up hierarchy of trackers.
     *
     * @param transform Used to apply values to current events.
     * @return The new tracker, which inherits from this one.
     */
    @Override
    public PulseTracker update(final Transform transform) {
        // The child shares this tracker's environment and engine; only the transform differs.
        return new PulseTrackerImpl(this.pulseEnvironment, this.engine, this, transform);
    }

    @Override
    public JsonObject build(JsonObject eventProperties) {
        return buildEvent(eventProperties);
    }

    public void retryNetworkOperations() {
        this.engine.retryNetworkOperations();
    }

    @Override
    public void resetEnvironmentId() {
        this.engine.resetEnvironmentId();
    }
}

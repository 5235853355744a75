/*
 * Stamps every event with shared metadata. It writes top-level fields and the nested provider,
 * actor, device and tracker objects built by JsonObjectFactories into the given event, changing it
 * in place and returning the same object as Transform requires. Gson's add and addProperty replace
 * an existing key, so any of these fields already on the event are overwritten.
 */
package com.oblera.pulse.tracker;

import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.environment.PulseEnvironment;

import java.util.Date;

/**
 * Generic Pulse Tracker Event Properties.
 * These are applied to all events from all trackers.
 */
class GenericTrackerEventProperties implements Transform {

    private static final String ACTOR = "actor";
    private static final String CREATION_DATE = "creationDate";
    private static final String DEPLOY_STAGE = "deployStage";
    private static final String DEPLOY_TAG = "deployTag";
    private static final String DEVICE = "device";
    private static final String ID = "@id";
    private static final String LOCATION = "location";
    private static final String PROVIDER = "provider";
    private static final String TRACKER = "tracker";

    @Override
    public JsonObject apply(JsonObject event, final PulseEnvironment pulseEnvironment) {
        final String deployStage = pulseEnvironment.getDeployStage();
        // The stage is left out when it is null or exactly "pro", so "dev" is written but "pro" is
        // not.
        if (deployStage != null && !"pro".equals(deployStage)) {
            event.addProperty(DEPLOY_STAGE, deployStage);
        }

        final String deployTag = pulseEnvironment.getDeployTag();
        if (deployTag != null) {
            event.addProperty(DEPLOY_TAG, deployTag);
        }

        event.add(PROVIDER, JsonObjectFactories.createProvider(pulseEnvironment));

        event.addProperty(ID, JsonObjectFactories.PLACEHOLDER);

        event.add(ACTOR, JsonObjectFactories.createActor());

        event.addProperty(CREATION_DATE, Helpers.formatDate(new Date()));
        event.add(DEVICE, JsonObjectFactories.createDevice(pulseEnvironment));
        event.add(TRACKER, JsonObjectFactories.createTracker(pulseEnvironment));

        // createGeoCoordinates returns null when there is no location, so the location key is then
        // absent rather than null.
        final JsonObject deviceCoordinates = JsonObjectFactories.createGeoCoordinates(pulseEnvironment);
        if (deviceCoordinates != null) {
            event.add(LOCATION, deviceCoordinates);
        }

        return event;
    }
}

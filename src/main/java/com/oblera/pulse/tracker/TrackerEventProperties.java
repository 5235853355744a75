/*
 * Stamps every event from one tracker with the same metadata as GenericTrackerEventProperties,
 * plus a fixed schema value and a session field, writing into the given event and returning it as
 * Transform requires. The fields are added in a different order, and Gson keeps insertion order,
 * so on an empty event the serialized keys come out in a different order too. Existing keys with
 * the same names are overwritten.
 */
package com.oblera.pulse.tracker;

import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.environment.PulseEnvironment;

import java.util.Date;

/**
 * Tracker Event Properties.
 *
 * These are applied to all events from a single tracker.
 */
public class TrackerEventProperties implements Transform {

    private static final String ACTOR = "actor";
    private static final String CREATION_DATE = "creationDate";
    private static final String DEPLOY_STAGE = "deployStage";
    private static final String DEPLOY_TAG = "deployTag";
    private static final String DEVICE = "device";
    private static final String ID = "@id";
    private static final String LOCATION = "location";
    private static final String PROVIDER = "provider";
    private static final String SCHEMA = "schema";
    private static final String SESSION = "session";
    private static final String TRACKER = "tracker";

    /**
     * Constant sent as the schema field on every event this transform touches.
     */
    private static final String SCHEMA_VALUE = "http://schema.example/events/tracker-event.json/228.json";

    @Override
    public JsonObject apply(JsonObject event, final PulseEnvironment pulseEnvironment) {
        event.addProperty(ID, JsonObjectFactories.PLACEHOLDER);

        event.addProperty(SCHEMA, SCHEMA_VALUE);

        event.addProperty(CREATION_DATE, Helpers.formatDate(new Date()));

        // Session holds the shared PLACEHOLDER value, like @id above.
        event.addProperty(SESSION, JsonObjectFactories.PLACEHOLDER);

        event.add(ACTOR, JsonObjectFactories.createActor());
        event.add(PROVIDER, JsonObjectFactories.createProvider(pulseEnvironment));
        event.add(DEVICE, JsonObjectFactories.createDevice(pulseEnvironment));
        event.add(TRACKER, JsonObjectFactories.createTracker(pulseEnvironment));

        final JsonObject deviceCoordinates = JsonObjectFactories.createGeoCoordinates(pulseEnvironment);
        if (deviceCoordinates != null) {
            event.add(LOCATION, deviceCoordinates);
        }

        // deployStage and deployTag are written last; a null stage or exactly "pro" is skipped,
        // while any non-null tag is written.
        final String deployStage = pulseEnvironment.getDeployStage();
        if (deployStage != null && !"pro".equals(deployStage)) {
            event.addProperty(DEPLOY_STAGE, deployStage);
        }

        final String deployTag = pulseEnvironment.getDeployTag();
        if (deployTag != null) {
            event.addProperty(DEPLOY_TAG, deployTag);
        }
        return event;
    }
}

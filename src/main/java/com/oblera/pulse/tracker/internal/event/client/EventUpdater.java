/*
 * Parses an event's JSON body, lets the SessionUpdater fill a placeholder session in it, and
 * returns a new Event with the re-serialized body and the same id, identity and isReady.
 */
package com.oblera.pulse.tracker.internal.event.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblera.pulse.tracker.internal.repository.Event;

class EventUpdater {

    private final JsonParser jsonParser;
    private final SessionUpdater sessionUpdater;

    EventUpdater(SessionUpdater sessionUpdater) {
        this.sessionUpdater = sessionUpdater;
        this.jsonParser = new JsonParser();
    }

    private Event eventCopy(Event event, String body) {
        return new Event(event.id, body, event.identity, event.isReady);
    }

    private JsonObject getJson(String body) {
        // Gson throws if the body is malformed JSON, and getAsJsonObject throws if the body is
        // JSON but not an object, such as an array.
        return jsonParser.parse(body).getAsJsonObject();
    }

    public Event updateEvent(Event event) {
        JsonObject jsonObject = getJson(event.body);
        sessionUpdater.update(jsonObject);
        // The input Event is left as is; the body is re-serialized even when the session was not
        // changed.
        return eventCopy(event, jsonObject.toString());
    }
}

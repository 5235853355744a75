/*
 * Fills in an event's "session" field when it holds a placeholder: the string "0", the empty
 * string or JSON null. update first derives a timestamp from "creationDate", then asks the
 * SessionHolder for the session at that time, then replaces the placeholder. The holder is
 * consulted for every event, even one with no "session" field or with a real session value.
 */
package com.oblera.pulse.tracker.internal.event.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

import java.util.Date;

class SessionUpdater {

    private static final String CREATION_DATE_ATTR = "creationDate";
    private static final String ID_ATTR = "@id";
    private static final String SESSION_ATTR = "session";
    private static final String START_TIME_ATTR = "startTime";
    private static final JsonElement ZERO_PLACEHOLDER = new JsonPrimitive("0");
    private static final JsonElement EMPTY_PLACEHOLDER = new JsonPrimitive("");
    private final Session.SessionHolder sessionHolder;

    SessionUpdater(Session.SessionHolder sessionHolder) {
        this.sessionHolder = sessionHolder;
    }

    private JsonObject createSessionObject(Session session) {
        JsonObject sessionObject = new JsonObject();
        sessionObject.addProperty(ID_ATTR, session.getId());
        sessionObject.addProperty(START_TIME_ATTR, session.getStartTime());
        return sessionObject;
    }

    /**
     * A missing "creationDate" falls back to the current time. Any exception from reading it as a
     * string (for example when it is an object) or from parsing it does the same.
     */
    private Date offerTimestamp(JsonObject jsonEvent) {
        if (!jsonEvent.has(CREATION_DATE_ATTR)) {
            return new Date();
        }
        try {
            String creationDate = jsonEvent.get(CREATION_DATE_ATTR).getAsString();
            return ObleraUtils.parseDate(creationDate);
        } catch (Exception e) {
            return new Date();
        }
    }

    private void updateEventIfNeeded(JsonObject jsonEvent, Session session) {
        if (!jsonEvent.has(SESSION_ATTR)) {
            return;
        }
        final JsonElement sessionElement = jsonEvent.get(SESSION_ATTR);
        // Gson compares a JsonPrimitive by its value type, so the numeric 0 does not equal the
        // string "0" and is kept. Only "0", "" and null are replaced.
        boolean shouldReplaceSession = ZERO_PLACEHOLDER.equals(sessionElement) ||
                EMPTY_PLACEHOLDER.equals(sessionElement) ||
                JsonNull.INSTANCE.equals(sessionElement);
        if (!shouldReplaceSession) {
            return;
        }
        // The placeholder is overwritten with an object that holds the session's "@id" and
        // "startTime".
        jsonEvent.add(SESSION_ATTR, createSessionObject(session));
    }

    public void update(JsonObject jsonEvent) {
        Date timestamp = offerTimestamp(jsonEvent);
        Session session = sessionHolder.retrieve(timestamp);
        updateEventIfNeeded(jsonEvent, session);
    }
}

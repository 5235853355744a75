package com.oblera.pulse.tracker.internal.event.client;

import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.m;
import com.google.gson.o;
import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

import java.util.Date;

/**
 * Fills a placeholder session value in an event with the session that applies at the event's
 * creation time.
 */
class SessionUpdater {

    private static final String CREATION_DATE_ATTR = "creationDate";
    private static final String ID_ATTR = "@id";
    private static final String SESSION_ATTR = "session";
    private static final String START_TIME_ATTR = "startTime";
    private static final k PLACEHOLDER_1 = new o("0");
    private static final k PLACEHOLDER_2 = new o("");
    private final Session.SessionHolder sessionHolder;

    SessionUpdater(Session.SessionHolder sessionHolder) {
        this.sessionHolder = sessionHolder;
    }

    private m createSessionObject(Session session) {
        m sessionObject = new m();
        sessionObject.a(ID_ATTR, session.getId());
        sessionObject.a(START_TIME_ATTR, session.getStartTime());
        return sessionObject;
    }

    /**
     * A missing or unparsable creationDate falls back to the current time, so every event still
     * gets a session.
     */
    private Date offerTimestamp(m jsonEvent) {
        if (!jsonEvent.c(CREATION_DATE_ATTR)) {
            return new Date();
        }
        try {
            String creationDate = jsonEvent.a(CREATION_DATE_ATTR).d();
            return ObleraUtils.parseDate(creationDate);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * Events with no session attribute are left as they are. A session value that is not one of
     * the placeholders is also kept unchanged.
     */
    private void updateEventIfNeeded(m jsonEvent, Session session) {
        if (!jsonEvent.c(SESSION_ATTR)) {
            return;
        }
        final k sessionElement = jsonEvent.a(SESSION_ATTR);
        boolean shouldReplaceSession = PLACEHOLDER_1.equals(sessionElement) ||
                PLACEHOLDER_2.equals(sessionElement) ||
                l.a.equals(sessionElement);
        if (!shouldReplaceSession) {
            return;
        }
        jsonEvent.a(SESSION_ATTR, createSessionObject(session));
    }

    public void update(m jsonEvent) {
        Date timestamp = offerTimestamp(jsonEvent);
        // The session is looked up for the event's own timestamp, not for the time of this update.
        Session session = sessionHolder.retrieve(timestamp);
        updateEventIfNeeded(jsonEvent, session);
    }
}

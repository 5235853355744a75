package com.oblera.pulse.tracker.internal.event.client;

import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

import java.util.Date;
import java.util.UUID;

/**
 * One app session: a random id and the time of its first event.
 */
class Session {

    private final String id;
    private final String startTime;

    Session(String id, Date startTime) {
        this.id = id;
        this.startTime = ObleraUtils.formatDate(startTime);
    }

    String getId() {
        return id;
    }

    String getStartTime() {
        return startTime;
    }

    /**
     * Keeps the current session; one whose last event is more than 30 minutes older than the
     * asked time is replaced by a new session starting then.
     */
    static class SessionHolder {

        private static final long TIMEOUT_MS = 30 * 60 * 1000L;

        private Session session;
        private long lastEventTime;

        synchronized Session retrieve(Date timestamp) {
            long time = timestamp.getTime();
            // Example: if the last event was at 10:00 and this one is at 10:31, the gap of 31
            // minutes exceeds 30, so a new session starts at 10:31.
            if (session == null || time - lastEventTime > TIMEOUT_MS) {
                session = new Session(UUID.randomUUID().toString(), timestamp);
            }
            // max stops an event with an older timestamp from moving the last event time
            // backwards.
            lastEventTime = Math.max(lastEventTime, time);
            return session;
        }
    }
}

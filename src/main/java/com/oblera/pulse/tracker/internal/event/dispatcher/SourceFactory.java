/*
 * Keeps one live Source at a time. Each create stops the previous source, which drops its pending
 * runs and makes later runs return at once. The new source shares the same handler, DAOs and
 * interval.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

/**
 * Creates the source of the current setup and stops the one before.
 */
class SourceFactory {

    private final HandlerWrapper handler;
    private final EventDao eventDao;
    private final IdentityDao identityDao;
    private final long intervalMs;
    private Source source;

    SourceFactory(HandlerWrapper handler, EventDao eventDao, IdentityDao identityDao,
            long intervalMs) {
        this.handler = handler;
        this.eventDao = eventDao;
        this.identityDao = identityDao;
        this.intervalMs = intervalMs;
    }

    /**
     * Synchronized, so two concurrent calls cannot both stop the same old source and leave one new
     * source running.
     */
    synchronized Source create(Processor processor) {
        if (source != null) {
            source.stop();
        }
        source = new Source(handler, eventDao, identityDao, processor, intervalMs);
        return source;
    }
}

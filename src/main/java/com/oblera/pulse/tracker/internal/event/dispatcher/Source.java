package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

/**
 * Feeds the processor the oldest events, grouped by identity, one batch at a time. Events whose
 * identity is gone or does not allow tracking are deleted unsent. When the oldest events wait for
 * their identity, or none are left, it looks again after the dispatch interval.
 */
class Source {

    private final HandlerWrapper handler;
    private final EventDao eventDao;
    private final IdentityDao identityDao;
    private final Processor processor;
    private final long intervalMs;
    private final Runnable next = this::next;
    private boolean busy;
    private volatile boolean stopped;

    Source(HandlerWrapper handler, EventDao eventDao, IdentityDao identityDao, Processor processor,
            long intervalMs) {
        this.handler = handler;
        this.eventDao = eventDao;
        this.identityDao = identityDao;
        this.processor = processor;
        this.intervalMs = intervalMs;
    }

    void offerNext() {
        handler.post(next);
    }

    void stop() {
        stopped = true;
        handler.removeCallbacks(next);
    }

    private void next() {
        // Pending runs are removed first so that repeated offers collapse into one run.
        handler.removeCallbacks(next);
        if (busy || stopped) {
            return;
        }
        Event oldest = eventDao.getOldest();
        Identity identity = oldest == null ? null : identityDao.get(oldest.identity);
        // If the identity is missing, or is ready and denies tracking, its events are deleted and
        // the next oldest event is examined at once.
        if (oldest != null && (identity == null || (identity.isReady() && !identity.isTrackingAllowed()))) {
            eventDao.deleteEventsForIdentity(oldest.identity);
            handler.post(next);
        } else if (identity == null || !identity.isReady()) {
            // When there are no events, or the oldest waits for its identity, this looks again
            // after the interval.
            handler.postDelayed(next, intervalMs);
        } else {
            busy = true;
            processor.process(identity, eventDao.getEventsForIdentity(identity.id), () -> {
                // busy is cleared before next() so that the following batch can start.
                busy = false;
                next();
            });
        }
    }
}

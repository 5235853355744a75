package com.oblera.pulse.tracker.internal.event.client;

import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.repository.CleanerDao;
import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stores tracked events on the business thread: each gets its session filled in and the current
 * identity, and is stored ready for dispatch. The tables are then trimmed to their limits.
 */
public class EventClient {

    /**
     * These limits are passed to the cleaner after every stored event: 10,000 event rows and 100
     * identity rows.
     */
    private static final int MAX_EVENT_ROWS = 10_000;
    private static final int MAX_IDENTITY_ROWS = 100;

    private final HandlerWrapper handler;
    private final EventDao eventDao;
    private final CleanerDao cleanerDao;
    private final IdentityClient identityClient;
    private final EventUpdater eventUpdater =
            new EventUpdater(new SessionUpdater(new Session.SessionHolder()));

    public EventClient(HandlerWrapper handler, EventDao eventDao, CleanerDao cleanerDao,
            IdentityClient identityClient) {
        this.handler = handler;
        this.eventDao = eventDao;
        this.cleanerDao = cleanerDao;
        this.identityClient = identityClient;
    }

    public void post(final String body) {
        handler.post(() -> store(body));
    }

    /**
     * Waits until the event is stored; a null timeout or unit waits without limit.
     */
    public void postBlocking(final String body, Long timeout, TimeUnit unit) {
        final CountDownLatch stored = new CountDownLatch(1);
        handler.post(() -> {
            try {
                store(body);
            } finally {
                stored.countDown();
            }
        });
        try {
            if (timeout == null || unit == null) {
                stored.await();
            } else {
                // The result of the timed wait is ignored; after a timeout the event may still be
                // stored later.
                stored.await(timeout, unit);
            }
        } catch (InterruptedException e) {
            // This restores the interrupt flag. The posted task still runs and may store the event
            // afterwards.
            Thread.currentThread().interrupt();
        }
    }

    private void store(String body) {
        // The identity is read when this task runs, not when post() was called.
        Event event = new Event(0, body, identityClient.getCurrentIdentityId(), true);
        eventDao.add(eventUpdater.updateEvent(event));
        cleanerDao.clean(MAX_EVENT_ROWS, MAX_IDENTITY_ROWS);
    }
}

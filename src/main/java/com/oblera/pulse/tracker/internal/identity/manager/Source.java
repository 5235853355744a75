/*
 * Pulls pending identities from the DAO one at a time on the handler's thread. offerNext posts a
 * check, and busy keeps a second identity from starting while one is processed. The processor's
 * done callback clears busy and offers the next, so the chain ends when getOldestNotReady returns
 * null.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

/**
 * Hands the oldest pending identity to the processor, one at a time, until none is left.
 */
class Source {

    private final HandlerWrapper handler;
    private final IdentityDao identityDao;
    private final Processor processor;
    private boolean busy;
    /**
     * Volatile because stop() may be called from another thread, while the flag is read inside the
     * posted runnable.
     */
    private volatile boolean stopped;

    Source(HandlerWrapper handler, IdentityDao identityDao, Processor processor) {
        this.handler = handler;
        this.identityDao = identityDao;
        this.processor = processor;
    }

    void offerNext() {
        handler.post(() -> {
            if (busy || stopped) {
                return;
            }
            Identity pending = identityDao.getOldestNotReady();
            if (pending == null) {
                return;
            }
            busy = true;
            processor.process(pending, () -> {
                busy = false;
                offerNext();
            });
        });
    }

    /**
     * A replaced source offers nothing more.
     */
    void stop() {
        stopped = true;
    }
}

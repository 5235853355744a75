/*
 * Keeps one live Source at a time: each create stops the previous Source and points the identity
 * client's listener at the new one's offerNext. New pending identities therefore wake only the
 * newest Source.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

/**
 * Creates the source of the current setup; it stops the one before and is offered each new
 * pending identity.
 */
class SourceFactory {

    private final HandlerWrapper handler;
    private final IdentityDao identityDao;
    private final IdentityClient identityClient;
    private Source source;

    SourceFactory(HandlerWrapper handler, IdentityDao identityDao, IdentityClient identityClient) {
        this.handler = handler;
        this.identityDao = identityDao;
        this.identityClient = identityClient;
    }

    /**
     * Synchronized so two concurrent calls cannot interleave and leave the client's listener and
     * the stored source pointing at different instances.
     */
    synchronized Source create(Processor processor) {
        if (source != null) {
            source.stop();
        }
        final Source newSource = new Source(handler, identityDao, processor);
        identityClient.setListener(newSource::offerNext);
        source = newSource;
        return newSource;
    }
}

/*
 * Sends one pending identity to CIS as a request merged with the last ready identity. On the
 * answer it stores the merged result, notifies the listener and runs done, in that order.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;

/**
 * Identifies one pending identity with CIS and stores it ready. Business thread.
 */
class Processor {

    private final IdentityDao identityDao;
    private final MergeHelper mergeHelper;
    private final NetworkTaskFactory networkTaskFactory;
    private final IdentificationManager.Listener listener;

    Processor(IdentityDao identityDao, MergeHelper mergeHelper,
            NetworkTaskFactory networkTaskFactory, IdentificationManager.Listener listener) {
        this.identityDao = identityDao;
        this.mergeHelper = mergeHelper;
        this.networkTaskFactory = networkTaskFactory;
        this.listener = listener;
    }

    void process(final Identity pending, final Runnable done) {
        Identity request = mergeHelper.mergeForRequest(pending, identityDao.getLastReady());
        networkTaskFactory.identify(pending, request, identity -> {
            // The update comes before the listener and done, so whatever they start, such as the
            // next getOldestNotReady lookup, already sees this row as ready.
            identityDao.update(identity);
            listener.onIdentificationDone();
            done.run();
        });
    }
}

/*
 * Holds the DAO, merge helper and network task factory that every Processor shares, so a create
 * call supplies only the listener and gets a new Processor each time.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.repository.IdentityDao;

class ProcessorFactory {

    private final IdentityDao identityDao;
    private final MergeHelper mergeHelper;
    private final NetworkTaskFactory networkTaskFactory;

    ProcessorFactory(IdentityDao identityDao, MergeHelper mergeHelper,
            NetworkTaskFactory networkTaskFactory) {
        this.identityDao = identityDao;
        this.mergeHelper = mergeHelper;
        this.networkTaskFactory = networkTaskFactory;
    }

    Processor create(IdentificationManager.Listener listener) {
        return new Processor(identityDao, mergeHelper, networkTaskFactory, listener);
    }
}

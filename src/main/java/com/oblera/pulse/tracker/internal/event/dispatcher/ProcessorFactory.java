/*
 * Holds the parts that every Processor shares and builds one Processor per listener. A new
 * dispatch setup therefore reuses the same DAO, task manager, wrapper supplier and updaters.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.EventDao;

/**
 * Its fields are final and create keeps no state, so each call gives a separate Processor.
 */
class ProcessorFactory {

    private final EventDao eventDao;
    private final NetworkTaskManager networkTaskManager;
    private final Provider<DataCollectorServiceWrapper> serviceWrapperProvider;
    private final ActorUpdater actorUpdater;
    private final DeviceUpdater deviceUpdater;

    ProcessorFactory(EventDao eventDao, NetworkTaskManager networkTaskManager,
            Provider<DataCollectorServiceWrapper> serviceWrapperProvider, ActorUpdater actorUpdater,
            DeviceUpdater deviceUpdater) {
        this.eventDao = eventDao;
        this.networkTaskManager = networkTaskManager;
        this.serviceWrapperProvider = serviceWrapperProvider;
        this.actorUpdater = actorUpdater;
        this.deviceUpdater = deviceUpdater;
    }

    /**
     * The listener is the only per-call part; the processor calls it after each sent batch has
     * been deleted.
     */
    Processor create(DispatchManager.Listener listener) {
        return new Processor(eventDao, networkTaskManager, serviceWrapperProvider, actorUpdater,
                deviceUpdater, listener);
    }
}

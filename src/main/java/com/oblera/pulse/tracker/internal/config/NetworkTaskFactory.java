/*
 * Turns a configuration fetch into a task for the NetworkTaskManager. On each run the task gets a
 * wrapper, makes the call, and hands any result to the callback. Its return value tells the
 * manager whether the work is finished.
 */
package com.oblera.pulse.tracker.internal.config;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.Configuration;

/**
 * Submits the "fetch configuration" task, which is retried until the service answers.
 */
class NetworkTaskFactory {

    /**
     * Called only with a non-null configuration, after a run that got an answer.
     */
    interface Callback {
        void onFetched(Configuration configuration);
    }

    private final NetworkTaskManager networkTaskManager;
    private final Provider<ConfigurationServiceWrapper> serviceWrapperProvider;

    NetworkTaskFactory(NetworkTaskManager networkTaskManager,
            Provider<ConfigurationServiceWrapper> serviceWrapperProvider) {
        this.networkTaskManager = networkTaskManager;
        this.serviceWrapperProvider = serviceWrapperProvider;
    }

    void fetchConfiguration(final Callback callback) {
        networkTaskManager.submit(() -> {
            // The wrapper is asked from the provider on every run rather than kept in a field.
            Configuration configuration = serviceWrapperProvider.get().fetchConfiguration();
            // Null means the call failed or got an error status; returning false skips the
            // callback and leaves the task to be run again.
            if (configuration == null) {
                return false;
            }
            callback.onFetched(configuration);
            return true;
        });
    }
}

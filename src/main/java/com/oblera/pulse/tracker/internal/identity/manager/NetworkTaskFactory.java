package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.Identity;

/**
 * Submits the "identify with CIS" task. It is retried until CIS gives a valid answer; the CIS
 * address is read again on every try.
 */
class NetworkTaskFactory {

    interface Callback {
        void onIdentified(Identity identity);
    }

    private final MergeHelper mergeHelper;
    private final NetworkTaskManager networkTaskManager;
    private final Provider<CisServiceWrapper> cisServiceWrapperProvider;

    NetworkTaskFactory(MergeHelper mergeHelper, NetworkTaskManager networkTaskManager,
            Provider<CisServiceWrapper> cisServiceWrapperProvider) {
        this.mergeHelper = mergeHelper;
        this.networkTaskManager = networkTaskManager;
        this.cisServiceWrapperProvider = cisServiceWrapperProvider;
    }

    /**
     * Calls back with the pending identity merged with the answer to the request.
     */
    void identify(final Identity pending, final Identity request, final Callback callback) {
        // The task runs on the network manager's handler thread, so the callback runs there too.
        networkTaskManager.submit(() -> {
            Identity answer = cisServiceWrapperProvider.get().identify(request);
            // Returning false keeps the task pending, and the manager retries it with backoff. The
            // callback runs at most once, and only after a valid answer.
            if (answer == null) {
                return false;
            }
            // The pending identity is merged, not the request, so the stored row keeps the app's
            // own user id and tracking choice.
            callback.onIdentified(mergeHelper.mergeWithAnswer(pending, answer));
            return true;
        });
    }
}

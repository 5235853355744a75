package com.oblera.pulse.tracker.internal.network;

import android.content.Context;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

/**
 * Does not watch connectivity: retries come only from the backoff and retryNow().
 */
class NetworkTaskManagerForTests extends NetworkTaskManager {

    NetworkTaskManagerForTests(Context context, HandlerWrapper handler, BackoffStrategy backoffStrategy) {
        super(context, handler, backoffStrategy);
    }

    /**
     * Registers nothing, so context is not used by this subclass.
     */
    @Override
    void init() {
    }
}

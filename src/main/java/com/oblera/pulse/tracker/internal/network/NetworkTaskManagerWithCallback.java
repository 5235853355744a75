/*
 * Links connectivity to the retry loop. init registers a default-network callback whose
 * onAvailable calls retryNow, which resets the backoff and reruns the pending tasks.
 */
package com.oblera.pulse.tracker.internal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

/**
 * From API 26: retries the pending tasks when the default network becomes available.
 */
class NetworkTaskManagerWithCallback extends NetworkTaskManager {

    NetworkTaskManagerWithCallback(Context context, HandlerWrapper handler, BackoffStrategy backoffStrategy) {
        super(context, handler, backoffStrategy);
    }

    @Override
    void init() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // retryNow only posts to the handler, so the pending list is touched on the
                // handler's thread, whatever thread delivers onAvailable.
                retryNow();
            }
        });
    }
}

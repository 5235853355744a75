/*
 * Links connectivity broadcasts to the retry loop. init registers a receiver for
 * CONNECTIVITY_ACTION, and each broadcast that finds a connected active network calls retryNow,
 * which resets the backoff and reruns the pending tasks.
 */
package com.oblera.pulse.tracker.internal.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

/**
 * Before API 26: retries the pending tasks when a CONNECTIVITY_ACTION broadcast says connected.
 */
@SuppressWarnings("deprecation")
class NetworkTaskManagerWithReceiver extends NetworkTaskManager {

    NetworkTaskManagerWithReceiver(Context context, HandlerWrapper handler, BackoffStrategy backoffStrategy) {
        super(context, handler, backoffStrategy);
    }

    @Override
    void init() {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is also broadcast when the connection is lost, so the active network
                // is checked first. A null NetworkInfo means there is no network and is ignored.
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    // retryNow only posts to the handler, so onReceive returns at once and the
                    // tasks run on the handler's thread.
                    retryNow();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}

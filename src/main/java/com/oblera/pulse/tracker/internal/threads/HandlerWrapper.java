/*
 * Passes each call straight to an Android Handler. The constructor is package-private, so only
 * this package's code can bind a wrapper to a looper.
 */
package com.oblera.pulse.tracker.internal.threads;

import android.os.Handler;

/**
 * Runs work on one thread, in order.
 */
public class HandlerWrapper {

    private final Handler handler;

    HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}

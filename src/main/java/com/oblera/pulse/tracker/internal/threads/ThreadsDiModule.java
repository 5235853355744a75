/*
 * On the first call, starts a HandlerThread and wraps a Handler on its looper. Every later call
 * returns that one wrapper, so all work posted through it runs serially on that thread.
 */
package com.oblera.pulse.tracker.internal.threads;

import android.os.Handler;
import android.os.HandlerThread;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;

/**
 * Provides the business thread: one per engine, where the database and network work runs.
 */
public class ThreadsDiModule {

    final Provider<HandlerWrapper> businessThreadHandlerProvider =
            new SingletonProvider<HandlerWrapper>() {
                @Override
                protected HandlerWrapper create() {
                    HandlerThread thread = new HandlerThread("PulseBusinessThread");
                    // start must come before getLooper, which returns null for a thread that is
                    // not alive.
                    thread.start();
                    return new HandlerWrapper(new Handler(thread.getLooper()));
                }
            };

    public HandlerWrapper provideBusinessThreadHandler() {
        return businessThreadHandlerProvider.get();
    }
}

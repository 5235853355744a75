package com.oblera.pulse.tracker.internal.network;

import android.content.Context;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs network tasks on the business thread. A task that fails is kept and run again after the
 * backoff delay, when connectivity comes back, or when retryNow() is called.
 */
public abstract class NetworkTaskManager {

    /**
     * A network operation.
     */
    public interface Task {
        /**
         * @return true when done, false when it failed and must be run again later
         */
        boolean run();
    }

    final Context context;
    private final HandlerWrapper handler;
    private final BackoffStrategy backoffStrategy;
    private final List<Task> pending = new LinkedList<>();
    /**
     * A single Runnable instance, so removeCallbacks(retry) can find and cancel the scheduled
     * retry.
     */
    private final Runnable retry = this::runPending;
    /**
     * Counts failed rounds since the last full success or retryNow(), and chooses the backoff
     * delay.
     */
    private int attempt;

    NetworkTaskManager(Context context, HandlerWrapper handler, BackoffStrategy backoffStrategy) {
        this.context = context;
        this.handler = handler;
        this.backoffStrategy = backoffStrategy;
    }

    /**
     * Starts watching connectivity.
     */
    abstract void init();

    public void submit(final Task task) {
        handler.post(() -> {
            // A new task runs at once and joins pending only when it fails.
            if (!task.run()) {
                pending.add(task);
                // With other tasks pending, their retry is already scheduled and runs this one too.
                if (pending.size() == 1) {
                    scheduleRetry();
                }
            }
        });
    }

    /**
     * Runs the pending tasks now and starts the backoff afresh.
     */
    public void retryNow() {
        handler.post(() -> {
            attempt = 0;
            runPending();
        });
    }

    private void runPending() {
        // Cancels a scheduled retry that this run replaces, for instance when retryNow() comes
        // first.
        handler.removeCallbacks(retry);
        Iterator<Task> iterator = pending.iterator();
        // Each round runs every pending task. Finished ones are removed through the iterator, and
        // failed ones keep their order.
        while (iterator.hasNext()) {
            if (iterator.next().run()) {
                iterator.remove();
            }
        }
        // A full success resets the backoff, while any failure lengthens the next delay.
        if (pending.isEmpty()) {
            attempt = 0;
        } else {
            attempt++;
            scheduleRetry();
        }
    }

    private void scheduleRetry() {
        // Removing first keeps at most one retry scheduled.
        handler.removeCallbacks(retry);
        handler.postDelayed(retry, backoffStrategy.delayFor(attempt));
    }
}

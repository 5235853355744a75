package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.Identity;

import java.util.List;

/**
 * Sends the events of one ready identity in a batch: their actor and device take the identity's
 * values, and the batch is cut to the size limit. The sent events are deleted on 200 (and on 400,
 * which sending again cannot mend); on any other outcome the task is retried with backoff.
 */
class Processor {

    private static final int MAX_BATCH_LENGTH = 256 * 1024;

    private final EventDao eventDao;
    private final NetworkTaskManager networkTaskManager;
    private final Provider<DataCollectorServiceWrapper> serviceWrapperProvider;
    private final ActorUpdater actorUpdater;
    private final DeviceUpdater deviceUpdater;
    private final DispatchManager.Listener listener;

    Processor(EventDao eventDao, NetworkTaskManager networkTaskManager,
            Provider<DataCollectorServiceWrapper> serviceWrapperProvider, ActorUpdater actorUpdater,
            DeviceUpdater deviceUpdater, DispatchManager.Listener listener) {
        this.eventDao = eventDao;
        this.networkTaskManager = networkTaskManager;
        this.serviceWrapperProvider = serviceWrapperProvider;
        this.actorUpdater = actorUpdater;
        this.deviceUpdater = deviceUpdater;
        this.listener = listener;
    }

    void process(Identity identity, List<Event> events, final Runnable done) {
        final Batch batch = new Batch();
        for (Event event : events) {
            // Each stored body must be a JSON object; parse errors propagate out of process().
            JsonObject json = JsonParser.parseString(event.body).getAsJsonObject();
            actorUpdater.update(json, identity);
            deviceUpdater.update(json, identity);
            // This is a copy with the updated body. The id, identity and ready flag are kept so
            // that delete() matches the stored rows.
            batch.add(new Event(event.id, json.toString(), event.identity, event.isReady));
        }
        // The last events are dropped until the batch fits in 256 KiB (262,144), but one event is
        // always kept, so an oversized single event is still sent. Dropped events stay stored for
        // a later batch.
        while (batch.getItems().size() > 1 && batch.getJsonLength() > MAX_BATCH_LENGTH) {
            batch.removeLast();
        }
        networkTaskManager.submit(() -> {
            int status = serviceWrapperProvider.get().dispatchEvents(batch);
            if (status != DataCollectorServiceWrapper.SUCCESS
                    && status != DataCollectorServiceWrapper.BAD_REQUEST) {
                return false;
            }
            // Only the events actually sent are deleted.
            eventDao.delete(batch.getItems());
            // done runs only after a 200 or 400 response. After any other outcome the source stays
            // busy until a retry succeeds.
            listener.onDispatchDone();
            done.run();
            return true;
        });
    }
}

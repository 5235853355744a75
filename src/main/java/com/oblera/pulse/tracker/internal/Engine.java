package com.oblera.pulse.tracker.internal;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.config.ConfigurationDiModule;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.event.dispatcher.DispatcherDiModule;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClientDiModule;
import com.oblera.pulse.tracker.internal.identity.livedata.LiveDataDiModule;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;

import java.util.concurrent.TimeUnit;

/**
 * Owns the module graph of one environment, with its own business thread and database. The
 * managers are created on the business thread, at once, so that their listeners are wired: the
 * configuration is fetched, the first identity is identified and stored events are dispatched.
 */
public class Engine {

    private final EventClient eventClient;
    private final IdentityClient identityClient;
    private final NetworkTaskManager networkTaskManager;

    public Engine(PulseEnvironment pulseEnvironment) {
        PulseEnvironmentDiModule environmentModule = new PulseEnvironmentDiModule(pulseEnvironment);
        ThreadsDiModule threadsModule = new ThreadsDiModule();
        RepositoryDiModule repositoryModule = new RepositoryDiModule(environmentModule);
        NetworkDiModule networkModule = new NetworkDiModule(environmentModule, threadsModule);
        final ConfigurationDiModule configurationModule =
                new ConfigurationDiModule(environmentModule, repositoryModule, networkModule);
        IdentityClientDiModule identityClientModule =
                new IdentityClientDiModule(threadsModule, repositoryModule);
        final IdentificationDiModule identificationModule = new IdentificationDiModule(
                environmentModule, threadsModule, repositoryModule, configurationModule,
                identityClientModule, networkModule);
        final LiveDataDiModule liveDataModule =
                new LiveDataDiModule(environmentModule, repositoryModule, identificationModule);
        final DispatcherDiModule dispatcherModule = new DispatcherDiModule(environmentModule,
                threadsModule, repositoryModule, networkModule, configurationModule);

        // These clients are built on the calling thread so that events and identity changes can be
        // accepted at once; their work is queued on the business thread.
        identityClient = identityClientModule.provideIdentityClient();
        networkTaskManager = networkModule.provideNetworkTaskManager();
        eventClient = new EventClient(threadsModule.provideBusinessThreadHandler(),
                repositoryModule.provideEventDao(), repositoryModule.provideCleanerDao(),
                identityClient);

        // This work is posted rather than run here because the managers must be created on the
        // business thread. Events or identity changes posted after the constructor returns run
        // after this block.
        threadsModule.provideBusinessThreadHandler().post(() -> {
            // This creates the first identity if none is stored. No listener is set yet, so no one
            // is told about this row.
            identityClient.getCurrentIdentityId();
            // Creating the configuration manager starts the configuration fetch when a
            // configuration URL is set.
            configurationModule.provideConfigurationManager();
            identificationModule.provideIdentificationManager();
            liveDataModule.provideLiveDataManager();
            dispatcherModule.provideDispatchManager();
        });
    }

    /**
     * Stores the event on the business thread, without waiting.
     */
    public void postEvent(String eventJson) {
        eventClient.post(eventJson);
    }

    /**
     * Waits until the event is stored, at most the timeout when both timeout and unit are given.
     */
    public void postEventBlocking(String eventJson, Long timeout, TimeUnit unit) {
        // Must not be called on the business thread, because the store task would queue behind the
        // waiting caller.
        eventClient.postBlocking(eventJson, timeout, unit);
    }

    public void setUserAnonymous() {
        identityClient.setUserAnonymous();
    }

    public void setUserIdentified(String userId) {
        identityClient.setUserIdentified(userId);
    }

    public void setTracking(boolean enable) {
        identityClient.setTracking(enable);
    }

    public void resetEnvironmentId() {
        identityClient.resetEnvironmentId();
    }

    /**
     * Runs the pending network tasks now instead of after their backoff.
     */
    public void retryNetworkOperations() {
        networkTaskManager.retryNow();
    }
}

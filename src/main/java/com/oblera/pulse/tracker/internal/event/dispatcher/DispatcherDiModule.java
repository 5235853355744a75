/*
 * Wires the dispatch path of one engine. One DispatchManager is built from three parts: the
 * configuration manager, a processor factory that sends batches through a
 * DataCollectorServiceWrapper, and a source factory that reads stored events on the business
 * thread. The collector address is resolved again at each use, from the environment option or the
 * stored configuration. A configuration stored later therefore reaches new wrappers without
 * rebuilding the manager.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.config.ConfigurationDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.network.NetworkDiModule;
import com.oblera.pulse.tracker.internal.repository.Configuration;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import retrofit2.Retrofit;

/**
 * Provides the dispatch components.
 */
public class DispatcherDiModule {

    /**
     * The sibling modules are kept, not their products, because the manager's parts are only asked
     * for when it is first built.
     */
    final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    final ThreadsDiModule threadsDiModule;
    final RepositoryDiModule repositoryDiModule;
    final NetworkDiModule networkDiModule;
    final ConfigurationDiModule configurationDiModule;

    /**
     * Lazy: nothing is read until provideDispatchManager first runs, and every later call returns
     * that same manager.
     */
    final Provider<DispatchManager> dispatchManagerProvider =
            new SingletonProvider<DispatchManager>() {
                @Override
                protected DispatchManager create() {
                    PulseEnvironment pulseEnvironment = pulseEnvironmentDiModule.providePulseEnvironment();
                    // The URL and the service wrapper are passed as method references, so each use
                    // reads the address anew instead of fixing it now. The interval option may be
                    // any Number type, and longValue gives the source its interval in
                    // milliseconds.
                    return new DispatchManager(
                            configurationDiModule.provideConfigurationManager(),
                            DispatcherDiModule.this::provideDataCollectorUrl,
                            new ProcessorFactory(
                                    repositoryDiModule.provideEventDao(),
                                    networkDiModule.provideNetworkTaskManager(),
                                    DispatcherDiModule.this::provideDataCollectorServiceWrapper,
                                    new ActorUpdater(),
                                    new DeviceUpdater(pulseEnvironment)),
                            new SourceFactory(
                                    threadsDiModule.provideBusinessThreadHandler(),
                                    repositoryDiModule.provideEventDao(),
                                    repositoryDiModule.provideIdentityDao(),
                                    ((Number) pulseEnvironment.getConfigurationOption("interval_between_dispatches")).longValue()));
                }
            };

    /**
     * Only stores the modules; no provider runs and nothing is read here.
     */
    public DispatcherDiModule(
            PulseEnvironmentDiModule pulseEnvironmentDiModule,
            ThreadsDiModule threadsDiModule,
            RepositoryDiModule repositoryDiModule,
            NetworkDiModule networkDiModule,
            ConfigurationDiModule configurationDiModule) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.threadsDiModule = threadsDiModule;
        this.repositoryDiModule = repositoryDiModule;
        this.networkDiModule = networkDiModule;
        this.configurationDiModule = configurationDiModule;
    }

    /**
     * Business thread only: the manager reads the stored configuration when it is created.
     */
    public DispatchManager provideDispatchManager() {
        // The first call also asks the configuration module for its manager, which starts its
        // fetch if a URL is set.
        return dispatchManagerProvider.get();
    }

    /**
     * A new client on every call, since the address can change with the configuration. The
     * dispatcher's factory comes first so that it turns the Batch into the body.
     */
    DataCollectorServiceWrapper provideDataCollectorServiceWrapper() {
        return new DataCollectorServiceWrapper(new Retrofit.Builder()
                .client(networkDiModule.provideOkHttpClient())
                .baseUrl(provideDataCollectorUrl())
                .addConverterFactory(new ConverterFactory())
                .addConverterFactory(networkDiModule.provideGsonConverterFactory())
                .build()
                .create(DataCollectorService.class));
    }

    /**
     * Precedence as for CIS: the "data_collector_url" option, then the stored configuration, else
     * an empty string, which disables dispatch.
     */
    String provideDataCollectorUrl() {
        // Any non-null option is returned as it is, so the stored configuration is only read when
        // the option is absent.
        String result = (String) pulseEnvironmentDiModule.providePulseEnvironment()
                .getConfigurationOption("data_collector_url");
        if (result != null) {
            return result;
        }
        // Read from the DAO on every call, so an address stored after a fetch is used by the next
        // wrapper.
        Configuration configuration = repositoryDiModule.provideConfigurationDao().get();
        // A missing configuration, or one whose datacollector TextUtils counts as empty, falls
        // through to the empty result.
        if (configuration != null && !TextUtils.isEmpty(configuration.datacollector)) {
            return configuration.datacollector;
        }
        return "";
    }
}

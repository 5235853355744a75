/*
 * Wires the identification components from the shared modules passed to the constructor.
 * Components of this package sit in SingletonProvider fields whose create methods build them from
 * other provide calls of this module. Everything else (threads, repository, configuration,
 * network, environment, identity client) is delegated to the given modules. The dependency chain
 * runs IdentificationManager, then ProcessorFactory and SourceFactory, then NetworkTaskFactory,
 * then MergeHelper, NetworkTaskManager and the CIS service wrapper. The CIS URL and the Retrofit
 * service are resolved anew on each call instead of being stored.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.config.ConfigurationDiModule;
import com.oblera.pulse.tracker.internal.config.ConfigurationManager;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClientDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.Configuration;
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides singletons of the Identification components.
 */
public class IdentificationDiModule {

    final ThreadsDiModule threadsDiModule;
    final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    final RepositoryDiModule repositoryDiModule;
    final ConfigurationDiModule configurationDiModule;
    final IdentityClientDiModule identityClientDiModule;
    final NetworkDiModule networkDiModule;

    /**
     * The converter factory reads the environment only when first created, through
     * providePulseEnvironment.
     */
    final Provider<ConverterFactory> converterFactoryProvider =
            new SingletonProvider<ConverterFactory>() {
                @Override
                protected ConverterFactory create() {
                    return new ConverterFactory(providePulseEnvironment());
                }
            };
    final Provider<MergeHelper> mergeHelperProvider =
            new SingletonProvider<MergeHelper>() {
                @Override
                protected MergeHelper create() {
                    return new MergeHelper();
                }
            };
    /**
     * The CIS wrapper is passed as a Provider, not an instance. provideCisServiceWrapper, and with
     * it a new Retrofit service and a fresh URL lookup, therefore runs each time the factory calls
     * get(), not when the factory is built.
     */
    final Provider<NetworkTaskFactory> networkTaskFactoryProvider =
            new SingletonProvider<NetworkTaskFactory>() {
                @Override
                protected NetworkTaskFactory create() {
                    return new NetworkTaskFactory(
                            provideMergeHelper(),
                            provideNetworkTaskManager(),
                            new Provider<CisServiceWrapper>() {
                                @Override
                                public CisServiceWrapper get() {
                                    return provideCisServiceWrapper();
                                }
                            }
                    );
                }
            };
    final Provider<ProcessorFactory> processorFactoryProvider =
            new SingletonProvider<ProcessorFactory>() {
                @Override
                protected ProcessorFactory create() {
                    return new ProcessorFactory(
                            provideIdentityDao(),
                            provideMergeHelper(),
                            provideNetworkTaskFactory()
                    );
                }
            };
    final Provider<SourceFactory> sourceFactoryProvider =
            new SingletonProvider<SourceFactory>() {
                @Override
                protected SourceFactory create() {
                    return new SourceFactory(
                            provideBusinessThreadHandler(),
                            provideIdentityDao(),
                            provideIdentityClient()
                    );
                }
            };
    /**
     * The URL is passed as a Provider so that IdentificationManager re-reads it on every setup and
     * can pick up a configuration stored later.
     */
    final Provider<IdentificationManager> identificationManagerProvider =
            new SingletonProvider<IdentificationManager>() {
                @Override
                protected IdentificationManager create() {
                    return new IdentificationManager(
                            provideConfigurationManager(),
                            new Provider<String>() {
                                @Override
                                public String get() {
                                    return provideCisUrl();
                                }
                            },
                            provideProcessorFactory(),
                            provideSourceFactory()
                    );
                }
            };

    public IdentificationDiModule(
            PulseEnvironmentDiModule pulseEnvironmentDiModule,
            ThreadsDiModule threadsDiModule,
            RepositoryDiModule repositoryDiModule,
            ConfigurationDiModule configurationDiModule,
            IdentityClientDiModule identityClientDiModule,
            NetworkDiModule networkDiModule
    ) {
        this.threadsDiModule = threadsDiModule;
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.repositoryDiModule = repositoryDiModule;
        this.configurationDiModule = configurationDiModule;
        this.identityClientDiModule = identityClientDiModule;
        this.networkDiModule = networkDiModule;
    }

    HandlerWrapper provideBusinessThreadHandler() {
        return threadsDiModule.provideBusinessThreadHandler();
    }

    /**
     * Each call builds a new Retrofit instance. The order of converter factories matters:
     * ConverterFactory comes first so it claims Identity and then reaches Gson through the
     * next-converter lookup. In the reverse order Gson would claim Identity directly and the
     * envelope mapping would be skipped. IdentificationManager.setup stops on an empty URL before
     * any processor or source is created.
     */
    CisService provideCisService() {
        return new Retrofit.Builder()
                .client(provideOkHttpClient())
                .baseUrl(provideCisUrl())
                .addConverterFactory(provideConverterFactory())
                .addConverterFactory(provideGsonConverterFactory())
                .build()
                .create(CisService.class);
    }

    CisServiceWrapper provideCisServiceWrapper() {
        return new CisServiceWrapper(provideCisService());
    }

    /**
     * Resolution order: the "cis_url" environment option, then the stored configuration's cis
     * value if non-empty, else an empty string. For example, with the option unset and no stored
     * configuration the result is "".
     */
    String provideCisUrl() {
        String result;

        // The option is cast to String, so a non-String value throws ClassCastException. Only null
        // falls through, so an empty option string is returned as-is.
        if ((result = (String) providePulseEnvironment().getConfigurationOption(
                "cis_url")) != null
        ) {
            return result;
        }

        // The stored configuration may be null before any configuration has been saved.
        Configuration configuration = provideConfigurationDao().get();

        if (configuration != null && !TextUtils.isEmpty(configuration.cis)) {
            return configuration.cis;
        }

        return "";
    }

    ConfigurationDao provideConfigurationDao() {
        return repositoryDiModule.provideConfigurationDao();
    }

    ConfigurationManager provideConfigurationManager() {
        return configurationDiModule.provideConfigurationManager();
    }

    ConverterFactory provideConverterFactory() {
        return converterFactoryProvider.get();
    }

    GsonConverterFactory provideGsonConverterFactory() {
        return networkDiModule.provideGsonConverterFactory();
    }

    /**
     * The only public provide method and the entry point other modules use to reach
     * identification.
     */
    public IdentificationManager provideIdentificationManager() {
        return identificationManagerProvider.get();
    }

    IdentityClient provideIdentityClient() {
        return identityClientDiModule.provideIdentityClient();
    }

    IdentityDao provideIdentityDao() {
        return repositoryDiModule.provideIdentityDao();
    }

    MergeHelper provideMergeHelper() {
        return mergeHelperProvider.get();
    }

    NetworkTaskFactory provideNetworkTaskFactory() {
        return networkTaskFactoryProvider.get();
    }

    NetworkTaskManager provideNetworkTaskManager() {
        return networkDiModule.provideNetworkTaskManager();
    }

    OkHttpClient provideOkHttpClient() {
        return networkDiModule.provideOkHttpClient();
    }

    ProcessorFactory provideProcessorFactory() {
        return processorFactoryProvider.get();
    }

    PulseEnvironment providePulseEnvironment() {
        return pulseEnvironmentDiModule.providePulseEnvironment();
    }

    SourceFactory provideSourceFactory() {
        return sourceFactoryProvider.get();
    }
}

/*
 * Builds the objects behind configuration download and hands out a ConfigurationManager wired to
 * them. The configuration name and URL come from the PulseEnvironment, with a "configuration_url"
 * option taking precedence over the environment's own URL. The ConverterFactory,
 * NetworkTaskFactory and ConfigurationManager are each held in a SingletonProvider. The
 * Retrofit-backed ConfigurationService and its wrapper are built anew on every call. The manager
 * receives the URL, and the task factory the service wrapper, through Provider objects, so those
 * values are produced when the consumer calls get() rather than when the module is constructed.
 */
package com.oblera.pulse.tracker.internal.config;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.network.NetworkDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings("pulse.lockdown")
public class ConfigurationDiModule {

    final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    final RepositoryDiModule repositoryDiModule;
    final NetworkDiModule networkDiModule;

    /**
     * The factory is keyed by provideConfigurationName(), so a missing "configuration_name" option
     * surfaces when this provider first creates its value.
     */
    final Provider<ConverterFactory> converterFactoryProvider =
            new SingletonProvider<ConverterFactory>() {
                @Override
                protected ConverterFactory create() {
                    return new ConverterFactory(provideConfigurationName());
                }
            };

    final Provider<NetworkTaskFactory> networkTaskFactoryProvider =
            new SingletonProvider<NetworkTaskFactory>() {
                @Override
                protected NetworkTaskFactory create() {
                    // The anonymous Provider calls provideConfigurationServiceWrapper() on every
                    // get(), so each get() yields a new wrapper around a new Retrofit service
                    // built from the URL current at that moment.
                    return new NetworkTaskFactory(
                            provideNetworkTaskManager(),
                            new Provider<ConfigurationServiceWrapper>() {
                                @Override
                                public ConfigurationServiceWrapper get() {
                                    return provideConfigurationServiceWrapper();
                                }
                            }
                    );
                }
            };

    final Provider<ConfigurationManager> configurationManagerProvider = 
            new SingletonProvider<ConfigurationManager>() {
                @Override
                protected ConfigurationManager create() {
                    // The URL is passed as a Provider, so the manager reads
                    // provideConfigurationUrl() each time it calls get() and sees a
                    // "configuration_url" option set after construction.
                    return new ConfigurationManager(
                            new Provider<String>() {
                                @Override
                                public String get() {
                                    return provideConfigurationUrl();
                                }
                            }, 
                            provideNetworkTaskFactory(),
                            provideConfigurationDao()
                    );
                }
            };

    public ConfigurationDiModule(
            PulseEnvironmentDiModule pulseEnvironmentDiModule, 
            RepositoryDiModule repositoryDiModule,
            NetworkDiModule networkDiModule) {

        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.repositoryDiModule = repositoryDiModule;
        this.networkDiModule = networkDiModule;
    }

    ConfigurationDao provideConfigurationDao() {
        return repositoryDiModule.provideConfigurationDao();
    }

    public ConfigurationManager provideConfigurationManager() {
        return configurationManagerProvider.get();
    }

    String provideConfigurationName() {
        PulseEnvironment pulseEnvironment = providePulseEnvironment();
        // The option is cast to String, so a non-String value throws ClassCastException here; a
        // missing value is passed to ObjectUtils.requireNonNull instead of becoming the key of the
        // factory.
        String configurationName = (String) pulseEnvironment.getConfigurationOption(
                "configuration_name");
        return ObjectUtils.requireNonNull(configurationName);
    }

    ConfigurationService provideConfigurationService() {
        // Order matters, because Retrofit asks converter factories in the order added:
        // ConverterFactory answers only for Configuration and returns null otherwise, and for
        // Configuration it asks Retrofit for the next converter, which is Gson, to read the map
        // that wraps it.
        return new Retrofit.Builder()
                .client(provideOkHttpClient())
                .baseUrl(provideConfigurationUrl())
                .addConverterFactory(provideConverterFactory())
                .addConverterFactory(provideGsonConverterFactory())
                .build()
                .create(ConfigurationService.class);
    }

    ConfigurationServiceWrapper provideConfigurationServiceWrapper() {
        return new ConfigurationServiceWrapper(
                provideConfigurationService()
        );
    }

    String provideConfigurationUrl() {
        PulseEnvironment pulseEnvironment = providePulseEnvironment();

        // The option overrides the environment: if "configuration_url" is set, that string is
        // used; if it is null, getConfigurationUrl() supplies the URL.
        String urlOption = (String) pulseEnvironment.getConfigurationOption(
                "configuration_url");

        if (urlOption != null) {
            return urlOption; // use this as url
        }

        return pulseEnvironment.getConfigurationUrl();
    }

    ConverterFactory provideConverterFactory() {
        return converterFactoryProvider.get();
    }

    GsonConverterFactory provideGsonConverterFactory() {
        return networkDiModule.provideGsonConverterFactory();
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

    PulseEnvironment providePulseEnvironment() {
        return pulseEnvironmentDiModule.providePulseEnvironment();
    }

}

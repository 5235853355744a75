/*
 * Wires one LiveDataManager from the environment, the identity DAO and the identification manager,
 * each taken from its own module on the first provideLiveDataManager call. Later calls get the
 * same instance back from the SingletonProvider.
 */
package com.oblera.pulse.tracker.internal.identity.livedata;

import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationDiModule;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;

public class LiveDataDiModule {

    final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    final RepositoryDiModule repositoryDiModule;
    final IdentificationDiModule identificationDiModule;

    /**
     * Built before the constructor sets the three module fields, but create() reads them only on
     * the first get(), when they are already assigned.
     */
    final Provider<LiveDataManager> liveDataManagerProvider =
            new SingletonProvider<LiveDataManager>() {
                @Override
                protected LiveDataManager create() {
                    return new LiveDataManager(
                            pulseEnvironmentDiModule.providePulseEnvironment(),
                            repositoryDiModule.provideIdentityDao(),
                            identificationDiModule.provideIdentificationManager());
                }
            };

    public LiveDataDiModule(PulseEnvironmentDiModule pulseEnvironmentDiModule,
            RepositoryDiModule repositoryDiModule, IdentificationDiModule identificationDiModule) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.repositoryDiModule = repositoryDiModule;
        this.identificationDiModule = identificationDiModule;
    }

    /**
     * Business thread only: the manager reads the database when it is created.
     */
    public LiveDataManager provideLiveDataManager() {
        // The business-thread rule in the Javadoc concerns the first call, which creates the
        // manager. Later calls return the stored instance.
        return liveDataManagerProvider.get();
    }
}

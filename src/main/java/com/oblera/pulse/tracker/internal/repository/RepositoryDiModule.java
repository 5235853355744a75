/*
 * Chooses the database provider once, in the constructor, from the environment's configuration
 * option. Every provide call then takes its DAO from databaseProvider.get(), so which database
 * backs the DAOs stays fixed for the life of the module.
 */
package com.oblera.pulse.tracker.internal.repository;

import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;

/**
 * Owns the database: in memory when "enable_advanced_testing" is TRUE, otherwise on disk.
 */
public class RepositoryDiModule {

    final Provider<PulseDatabase> databaseProvider;

    public RepositoryDiModule(PulseEnvironmentDiModule pulseEnvironmentDiModule) {
        Object advancedTesting = pulseEnvironmentDiModule.providePulseEnvironment()
                .getConfigurationOption("enable_advanced_testing");
        // Boolean.TRUE.equals matches only a real Boolean true. A missing option, null, or the
        // string "true" all select the on-disk database.
        this.databaseProvider = Boolean.TRUE.equals(advancedTesting)
                ? new InMemoryPulseDatabaseProvider(pulseEnvironmentDiModule)
                : new OnDiskPulseDatabaseProvider(pulseEnvironmentDiModule);
    }

    public CleanerDao provideCleanerDao() {
        return databaseProvider.get().cleanerDao();
    }

    public ConfigurationDao provideConfigurationDao() {
        return databaseProvider.get().configurationDao();
    }

    public EventDao provideEventDao() {
        return databaseProvider.get().eventDao();
    }

    public IdentityDao provideIdentityDao() {
        return databaseProvider.get().identityDao();
    }
}

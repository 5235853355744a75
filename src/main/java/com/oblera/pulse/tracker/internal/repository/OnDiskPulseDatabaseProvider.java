/*
 * Builds the on-disk PulseDatabase under the name taken from the environment's "database_name"
 * configuration option. The builder registers the version 1 to 2 migration and allows a
 * destructive rebuild for any other version change.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.Room;

import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

/**
 * Provides a single on-disk instance of the database, named by the "database_name" configuration option.
 */
class OnDiskPulseDatabaseProvider extends SingletonProvider<PulseDatabase> {

  private final PulseEnvironmentDiModule pulseEnvironmentDiModule;

  OnDiskPulseDatabaseProvider(PulseEnvironmentDiModule pulseEnvironmentDiModule) {
    this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
  }

  String provideDatabaseName() {
    return (String) ObjectUtils.requireNonNull(pulseEnvironmentDiModule.providePulseEnvironment().getConfigurationOption("database_name"));
  }

  @Override
  protected PulseDatabase create() {
    // With fallbackToDestructiveMigration, a version change that has no registered migration drops
    // and recreates all tables, so their stored data is lost.
    return Room.databaseBuilder(pulseEnvironmentDiModule.providePulseEnvironment().getApplicationContext(), PulseDatabase.class, provideDatabaseName())
    .addMigrations(PulseDatabase.MIGRATION_1_2)
    .fallbackToDestructiveMigration()
    .build();
  }
}

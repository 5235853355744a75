/*
 * Builds a fresh in-memory PulseDatabase each time create runs, first closing the one built before
 * it. The previous instance is held in a static field, so the close reaches an instance built by
 * any provider object. Queries on the main thread are allowed.
 */
package com.oblera.pulse.tracker.internal.repository;

import android.util.Log;

import androidx.room.Room;

import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;

/**
 * Provides an in-memory instance of the database.
 * Creating a new instance closes the previously created one.
 */
class InMemoryPulseDatabaseProvider extends SingletonProvider<PulseDatabase> {

  private final PulseEnvironmentDiModule pulseEnvironmentDiModule;

  /**
   * Static, so it is shared by every instance of this provider and outlives the provider that
   * filled it.
   */
  private static PulseDatabase previousInstance;

  InMemoryPulseDatabaseProvider(PulseEnvironmentDiModule pulseEnvironmentDiModule) {
    this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
  }

  private static void closePreviousInstance() {
    if (previousInstance == null) {
      return;
    }
    try {
      Log.d("PULSE", "Previous instance of in-memory database found. Closing it...");
      // An exception from close is swallowed, so a failed close never stops the next database from
      // being built.
      previousInstance.close();
    } catch (Exception e) {
    }
  }

  @Override
  protected PulseDatabase create() {
    // The close must come before the reassignment below, or the old reference would be lost
    // without being closed.
    closePreviousInstance();
    previousInstance = Room.inMemoryDatabaseBuilder(pulseEnvironmentDiModule.providePulseEnvironment().getApplicationContext(), PulseDatabase.class)
    .allowMainThreadQueries()
    .build();
    return previousInstance;
  }
}

/*
 * Dagger factory for SpidModule's SpidPreferences binding. Every get calls provideSpidPreferences
 * on the held module, and checkNotNullFromProvides throws a NullPointerException rather than ever
 * returning null.
 */
package com.velrotor.reader.spid.di;

import com.velrotor.reader.spid.SpidPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpidModule_ProvideSpidPreferencesFactory implements Factory<SpidPreferences> {
  private final SpidModule module;

  public SpidModule_ProvideSpidPreferencesFactory(SpidModule module) {
    this.module = module;
  }

  @Override
  public SpidPreferences get() {
    return provideSpidPreferences(module);
  }

  public static SpidModule_ProvideSpidPreferencesFactory create(SpidModule module) {
    return new SpidModule_ProvideSpidPreferencesFactory(module);
  }

  /**
   * Static, so it can be called with any module instance and without a factory.
   */
  public static SpidPreferences provideSpidPreferences(SpidModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSpidPreferences());
  }
}

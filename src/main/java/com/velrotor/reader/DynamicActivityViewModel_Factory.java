/*
 * Builds DynamicActivityViewModel for dependency injection. create wraps the two providers, and
 * each get() reads both providers at that moment and hands the results to newInstance. So every
 * get() yields a new view model. newInstance is the bare constructor call, usable where the
 * dependencies are already at hand without providers.
 */
package com.velrotor.reader;

import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DynamicActivityViewModel_Factory implements Factory<DynamicActivityViewModel> {
  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  public DynamicActivityViewModel_Factory(Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider) {
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
  }

  @Override
  public DynamicActivityViewModel get() {
    // Providers are read here, not in the constructor, so their scoping decides whether the
    // manager and helper are shared.
    return newInstance(audioPlayerManagerProvider.get(), audioPlayerHelperProvider.get());
  }

  public static DynamicActivityViewModel_Factory create(
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider) {
    return new DynamicActivityViewModel_Factory(audioPlayerManagerProvider, audioPlayerHelperProvider);
  }

  public static DynamicActivityViewModel newInstance(AudioPlayerManager audioPlayerManager,
      AudioPlayerHelper audioPlayerHelper) {
    return new DynamicActivityViewModel(audioPlayerManager, audioPlayerHelper);
  }
}

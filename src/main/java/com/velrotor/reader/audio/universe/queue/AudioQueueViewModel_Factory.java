/*
 * Builds AudioQueueViewModel instances from five providers, one for each constructor parameter.
 * The providers are kept as given at construction; get() asks each for a value and passes them to
 * newInstance, which calls the view model's constructor. create is a static shorthand for the
 * constructor, and newInstance builds a view model from values already at hand.
 */
package com.velrotor.reader.audio.universe.queue;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioQueueViewModel_Factory implements Factory<AudioQueueViewModel> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  public AudioQueueViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
  }

  @Override
  public AudioQueueViewModel get() {
    // Argument order follows the constructor: resources, preferences, repository, player helper,
    // player manager. All five are distinct types, so a wrong order fails to compile instead of
    // mixing them up. The providers are read anew on each call.
    return newInstance(appResourcesProvider.get(), audioPreferencesProvider.get(), audioRepositoryProvider.get(), audioPlayerHelperProvider.get(), audioPlayerManagerProvider.get());
  }

  public static AudioQueueViewModel_Factory create(Provider<AppResources> appResourcesProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    return new AudioQueueViewModel_Factory(appResourcesProvider, audioPreferencesProvider, audioRepositoryProvider, audioPlayerHelperProvider, audioPlayerManagerProvider);
  }

  /**
   * Takes the values directly, so a caller that already holds them needs no providers.
   */
  public static AudioQueueViewModel newInstance(AppResources appResources,
      AudioPreferences audioPreferences, AudioRepository audioRepository,
      AudioPlayerHelper audioPlayerHelper, AudioPlayerManager audioPlayerManager) {
    return new AudioQueueViewModel(appResources, audioPreferences, audioRepository, audioPlayerHelper, audioPlayerManager);
  }
}

/*
 * Builds AudioUniverseViewModel instances from four providers, one for each constructor parameter.
 * The providers are kept as given; get() asks each of them for a value and hands the four values
 * to newInstance. newInstance calls the view model's constructor in its parameter order:
 * repository, preferences, resources, navigator. create is a static shorthand for the constructor,
 * and newInstance builds a view model from values that are already at hand.
 */
package com.velrotor.reader.audio.universe;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioUniverseViewModel_Factory implements Factory<AudioUniverseViewModel> {
  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<Navigator> navigatorProvider;

  public AudioUniverseViewModel_Factory(Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AppResources> appResourcesProvider, Provider<Navigator> navigatorProvider) {
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public AudioUniverseViewModel get() {
    // Providers are read on every call, not when the factory is made, so two view models get the
    // same repository or navigator only if those bindings return the same object.
    return newInstance(audioRepositoryProvider.get(), audioPreferencesProvider.get(), appResourcesProvider.get(), navigatorProvider.get());
  }

  public static AudioUniverseViewModel_Factory create(
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AppResources> appResourcesProvider, Provider<Navigator> navigatorProvider) {
    return new AudioUniverseViewModel_Factory(audioRepositoryProvider, audioPreferencesProvider, appResourcesProvider, navigatorProvider);
  }

  public static AudioUniverseViewModel newInstance(AudioRepository audioRepository,
      AudioPreferences audioPreferences, AppResources appResources, Navigator navigator) {
    return new AudioUniverseViewModel(audioRepository, audioPreferences, appResources, navigator);
  }
}

/*
 * Builds AudioPlayerUIViewModel for Dagger from three providers. The providers are stored at
 * construction and asked only in get, so each get takes values from them at that moment and builds
 * a new view model; newInstance lets callers pass the three dependencies directly.
 */
package com.velrotor.reader.base.audio.player;

import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.navigator.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioPlayerUIViewModel_Factory implements Factory<AudioPlayerUIViewModel> {
  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  public AudioPlayerUIViewModel_Factory(Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<Navigator> navigatorProvider) {
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public AudioPlayerUIViewModel get() {
    // Each call asks all three providers again; whether that gives shared or new dependencies
    // depends on the providers.
    return newInstance(audioRepositoryProvider.get(), audioPlayerHelperProvider.get(), navigatorProvider.get());
  }

  /**
   * Unlike FloatingAudioPlayerViewModel_Factory.create, this makes a new factory each time,
   * because it holds providers.
   */
  public static AudioPlayerUIViewModel_Factory create(
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<Navigator> navigatorProvider) {
    return new AudioPlayerUIViewModel_Factory(audioRepositoryProvider, audioPlayerHelperProvider, navigatorProvider);
  }

  public static AudioPlayerUIViewModel newInstance(AudioRepository audioRepository,
      AudioPlayerHelper audioPlayerHelper, Navigator navigator) {
    return new AudioPlayerUIViewModel(audioRepository, audioPlayerHelper, navigator);
  }
}

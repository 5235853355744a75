/*
 * Builds KioskNarratedArticleViewModel for dependency injection. create wraps the repository and
 * player-manager providers, and each get() reads both providers then and passes the results to
 * newInstance. So every get() constructs a new view model. newInstance is the bare constructor
 * call for callers that hold the dependencies directly.
 */
package com.velrotor.reader.audio.ui;

import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KioskNarratedArticleViewModel_Factory implements Factory<KioskNarratedArticleViewModel> {
  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  public KioskNarratedArticleViewModel_Factory(Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
  }

  @Override
  public KioskNarratedArticleViewModel get() {
    return newInstance(audioRepositoryProvider.get(), audioPlayerManagerProvider.get());
  }

  public static KioskNarratedArticleViewModel_Factory create(
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    return new KioskNarratedArticleViewModel_Factory(audioRepositoryProvider, audioPlayerManagerProvider);
  }

  public static KioskNarratedArticleViewModel newInstance(AudioRepository audioRepository,
      AudioPlayerManager audioPlayerManager) {
    return new KioskNarratedArticleViewModel(audioRepository, audioPlayerManager);
  }
}

/*
 * Injects an AudioQueueFragment in two layers. The view-model factory and app resources go through
 * the base fragment injector's setters. The audio repository and player helper are written
 * straight into fields that the fragment class itself declares. injectMembers always fills the
 * base fields first and then the fragment's own two. The two static setters can also be called
 * with ready values, without any provider.
 */
package com.velrotor.reader.audio.universe.queue;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.di.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioQueueFragment_MembersInjector implements MembersInjector<AudioQueueFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  public AudioQueueFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
  }

  public static MembersInjector<AudioQueueFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider) {
    return new AudioQueueFragment_MembersInjector(viewModelFactoryProvider, appResourcesProvider, audioRepositoryProvider, audioPlayerHelperProvider);
  }

  /**
   * Resolves all four providers on every call. The base fragment fields are filled before the
   * fragment's own ones.
   */
  @Override
  public void injectMembers(AudioQueueFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectAudioRepository(instance, audioRepositoryProvider.get());
    injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
  }

  /**
   * A plain field write with no checks. A null instance throws NullPointerException, and a null
   * repository is stored unchanged. The field must be visible from this package for the write to
   * compile.
   */
  public static void injectAudioRepository(AudioQueueFragment instance,
      AudioRepository audioRepository) {
    instance.audioRepository = audioRepository;
  }

  /**
   * Same pattern as injectAudioRepository: a direct assignment with no validation. Calling it
   * again simply overwrites the earlier helper.
   */
  public static void injectAudioPlayerHelper(AudioQueueFragment instance,
      AudioPlayerHelper audioPlayerHelper) {
    instance.audioPlayerHelper = audioPlayerHelper;
  }
}

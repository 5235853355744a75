/*
 * Injects a KioskNarratedArticleFragment's fields. injectMembers first sets the view model factory
 * and app resources through BaseFragment_MembersInjector's static injectors, then sets the audio
 * player helper through its own injector. Each provider is read once per injectMembers call. The
 * static injectAudioPlayerHelper lets other code set that one field from a value already at hand,
 * without a provider.
 */
package com.velrotor.reader.audio.ui;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.di.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KioskNarratedArticleFragment_MembersInjector implements MembersInjector<KioskNarratedArticleFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  public KioskNarratedArticleFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
  }

  public static MembersInjector<KioskNarratedArticleFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider) {
    return new KioskNarratedArticleFragment_MembersInjector(viewModelFactoryProvider, appResourcesProvider, audioPlayerHelperProvider);
  }

  @Override
  public void injectMembers(KioskNarratedArticleFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
  }

  public static void injectAudioPlayerHelper(KioskNarratedArticleFragment instance,
      AudioPlayerHelper audioPlayerHelper) {
    // A direct field write, so audioPlayerHelper must not be private in the fragment.
    instance.audioPlayerHelper = audioPlayerHelper;
  }
}

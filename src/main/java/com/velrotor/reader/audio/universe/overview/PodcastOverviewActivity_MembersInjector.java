/*
 * Fills the injectable fields of a PodcastOverviewActivity from five Dagger providers. The
 * providers are stored once, through the constructor or create. Later, injectMembers takes one
 * value from each and hands it to the base activity injector's static setters, so the fields it
 * fills are declared in the shared base activity. Those fields stay unset until injectMembers has
 * run, so the activity must not read them before that call.
 */
package com.velrotor.reader.audio.universe.overview;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseKtActivity_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PodcastOverviewActivity_MembersInjector implements MembersInjector<PodcastOverviewActivity> {
  /**
   * The provider is stored without being asked for a value, so nothing behind it is resolved while
   * the injector itself is being built.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  public PodcastOverviewActivity_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  public static MembersInjector<PodcastOverviewActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    return new PodcastOverviewActivity_MembersInjector(viewModelFactoryProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider);
  }

  /**
   * Every provider is queried on each call. Whether two activities receive the same object depends
   * on how that provider is bound. Values pass through unchecked, so a null from a provider ends
   * up in the field.
   */
  @Override
  public void injectMembers(PodcastOverviewActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, appPrefsProvider.get());
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, audioRepositoryProvider.get());
  }
}

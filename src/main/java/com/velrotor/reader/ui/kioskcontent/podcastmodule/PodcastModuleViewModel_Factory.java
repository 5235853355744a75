/*
 * Builds PodcastModuleViewModel objects for Dagger from six providers. get asks each provider for
 * a value and passes the values, in constructor order, to newInstance, which calls the
 * constructor. create only wraps the providers in a new factory. Each get builds a new view model
 * from fresh provider values; the factory keeps no instance of its own.
 */
package com.velrotor.reader.ui.kioskcontent.podcastmodule;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.navigator.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastModuleViewModel_Factory implements Factory<PodcastModuleViewModel> {
  /**
   * The six fields hold providers only; nothing is fetched until get.
   */
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<PodcastDaoHelper> podcastDaoHelperProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  public PodcastModuleViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<Navigator> navigatorProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.podcastDaoHelperProvider = podcastDaoHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * The providers are read in parameter order. If one throws, the ones after it are not read and
   * no view model is built.
   */
  @Override
  public PodcastModuleViewModel get() {
    return newInstance(appResourcesProvider.get(), podcastDaoHelperProvider.get(), audioRepositoryProvider.get(), audioPlayerHelperProvider.get(), audioPlayerManagerProvider.get(), navigatorProvider.get());
  }

  /**
   * Same as the constructor. It takes the providers in the order the constructor expects.
   */
  public static PodcastModuleViewModel_Factory create(Provider<AppResources> appResourcesProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<Navigator> navigatorProvider) {
    return new PodcastModuleViewModel_Factory(appResourcesProvider, podcastDaoHelperProvider, audioRepositoryProvider, audioPlayerHelperProvider, audioPlayerManagerProvider, navigatorProvider);
  }

  /**
   * Builds a view model from six values already in hand, with no providers involved; the arguments
   * go to the constructor unchanged.
   */
  public static PodcastModuleViewModel newInstance(AppResources appResources,
      PodcastDaoHelper podcastDaoHelper, AudioRepository audioRepository,
      AudioPlayerHelper audioPlayerHelper, AudioPlayerManager audioPlayerManager,
      Navigator navigator) {
    return new PodcastModuleViewModel(appResources, podcastDaoHelper, audioRepository, audioPlayerHelper, audioPlayerManager, navigator);
  }
}

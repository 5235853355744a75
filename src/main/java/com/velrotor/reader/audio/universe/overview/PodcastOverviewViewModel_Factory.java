/*
 * Builds PodcastOverviewViewModel instances under Dagger's Factory contract. The six providers are
 * captured through the constructor or create. get() resolves each of them and forwards the results
 * to newInstance, the one place here that calls the view model's constructor. get() builds a new
 * object on every call, so any reuse of a view model has to come from whoever holds this factory.
 */
package com.velrotor.reader.audio.universe.overview;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastOverviewViewModel_Factory implements Factory<PodcastOverviewViewModel> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<PodcastDaoHelper> podcastDaoHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  public PodcastOverviewViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider, Provider<Navigator> navigatorProvider,
      Provider<AudioPreferences> audioPreferencesProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.podcastDaoHelperProvider = podcastDaoHelperProvider;
    this.navigatorProvider = navigatorProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
  }

  /**
   * Resolves the six providers left to right in constructor parameter order, so each call yields a
   * fresh view model. If any provider throws, the later providers are not queried and no view
   * model is built.
   */
  @Override
  public PodcastOverviewViewModel get() {
    return newInstance(appResourcesProvider.get(), audioPlayerManagerProvider.get(), audioPlayerHelperProvider.get(), podcastDaoHelperProvider.get(), navigatorProvider.get(), audioPreferencesProvider.get());
  }

  /**
   * Does the same as the public constructor, giving callers a static way to wrap the six
   * providers.
   */
  public static PodcastOverviewViewModel_Factory create(Provider<AppResources> appResourcesProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider, Provider<Navigator> navigatorProvider,
      Provider<AudioPreferences> audioPreferencesProvider) {
    return new PodcastOverviewViewModel_Factory(appResourcesProvider, audioPlayerManagerProvider, audioPlayerHelperProvider, podcastDaoHelperProvider, navigatorProvider, audioPreferencesProvider);
  }

  /**
   * Lets code that already holds the dependencies build a view model without providers. Arguments
   * are forwarded in exact constructor order, so adding or reordering constructor parameters means
   * updating this method, get(), create and the constructor together.
   */
  public static PodcastOverviewViewModel newInstance(AppResources appResources,
      AudioPlayerManager audioPlayerManager, AudioPlayerHelper audioPlayerHelper,
      PodcastDaoHelper podcastDaoHelper, Navigator navigator, AudioPreferences audioPreferences) {
    return new PodcastOverviewViewModel(appResources, audioPlayerManager, audioPlayerHelper, podcastDaoHelper, navigator, audioPreferences);
  }
}

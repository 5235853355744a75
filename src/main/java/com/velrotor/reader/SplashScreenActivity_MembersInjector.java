/*
 * Fills the dependency fields of a SplashScreenActivity from five providers. The constructor or
 * create only stores the providers. injectMembers then takes a value from each provider and passes
 * it to the base-activity injector. After that it sets the repository, preferences and resources
 * again through this class's own static methods, which write straight to fields on the activity.
 * Each static method can also be called alone to set just one field.
 */
package com.velrotor.reader;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseKtActivity_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  /**
   * Holds on to the provider objects themselves, so no dependency is fetched until injectMembers
   * runs.
   */
  public SplashScreenActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    return new SplashScreenActivity_MembersInjector(viewModelFactoryProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider);
  }

  /**
   * Calls get() once for every assignment, so the five base fields are set before the three
   * activity fields, and the three shared providers are each asked twice per injection.
   */
  @Override
  public void injectMembers(SplashScreenActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, appPrefsProvider.get());
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, audioRepositoryProvider.get());
    // These writes happen after the base-class ones and take their values from fresh get() calls,
    // not from the values already passed to the base injector.
    injectAudioRepository(instance, audioRepositoryProvider.get());
    injectAppPrefs(instance, appPrefsProvider.get());
    injectAppResources(instance, appResourcesProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be reachable from this package.
   */
  public static void injectAppPrefs(SplashScreenActivity instance, AppPrefs appPrefs) {
    instance.appPrefs = appPrefs;
  }

  public static void injectAppResources(SplashScreenActivity instance, AppResources appResources) {
    instance.appResources = appResources;
  }

  public static void injectAudioRepository(SplashScreenActivity instance,
      AudioRepository audioRepository) {
    instance.audioRepository = audioRepository;
  }
}

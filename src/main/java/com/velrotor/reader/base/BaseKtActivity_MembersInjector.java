/*
 * Sets BaseKtActivity's five injected lateinit properties from providers. injectMembers reads each
 * provider once per call and assigns the fields in a fixed order: view model factory, resources,
 * prefs, player helper, repository. Each static inject method sets one field alone, so a field can
 * also be filled from a value already at hand.
 */
package com.velrotor.reader.base;

import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseKtActivity_MembersInjector implements MembersInjector<BaseKtActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  /**
   * Providers are stored, not read, here; nothing is fetched until injectMembers.
   */
  public BaseKtActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  public static MembersInjector<BaseKtActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    return new BaseKtActivity_MembersInjector(viewModelFactoryProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseKtActivity instance) {
    // A value is read from each provider per injection, so two activities share an object only if
    // its binding returns the same one.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppResources(instance, appResourcesProvider.get());
    injectAppPrefs(instance, appPrefsProvider.get());
    injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
    injectAudioRepository(instance, audioRepositoryProvider.get());
  }

  public static void injectViewModelFactory(BaseKtActivity instance,
      ViewModelFactory viewModelFactory) {
    // Assigns the backing field of a lateinit property, which Kotlin exposes with the visibility
    // of the property's setter.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppResources(BaseKtActivity instance, AppResources appResources) {
    instance.appResources = appResources;
  }

  public static void injectAppPrefs(BaseKtActivity instance, AppPrefs appPrefs) {
    instance.appPrefs = appPrefs;
  }

  public static void injectAudioPlayerHelper(BaseKtActivity instance,
      AudioPlayerHelper audioPlayerHelper) {
    instance.audioPlayerHelper = audioPlayerHelper;
  }

  public static void injectAudioRepository(BaseKtActivity instance,
      AudioRepository audioRepository) {
    // After this last assignment all five fields of BaseKtActivity are set, so getViewModel and
    // subclasses can read them.
    instance.audioRepository = audioRepository;
  }
}

/*
 * Fills the injectable fields of an AudioUniverseActivity from six providers held since
 * construction. The five fields shared with the base activity are set through
 * BaseKtActivity_MembersInjector's static setters, then the navigator is written directly. Each
 * injectMembers call asks every provider again, so whether two activities share an object depends
 * on the providers passed in.
 */
package com.velrotor.reader.audio.universe;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseKtActivity_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioUniverseActivity_MembersInjector implements MembersInjector<AudioUniverseActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  public AudioUniverseActivity_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Static equivalent of the constructor that takes the same six providers in the same order, so
   * the returned injector behaves exactly as one built with new.
   */
  public static MembersInjector<AudioUniverseActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider, Provider<Navigator> navigatorProvider) {
    return new AudioUniverseActivity_MembersInjector(viewModelFactoryProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(AudioUniverseActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, appPrefsProvider.get());
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, audioRepositoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Static so that a component can set the field without building this injector, as
   * DaggerAudioComponent does. It does no null check, so whatever value is passed, null included,
   * is stored as is.
   */
  public static void injectNavigator(AudioUniverseActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}

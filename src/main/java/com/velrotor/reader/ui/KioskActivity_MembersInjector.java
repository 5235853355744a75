/*
 * Injects a kiosk screen in two stages. First come the five base-activity members through
 * BaseKtActivity_MembersInjector, then the activity's own teaserRepository and audioRepository
 * fields through this class's static setters. All six providers are stored at construction and
 * resolved only in injectMembers. The audio repository provider feeds both a base setter and this
 * class's own field, so it is read twice per injection.
 */
package com.velrotor.reader.ui;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseKtActivity_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.network.repository.TeaserRepository;
import com.velrotor.reader.base.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KioskActivity_MembersInjector implements MembersInjector<KioskActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<TeaserRepository> teaserRepositoryProvider;

  // Stores six providers without resolving or checking them. The teaser provider is the only one
  // not shared with the other activity injectors.
  public KioskActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<TeaserRepository> teaserRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.teaserRepositoryProvider = teaserRepositoryProvider;
  }

  // Static factory mirroring the six-argument constructor, in the same parameter order.
  public static MembersInjector<KioskActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<TeaserRepository> teaserRepositoryProvider) {
    return new KioskActivity_MembersInjector(viewModelFactoryProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider, teaserRepositoryProvider);
  }

  // Writes KioskActivity's own audioRepository field directly, so that field must be visible from
  // this package. This is a separate call from
  // BaseKtActivity_MembersInjector.injectAudioRepository.
  public static void injectAudioRepository(KioskActivity instance,
      AudioRepository audioRepository) {
    instance.audioRepository = audioRepository;
  }

  // Direct field assignment with no null check, usable on its own to set or replace the teaser
  // repository on an existing instance.
  public static void injectTeaserRepository(KioskActivity instance,
      TeaserRepository teaserRepository) {
    instance.teaserRepository = teaserRepository;
  }

  // Base-class setters run before the activity's own fields. audioRepositoryProvider.get() is
  // called twice here, so the two targets hold the same object only if that provider returns a
  // shared instance. With an unscoped provider, each target gets its own object.
  @Override
  public void injectMembers(KioskActivity kioskActivity) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(kioskActivity, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(kioskActivity, appResourcesProvider.get());
    BaseKtActivity_MembersInjector.injectAppPrefs(kioskActivity, appPrefsProvider.get());
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(kioskActivity, audioPlayerHelperProvider.get());
    BaseKtActivity_MembersInjector.injectAudioRepository(kioskActivity, audioRepositoryProvider.get());
    injectTeaserRepository(kioskActivity, teaserRepositoryProvider.get());
    injectAudioRepository(kioskActivity, audioRepositoryProvider.get());
  }
}

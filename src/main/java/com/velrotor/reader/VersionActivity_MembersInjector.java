package com.velrotor.reader;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseKtActivity_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.preferences.AppPrefs;

import f.a;

/**
 * Fills the injected fields of a VersionActivity; every field is declared on the base activity, so
 * only the base setters are used.
 */
public final class VersionActivity_MembersInjector implements a<VersionActivity> {
  private final g.a.a<ViewModelFactory> viewModelFactoryProvider;

  private final g.a.a<AppResources> appResourcesProvider;

  private final g.a.a<AppPrefs> appPrefsProvider;

  private final g.a.a<AudioPlayerHelper> audioPlayerHelperProvider;

  private final g.a.a<AudioRepository> audioRepositoryProvider;

  public VersionActivity_MembersInjector(g.a.a<ViewModelFactory> viewModelFactoryProvider,
      g.a.a<AppResources> appResourcesProvider, g.a.a<AppPrefs> appPrefsProvider,
      g.a.a<AudioPlayerHelper> audioPlayerHelperProvider,
      g.a.a<AudioRepository> audioRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  /**
   * Factory that wraps the providers; none of them is called until injectMembers runs.
   */
  public static a<VersionActivity> create(g.a.a<ViewModelFactory> viewModelFactoryProvider,
      g.a.a<AppResources> appResourcesProvider, g.a.a<AppPrefs> appPrefsProvider,
      g.a.a<AudioPlayerHelper> audioPlayerHelperProvider,
      g.a.a<AudioRepository> audioRepositoryProvider) {
    return new VersionActivity_MembersInjector(viewModelFactoryProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider);
  }

  @Override
  public void injectMembers(VersionActivity instance) {
    // Each get() runs once per injection, so every call to injectMembers may receive new objects
    // if the providers create them.
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, appPrefsProvider.get());
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, audioRepositoryProvider.get());
  }
}

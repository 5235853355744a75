package com.velrotor.reader;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseKtActivity_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.preferences.AppPrefs;

import f.a;

/**
 * Puts the shared base-activity dependencies into an ArchiveSearchActivity; each field holds a
 * provider, not the value itself.
 */
public final class ArchiveSearchActivity_MembersInjector implements a<ArchiveSearchActivity> {

  private final g.a.a<ViewModelFactory> viewModelFactoryProvider;

  private final g.a.a<AppResources> appResourcesProvider;

  private final g.a.a<AppPrefs> appPrefsProvider;

  private final g.a.a<AudioPlayerHelper> audioPlayerHelperProvider;

  private final g.a.a<AudioRepository> audioRepositoryProvider;

  public ArchiveSearchActivity_MembersInjector(g.a.a<ViewModelFactory> viewModelFactoryProvider,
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
   * Static factory that passes the five providers straight to the constructor, in the same order.
   */
  public static a<ArchiveSearchActivity> create(
      g.a.a<ViewModelFactory> viewModelFactoryProvider,
      g.a.a<AppResources> appResourcesProvider, g.a.a<AppPrefs> appPrefsProvider,
      g.a.a<AudioPlayerHelper> audioPlayerHelperProvider,
      g.a.a<AudioRepository> audioRepositoryProvider) {
    return new ArchiveSearchActivity_MembersInjector(viewModelFactoryProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider);
  }

  /**
   * Each provider is asked for a value at injection time, so a scoped or unscoped provider decides
   * whether instances are shared between activities.
   */
  public void injectMembers(ArchiveSearchActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, appPrefsProvider.get());
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, audioPlayerHelperProvider.get());
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, audioRepositoryProvider.get());
  }
}

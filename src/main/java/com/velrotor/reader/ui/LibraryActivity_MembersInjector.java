/*
 * Injects a library screen's inherited members from five providers that are stored at
 * construction. injectMembers resolves each provider once per call and routes every value through
 * BaseKtActivity_MembersInjector. No library-specific field is set, so this class differs from the
 * articles, bookmarks and grid injectors only in its target type.
 */
package com.velrotor.reader.ui;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseKtActivity_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LibraryActivity_MembersInjector implements MembersInjector<LibraryActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  // Captures the providers by reference. A null provider is accepted here and fails at injection
  // time instead.
  public LibraryActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  // Static creation path that returns the same injector the constructor would build.
  public static MembersInjector<LibraryActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    return new LibraryActivity_MembersInjector(viewModelFactoryProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider);
  }

  // Each injection asks every provider anew and applies the results in a fixed order. No provider
  // value is cached between calls on this injector.
  @Override
  public void injectMembers(LibraryActivity libraryActivity) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(libraryActivity, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(libraryActivity, appResourcesProvider.get());
    BaseKtActivity_MembersInjector.injectAppPrefs(libraryActivity, appPrefsProvider.get());
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(libraryActivity, audioPlayerHelperProvider.get());
    BaseKtActivity_MembersInjector.injectAudioRepository(libraryActivity, audioRepositoryProvider.get());
  }
}

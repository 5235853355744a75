/*
 * Injects a grid screen through the shared base-activity setters, driven by five providers that
 * are captured at construction. injectMembers is the only method that touches the activity: it
 * pulls one value from each provider and assigns it through BaseKtActivity_MembersInjector.
 * Because the grid activity declares no injected fields of its own here, changes to the base
 * activity's injected members must be mirrored in this class's providers and calls.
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
public final class GridActivity_MembersInjector implements MembersInjector<GridActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  // Only stores references. Argument order matters because all five Provider parameters are
  // distinct generic types, so a swap is caught by the compiler, but a null is not.
  public GridActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
  }

  // Static factory that is equivalent to calling the constructor directly.
  public static MembersInjector<GridActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<AudioRepository> audioRepositoryProvider) {
    return new GridActivity_MembersInjector(viewModelFactoryProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider);
  }

  // Runs the five base setters in order, calling get each time. Any exception thrown by a provider
  // stops injection and leaves the later fields unset.
  @Override
  public void injectMembers(GridActivity gridActivity) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(gridActivity, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(gridActivity, appResourcesProvider.get());
    BaseKtActivity_MembersInjector.injectAppPrefs(gridActivity, appPrefsProvider.get());
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(gridActivity, audioPlayerHelperProvider.get());
    BaseKtActivity_MembersInjector.injectAudioRepository(gridActivity, audioRepositoryProvider.get());
  }
}

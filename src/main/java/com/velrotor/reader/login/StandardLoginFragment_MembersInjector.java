/*
 * Fills in StandardLoginFragment's injected fields. injectMembers takes one value from each
 * provider. It sets the view model factory and app resources through BaseFragment_MembersInjector,
 * then sets userPrefs through this class's own setter.
 */
package com.velrotor.reader.login;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StandardLoginFragment_MembersInjector implements MembersInjector<StandardLoginFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  public StandardLoginFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<UserPreferences> userPrefsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  public static MembersInjector<StandardLoginFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider, Provider<UserPreferences> userPrefsProvider) {
    return new StandardLoginFragment_MembersInjector(viewModelFactoryProvider, appResourcesProvider, userPrefsProvider);
  }

  @Override
  public void injectMembers(StandardLoginFragment instance) {
    // Base-class fields are filled before the fragment's own. Each call to injectMembers asks the
    // providers again.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectUserPrefs(instance, userPrefsProvider.get());
  }

  public static void injectUserPrefs(StandardLoginFragment instance, UserPreferences userPrefs) {
    // A direct field write: Kotlin exposes a lateinit property's backing field with its setter's
    // visibility, which lets Java assign userPrefs here.
    instance.userPrefs = userPrefs;
  }
}

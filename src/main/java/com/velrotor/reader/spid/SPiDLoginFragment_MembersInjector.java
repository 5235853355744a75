/*
 * Fills in SPiDLoginFragment's injected fields from five providers. injectMembers gets one value
 * from each. It sets the view model factory and app resources through
 * BaseFragment_MembersInjector, then writes the SPiD preferences, user preferences and
 * authentication manager straight into the fragment. The constructor and create take the providers
 * in the same order that injectMembers uses them, and each injectMembers call asks all five again.
 */
package com.velrotor.reader.spid;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SPiDLoginFragment_MembersInjector implements MembersInjector<SPiDLoginFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<SpidPreferences> spidPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  public SPiDLoginFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<SpidPreferences> spidPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.spidPreferencesProvider = spidPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  /**
   * Builds a new injector on each call; the providers are only stored until injectMembers runs.
   */
  public static MembersInjector<SPiDLoginFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<SpidPreferences> spidPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new SPiDLoginFragment_MembersInjector(viewModelFactoryProvider, appResourcesProvider, spidPreferencesProvider, userPreferencesProvider, authenticateManagerProvider);
  }

  @Override
  public void injectMembers(SPiDLoginFragment instance) {
    // Base-class fields come first, then the three fields this class sets itself.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectSpidPreferences(instance, spidPreferencesProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
  }

  /**
   * These static setters assign fields directly, so the fields must stay non-private and reachable
   * from this package.
   */
  public static void injectSpidPreferences(SPiDLoginFragment instance,
      SpidPreferences spidPreferences) {
    instance.spidPreferences = spidPreferences;
  }

  public static void injectUserPreferences(SPiDLoginFragment instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectAuthenticateManager(SPiDLoginFragment instance,
      AuthenticateManager authenticateManager) {
    // Written last, after both preference objects.
    instance.authenticateManager = authenticateManager;
  }
}

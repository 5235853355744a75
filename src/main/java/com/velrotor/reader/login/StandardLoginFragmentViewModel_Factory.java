/*
 * Creates StandardLoginFragmentViewModel objects for Dagger. The constructor or create keeps three
 * providers. Each get asks all three for a value, in constructor order, and hands the values to
 * newInstance, so every get returns a new view model. newInstance can be called on its own when
 * the three dependencies are already at hand.
 */
package com.velrotor.reader.login;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StandardLoginFragmentViewModel_Factory implements Factory<StandardLoginFragmentViewModel> {
  private final Provider<AuthenticateManager> authenticateManagerProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public StandardLoginFragmentViewModel_Factory(
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public StandardLoginFragmentViewModel get() {
    // Whether repeated get calls share the same manager, resources and preferences depends on how
    // each provider is bound, not on this class.
    return newInstance(authenticateManagerProvider.get(), appResourcesProvider.get(), userPreferencesProvider.get());
  }

  /**
   * Same as the constructor; the three providers must be given in this order.
   */
  public static StandardLoginFragmentViewModel_Factory create(
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new StandardLoginFragmentViewModel_Factory(authenticateManagerProvider, appResourcesProvider, userPreferencesProvider);
  }

  public static StandardLoginFragmentViewModel newInstance(AuthenticateManager authenticateManager,
      AppResources appResources, UserPreferences userPreferences) {
    return new StandardLoginFragmentViewModel(authenticateManager, appResources, userPreferences);
  }
}

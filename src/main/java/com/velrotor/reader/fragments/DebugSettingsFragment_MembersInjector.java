/*
 * Sets DebugSettingsFragment's three @Inject fields from providers. injectMembers takes one value
 * from each provider and assigns it through a static setter, in the order res, appPrefs,
 * authenticateManager. create and the constructor only store the providers, so nothing is fetched
 * until injectMembers runs.
 */
package com.velrotor.reader.fragments;

import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.preferences.AppPrefs;
import com.velrotor.reader.base.utils.VolatileResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugSettingsFragment_MembersInjector implements MembersInjector<DebugSettingsFragment> {
  private final Provider<VolatileResources> resProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  /**
   * Only keeps the providers; no value is requested here, so building the injector has no side
   * effects on the bindings.
   */
  public DebugSettingsFragment_MembersInjector(Provider<VolatileResources> resProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.resProvider = resProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  public static MembersInjector<DebugSettingsFragment> create(
      Provider<VolatileResources> resProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new DebugSettingsFragment_MembersInjector(resProvider, appPrefsProvider, authenticateManagerProvider);
  }

  @Override
  public void injectMembers(DebugSettingsFragment instance) {
    // Each get() returns whatever the binding gives at that moment, which can be a shared instance
    // or a new one, and this happens on every injectMembers call.
    injectRes(instance, resProvider.get());
    injectAppPrefs(instance, appPrefsProvider.get());
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
  }

  /**
   * The static setters let other code inject a single field. They assign the field directly, which
   * works because a lateinit property exposes its backing field with the property's visibility.
   */
  public static void injectRes(DebugSettingsFragment instance, VolatileResources res) {
    instance.res = res;
  }

  public static void injectAppPrefs(DebugSettingsFragment instance, AppPrefs appPrefs) {
    instance.appPrefs = appPrefs;
  }

  public static void injectAuthenticateManager(DebugSettingsFragment instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }
}

/*
 * Dagger factory for ConsentSharedViewModel. Each get() asks the held provider for an AppResources
 * and passes it to newInstance, so each call builds a new view model. create() only wraps a
 * provider.
 */
package com.velrotor.reader.ui.tracking.consent;

import com.velrotor.reader.base.AppResources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsentSharedViewModel_Factory implements Factory<ConsentSharedViewModel> {
  private final Provider<AppResources> appResourcesProvider;

  public ConsentSharedViewModel_Factory(Provider<AppResources> appResourcesProvider) {
    this.appResourcesProvider = appResourcesProvider;
  }

  @Override
  public ConsentSharedViewModel get() {
    // The provider is asked again on every call, so it decides whether the AppResources is shared.
    return newInstance(appResourcesProvider.get());
  }

  public static ConsentSharedViewModel_Factory create(Provider<AppResources> appResourcesProvider) {
    return new ConsentSharedViewModel_Factory(appResourcesProvider);
  }

  public static ConsentSharedViewModel newInstance(AppResources appResources) {
    return new ConsentSharedViewModel(appResources);
  }
}

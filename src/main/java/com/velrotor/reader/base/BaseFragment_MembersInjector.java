/*
 * Sets BaseFragment's two injected public fields from providers. injectMembers reads each provider
 * once and assigns viewModelFactory, then appResources, through the static inject methods, which
 * can also set one field on their own with a value already at hand.
 */
package com.velrotor.reader.base;

import com.velrotor.reader.base.di.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  public BaseFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider) {
    return new BaseFragment_MembersInjector(viewModelFactoryProvider, appResourcesProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The factory must be set before getSharedViewModel runs, since it builds the
    // ViewModelProvider from it; BaseFragment injects in onAttach, before its views exist.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppResources(instance, appResourcesProvider.get());
  }

  public static void injectViewModelFactory(BaseFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppResources(BaseFragment instance, AppResources appResources) {
    instance.appResources = appResources;
  }
}

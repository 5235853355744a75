/*
 * Fills a LibraryFragment's injected fields from three providers. The view model factory and app
 * resources go through BaseFragment_MembersInjector's static setters, and the authenticate manager
 * goes straight into the fragment's authenticateManager field. Each injectMembers call asks every
 * provider for a value at that moment, so a provider that hands out new objects gives each
 * injection its own.
 */
package com.velrotor.reader.ui.fragment;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.di.factory.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryFragment_MembersInjector implements MembersInjector<LibraryFragment> {
  /**
   * Only the provider is held here; no value exists until injectMembers calls get.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  public LibraryFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  public static MembersInjector<LibraryFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new LibraryFragment_MembersInjector(viewModelFactoryProvider, appResourcesProvider, authenticateManagerProvider);
  }

  /**
   * The base-class fields are set first and the fragment's own field last; if a later get throws,
   * the earlier fields stay set.
   */
  @Override
  public void injectMembers(LibraryFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
  }

  /**
   * A static setter, so a caller can set this one field without building the whole injector; the
   * argument is stored as it comes, null included.
   */
  public static void injectAuthenticateManager(LibraryFragment instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }
}

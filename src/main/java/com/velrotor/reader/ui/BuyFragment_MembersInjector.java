/*
 * Fills in BuyFragment's injected fields from four providers. injectMembers sets the view model
 * factory and app resources through BaseFragment_MembersInjector. It then sets the kiosk
 * repository, and finally sets app resources once more through this class's own setter.
 */
package com.velrotor.reader.ui;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyFragment_MembersInjector implements MembersInjector<BuyFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  /**
   * A second AppResources provider, fourth in the constructor and in create. Both AppResources
   * parameters share a type, so swapping them would still compile.
   */
  private final Provider<AppResources> appResourcesProvider2;

  public BuyFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<AppResources> appResourcesProvider2) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.appResourcesProvider2 = appResourcesProvider2;
  }

  public static MembersInjector<BuyFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<AppResources> appResourcesProvider2) {
    return new BuyFragment_MembersInjector(viewModelFactoryProvider, appResourcesProvider, kioskRepositoryProvider, appResourcesProvider2);
  }

  @Override
  public void injectMembers(BuyFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectKioskRepository(instance, kioskRepositoryProvider.get());
    // Runs after the base setter on the same field, so appResources ends up holding the value from
    // appResourcesProvider2.
    injectAppResources(instance, appResourcesProvider2.get());
  }

  /**
   * Both static setters write fields directly, so the fields must be reachable from this package.
   * kioskRepository is lateinit, so Kotlin exposes its backing field with the setter's visibility.
   */
  public static void injectKioskRepository(BuyFragment instance, KioskRepository kioskRepository) {
    instance.kioskRepository = kioskRepository;
  }

  public static void injectAppResources(BuyFragment instance, AppResources appResources) {
    instance.appResources = appResources;
  }
}

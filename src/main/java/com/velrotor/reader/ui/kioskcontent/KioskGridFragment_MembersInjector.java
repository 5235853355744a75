/*
 * Fills a KioskGridFragment's injected fields from three providers. The view model factory and app
 * resources go through BaseFragment_MembersInjector's static setters, and the kiosk repository
 * goes straight into the fragment's kioskRepository field. Every injectMembers call reads each
 * provider afresh, so objects the providers create are not shared between injections.
 */
package com.velrotor.reader.ui.kioskcontent;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KioskGridFragment_MembersInjector implements MembersInjector<KioskGridFragment> {
  /**
   * Only providers are kept; values are fetched when injectMembers runs.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  public KioskGridFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<KioskRepository> kioskRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
  }

  public static MembersInjector<KioskGridFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<KioskRepository> kioskRepositoryProvider) {
    return new KioskGridFragment_MembersInjector(viewModelFactoryProvider, appResourcesProvider, kioskRepositoryProvider);
  }

  /**
   * The base-class fields are set first and kioskRepository last; a throwing get leaves the fields
   * set before it in place.
   */
  @Override
  public void injectMembers(KioskGridFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectKioskRepository(instance, kioskRepositoryProvider.get());
  }

  /**
   * A static setter, so the one field can be set without an injector instance; the argument is
   * stored unchanged.
   */
  public static void injectKioskRepository(KioskGridFragment instance,
      KioskRepository kioskRepository) {
    instance.kioskRepository = kioskRepository;
  }
}

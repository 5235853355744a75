/*
 * Fills a KioskContentFragment's injected fields from three providers. The view model factory and
 * app resources go through BaseFragment_MembersInjector's static setters, and the teaser
 * repository goes straight into the fragment's teaserRepository field. Each injectMembers call
 * reads every provider again, so a provider that creates objects gives each injection fresh ones.
 */
package com.velrotor.reader.ui.kioskcontent;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.network.repository.TeaserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KioskContentFragment_MembersInjector implements MembersInjector<KioskContentFragment> {
  /**
   * Only providers are kept; no value is fetched before injectMembers runs.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<TeaserRepository> teaserRepositoryProvider;

  public KioskContentFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<TeaserRepository> teaserRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.teaserRepositoryProvider = teaserRepositoryProvider;
  }

  public static MembersInjector<KioskContentFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<TeaserRepository> teaserRepositoryProvider) {
    return new KioskContentFragment_MembersInjector(viewModelFactoryProvider, appResourcesProvider, teaserRepositoryProvider);
  }

  /**
   * The base-class fields are set first and teaserRepository last; a throwing get leaves the
   * fields set before it in place.
   */
  @Override
  public void injectMembers(KioskContentFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, appResourcesProvider.get());
    injectTeaserRepository(instance, teaserRepositoryProvider.get());
  }

  /**
   * A static setter, so a caller can set this one field without an injector instance; the argument
   * is stored as it comes.
   */
  public static void injectTeaserRepository(KioskContentFragment instance,
      TeaserRepository teaserRepository) {
    instance.teaserRepository = teaserRepository;
  }
}

/*
 * Makes a ViewModelFactory from a map of view-model classes to providers of their BaseViewModel.
 * get() reads the map from creatorsProvider on each call and passes it to newInstance, so each
 * call yields a new factory. create wraps a map provider, and newInstance builds a factory
 * straight from a map.
 */
package com.velrotor.reader.base.di.factory;

import androidx.lifecycle.ViewModel;

import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>>> creatorsProvider;

  public ViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelFactory get() {
    return newInstance(creatorsProvider.get());
  }

  public static ViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>>> creatorsProvider) {
    return new ViewModelFactory_Factory(creatorsProvider);
  }

  public static ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>> creators) {
    // The raw Map cast skips the generic check against the constructor's parameter type. The same
    // map object is passed on.
    return new ViewModelFactory((Map) creators);
  }
}

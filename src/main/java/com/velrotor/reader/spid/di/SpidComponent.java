/*
 * Dagger component that injects SPiDLoginFragment, using SpidModule and bindings from a supplied
 * CoreComponent.
 */
package com.velrotor.reader.spid.di;

import com.velrotor.reader.base.di.CoreComponent;
import com.velrotor.reader.spid.SPiDLoginFragment;

import dagger.Component;

@Component(dependencies = CoreComponent.class, modules = SpidModule.class)
public interface SpidComponent {
  void inject(SPiDLoginFragment spidLoginFragment);
}

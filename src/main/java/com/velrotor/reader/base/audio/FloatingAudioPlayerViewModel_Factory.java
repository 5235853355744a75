/*
 * Supplies FloatingAudioPlayerViewModel to Dagger's graph; the view model needs no arguments, so
 * get builds a new one on each call.
 */
package com.velrotor.reader.base.audio;

import dagger.internal.Factory;

public final class FloatingAudioPlayerViewModel_Factory implements Factory<FloatingAudioPlayerViewModel> {
  @Override
  public FloatingAudioPlayerViewModel get() {
    return newInstance();
  }

  public static FloatingAudioPlayerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FloatingAudioPlayerViewModel newInstance() {
    return new FloatingAudioPlayerViewModel();
  }

  /**
   * The JVM loads this holder only when create first runs, so the single shared factory is made
   * lazily.
   */
  private static final class InstanceHolder {
    private static final FloatingAudioPlayerViewModel_Factory INSTANCE = new FloatingAudioPlayerViewModel_Factory();
  }
}

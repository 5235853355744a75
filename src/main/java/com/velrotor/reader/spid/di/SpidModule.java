/*
 * Dagger module binding SpidPreferences to whatever SpidPreferences.Companion.instance() returns,
 * asked anew per request.
 */
package com.velrotor.reader.spid.di;

import com.velrotor.reader.spid.SpidPreferences;

import dagger.Module;
import dagger.Provides;

@Module
public class SpidModule {
  public SpidModule() {
  }

  @Provides
  public SpidPreferences provideSpidPreferences() {
    return SpidPreferences.Companion.instance();
  }
}

/*
 * Supplies the app-wide singletons built from the Application or the audio Cache: resources,
 * preferences, the navigator, the audio player helper, the download tracker and a view-model
 * factory. Every method is @Singleton, so the component calls each one at most once and shares the
 * result. The audio helper and the download tracker both take the Cache that
 * NetworkModule.provideCache opens, so played and downloaded audio go into one store.
 */
package com.velrotor.reader.base.di

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.download.AudioDownloadTracker
import com.velrotor.reader.base.di.factory.ViewModelFactory
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.VolatileResources
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CoreModule {
    @Provides @Singleton fun provideAppResources(application: Application) = AppResources(application)

    @Provides @Singleton fun provideVolatileResources(application: Application) = VolatileResources(application)

    /**
     * AppPrefs and UserPreferences are not constructed here. The component keeps whatever their
     * instance() accessors return on the first call and hands out that object from then on.
     */
    @Provides @Singleton fun provideAppPrefs() = AppPrefs.instance()

    @Provides @Singleton fun provideUserPrefs(): UserPreferences = UserPreferences.instance()

    @Provides @Singleton fun provideAudioPrefs(application: Application) = AudioPreferences(application)

    @Provides @Singleton fun provideNavigator(application: Application) = Navigator(application)

    /**
     * This method and provideAudioDownloadTracker receive the same Cache object, because the cache
     * provider is scoped once per component.
     */
    @Provides @Singleton fun provideAudioPlayerHelper(application: Application, cache: Cache) = AudioPlayerHelper(application, cache)

    @Provides @Singleton fun provideAudioDownloadTracker(application: Application, cache: Cache) = AudioDownloadTracker(application, cache)

    /**
     * The view models are created by the screens' own components; this factory knows none.
     */
    @Provides @Singleton fun provideViewModelFactory(): ViewModelProvider.Factory = ViewModelFactory(emptyMap())
}

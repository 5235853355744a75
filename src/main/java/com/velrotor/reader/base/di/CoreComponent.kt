/*
 * Declares the singleton Dagger graph, built from three modules, with the Application bound at
 * build time through its Builder. Android classes that the framework creates, such as services,
 * receivers and a bottom sheet, get their fields through the inject methods. The provision methods
 * hand shared objects to code outside the graph. Because the component is scoped Singleton,
 * bindings with the same scope yield one instance per component.
 */
package com.velrotor.reader.base.di

import android.app.Application

import androidx.lifecycle.ViewModelProvider

import com.google.android.exoplayer2.upstream.cache.Cache
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.audio.download.AudioDownloadQueueService
import com.velrotor.reader.base.audio.download.AudioDownloadService
import com.velrotor.reader.base.audio.download.AudioDownloadTracker
import com.velrotor.reader.base.audio.player.AudioPlayerUIBottomSheet
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import com.velrotor.reader.base.audio.utils.AudioStreamingService
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.network.AutoDownloadReceiver
import com.velrotor.reader.base.network.DownloadJobService
import com.velrotor.reader.base.network.DownloadService
import com.velrotor.reader.base.network.api.CacheApi
import com.velrotor.reader.base.network.api.ContentApi
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.VolatileResources

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import retrofit2.Retrofit

/**
 * Every type that the provision and inject methods need must be provided by these three modules or
 * by the bound Application, or Dagger fails at compile time.
 */
@Component(modules = [CoreModule::class, RepositoryModule::class, NetworkModule::class])
@Singleton
interface CoreComponent {
    fun inject(application: Application)
    fun inject(audioDownloadService: AudioDownloadService)
    fun inject(downloadService: DownloadService)
    fun inject(autoDownloadReceiver: AutoDownloadReceiver)
    fun inject(downloadJobService: DownloadJobService)
    fun inject(audioStreamingService: AudioStreamingService)
    fun inject(audioPlayerUIBottomSheet: AudioPlayerUIBottomSheet)
    fun inject(audioDownloadQueueService: AudioDownloadQueueService)

    fun authManager(): AuthenticateManager
    fun databaseHelper(): DatabaseHelper
    fun podcastDaoHelper(): PodcastDaoHelper
    fun appPrefs(): AppPrefs
    fun audioPrefs(): AudioPreferences
    fun userPrefs(): UserPreferences
    fun audioRepository(): AudioRepository
    fun navigator(): Navigator
    fun appResources(): AppResources
    fun volatileResources() : VolatileResources
    fun viewModelFactory(): ViewModelProvider.Factory
    fun audioPlayerHelper(): AudioPlayerHelper
    fun audioDownloadTracker(): AudioDownloadTracker
    fun application(): Application
    fun audioPlayerManager(): AudioPlayerManager
    fun retrofitBuilder(): Retrofit.Builder
    fun contentApi(): ContentApi
    fun cacheApi(): CacheApi
    fun cache(): Cache

    @Component.Builder
    interface Builder {
        /**
         * The passed Application becomes injectable itself; calling build without first calling
         * application makes the generated builder throw.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): CoreComponent
    }
}

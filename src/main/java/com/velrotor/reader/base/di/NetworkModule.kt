/*
 * Builds the network clients and the audio cache. provideRetrofitBuilder is unscoped, so each API
 * provider gets a builder of its own that already carries the shared OkHttp client and the Gson
 * converter. Each API provider sets its server's base URL on that builder and creates its Retrofit
 * interface, which is then kept as a singleton. provideCache opens the single on-disk audio cache.
 */
package com.velrotor.reader.base.di

import android.app.Application
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.authenticate.AuthenticateApi
import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.base.network.api.CacheApi
import com.velrotor.reader.base.network.api.ContentApi
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {
    /**
     * Unscoped, so each call returns a new builder and the base URL is left to the caller.
     */
    @Provides fun provideRetrofitBuilder(): Retrofit.Builder =
        Retrofit.Builder().client(OkHttpFactory.client).addConverterFactory(GsonConverterFactory.create())

    /**
     * ContentApi and CacheApi use the same content_server_url, but each is built on a separate
     * Retrofit instance.
     */
    @Provides @Singleton fun provideContentApi(builder: Retrofit.Builder, appResources: AppResources): ContentApi =
        builder.baseUrl(appResources.getString(R.string.content_server_url)).build().create(ContentApi::class.java)

    @Provides @Singleton fun provideCacheApi(builder: Retrofit.Builder, appResources: AppResources): CacheApi =
        builder.baseUrl(appResources.getString(R.string.content_server_url)).build().create(CacheApi::class.java)

    /**
     * Authentication goes to its own server, read from auth_server_url.
     */
    @Provides @Singleton fun provideAuthenticateApi(builder: Retrofit.Builder, appResources: AppResources): AuthenticateApi =
        builder.baseUrl(appResources.getString(R.string.auth_server_url)).build().create(AuthenticateApi::class.java)

    /**
     * Played and downloaded audio, kept up to 200 MB.
     */
    @Provides @Singleton fun provideCache(application: Application): Cache =
        SimpleCache(File(application.cacheDir, "audio"), LeastRecentlyUsedCacheEvictor(200L * 1024 * 1024), StandaloneDatabaseProvider(application))
}

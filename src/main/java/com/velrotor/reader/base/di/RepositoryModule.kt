/*
 * Opens the app's Room database and builds the objects that work on it and on the remote APIs. The
 * database is a singleton, so DatabaseHelper, PodcastDaoHelper and AudioRepository all share one
 * instance. AudioRepository also takes ContentApi and PodcastDaoHelper, and AuthenticateManager
 * combines AuthenticateApi with the user preferences.
 */
package com.velrotor.reader.base.di

import android.app.Application
import androidx.room.Room
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.authenticate.AuthenticateApi
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.database.VelrotorDatabase
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.network.api.ContentApi
import com.velrotor.reader.base.preferences.UserPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoryModule {
    /**
     * Main-thread queries are allowed: screens look up a downloaded catalog in their click
     * handlers (ArchiveSearchAdapter).
     */
    @Provides @Singleton fun provideDatabase(application: Application): VelrotorDatabase =
        Room.databaseBuilder(application, VelrotorDatabase::class.java, "velrotor.db").addMigrations(VelrotorDatabase.MIGRATION_1_2)
            .allowMainThreadQueries().build()

    @Provides @Singleton fun provideDatabaseHelper(database: VelrotorDatabase) = DatabaseHelper(database)

    @Provides @Singleton fun providePodcastDaoHelper(database: VelrotorDatabase) = PodcastDaoHelper(database)

    /**
     * AudioRepository receives both the database and a PodcastDaoHelper built on that same
     * database.
     */
    @Provides @Singleton fun provideAudioRepository(contentApi: ContentApi, podcastDaoHelper: PodcastDaoHelper, database: VelrotorDatabase) =
        AudioRepository(contentApi, podcastDaoHelper, database)

    @Provides @Singleton fun provideAuthenticateManager(authenticateApi: AuthenticateApi, userPreferences: UserPreferences) =
        AuthenticateManager(authenticateApi, userPreferences)
}

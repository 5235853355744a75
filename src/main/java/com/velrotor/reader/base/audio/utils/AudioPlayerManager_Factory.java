/*
 * Builds AudioPlayerManager objects for Dagger from seven providers. Together they cover
 * authentication, network, database, preference and download-tracking services. The providers are
 * stored when the factory is made. get() resolves all of them and passes the values to
 * newInstance, the only place here that calls the manager's constructor. No instance is cached, so
 * a single shared manager only results if the binding around this factory scopes it.
 */
package com.velrotor.reader.base.audio.utils;

import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.download.AudioDownloadTracker;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.database.VelrotorDatabase;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.preferences.AudioPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioPlayerManager_Factory implements Factory<AudioPlayerManager> {
  /**
   * Stored unresolved. Nothing behind these providers is asked for a value until get() runs.
   */
  private final Provider<AuthenticateManager> authenticateManagerProvider;

  private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<VelrotorDatabase> velrotorDatabaseProvider;

  private final Provider<PodcastDaoHelper> podcastDaoHelperProvider;

  private final Provider<AudioPreferences> audioPreferencesProvider;

  private final Provider<AudioDownloadTracker> audioDownloadTrackerProvider;

  public AudioPlayerManager_Factory(Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<VelrotorDatabase> velrotorDatabaseProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AudioDownloadTracker> audioDownloadTrackerProvider) {
    this.authenticateManagerProvider = authenticateManagerProvider;
    this.audioPlayerHelperProvider = audioPlayerHelperProvider;
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.velrotorDatabaseProvider = velrotorDatabaseProvider;
    this.podcastDaoHelperProvider = podcastDaoHelperProvider;
    this.audioPreferencesProvider = audioPreferencesProvider;
    this.audioDownloadTrackerProvider = audioDownloadTrackerProvider;
  }

  /**
   * Evaluates the seven provider calls left to right, matching the constructor's parameter order.
   * If one throws, the remaining providers are not consulted and no manager is built. Every
   * successful call returns a new AudioPlayerManager.
   */
  @Override
  public AudioPlayerManager get() {
    return newInstance(authenticateManagerProvider.get(), audioPlayerHelperProvider.get(), kioskRepositoryProvider.get(), velrotorDatabaseProvider.get(), podcastDaoHelperProvider.get(), audioPreferencesProvider.get(), audioDownloadTrackerProvider.get());
  }

  /**
   * Equivalent to calling the constructor directly. It exists as a static entry point that takes
   * the same seven providers in the same order.
   */
  public static AudioPlayerManager_Factory create(
      Provider<AuthenticateManager> authenticateManagerProvider,
      Provider<AudioPlayerHelper> audioPlayerHelperProvider,
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<VelrotorDatabase> velrotorDatabaseProvider,
      Provider<PodcastDaoHelper> podcastDaoHelperProvider,
      Provider<AudioPreferences> audioPreferencesProvider,
      Provider<AudioDownloadTracker> audioDownloadTrackerProvider) {
    return new AudioPlayerManager_Factory(authenticateManagerProvider, audioPlayerHelperProvider, kioskRepositoryProvider, velrotorDatabaseProvider, podcastDaoHelperProvider, audioPreferencesProvider, audioDownloadTrackerProvider);
  }

  /**
   * Each of the seven parameter types is distinct, so if the constructor's parameters are
   * reordered, this call fails to compile instead of silently swapping arguments. A new
   * constructor parameter has to be added here, in get(), in create and as a field and constructor
   * argument of this factory.
   */
  public static AudioPlayerManager newInstance(AuthenticateManager authenticateManager,
      AudioPlayerHelper audioPlayerHelper, KioskRepository kioskRepository,
      VelrotorDatabase velrotorDatabase, PodcastDaoHelper podcastDaoHelper,
      AudioPreferences audioPreferences, AudioDownloadTracker audioDownloadTracker) {
    return new AudioPlayerManager(authenticateManager, audioPlayerHelper, kioskRepository, velrotorDatabase, podcastDaoHelper, audioPreferences, audioDownloadTracker);
  }
}

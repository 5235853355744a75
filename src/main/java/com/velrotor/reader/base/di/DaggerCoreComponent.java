/*
 * Builds the app's object graph from CoreModule, NetworkModule and RepositoryModule for one
 * Application and hands its objects out through the CoreComponent methods. A caller goes
 * builder().application(app).build(). The constructor then wires a provider for each object in
 * initialize, but no module method runs until a provision or inject method first calls get(). Most
 * providers are wrapped in DoubleCheck, so each object is made once and shared. The Retrofit
 * builder and KioskRepository providers are not wrapped, so they give a new instance on each call.
 * Of the inject methods, only the one for AutoDownloadReceiver sets any fields.
 */
package com.velrotor.reader.base.di;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.audio.download.AudioDownloadQueueService;
import com.velrotor.reader.base.audio.download.AudioDownloadService;
import com.velrotor.reader.base.audio.download.AudioDownloadTracker;
import com.velrotor.reader.base.audio.player.AudioPlayerUIBottomSheet;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager_Factory;
import com.velrotor.reader.base.audio.utils.AudioStreamingService;
import com.velrotor.reader.base.authenticate.AuthenticateApi;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.database.VelrotorDatabase;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.network.AutoDownloadReceiver;
import com.velrotor.reader.base.network.AutoDownloadReceiver_MembersInjector;
import com.velrotor.reader.base.network.DownloadJobService;
import com.velrotor.reader.base.network.DownloadService;
import com.velrotor.reader.base.network.api.CacheApi;
import com.velrotor.reader.base.network.api.ContentApi;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.network.repository.TeaserRepository;
import com.velrotor.reader.base.preferences.AppPrefs;
import com.velrotor.reader.base.preferences.AudioPreferences;
import com.velrotor.reader.base.preferences.UserPreferences;
import com.velrotor.reader.base.utils.VolatileResources;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCoreComponent implements CoreComponent {
  // The modules are kept in fields because the provider lambdas call their methods later, on first
  // get(), long after the constructor has returned.
  private final CoreModule coreModule;

  private final RepositoryModule repositoryModule;

  private final NetworkModule networkModule;

  // Assigned once in initialize. The lambdas below read the other provider fields when get() runs,
  // not when they are created, so their order only matters where a provider object itself is
  // passed on, as for AudioPlayerManager.
  private Provider<Application> applicationProvider;

  private Provider<AppResources> appResourcesProvider;

  private Provider<VolatileResources> volatileResourcesProvider;

  private Provider<AppPrefs> appPrefsProvider;

  private Provider<UserPreferences> userPrefsProvider;

  private Provider<AudioPreferences> audioPrefsProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<Cache> cacheProvider;

  private Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private Provider<AudioDownloadTracker> audioDownloadTrackerProvider;

  private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<ContentApi> contentApiProvider;

  private Provider<CacheApi> cacheApiProvider;

  private Provider<AuthenticateApi> authenticateApiProvider;

  private Provider<VelrotorDatabase> databaseProvider;

  private Provider<DatabaseHelper> databaseHelperProvider;

  private Provider<PodcastDaoHelper> podcastDaoHelperProvider;

  private Provider<AudioRepository> audioRepositoryProvider;

  private Provider<AuthenticateManager> authManagerProvider;

  private Provider<KioskRepository> kioskRepositoryProvider;

  private Provider<AudioPlayerManager> audioPlayerManagerProvider;

  // Private, so build() is the only way in, and build() has already checked that an Application
  // was given.
  private DaggerCoreComponent(CoreModule coreModuleParam, RepositoryModule repositoryModuleParam,
      NetworkModule networkModuleParam, Application applicationParam) {
    this.coreModule = coreModuleParam;
    this.repositoryModule = repositoryModuleParam;
    this.networkModule = networkModuleParam;
    // Only stores providers. Nothing is created here, so building the component opens no database,
    // cache or network client.
    initialize(applicationParam);
  }

  public static CoreComponent.Builder builder() {
    return new Builder();
  }

  // Every provision is created once, on first use (DoubleCheck), as the component is @Singleton.
  // The Retrofit builder alone is unscoped, so each API gets a builder of its own.
  @SuppressWarnings("unchecked")
  private void initialize(final Application applicationParam) {
    // Wraps the Application that the builder checked; get() returns that same object every time.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.appResourcesProvider = DoubleCheck.provider(() -> coreModule.provideAppResources(applicationProvider.get()));
    this.volatileResourcesProvider = DoubleCheck.provider(() -> coreModule.provideVolatileResources(applicationProvider.get()));
    this.appPrefsProvider = DoubleCheck.provider(() -> coreModule.provideAppPrefs());
    this.userPrefsProvider = DoubleCheck.provider(() -> coreModule.provideUserPrefs());
    this.audioPrefsProvider = DoubleCheck.provider(() -> coreModule.provideAudioPrefs(applicationProvider.get()));
    this.navigatorProvider = DoubleCheck.provider(() -> coreModule.provideNavigator(applicationProvider.get()));
    // The audio SimpleCache is opened on the first get() from this provider, the audio helper, the
    // download tracker, AudioPlayerManager or cache().
    this.cacheProvider = DoubleCheck.provider(() -> networkModule.provideCache(applicationProvider.get()));
    this.audioPlayerHelperProvider = DoubleCheck.provider(() -> coreModule.provideAudioPlayerHelper(applicationProvider.get(), cacheProvider.get()));
    this.audioDownloadTrackerProvider = DoubleCheck.provider(() -> coreModule.provideAudioDownloadTracker(applicationProvider.get(), cacheProvider.get()));
    this.viewModelFactoryProvider = DoubleCheck.provider(() -> coreModule.provideViewModelFactory());
    this.retrofitBuilderProvider = () -> networkModule.provideRetrofitBuilder();
    // ContentApi, CacheApi and AuthenticateApi each call retrofitBuilderProvider.get() separately,
    // so each sets its base URL on a builder that no other API touches.
    this.contentApiProvider = DoubleCheck.provider(() -> networkModule.provideContentApi(retrofitBuilderProvider.get(), appResourcesProvider.get()));
    this.cacheApiProvider = DoubleCheck.provider(() -> networkModule.provideCacheApi(retrofitBuilderProvider.get(), appResourcesProvider.get()));
    this.authenticateApiProvider = DoubleCheck.provider(() -> networkModule.provideAuthenticateApi(retrofitBuilderProvider.get(), appResourcesProvider.get()));
    // One Room database is shared by DatabaseHelper, PodcastDaoHelper, AudioRepository and
    // AudioPlayerManager.
    this.databaseProvider = DoubleCheck.provider(() -> repositoryModule.provideDatabase(applicationProvider.get()));
    this.databaseHelperProvider = DoubleCheck.provider(() -> repositoryModule.provideDatabaseHelper(databaseProvider.get()));
    this.podcastDaoHelperProvider = DoubleCheck.provider(() -> repositoryModule.providePodcastDaoHelper(databaseProvider.get()));
    this.audioRepositoryProvider = DoubleCheck.provider(() -> repositoryModule.provideAudioRepository(contentApiProvider.get(), podcastDaoHelperProvider.get(), databaseProvider.get()));
    // AuthenticateManager is a singleton, so AutoDownloadReceiver, authManager() and
    // AudioPlayerManager all receive the same instance.
    this.authManagerProvider = DoubleCheck.provider(() -> repositoryModule.provideAuthenticateManager(authenticateApiProvider.get(), userPrefsProvider.get()));
    // Not wrapped in DoubleCheck. Each get() builds a new KioskRepository together with a new
    // TeaserRepository, while both reuse the singleton ContentApi, DatabaseHelper and
    // AppResources.
    this.kioskRepositoryProvider = () -> new KioskRepository(contentApiProvider.get(), databaseHelperProvider.get(), new TeaserRepository(contentApiProvider.get(), appResourcesProvider.get(), databaseHelperProvider.get()), appResourcesProvider.get());
    // AudioPlayerManager_Factory.create receives the provider objects themselves, not their
    // values. Every provider named here must therefore be assigned above this line; moved higher,
    // it would be handed null fields.
    this.audioPlayerManagerProvider = DoubleCheck.provider(AudioPlayerManager_Factory.create(authManagerProvider, audioPlayerHelperProvider, kioskRepositoryProvider, databaseProvider, podcastDaoHelperProvider, audioPrefsProvider, audioDownloadTrackerProvider));
  }

  // Application has no injected fields; the services, the sheet and the queue service take
  // theirs from the provision methods.
  @Override
  public void inject(Application application) {
  }

  @Override
  public void inject(AudioDownloadService audioDownloadService) {
  }

  @Override
  public void inject(DownloadService downloadService) {
  }

  @Override
  public void inject(AutoDownloadReceiver autoDownloadReceiver) {
    // Each injection receives a freshly built KioskRepository, since that provider is unscoped.
    AutoDownloadReceiver_MembersInjector.injectKioskRepository(autoDownloadReceiver, kioskRepositoryProvider.get());
    AutoDownloadReceiver_MembersInjector.injectAuthenticateManager(autoDownloadReceiver, authManagerProvider.get());
  }

  @Override
  public void inject(DownloadJobService downloadJobService) {
  }

  @Override
  public void inject(AudioStreamingService audioStreamingService) {
  }

  @Override
  public void inject(AudioPlayerUIBottomSheet audioPlayerUIBottomSheet) {
  }

  @Override
  public void inject(AudioDownloadQueueService audioDownloadQueueService) {
  }

  // This and the provision methods below return the same object on every call after the first,
  // created lazily on that first call. retrofitBuilder() is the one exception.
  @Override
  public AuthenticateManager authManager() {
    return authManagerProvider.get();
  }

  @Override
  public DatabaseHelper databaseHelper() {
    return databaseHelperProvider.get();
  }

  @Override
  public PodcastDaoHelper podcastDaoHelper() {
    return podcastDaoHelperProvider.get();
  }

  @Override
  public AppPrefs appPrefs() {
    return appPrefsProvider.get();
  }

  @Override
  public AudioPreferences audioPrefs() {
    return audioPrefsProvider.get();
  }

  @Override
  public UserPreferences userPrefs() {
    return userPrefsProvider.get();
  }

  @Override
  public AudioRepository audioRepository() {
    return audioRepositoryProvider.get();
  }

  @Override
  public Navigator navigator() {
    return navigatorProvider.get();
  }

  @Override
  public AppResources appResources() {
    return appResourcesProvider.get();
  }

  @Override
  public VolatileResources volatileResources() {
    return volatileResourcesProvider.get();
  }

  @Override
  public ViewModelProvider.Factory viewModelFactory() {
    return viewModelFactoryProvider.get();
  }

  @Override
  public AudioPlayerHelper audioPlayerHelper() {
    return audioPlayerHelperProvider.get();
  }

  @Override
  public AudioDownloadTracker audioDownloadTracker() {
    return audioDownloadTrackerProvider.get();
  }

  @Override
  public Application application() {
    return applicationProvider.get();
  }

  @Override
  public AudioPlayerManager audioPlayerManager() {
    return audioPlayerManagerProvider.get();
  }

  // Returns a new builder on each call, already set with the shared OkHttp client and the Gson
  // converter but with no base URL.
  @Override
  public Retrofit.Builder retrofitBuilder() {
    return retrofitBuilderProvider.get();
  }

  @Override
  public ContentApi contentApi() {
    return contentApiProvider.get();
  }

  @Override
  public CacheApi cacheApi() {
    return cacheApiProvider.get();
  }

  // The same Cache that AudioPlayerHelper and AudioDownloadTracker write to.
  @Override
  public Cache cache() {
    return cacheProvider.get();
  }

  private static final class Builder implements CoreComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // checkNotNull throws as soon as a null is passed, not later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * The modules have no state, so new instances are made here.
     */
    @Override
    public CoreComponent build() {
      // Throws IllegalStateException if application(...) was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() call makes a separate graph with singletons of its own, so two builds would
      // open two databases and two caches.
      return new DaggerCoreComponent(new CoreModule(), new RepositoryModule(), new NetworkModule(), application);
    }
  }
}

/*
 * Wires a dependency graph for the app's activities, fragments and one broadcast receiver on top
 * of a CoreComponent. The Builder requires a non-null CoreComponent, the constructor stores it and
 * calls initialize once, and initialize assigns the provider fields in dependency order, ending
 * with a map of view-model providers that feeds one shared ViewModelFactory. Each inject method
 * fills a target's members through its members-injector helpers, base-class members first, using
 * the cached factory and objects fetched from the core component at call time. Most accessors pass
 * core objects through with a null check. Two are different: ForegroundBackgroundListener is held
 * once per component instance, and KioskRepository is built new on each call, along with its own
 * TeaserRepository.
 */
package com.velrotor.reader.core.di.app;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.velrotor.reader.ArchiveSearchActivity;
import com.velrotor.reader.DebugSettingsActivity;
import com.velrotor.reader.DynamicActivity;
import com.velrotor.reader.DynamicActivityViewModel;
import com.velrotor.reader.DynamicActivityViewModel_Factory;
import com.velrotor.reader.DynamicArticleActivity;
import com.velrotor.reader.ForegroundBackgroundListener;
import com.velrotor.reader.ForegroundBackgroundListener_Factory;
import com.velrotor.reader.ImageGalleryActivity;
import com.velrotor.reader.SplashScreenActivity;
import com.velrotor.reader.SplashScreenActivity_MembersInjector;
import com.velrotor.reader.SpreadActivity;
import com.velrotor.reader.VersionActivity;
import com.velrotor.reader.audio.ui.KioskNarratedArticleFragment;
import com.velrotor.reader.audio.ui.KioskNarratedArticleFragment_MembersInjector;
import com.velrotor.reader.audio.ui.KioskNarratedArticleViewModel;
import com.velrotor.reader.audio.ui.KioskNarratedArticleViewModel_Factory;
import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.BaseKtActivity_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel;
import com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel_Factory;
import com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel;
import com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel_Factory;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.di.CoreComponent;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.di.factory.ViewModelFactory_Factory;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.network.AutoDownloadReceiver;
import com.velrotor.reader.base.network.AutoDownloadReceiver_MembersInjector;
import com.velrotor.reader.base.network.api.CacheApi;
import com.velrotor.reader.base.network.api.ContentApi;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.network.repository.TeaserRepository;
import com.velrotor.reader.base.preferences.AppPrefs;
import com.velrotor.reader.base.preferences.AudioPreferences;
import com.velrotor.reader.base.preferences.UserPreferences;
import com.velrotor.reader.base.utils.VolatileResources;
import com.velrotor.reader.fragments.DebugSettingsFragment;
import com.velrotor.reader.fragments.DebugSettingsFragment_MembersInjector;
import com.velrotor.reader.login.StandardLoginFragment;
import com.velrotor.reader.login.StandardLoginFragmentViewModel;
import com.velrotor.reader.login.StandardLoginFragmentViewModel_Factory;
import com.velrotor.reader.login.StandardLoginFragment_MembersInjector;
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel;
import com.velrotor.reader.ui.ArticlesActivity;
import com.velrotor.reader.ui.BookmarksActivity;
import com.velrotor.reader.ui.BuyFragment;
import com.velrotor.reader.ui.BuyFragment_MembersInjector;
import com.velrotor.reader.ui.GridActivity;
import com.velrotor.reader.ui.KioskActivity;
import com.velrotor.reader.ui.KioskActivity_MembersInjector;
import com.velrotor.reader.ui.LibraryActivity;
import com.velrotor.reader.ui.LoginBuyActivity;
import com.velrotor.reader.ui.LoginBuyActivity_MembersInjector;
import com.velrotor.reader.ui.PagesOverviewActivity;
import com.velrotor.reader.ui.RssActivity;
import com.velrotor.reader.ui.RssDetailActivity;
import com.velrotor.reader.ui.SectionsOverviewActivity;
import com.velrotor.reader.ui.SettingsActivity;
import com.velrotor.reader.ui.SubscriptionFragment;
import com.velrotor.reader.ui.SubscriptionFragment_MembersInjector;
import com.velrotor.reader.ui.VoucherFragment;
import com.velrotor.reader.ui.VoucherFragment_MembersInjector;
import com.velrotor.reader.ui.WebActivity;
import com.velrotor.reader.ui.YoutubeOverviewActivity;
import com.velrotor.reader.ui.fragment.LibraryFragment;
import com.velrotor.reader.ui.fragment.LibraryFragment_MembersInjector;
import com.velrotor.reader.ui.kioskcontent.KioskContentFragment;
import com.velrotor.reader.ui.kioskcontent.KioskContentFragment_MembersInjector;
import com.velrotor.reader.ui.kioskcontent.KioskGridFragment;
import com.velrotor.reader.ui.kioskcontent.KioskGridFragment_MembersInjector;
import com.velrotor.reader.ui.kioskcontent.podcastmodule.PodcastModuleViewModel;
import com.velrotor.reader.ui.kioskcontent.podcastmodule.PodcastModuleViewModel_Factory;
import com.velrotor.reader.ui.tracking.consent.ConsentSharedViewModel;
import com.velrotor.reader.ui.tracking.consent.ConsentSharedViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * The raw Provider casts in initialize are what need these suppressions; without them every map
 * entry would produce an unchecked or rawtypes warning.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerGenericComponent implements GenericComponent {
  // Set once in the constructor and never replaced. Accessors and inject steps call through it on
  // every request instead of caching results, so whether two callers share an object is decided by
  // the core component, not here.
  private final CoreComponent coreComponent;

  // This adapter provider and the other adapter fields below are assigned in initialize and only
  // read by the view-model factories. They look up the core object on each get(), not once at
  // wiring time.
  private Provider<AudioRepository> audioRepositoryProvider;

  private Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<AudioPlayerManager> audioPlayerManagerProvider;

  private Provider<AuthenticateManager> authManagerProvider;

  private Provider<AppResources> appResourcesProvider;

  private Provider<UserPreferences> userPrefsProvider;

  private Provider<PodcastDaoHelper> podcastDaoHelperProvider;

  // Consumes the audio repository, audio player helper and navigator providers, in that order, as
  // passed to its factory's create call.
  private Provider<AudioPlayerUIViewModel> audioPlayerUIViewModelProvider;

  // Depends on the audio repository and audio player manager providers.
  private Provider<KioskNarratedArticleViewModel> kioskNarratedArticleViewModelProvider;

  // Takes the audio player manager provider before the helper provider. Swapping them in create
  // would not compile only if the two types differed in the factory signature, so the order must
  // follow that signature.
  private Provider<DynamicActivityViewModel> dynamicActivityViewModelProvider;

  // Built from the auth manager, app resources and user preferences providers.
  private Provider<StandardLoginFragmentViewModel> standardLoginFragmentViewModelProvider;

  // Has the widest dependency set of the view models here: six providers.
  private Provider<PodcastModuleViewModel> podcastModuleViewModelProvider;

  private Provider<ConsentSharedViewModel> consentSharedViewModelProvider;

  // Maps each registered ViewModel class to the provider that creates it. It is the only input to
  // the ViewModelFactory, so a view model missing from this map cannot be supplied by that factory
  // through this component.
  private Provider<Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>>> mapOfClassOfAndProviderOfBaseViewModelOfProvider;

  // Cached with SingleCheck, so every inject method that asks for a factory after the first
  // receives the same ViewModelFactory object.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Wrapped in DoubleCheck, so this component hands out one listener for its whole lifetime. A
  // second component built from the same Builder gets its own listener.
  private Provider<ForegroundBackgroundListener> foregroundBackgroundListenerProvider;

  // Private, so Builder.build is the only way to create one. That path has already rejected a
  // missing CoreComponent.
  private DaggerGenericComponent(CoreComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    // Must run inside the constructor. Until initialize returns, viewModelFactoryProvider and
    // foregroundBackgroundListenerProvider are null, and any inject or listener request would fail
    // with a NullPointerException.
    initialize(coreComponentParam);

  }

  // Callers must set a CoreComponent on the returned Builder before calling build.
  public static Builder builder() {
    return new Builder();
  }

  // Returns a new TeaserRepository on every call; nothing caches it. So KioskActivity,
  // KioskContentFragment and each kioskRepository() call each receive separate instances.
  private TeaserRepository getTeaserRepository() {
    // Arguments are passed as content API, app resources, database helper. Each is null-checked
    // first, so a null from the core component fails here with a NullPointerException carrying
    // this message rather than later inside the repository.
    return new TeaserRepository(Preconditions.checkNotNull(coreComponent.contentApi(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  // Assignment order is significant. Each Factory.create call captures the provider references it
  // is given at that moment, so a provider field still null at that point would be stored as null.
  // That failure would only show up when the view model is first requested.
  @SuppressWarnings("unchecked")
  private void initialize(final CoreComponent coreComponentParam) {
    // The first get() creates the listener and later calls return that same instance. DoubleCheck
    // also guards that first creation against concurrent callers.
    this.foregroundBackgroundListenerProvider = DoubleCheck.provider(ForegroundBackgroundListener_Factory.create());
    // Not cached: every get() on this adapter calls coreComponent.audioRepository() again.
    this.audioRepositoryProvider = new com_velrotor_reader_base_di_CoreComponent_audioRepository(coreComponentParam);
    this.audioPlayerHelperProvider = new com_velrotor_reader_base_di_CoreComponent_audioPlayerHelper(coreComponentParam);
    this.navigatorProvider = new com_velrotor_reader_base_di_CoreComponent_navigator(coreComponentParam);
    // Runs only after the repository, helper and navigator adapters above are assigned, so the
    // factory captures non-null providers.
    this.audioPlayerUIViewModelProvider = AudioPlayerUIViewModel_Factory.create(audioRepositoryProvider, audioPlayerHelperProvider, navigatorProvider);
    // Assigned here, before the first factory that needs it on the next line.
    this.audioPlayerManagerProvider = new com_velrotor_reader_base_di_CoreComponent_audioPlayerManager(coreComponentParam);
    this.kioskNarratedArticleViewModelProvider = KioskNarratedArticleViewModel_Factory.create(audioRepositoryProvider, audioPlayerManagerProvider);
    // Reuses the manager and helper adapters assigned earlier rather than creating new ones.
    // Several view models therefore share the same adapter instances.
    this.dynamicActivityViewModelProvider = DynamicActivityViewModel_Factory.create(audioPlayerManagerProvider, audioPlayerHelperProvider);
    // The auth, resources and user-preferences adapters are set just before the login view model,
    // which is the first consumer of all three.
    this.authManagerProvider = new com_velrotor_reader_base_di_CoreComponent_authManager(coreComponentParam);
    this.appResourcesProvider = new com_velrotor_reader_base_di_CoreComponent_appResources(coreComponentParam);
    this.userPrefsProvider = new com_velrotor_reader_base_di_CoreComponent_userPrefs(coreComponentParam);
    this.standardLoginFragmentViewModelProvider = StandardLoginFragmentViewModel_Factory.create(authManagerProvider, appResourcesProvider, userPrefsProvider);
    // Needed only by PodcastModuleViewModel, so it is assigned right before that factory.
    this.podcastDaoHelperProvider = new com_velrotor_reader_base_di_CoreComponent_podcastDaoHelper(coreComponentParam);
    // All six providers passed here are assigned above. Moving this line earlier would leave some
    // captured as null.
    this.podcastModuleViewModelProvider = PodcastModuleViewModel_Factory.create(appResourcesProvider, podcastDaoHelperProvider, audioRepositoryProvider, audioPlayerHelperProvider, audioPlayerManagerProvider, navigatorProvider);
    // Reuses the app resources adapter created for the login view model.
    this.consentSharedViewModelProvider = ConsentSharedViewModel_Factory.create(appResourcesProvider);
    // Seven entries match the size hint of 7 passed to builder. Each raw Provider cast lets a
    // provider of a concrete view model sit in a map whose values are typed as providers of
    // BaseViewModel. FloatingAudioPlayerViewModel's factory takes no dependencies, so it is
    // created inline without its own field.
    this.mapOfClassOfAndProviderOfBaseViewModelOfProvider = MapProviderFactory.<Class<? extends ViewModel>, BaseViewModel<?>>builder(7).put(AudioPlayerUIViewModel.class, (Provider) audioPlayerUIViewModelProvider).put(FloatingAudioPlayerViewModel.class, (Provider) FloatingAudioPlayerViewModel_Factory.create()).put(KioskNarratedArticleViewModel.class, (Provider) kioskNarratedArticleViewModelProvider).put(DynamicActivityViewModel.class, (Provider) dynamicActivityViewModelProvider).put(StandardLoginFragmentViewModel.class, (Provider) standardLoginFragmentViewModelProvider).put(PodcastModuleViewModel.class, (Provider) podcastModuleViewModelProvider).put(ConsentSharedViewModel.class, (Provider) consentSharedViewModelProvider).build();
    // Comes last because it needs the finished map provider. SingleCheck caches the first factory
    // it builds without the locking DoubleCheck uses.
    this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfBaseViewModelOfProvider));
  }

  // Sets the five members every BaseKtActivity receives: view-model factory, app resources, app
  // preferences, audio player helper and audio repository. The last four are re-fetched from the
  // core component on this call. The same instance is returned for chaining, and the public inject
  // overload ignores it.
  private ArchiveSearchActivity injectArchiveSearchActivity(ArchiveSearchActivity instance) {
    // The first injection into any target triggers creation of the cached ViewModelFactory. Later
    // targets reuse it.
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // If the core component returns null, a NullPointerException is thrown here. Members injected
    // on the earlier lines stay set, so the target is left partly injected.
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Receives exactly the five base-activity members and nothing class-specific.
  private ArticlesActivity injectArticlesActivity(ArticlesActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Does not use the base injectors and gets no view-model factory. The kiosk repository comes
  // from kioskRepository(), so each injected receiver gets its own KioskRepository and
  // TeaserRepository.
  private AutoDownloadReceiver injectAutoDownloadReceiver(AutoDownloadReceiver instance) {
    // One kioskRepository() call makes two calls each to contentApi(), databaseHelper() and
    // appResources() on the core component: one set for the KioskRepository itself, one for its
    // inner TeaserRepository.
    AutoDownloadReceiver_MembersInjector.injectKioskRepository(instance, kioskRepository());
    AutoDownloadReceiver_MembersInjector.injectAuthenticateManager(instance, Preconditions.checkNotNull(coreComponent.authManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Same five base-activity members as the other plain activities.
  private BookmarksActivity injectBookmarksActivity(BookmarksActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Fragment targets use BaseFragment injectors, which set only the view-model factory and app
  // resources, before any fragment-specific members.
  private BuyFragment injectBuyFragment(BuyFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    // A new KioskRepository per injected fragment, built the same way as in kioskRepository().
    BuyFragment_MembersInjector.injectKioskRepository(instance, kioskRepository());
    // App resources are set a second time through the subclass injector with a separate core call.
    // The two members hold the same object only if the core component returns the same one each
    // time.
    BuyFragment_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Receives only the five base-activity members, like the other plain activities.
  private DebugSettingsActivity injectDebugSettingsActivity(DebugSettingsActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Bypasses the BaseFragment injectors, so this fragment gets no view-model factory and no base
  // app resources. It gets only volatile resources, app preferences and the auth manager.
  private DebugSettingsFragment injectDebugSettingsFragment(DebugSettingsFragment instance) {
    // The volatile resources from the core component go into the injector method named injectRes.
    DebugSettingsFragment_MembersInjector.injectRes(instance, Preconditions.checkNotNull(coreComponent.volatileResources(), "Cannot return null from a non-@Nullable component method"));
    DebugSettingsFragment_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    DebugSettingsFragment_MembersInjector.injectAuthenticateManager(instance, Preconditions.checkNotNull(coreComponent.authManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Receives only the base-activity members. Its own view model is reached through the shared
  // ViewModelFactory, whose map holds the DynamicActivityViewModel provider.
  private DynamicActivity injectDynamicActivity(DynamicActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members only.
  private DynamicArticleActivity injectDynamicArticleActivity(DynamicArticleActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members only.
  private GridActivity injectGridActivity(GridActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members only.
  private ImageGalleryActivity injectImageGalleryActivity(ImageGalleryActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members first, then the two kiosk-specific members, so subclass values are
  // written after the base ones.
  private KioskActivity injectKioskActivity(KioskActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    // Receives a TeaserRepository created just for this activity.
    KioskActivity_MembersInjector.injectTeaserRepository(instance, getTeaserRepository());
    // Audio repository is requested again for the subclass injector. The base and subclass members
    // share an instance only if coreComponent.audioRepository() returns the same object on both
    // calls.
    KioskActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // After the two base-fragment members, the fragment gets its own TeaserRepository.
  private KioskContentFragment injectKioskContentFragment(KioskContentFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    // Each fragment instance gets a separate teaser repository, never one shared with
    // KioskActivity.
    KioskContentFragment_MembersInjector.injectTeaserRepository(instance, getTeaserRepository());
    return instance;
  }

  // Base-fragment members plus a KioskRepository built fresh for this fragment.
  private KioskGridFragment injectKioskGridFragment(KioskGridFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    KioskGridFragment_MembersInjector.injectKioskRepository(instance, kioskRepository());
    return instance;
  }

  // Base-fragment members plus the audio player helper.
  private KioskNarratedArticleFragment injectKioskNarratedArticleFragment(
      KioskNarratedArticleFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    // Fetched from the core component rather than through audioPlayerHelperProvider. Both paths
    // end in the same core call.
    KioskNarratedArticleFragment_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members only.
  private LibraryActivity injectLibraryActivity(LibraryActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-fragment members plus the authentication manager.
  private LibraryFragment injectLibraryFragment(LibraryFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    LibraryFragment_MembersInjector.injectAuthenticateManager(instance, Preconditions.checkNotNull(coreComponent.authManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members, then the authentication manager for the subclass.
  private LoginBuyActivity injectLoginBuyActivity(LoginBuyActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    // Written last, after all base members, with its own null check.
    LoginBuyActivity_MembersInjector.injectAuthenticateManager(instance, Preconditions.checkNotNull(coreComponent.authManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members only.
  private PagesOverviewActivity injectPagesOverviewActivity(PagesOverviewActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members only.
  private RssActivity injectRssActivity(RssActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members only.
  private RssDetailActivity injectRssDetailActivity(RssDetailActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members only.
  private SectionsOverviewActivity injectSectionsOverviewActivity(
      SectionsOverviewActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members only.
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Receives the most members of any target. After the five base members, the subclass injector is
  // given audio repository, app preferences and app resources again, each from a separate core
  // call.
  private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    // These three subclass members repeat base-member types but go to the splash screen's own
    // injector, in the order audio repository, preferences, resources.
    SplashScreenActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    SplashScreenActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    SplashScreenActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members only.
  private SpreadActivity injectSpreadActivity(SpreadActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-fragment members plus user preferences.
  private StandardLoginFragment injectStandardLoginFragment(StandardLoginFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    // User preferences come straight from the core component, not from userPrefsProvider. That
    // adapter is used only for the login view model.
    StandardLoginFragment_MembersInjector.injectUserPrefs(instance, Preconditions.checkNotNull(coreComponent.userPrefs(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-fragment members, then authentication manager and user preferences in that order.
  private SubscriptionFragment injectSubscriptionFragment(SubscriptionFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    SubscriptionFragment_MembersInjector.injectAuthenticateManager(instance, Preconditions.checkNotNull(coreComponent.authManager(), "Cannot return null from a non-@Nullable component method"));
    SubscriptionFragment_MembersInjector.injectUserPrefs(instance, Preconditions.checkNotNull(coreComponent.userPrefs(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members only. The public inject for this type sits apart from the other activity
  // overloads but delegates the same way.
  private VersionActivity injectVersionActivity(VersionActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Same pattern as the subscription fragment: base members, then authentication manager and user
  // preferences.
  private VoucherFragment injectVoucherFragment(VoucherFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    VoucherFragment_MembersInjector.injectAuthenticateManager(instance, Preconditions.checkNotNull(coreComponent.authManager(), "Cannot return null from a non-@Nullable component method"));
    VoucherFragment_MembersInjector.injectUserPrefs(instance, Preconditions.checkNotNull(coreComponent.userPrefs(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members only.
  private WebActivity injectWebActivity(WebActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Base-activity members only. This is the last of the private injection helpers.
  private YoutubeOverviewActivity injectYoutubeOverviewActivity(YoutubeOverviewActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method"));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // This accessor and most below pass a core object through unchanged. Each adds a null check that
  // throws NullPointerException with the shown message when the core component returns null.
  @Override
  public AppPrefs appPrefs() {
    return Preconditions.checkNotNull(coreComponent.appPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppResources appResources() {
    return Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method");
  }

  // Exposes the Application held by the core component. Nothing in this component injects it into
  // a target.
  @Override
  public Application application() {
    return Preconditions.checkNotNull(coreComponent.application(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AudioPlayerHelper audioPlayerHelper() {
    return Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AudioPlayerManager audioPlayerManager() {
    return Preconditions.checkNotNull(coreComponent.audioPlayerManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AudioPreferences audioPrefs() {
    return Preconditions.checkNotNull(coreComponent.audioPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  // The public name differs from the core method it calls: authenticateManager here, authManager
  // on CoreComponent.
  @Override
  public AuthenticateManager authenticateManager() {
    return Preconditions.checkNotNull(coreComponent.authManager(), "Cannot return null from a non-@Nullable component method");
  }

  // Exposes the ExoPlayer cache from the core component. No inject method here uses it.
  @Override
  public Cache cache() {
    return Preconditions.checkNotNull(coreComponent.cache(), "Cannot return null from a non-@Nullable component method");
  }

  // Pass-through only. No target injected by this component receives the cache API.
  @Override
  public CacheApi cacheApi() {
    return Preconditions.checkNotNull(coreComponent.cacheApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ContentApi contentApi() {
    return Preconditions.checkNotNull(coreComponent.contentApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DatabaseHelper databaseHelper() {
    return Preconditions.checkNotNull(coreComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method");
  }

  // One of only two accessors that do not simply read through to the core component.
  @Override
  public ForegroundBackgroundListener foregroundBackgroundListener() {
    // Returns the same listener on every call for this component, because the provider is
    // DoubleCheck-wrapped.
    return foregroundBackgroundListenerProvider.get();
  }

  // Delegates to the private helper and discards the returned instance. The caller's object is
  // modified in place.
  @Override
  public void inject(VersionActivity activity) {
    injectVersionActivity(activity);
  }

  // Builds a new KioskRepository on every call, so two calls return two distinct repositories,
  // each holding its own TeaserRepository.
  @Override
  public KioskRepository kioskRepository() {
    // Arguments are evaluated left to right: contentApi, databaseHelper, then getTeaserRepository
    // with its own three core calls, then appResources. A null anywhere stops construction at that
    // argument.
    return new KioskRepository(Preconditions.checkNotNull(coreComponent.contentApi(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method"), getTeaserRepository(), Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
  }

  // Pass-through with a null check. The view models get the navigator through navigatorProvider
  // instead.
  @Override
  public Navigator navigator() {
    return Preconditions.checkNotNull(coreComponent.navigator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PodcastDaoHelper podcastDaoHelper() {
    return Preconditions.checkNotNull(coreComponent.podcastDaoHelper(), "Cannot return null from a non-@Nullable component method");
  }

  // Returns whatever Retrofit.Builder the core component supplies. Callers that configure it may
  // affect others if the core component hands out a shared builder.
  @Override
  public Retrofit.Builder retrofitBuilder() {
    return Preconditions.checkNotNull(coreComponent.retrofitBuilder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserPreferences userPrefs() {
    return Preconditions.checkNotNull(coreComponent.userPrefs(), "Cannot return null from a non-@Nullable component method");
  }

  // The same core call that feeds DebugSettingsFragment, exposed to other dependents.
  @Override
  public VolatileResources volatileResources() {
    return Preconditions.checkNotNull(coreComponent.volatileResources(), "Cannot return null from a non-@Nullable component method");
  }

  // The fragment and receiver overloads that follow each delegate to their private helper with no
  // further logic.
  @Override
  public void inject(KioskGridFragment target) {
    injectKioskGridFragment(target);
  }

  @Override
  public void inject(KioskNarratedArticleFragment target) {
    injectKioskNarratedArticleFragment(target);
  }

  @Override
  public void inject(KioskContentFragment target) {
    injectKioskContentFragment(target);
  }

  @Override
  public void inject(SubscriptionFragment fragment) {
    injectSubscriptionFragment(fragment);
  }

  @Override
  public void inject(StandardLoginFragment fragment) {
    injectStandardLoginFragment(fragment);
  }

  @Override
  public void inject(DebugSettingsFragment fragment) {
    injectDebugSettingsFragment(fragment);
  }

  @Override
  public void inject(BuyFragment fragment) {
    injectBuyFragment(fragment);
  }

  @Override
  public void inject(VoucherFragment fragment) {
    injectVoucherFragment(fragment);
  }

  @Override
  public void inject(LibraryFragment fragment) {
    injectLibraryFragment(fragment);
  }

  // The only non-UI target. It gets a fresh KioskRepository and the auth manager, but no
  // view-model factory.
  @Override
  public void inject(AutoDownloadReceiver target) {
    injectAutoDownloadReceiver(target);
  }

  // The activity overloads below all follow this shape: forward to the matching private helper,
  // return nothing.
  @Override
  public void inject(DebugSettingsActivity activity) {
    injectDebugSettingsActivity(activity);
  }

  @Override
  public void inject(DynamicArticleActivity activity) {
    injectDynamicArticleActivity(activity);
  }

  @Override
  public void inject(ImageGalleryActivity activity) {
    injectImageGalleryActivity(activity);
  }

  @Override
  public void inject(GridActivity activity) {
    injectGridActivity(activity);
  }

  @Override
  public void inject(RssDetailActivity activity) {
    injectRssDetailActivity(activity);
  }

  @Override
  public void inject(LibraryActivity activity) {
    injectLibraryActivity(activity);
  }

  @Override
  public void inject(ArticlesActivity activity) {
    injectArticlesActivity(activity);
  }

  @Override
  public void inject(PagesOverviewActivity activity) {
    injectPagesOverviewActivity(activity);
  }

  @Override
  public void inject(BookmarksActivity activity) {
    injectBookmarksActivity(activity);
  }

  @Override
  public void inject(RssActivity activity) {
    injectRssActivity(activity);
  }

  @Override
  public void inject(ArchiveSearchActivity activity) {
    injectArchiveSearchActivity(activity);
  }

  @Override
  public void inject(WebActivity activity) {
    injectWebActivity(activity);
  }

  @Override
  public void inject(YoutubeOverviewActivity activity) {
    injectYoutubeOverviewActivity(activity);
  }

  @Override
  public void inject(SectionsOverviewActivity activity) {
    injectSectionsOverviewActivity(activity);
  }

  @Override
  public void inject(SettingsActivity activity) {
    injectSettingsActivity(activity);
  }

  @Override
  public void inject(SpreadActivity activity) {
    injectSpreadActivity(activity);
  }

  // Routes to the helper that adds the teaser and audio repositories on top of the base members.
  @Override
  public void inject(KioskActivity activity) {
    injectKioskActivity(activity);
  }

  // Routes to the helper that injects three extra members after the base five.
  @Override
  public void inject(SplashScreenActivity activity) {
    injectSplashScreenActivity(activity);
  }

  @Override
  public void inject(LoginBuyActivity activity) {
    injectLoginBuyActivity(activity);
  }

  // Last overload. Like the others, it relies on initialize having already run in the constructor.
  @Override
  public void inject(DynamicActivity activity) {
    injectDynamicActivity(activity);
  }

  // Collects the single required CoreComponent. Each build() call produces a new component with
  // its own listener and view-model factory.
  public static final class Builder {
    /**
     * Stays null until coreComponent(...) is called. build() checks for that.
     */
    private CoreComponent coreComponent;

    /**
     * Private, so instances come only from DaggerGenericComponent.builder().
     */
    private Builder() {
    }

    /**
     * Calling this again replaces the earlier value. Only the last one set is used by build().
     */
    public Builder coreComponent(CoreComponent coreComponent) {
      // Rejects null immediately with a NullPointerException, so a null never reaches build().
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    /**
     * Returns the interface type, keeping the concrete class out of callers' code.
     */
    public GenericComponent build() {
      // Throws IllegalStateException if coreComponent(...) was never called, before any wiring
      // starts.
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      // Initialization runs inside this constructor call, so the returned component is fully
      // wired.
      return new DaggerGenericComponent(coreComponent);
    }
  }

  // Adapts a CoreComponent method to a Provider so the view-model factories can take it. Each
  // get() asks the core component again and null-checks the result; nothing is cached here.
  private static class com_velrotor_reader_base_di_CoreComponent_podcastDaoHelper implements Provider<PodcastDaoHelper> {
    private final CoreComponent coreComponent;

    com_velrotor_reader_base_di_CoreComponent_podcastDaoHelper(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    /**
     * Called only when PodcastModuleViewModel's factory needs its DAO helper.
     */
    @Override
    public PodcastDaoHelper get() {
      return Preconditions.checkNotNull(coreComponent.podcastDaoHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Feeds only StandardLoginFragmentViewModel's factory.
  private static class com_velrotor_reader_base_di_CoreComponent_userPrefs implements Provider<UserPreferences> {
    private final CoreComponent coreComponent;

    com_velrotor_reader_base_di_CoreComponent_userPrefs(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public UserPreferences get() {
      return Preconditions.checkNotNull(coreComponent.userPrefs(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Shared by the login, podcast-module and consent view-model factories.
  private static class com_velrotor_reader_base_di_CoreComponent_appResources implements Provider<AppResources> {
    private final CoreComponent coreComponent;

    com_velrotor_reader_base_di_CoreComponent_appResources(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AppResources get() {
      return Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Wraps CoreComponent.authManager(). Its only consumer is the login view model's factory.
  private static class com_velrotor_reader_base_di_CoreComponent_authManager implements Provider<AuthenticateManager> {
    private final CoreComponent coreComponent;

    com_velrotor_reader_base_di_CoreComponent_authManager(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AuthenticateManager get() {
      return Preconditions.checkNotNull(coreComponent.authManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Used by three view models: narrated article, dynamic activity and podcast module.
  private static class com_velrotor_reader_base_di_CoreComponent_audioPlayerManager implements Provider<AudioPlayerManager> {
    private final CoreComponent coreComponent;

    com_velrotor_reader_base_di_CoreComponent_audioPlayerManager(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AudioPlayerManager get() {
      return Preconditions.checkNotNull(coreComponent.audioPlayerManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Supplies the audio-player-UI and podcast-module view models.
  private static class com_velrotor_reader_base_di_CoreComponent_navigator implements Provider<Navigator> {
    private final CoreComponent coreComponent;

    com_velrotor_reader_base_di_CoreComponent_navigator(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Navigator get() {
      return Preconditions.checkNotNull(coreComponent.navigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Supplies the audio-player-UI, dynamic-activity and podcast-module view models.
  private static class com_velrotor_reader_base_di_CoreComponent_audioPlayerHelper implements Provider<AudioPlayerHelper> {
    private final CoreComponent coreComponent;

    com_velrotor_reader_base_di_CoreComponent_audioPlayerHelper(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AudioPlayerHelper get() {
      return Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Supplies the audio-player-UI, narrated-article and podcast-module view models. The inject
  // methods bypass it and call the core component directly.
  private static class com_velrotor_reader_base_di_CoreComponent_audioRepository implements Provider<AudioRepository> {
    private final CoreComponent coreComponent;

    com_velrotor_reader_base_di_CoreComponent_audioRepository(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AudioRepository get() {
      return Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}

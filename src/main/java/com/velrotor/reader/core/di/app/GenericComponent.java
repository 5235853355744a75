/*
 * Declares the Dagger component that hands out app-wide objects and fills the @Inject fields of
 * the reader's screens, fragments and receiver. It has no modules of its own and depends on
 * CoreComponent, so every binding it offers must come from a provision method of CoreComponent.
 * GenericComponentWrapper builds it through DaggerGenericComponent and keeps one instance for the
 * process. A class gets its fields set by passing itself to the matching inject overload.
 */
package com.velrotor.reader.core.di.app;

import android.app.Application;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.velrotor.reader.ArchiveSearchActivity;
import com.velrotor.reader.DebugSettingsActivity;
import com.velrotor.reader.DynamicActivity;
import com.velrotor.reader.DynamicArticleActivity;
import com.velrotor.reader.ForegroundBackgroundListener;
import com.velrotor.reader.ImageGalleryActivity;
import com.velrotor.reader.SplashScreenActivity;
import com.velrotor.reader.SpreadActivity;
import com.velrotor.reader.VersionActivity;
import com.velrotor.reader.audio.ui.KioskNarratedArticleFragment;
import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.utils.AudioPlayerManager;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.di.CoreComponent;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.network.AutoDownloadReceiver;
import com.velrotor.reader.base.network.api.CacheApi;
import com.velrotor.reader.base.network.api.ContentApi;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.preferences.AppPrefs;
import com.velrotor.reader.base.preferences.AudioPreferences;
import com.velrotor.reader.base.preferences.UserPreferences;
import com.velrotor.reader.base.utils.VolatileResources;
import com.velrotor.reader.fragments.DebugSettingsFragment;
import com.velrotor.reader.login.StandardLoginFragment;
import com.velrotor.reader.ui.ArticlesActivity;
import com.velrotor.reader.ui.BookmarksActivity;
import com.velrotor.reader.ui.BuyFragment;
import com.velrotor.reader.ui.GridActivity;
import com.velrotor.reader.ui.KioskActivity;
import com.velrotor.reader.ui.LibraryActivity;
import com.velrotor.reader.ui.LoginBuyActivity;
import com.velrotor.reader.ui.PagesOverviewActivity;
import com.velrotor.reader.ui.RssActivity;
import com.velrotor.reader.ui.RssDetailActivity;
import com.velrotor.reader.ui.SectionsOverviewActivity;
import com.velrotor.reader.ui.SettingsActivity;
import com.velrotor.reader.ui.SubscriptionFragment;
import com.velrotor.reader.ui.VoucherFragment;
import com.velrotor.reader.ui.WebActivity;
import com.velrotor.reader.ui.YoutubeOverviewActivity;
import com.velrotor.reader.ui.fragment.LibraryFragment;
import com.velrotor.reader.ui.kioskcontent.KioskContentFragment;
import com.velrotor.reader.ui.kioskcontent.KioskGridFragment;

import dagger.Component;

import retrofit2.Retrofit;

/**
 * Through a component dependency, Dagger sees only CoreComponent's provision methods. If a type
 * requested here or by an injected field is not exposed there, the Dagger build fails.
 */
@Component(dependencies = CoreComponent.class)
public interface GenericComponent {
  /**
   * Provision methods: each one returns the object that CoreComponent provides for that type.
   * Whether that object is shared or new on each call depends on CoreComponent's binding.
   */
  AppPrefs appPrefs();

  /**
   * Dagger matches bindings by exact type, so AppResources and its subclass VolatileResources each
   * need their own provision method.
   */
  AppResources appResources();

  /**
   * This is the platform android.app.Application type, not the app's own Application class that
   * AppConfig uses.
   */
  Application application();

  AudioPlayerHelper audioPlayerHelper();

  AudioPlayerManager audioPlayerManager();

  AudioPreferences audioPrefs();

  AuthenticateManager authenticateManager();

  /**
   * The ExoPlayer media cache type from com.google.android.exoplayer2.upstream.cache.
   */
  Cache cache();

  CacheApi cacheApi();

  ContentApi contentApi();

  DatabaseHelper databaseHelper();

  ForegroundBackgroundListener foregroundBackgroundListener();

  KioskRepository kioskRepository();

  Navigator navigator();

  PodcastDaoHelper podcastDaoHelper();

  /**
   * Hands out a builder rather than a built Retrofit instance, so each caller finishes the
   * configuration and calls build() itself.
   */
  Retrofit.Builder retrofitBuilder();

  UserPreferences userPrefs();

  VolatileResources volatileResources();

  void inject(VersionActivity activity);

  void inject(KioskGridFragment target);

  void inject(KioskNarratedArticleFragment target);

  void inject(KioskContentFragment target);

  void inject(SubscriptionFragment fragment);

  void inject(StandardLoginFragment fragment);

  /**
   * Filled through DebugSettingsFragment_MembersInjector, which sets res, appPrefs and
   * authenticateManager.
   */
  void inject(DebugSettingsFragment fragment);

  void inject(BuyFragment fragment);

  void inject(VoucherFragment fragment);

  void inject(LibraryFragment fragment);

  /**
   * Injected the same way as the screens, even though the class lives in the network package.
   */
  void inject(AutoDownloadReceiver target);

  void inject(DebugSettingsActivity activity);

  void inject(DynamicArticleActivity activity);

  void inject(ImageGalleryActivity activity);

  void inject(GridActivity activity);

  void inject(RssDetailActivity activity);

  void inject(LibraryActivity activity);

  void inject(ArticlesActivity activity);

  void inject(PagesOverviewActivity activity);

  void inject(BookmarksActivity activity);

  void inject(RssActivity activity);

  void inject(ArchiveSearchActivity activity);

  void inject(WebActivity activity);

  void inject(YoutubeOverviewActivity activity);

  void inject(SectionsOverviewActivity activity);

  void inject(SettingsActivity activity);

  void inject(SpreadActivity activity);

  void inject(KioskActivity activity);

  void inject(SplashScreenActivity activity);

  void inject(LoginBuyActivity activity);

  /**
   * A class without its own overload here cannot be injected through this component.
   */
  void inject(DynamicActivity activity);
}

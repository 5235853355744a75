/*
 * Wires three audio activities and three fragments to dependencies read from a CoreComponent.
 * Builder insists on a CoreComponent, and the constructor then runs initialize. That method wraps
 * CoreComponent accessors in small providers that re-check for null on every get, feeds them into
 * five view-model factories, and collects those factories in a class-keyed map behind a single
 * shared ViewModelFactory. Each public inject method hands off to a private helper. The helper
 * takes the factory from that shared provider but reads every other value straight from
 * coreComponent on each call.
 */
package com.velrotor.reader.audio.universe.di;

import androidx.lifecycle.ViewModel;

import com.velrotor.reader.audio.universe.AudioUniverseActivity;
import com.velrotor.reader.audio.universe.AudioUniverseActivity_MembersInjector;
import com.velrotor.reader.audio.universe.AudioUniverseFragment;
import com.velrotor.reader.audio.universe.AudioUniverseViewModel;
import com.velrotor.reader.audio.universe.AudioUniverseViewModel_Factory;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewActivity;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewFragment;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewViewModel;
import com.velrotor.reader.audio.universe.overview.PodcastOverviewViewModel_Factory;
import com.velrotor.reader.audio.universe.queue.AudioQueueActivity;
import com.velrotor.reader.audio.universe.queue.AudioQueueFragment;
import com.velrotor.reader.audio.universe.queue.AudioQueueFragment_MembersInjector;
import com.velrotor.reader.audio.universe.queue.AudioQueueViewModel;
import com.velrotor.reader.audio.universe.queue.AudioQueueViewModel_Factory;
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
import com.velrotor.reader.base.database.dao.PodcastDaoHelper;
import com.velrotor.reader.base.di.CoreComponent;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.di.factory.ViewModelFactory_Factory;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.preferences.AudioPreferences;
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.Map;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAudioComponent implements AudioComponent {
  // Source of every non-view-model dependency; both the helper provider classes and the private
  // inject helpers read from it.
  private final CoreComponent coreComponent;

  private Provider<AudioRepository> audioRepositoryProvider;

  private Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<AudioPlayerUIViewModel> audioPlayerUIViewModelProvider;

  private Provider<AudioPreferences> audioPrefsProvider;

  private Provider<AppResources> appResourcesProvider;

  private Provider<AudioUniverseViewModel> audioUniverseViewModelProvider;

  private Provider<AudioPlayerManager> audioPlayerManagerProvider;

  private Provider<PodcastDaoHelper> podcastDaoHelperProvider;

  private Provider<PodcastOverviewViewModel> podcastOverviewViewModelProvider;

  private Provider<AudioQueueViewModel> audioQueueViewModelProvider;

  // Maps each of the five view-model classes to the provider that builds it; this is the only
  // input of the ViewModelFactory.
  private Provider<Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>>> viewModelProviders;

  // Wrapped in DoubleCheck, so the first get builds the ViewModelFactory and every later get on
  // this component returns that same instance.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Only Builder.build calls this, and only after coreComponent has passed its check. initialize
  // has to run here because every Provider field stays null until it does.
  private DaggerAudioComponent(CoreComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    initialize(coreComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CoreComponent coreComponentParam) {
    this.audioRepositoryProvider = new AudioRepositoryProvider(coreComponentParam);
    this.audioPlayerHelperProvider = new AudioPlayerHelperProvider(coreComponentParam);
    this.navigatorProvider = new NavigatorProvider(coreComponentParam);
    this.audioPlayerUIViewModelProvider = AudioPlayerUIViewModel_Factory.create(audioRepositoryProvider, audioPlayerHelperProvider, navigatorProvider);
    this.audioPrefsProvider = new AudioPrefsProvider(coreComponentParam);
    this.appResourcesProvider = new AppResourcesProvider(coreComponentParam);
    this.audioUniverseViewModelProvider = AudioUniverseViewModel_Factory.create(audioRepositoryProvider, audioPrefsProvider, appResourcesProvider, navigatorProvider);
    this.audioPlayerManagerProvider = new AudioPlayerManagerProvider(coreComponentParam);
    this.podcastDaoHelperProvider = new PodcastDaoHelperProvider(coreComponentParam);
    this.podcastOverviewViewModelProvider = PodcastOverviewViewModel_Factory.create(appResourcesProvider, audioPlayerManagerProvider, audioPlayerHelperProvider, podcastDaoHelperProvider, navigatorProvider, audioPrefsProvider);
    this.audioQueueViewModelProvider = AudioQueueViewModel_Factory.create(appResourcesProvider, audioPrefsProvider, audioRepositoryProvider, audioPlayerHelperProvider, audioPlayerManagerProvider);
    // The raw (Provider) casts let each factory, typed to its own view model, sit under the shared
    // Provider<BaseViewModel<?>> value type. FloatingAudioPlayerViewModel_Factory.create() takes
    // no dependencies. InstanceFactory returns the same built map on every get.
    this.viewModelProviders = dagger.internal.InstanceFactory.create(MapBuilder.<Class<? extends ViewModel>, Provider<BaseViewModel<?>>>newMapBuilder(5).put(AudioPlayerUIViewModel.class, (Provider) audioPlayerUIViewModelProvider).put(FloatingAudioPlayerViewModel.class, (Provider) FloatingAudioPlayerViewModel_Factory.create()).put(AudioUniverseViewModel.class, (Provider) audioUniverseViewModelProvider).put(PodcastOverviewViewModel.class, (Provider) podcastOverviewViewModelProvider).put(AudioQueueViewModel.class, (Provider) audioQueueViewModelProvider).build());
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(viewModelProviders));
  }

  // Each of the six inject overrides hands off to a private helper and drops the instance that
  // helper returns.
  @Override
  public void inject(AudioUniverseActivity activity) {
    injectAudioUniverseActivity(activity);
  }

  @Override
  public void inject(PodcastOverviewActivity activity) {
    injectPodcastOverviewActivity(activity);
  }

  @Override
  public void inject(AudioQueueActivity activity) {
    injectAudioQueueActivity(activity);
  }

  @Override
  public void inject(AudioUniverseFragment fragment) {
    injectAudioUniverseFragment(fragment);
  }

  @Override
  public void inject(PodcastOverviewFragment fragment) {
    injectPodcastOverviewFragment(fragment);
  }

  @Override
  public void inject(AudioQueueFragment fragment) {
    injectAudioQueueFragment(fragment);
  }

  // Sets the view-model factory and four core values; unlike the AudioUniverseActivity path, no
  // navigator is set.
  private AudioQueueActivity injectAudioQueueActivity(AudioQueueActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // checkNotNullFromComponent throws if the CoreComponent accessor returns null, so a missing
    // core binding fails at injection time rather than later in the screen.
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNullFromComponent(coreComponent.appResources()));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNullFromComponent(coreComponent.appPrefs()));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.audioPlayerHelper()));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.audioRepository()));
    return instance;
  }

  // Uses the base-fragment setters for the factory and resources, then the fragment's own setters
  // for the repository and player helper.
  private AudioQueueFragment injectAudioQueueFragment(AudioQueueFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, Preconditions.checkNotNullFromComponent(coreComponent.appResources()));
    AudioQueueFragment_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.audioRepository()));
    AudioQueueFragment_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.audioPlayerHelper()));
    return instance;
  }

  // Performs the same six steps, in the same order, as
  // AudioUniverseActivity_MembersInjector.injectMembers, but takes the five core values directly
  // from coreComponent instead of through Provider fields.
  private AudioUniverseActivity injectAudioUniverseActivity(AudioUniverseActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNullFromComponent(coreComponent.appResources()));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNullFromComponent(coreComponent.appPrefs()));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.audioPlayerHelper()));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.audioRepository()));
    AudioUniverseActivity_MembersInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(coreComponent.navigator()));
    return instance;
  }

  // This fragment, like PodcastOverviewFragment, receives only the view-model factory and app
  // resources.
  private AudioUniverseFragment injectAudioUniverseFragment(AudioUniverseFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, Preconditions.checkNotNullFromComponent(coreComponent.appResources()));
    return instance;
  }

  private PodcastOverviewActivity injectPodcastOverviewActivity(PodcastOverviewActivity instance) {
    BaseKtActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseKtActivity_MembersInjector.injectAppResources(instance, Preconditions.checkNotNullFromComponent(coreComponent.appResources()));
    BaseKtActivity_MembersInjector.injectAppPrefs(instance, Preconditions.checkNotNullFromComponent(coreComponent.appPrefs()));
    BaseKtActivity_MembersInjector.injectAudioPlayerHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.audioPlayerHelper()));
    BaseKtActivity_MembersInjector.injectAudioRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.audioRepository()));
    return instance;
  }

  private PodcastOverviewFragment injectPodcastOverviewFragment(PodcastOverviewFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, Preconditions.checkNotNullFromComponent(coreComponent.appResources()));
    return instance;
  }

  // Collects the one required dependency; every build call creates a separate component with its
  // own ViewModelFactory.
  public static final class Builder {
    private CoreComponent coreComponent;

    private Builder() {
    }

    /**
     * Throws NullPointerException at once for a null argument; calling it again replaces the
     * earlier value.
     */
    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when coreComponent was never set.
     */
    public AudioComponent build() {
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerAudioComponent(coreComponent);
    }
  }

  // Like the six provider classes after it, it caches nothing: each get calls coreComponent again
  // and fails on null. It feeds the AudioUniverse, PodcastOverview and AudioQueue view-model
  // factories.
  private static class AppResourcesProvider implements Provider<AppResources> {
    private final CoreComponent coreComponent;

    AppResourcesProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AppResources get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.appResources());
    }
  }

  // Feeds the AudioPlayerUI, PodcastOverview and AudioQueue view-model factories.
  private static class AudioPlayerHelperProvider implements Provider<AudioPlayerHelper> {
    private final CoreComponent coreComponent;

    AudioPlayerHelperProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AudioPlayerHelper get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.audioPlayerHelper());
    }
  }

  // Feeds the PodcastOverview and AudioQueue view-model factories only.
  private static class AudioPlayerManagerProvider implements Provider<AudioPlayerManager> {
    private final CoreComponent coreComponent;

    AudioPlayerManagerProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AudioPlayerManager get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.audioPlayerManager());
    }
  }

  // Feeds the AudioUniverse, PodcastOverview and AudioQueue view-model factories.
  private static class AudioPrefsProvider implements Provider<AudioPreferences> {
    private final CoreComponent coreComponent;

    AudioPrefsProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AudioPreferences get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.audioPrefs());
    }
  }

  // Feeds the AudioPlayerUI, AudioUniverse and AudioQueue view-model factories.
  private static class AudioRepositoryProvider implements Provider<AudioRepository> {
    private final CoreComponent coreComponent;

    AudioRepositoryProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AudioRepository get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.audioRepository());
    }
  }

  // Feeds the AudioPlayerUI, AudioUniverse and PodcastOverview view-model factories; the
  // activity's own navigator field is set from coreComponent directly instead.
  private static class NavigatorProvider implements Provider<Navigator> {
    private final CoreComponent coreComponent;

    NavigatorProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Navigator get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.navigator());
    }
  }

  // Used only by the PodcastOverview view-model factory.
  private static class PodcastDaoHelperProvider implements Provider<PodcastDaoHelper> {
    private final CoreComponent coreComponent;

    PodcastDaoHelperProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public PodcastDaoHelper get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.podcastDaoHelper());
    }
  }
}

/*
 * Fills a SPiD login fragment's dependencies from two sources: a parent CoreComponent and a
 * SpidModule. Builder collects both inputs, and the constructor stores them and runs initialize.
 * initialize builds a chain of providers: three that read audio and navigation objects from
 * CoreComponent feed the audio player view model provider, which joins a second view model
 * provider in a class-keyed map, which in turn feeds one memoized ViewModelFactory. inject then
 * sets the fragment's fields, taking the factory from that chain and every other value straight
 * from CoreComponent or SpidModule on each call.
 */
package com.velrotor.reader.spid.di;

import androidx.lifecycle.ViewModel;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel;
import com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel_Factory;
import com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel;
import com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel_Factory;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.di.CoreComponent;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.di.factory.ViewModelFactory_Factory;
import com.velrotor.reader.base.navigator.Navigator;
import com.velrotor.reader.base.preferences.UserPreferences;
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel;
import com.velrotor.reader.spid.SPiDLoginFragment;
import com.velrotor.reader.spid.SPiDLoginFragment_MembersInjector;

import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import java.util.Map;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerSpidComponent implements SpidComponent {
  // Kept so that each injection can call the preferences provide method on it. It is never null
  // after build, because build supplies a default instance.
  private final SpidModule spidModule;

  // Supplies the app resources, user preferences and auth manager that are read on every inject
  // call, and backs the three nested providers.
  private final CoreComponent coreComponent;

  private Provider<AudioRepository> audioRepositoryProvider;

  private Provider<AudioPlayerHelper> audioPlayerHelperProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<AudioPlayerUIViewModel> audioPlayerUIViewModelProvider;

  // Maps each view model class to the provider that creates it. It holds exactly two entries, both
  // added in initialize.
  private Provider<Map<Class<? extends ViewModel>, Provider<BaseViewModel<?>>>> mapOfClassOfAndProviderOfBaseViewModelOfProvider;

  // Wrapped in SingleCheck, so the first ViewModelFactory created is kept and reused for every
  // later injection through this component instance.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private DaggerSpidComponent(SpidModule spidModuleParam, CoreComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    this.spidModule = spidModuleParam;
    initialize(spidModuleParam, coreComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters here because each provider is built from the ones assigned above it. Moving a
  // line earlier would pass a still-null provider into its factory.
  @SuppressWarnings("unchecked")
  private void initialize(final SpidModule spidModuleParam, final CoreComponent coreComponentParam) {
    this.audioRepositoryProvider = new AudioRepositoryProvider(coreComponentParam);
    this.audioPlayerHelperProvider = new AudioPlayerHelperProvider(coreComponentParam);
    this.navigatorProvider = new NavigatorProvider(coreComponentParam);
    this.audioPlayerUIViewModelProvider = AudioPlayerUIViewModel_Factory.create(audioRepositoryProvider, audioPlayerHelperProvider, navigatorProvider);
    // The raw Provider casts let both typed providers fit the map's Provider<BaseViewModel<?>>
    // value type. The 2 is the entry count given to the builder.
    this.mapOfClassOfAndProviderOfBaseViewModelOfProvider = MapProviderFactory.<Class<? extends ViewModel>, BaseViewModel<?>>builder(2).put(AudioPlayerUIViewModel.class, (Provider) audioPlayerUIViewModelProvider).put(FloatingAudioPlayerViewModel.class, (Provider) FloatingAudioPlayerViewModel_Factory.create()).build();
    this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfBaseViewModelOfProvider));
  }

  @Override
  public void inject(SPiDLoginFragment spidLoginFragment) {
    injectSPiDLoginFragment(spidLoginFragment);
  }

  // Sets the base-fragment members first, then the fragment's own. CoreComponent values are
  // fetched fresh on each call and throw NullPointerException if the component returns null. The
  // SPiD preferences come from a new call to the module's provide method each time.
  private SPiDLoginFragment injectSPiDLoginFragment(SPiDLoginFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectAppResources(instance, Preconditions.checkNotNull(coreComponent.appResources(), "Cannot return null from a non-@Nullable component method"));
    SPiDLoginFragment_MembersInjector.injectSpidPreferences(instance, SpidModule_ProvideSpidPreferencesFactory.provideSpidPreferences(spidModule));
    SPiDLoginFragment_MembersInjector.injectUserPreferences(instance, Preconditions.checkNotNull(coreComponent.userPrefs(), "Cannot return null from a non-@Nullable component method"));
    SPiDLoginFragment_MembersInjector.injectAuthenticateManager(instance, Preconditions.checkNotNull(coreComponent.authManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private SpidModule spidModule;

    private CoreComponent coreComponent;

    private Builder() {
    }

    public Builder spidModule(SpidModule spidModule) {
      this.spidModule = Preconditions.checkNotNull(spidModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    /**
     * SpidModule is optional and falls back to a new instance. CoreComponent is required, and
     * build throws IllegalStateException if it was never set. Both setters reject null as soon as
     * they are called.
     */
    public SpidComponent build() {
      if (spidModule == null) {
        this.spidModule = new SpidModule();
      }
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerSpidComponent(spidModule, coreComponent);
    }
  }

  // Reads the repository from CoreComponent on every get and caches nothing, so the parent
  // component decides whether callers share one instance.
  private static class AudioRepositoryProvider implements Provider<AudioRepository> {
    private final CoreComponent coreComponent;

    AudioRepositoryProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AudioRepository get() {
      return Preconditions.checkNotNull(coreComponent.audioRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same pattern as the repository provider: a non-null check runs on every get, with no caching.
  private static class AudioPlayerHelperProvider implements Provider<AudioPlayerHelper> {
    private final CoreComponent coreComponent;

    AudioPlayerHelperProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AudioPlayerHelper get() {
      return Preconditions.checkNotNull(coreComponent.audioPlayerHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Delegates each get to CoreComponent's navigator and fails fast on null.
  private static class NavigatorProvider implements Provider<Navigator> {
    private final CoreComponent coreComponent;

    NavigatorProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Navigator get() {
      return Preconditions.checkNotNull(coreComponent.navigator(), "Cannot return null from a non-@Nullable component method");
    }
  }
}

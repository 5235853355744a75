/*
 * Wires a YoutubeOverviewActivity for Dagger with the same five base-activity dependencies as the
 * web activity's injector. Five providers are kept from construction. injectMembers calls get()
 * once on each and passes the value to the matching static helper in
 * BaseKtActivity_MembersInjector. The overview activity's own fields are not touched here; only
 * the fields from its base activity are assigned, and a repeated call replaces them all with new
 * results.
 */
package com.velrotor.reader.ui;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseKtActivity_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoutubeOverviewActivity_MembersInjector implements MembersInjector<YoutubeOverviewActivity> {
    /**
     * These five providers map one to one onto the base activity's injectable fields; none is
     * specific to the overview activity.
     */
    private final Provider<ViewModelFactory> viewModelFactoryProvider;
    private final Provider<AppResources> appResourcesProvider;
    private final Provider<AppPrefs> appPrefsProvider;
    private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;
    private final Provider<AudioRepository> audioRepositoryProvider;

    public YoutubeOverviewActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider, Provider<AudioPlayerHelper> audioPlayerHelperProvider, Provider<AudioRepository> audioRepositoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.appResourcesProvider = appResourcesProvider;
        this.appPrefsProvider = appPrefsProvider;
        this.audioPlayerHelperProvider = audioPlayerHelperProvider;
        this.audioRepositoryProvider = audioRepositoryProvider;
    }

    /**
     * Static factory used by the generated component; same result as the constructor.
     */
    public static MembersInjector<YoutubeOverviewActivity> create(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider, Provider<AudioPlayerHelper> audioPlayerHelperProvider, Provider<AudioRepository> audioRepositoryProvider) {
        return new YoutubeOverviewActivity_MembersInjector(viewModelFactoryProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider);
    }

    /**
     * The assignment order follows the providers' order; every field must be set before the
     * activity uses it, so this runs ahead of that use.
     */
    public void injectMembers(YoutubeOverviewActivity youtubeOverviewActivity) {
        BaseKtActivity_MembersInjector.injectViewModelFactory(youtubeOverviewActivity, this.viewModelFactoryProvider.get());
        BaseKtActivity_MembersInjector.injectAppResources(youtubeOverviewActivity, this.appResourcesProvider.get());
        BaseKtActivity_MembersInjector.injectAppPrefs(youtubeOverviewActivity, this.appPrefsProvider.get());
        BaseKtActivity_MembersInjector.injectAudioPlayerHelper(youtubeOverviewActivity, this.audioPlayerHelperProvider.get());
        BaseKtActivity_MembersInjector.injectAudioRepository(youtubeOverviewActivity, this.audioRepositoryProvider.get());
    }
}

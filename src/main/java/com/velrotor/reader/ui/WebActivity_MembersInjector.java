/*
 * Dagger members injector for WebActivity: it holds five providers, and in injectMembers it takes
 * one value from each and hands it to the base activity's injector. The five values are the
 * view-model factory, app resources, app preferences, audio player helper and audio repository.
 * This injector sets no field declared by the activity itself, because every assignment goes
 * through BaseKtActivity_MembersInjector's static helpers.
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

public final class WebActivity_MembersInjector implements MembersInjector<WebActivity> {
    private final Provider<ViewModelFactory> viewModelFactoryProvider;
    private final Provider<AppResources> appResourcesProvider;
    private final Provider<AppPrefs> appPrefsProvider;
    private final Provider<AudioPlayerHelper> audioPlayerHelperProvider;
    private final Provider<AudioRepository> audioRepositoryProvider;

    /**
     * Providers are stored unchanged and only resolved when injectMembers runs, so building the
     * injector creates none of the dependencies.
     */
    public WebActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider, Provider<AudioPlayerHelper> audioPlayerHelperProvider, Provider<AudioRepository> audioRepositoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.appResourcesProvider = appResourcesProvider;
        this.appPrefsProvider = appPrefsProvider;
        this.audioPlayerHelperProvider = audioPlayerHelperProvider;
        this.audioRepositoryProvider = audioRepositoryProvider;
    }

    public static MembersInjector<WebActivity> create(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<AppResources> appResourcesProvider, Provider<AppPrefs> appPrefsProvider, Provider<AudioPlayerHelper> audioPlayerHelperProvider, Provider<AudioRepository> audioRepositoryProvider) {
        return new WebActivity_MembersInjector(viewModelFactoryProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider);
    }

    /**
     * Each call resolves the five providers in the order shown and overwrites the activity's
     * fields; it has to run before the activity reads any of them.
     */
    public void injectMembers(WebActivity webActivity) {
        BaseKtActivity_MembersInjector.injectViewModelFactory(webActivity, this.viewModelFactoryProvider.get());
        BaseKtActivity_MembersInjector.injectAppResources(webActivity, this.appResourcesProvider.get());
        BaseKtActivity_MembersInjector.injectAppPrefs(webActivity, this.appPrefsProvider.get());
        BaseKtActivity_MembersInjector.injectAudioPlayerHelper(webActivity, this.audioPlayerHelperProvider.get());
        BaseKtActivity_MembersInjector.injectAudioRepository(webActivity, this.audioRepositoryProvider.get());
    }
}

package com.velrotor.reader.ui;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseKtActivity_MembersInjector;
import com.velrotor.reader.base.audio.AudioPlayerHelper;
import com.velrotor.reader.base.audio.AudioRepository;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.preferences.AppPrefs;

import f.a;

/**
 * All five fields set here belong to the base activity class, so every injection goes through that
 * class's helpers. This class adds no setters of its own.
 */
public final class WebActivity_MembersInjector implements a<WebActivity> {
    private final g.a.a<ViewModelFactory> viewModelFactoryProvider;
    private final g.a.a<AppResources> appResourcesProvider;
    private final g.a.a<AppPrefs> appPrefsProvider;
    private final g.a.a<AudioPlayerHelper> audioPlayerHelperProvider;
    private final g.a.a<AudioRepository> audioRepositoryProvider;

    public WebActivity_MembersInjector(g.a.a<ViewModelFactory> viewModelFactoryProvider, g.a.a<AppResources> appResourcesProvider, g.a.a<AppPrefs> appPrefsProvider, g.a.a<AudioPlayerHelper> audioPlayerHelperProvider, g.a.a<AudioRepository> audioRepositoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.appResourcesProvider = appResourcesProvider;
        this.appPrefsProvider = appPrefsProvider;
        this.audioPlayerHelperProvider = audioPlayerHelperProvider;
        this.audioRepositoryProvider = audioRepositoryProvider;
    }

    public static a<WebActivity> create(g.a.a<ViewModelFactory> viewModelFactoryProvider, g.a.a<AppResources> appResourcesProvider, g.a.a<AppPrefs> appPrefsProvider, g.a.a<AudioPlayerHelper> audioPlayerHelperProvider, g.a.a<AudioRepository> audioRepositoryProvider) {
        return new WebActivity_MembersInjector(viewModelFactoryProvider, appResourcesProvider, appPrefsProvider, audioPlayerHelperProvider, audioRepositoryProvider);
    }

    /**
     * Each source is read once per call, in the same order as the constructor parameters. Adding a
     * base-class field means adding a source here as well.
     */
    public void injectMembers(WebActivity webActivity) {
        BaseKtActivity_MembersInjector.injectViewModelFactory(webActivity, this.viewModelFactoryProvider.get());
        BaseKtActivity_MembersInjector.injectAppResources(webActivity, this.appResourcesProvider.get());
        BaseKtActivity_MembersInjector.injectAppPrefs(webActivity, this.appPrefsProvider.get());
        BaseKtActivity_MembersInjector.injectAudioPlayerHelper(webActivity, this.audioPlayerHelperProvider.get());
        BaseKtActivity_MembersInjector.injectAudioRepository(webActivity, this.audioRepositoryProvider.get());
    }
}

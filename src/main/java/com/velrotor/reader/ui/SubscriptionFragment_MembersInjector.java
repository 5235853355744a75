/*
 * Fills the injectable fields of a SubscriptionFragment for Dagger, with one provider held for
 * each dependency. The generated component builds the injector through create or the constructor,
 * then calls injectMembers on a fragment instance. That call invokes get() once on each provider
 * and assigns the result. The view-model factory and app resources belong to the base fragment, so
 * they are set through the base fragment's injector, while the authenticate manager and user
 * preferences are written straight into this fragment's own fields.
 */
package com.velrotor.reader.ui;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionFragment_MembersInjector implements MembersInjector<SubscriptionFragment> {
    private final Provider<ViewModelFactory> viewModelFactoryProvider;
    private final Provider<AppResources> appResourcesProvider;
    private final Provider<AuthenticateManager> authenticateManagerProvider;
    private final Provider<UserPreferences> userPrefsProvider;

    public SubscriptionFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<AppResources> appResourcesProvider, Provider<AuthenticateManager> authenticateManagerProvider, Provider<UserPreferences> userPrefsProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.appResourcesProvider = appResourcesProvider;
        this.authenticateManagerProvider = authenticateManagerProvider;
        this.userPrefsProvider = userPrefsProvider;
    }

    public static MembersInjector<SubscriptionFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<AppResources> appResourcesProvider, Provider<AuthenticateManager> authenticateManagerProvider, Provider<UserPreferences> userPrefsProvider) {
        return new SubscriptionFragment_MembersInjector(viewModelFactoryProvider, appResourcesProvider, authenticateManagerProvider, userPrefsProvider);
    }

    /**
     * Static so other generated code can set this one field without building an injector; it
     * assigns the value as given, with no null check.
     */
    public static void injectAuthenticateManager(SubscriptionFragment subscriptionFragment, AuthenticateManager authenticateManager) {
        subscriptionFragment.authenticateManager = authenticateManager;
    }

    public static void injectUserPrefs(SubscriptionFragment subscriptionFragment, UserPreferences userPreferences) {
        subscriptionFragment.userPrefs = userPreferences;
    }

    /**
     * Base-class fields are set first and subclass fields after; each value comes from a separate
     * get() call, so whether instances are shared depends on each provider's scope.
     */
    public void injectMembers(SubscriptionFragment subscriptionFragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(subscriptionFragment, this.viewModelFactoryProvider.get());
        BaseFragment_MembersInjector.injectAppResources(subscriptionFragment, this.appResourcesProvider.get());
        injectAuthenticateManager(subscriptionFragment, this.authenticateManagerProvider.get());
        injectUserPrefs(subscriptionFragment, this.userPrefsProvider.get());
    }
}

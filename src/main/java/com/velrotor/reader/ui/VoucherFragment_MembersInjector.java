/*
 * Dagger members injector for VoucherFragment, built the same way as the subscription fragment's:
 * four providers are stored at construction, and injectMembers takes one value from each and
 * assigns it to the fragment. The view-model factory and app resources go through the base
 * fragment's injector because those fields belong to the base class. The authenticate manager and
 * user preferences are set by this class's own static helpers. Calling injectMembers again
 * overwrites every field with new get() results.
 */
package com.velrotor.reader.ui;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.preferences.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoucherFragment_MembersInjector implements MembersInjector<VoucherFragment> {
    private final Provider<ViewModelFactory> viewModelFactoryProvider;
    private final Provider<AppResources> appResourcesProvider;
    private final Provider<AuthenticateManager> authenticateManagerProvider;
    private final Provider<UserPreferences> userPrefsProvider;

    public VoucherFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<AppResources> appResourcesProvider, Provider<AuthenticateManager> authenticateManagerProvider, Provider<UserPreferences> userPrefsProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.appResourcesProvider = appResourcesProvider;
        this.authenticateManagerProvider = authenticateManagerProvider;
        this.userPrefsProvider = userPrefsProvider;
    }

    /**
     * Static factory for the generated component; it does the same as calling the constructor.
     */
    public static MembersInjector<VoucherFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<AppResources> appResourcesProvider, Provider<AuthenticateManager> authenticateManagerProvider, Provider<UserPreferences> userPrefsProvider) {
        return new VoucherFragment_MembersInjector(viewModelFactoryProvider, appResourcesProvider, authenticateManagerProvider, userPrefsProvider);
    }

    public static void injectAuthenticateManager(VoucherFragment voucherFragment, AuthenticateManager authenticateManager) {
        voucherFragment.authenticateManager = authenticateManager;
    }

    /**
     * Assigns the fragment's userPrefs field directly and can be called on its own, without an
     * injector instance.
     */
    public static void injectUserPrefs(VoucherFragment voucherFragment, UserPreferences userPreferences) {
        voucherFragment.userPrefs = userPreferences;
    }

    public void injectMembers(VoucherFragment voucherFragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(voucherFragment, this.viewModelFactoryProvider.get());
        BaseFragment_MembersInjector.injectAppResources(voucherFragment, this.appResourcesProvider.get());
        injectAuthenticateManager(voucherFragment, this.authenticateManagerProvider.get());
        injectUserPrefs(voucherFragment, this.userPrefsProvider.get());
    }
}

package com.velrotor.reader.ui;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.BaseFragment_MembersInjector;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.preferences.UserPreferences;

import f.a;

/**
 * Fills the fields of a VoucherFragment from four sources that are fixed at construction. The
 * shared base-class fields are set through the base class's helpers, and only the voucher
 * fragment's own fields are set here.
 */
public final class VoucherFragment_MembersInjector implements a<VoucherFragment> {
    private final g.a.a<ViewModelFactory> viewModelFactoryProvider;
    private final g.a.a<AppResources> appResourcesProvider;
    private final g.a.a<AuthenticateManager> authenticateManagerProvider;
    private final g.a.a<UserPreferences> userPrefsProvider;

    public VoucherFragment_MembersInjector(g.a.a<ViewModelFactory> viewModelFactoryProvider, g.a.a<AppResources> appResourcesProvider, g.a.a<AuthenticateManager> authenticateManagerProvider, g.a.a<UserPreferences> userPrefsProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.appResourcesProvider = appResourcesProvider;
        this.authenticateManagerProvider = authenticateManagerProvider;
        this.userPrefsProvider = userPrefsProvider;
    }

    public static a<VoucherFragment> create(g.a.a<ViewModelFactory> viewModelFactoryProvider, g.a.a<AppResources> appResourcesProvider, g.a.a<AuthenticateManager> authenticateManagerProvider, g.a.a<UserPreferences> userPrefsProvider) {
        return new VoucherFragment_MembersInjector(viewModelFactoryProvider, appResourcesProvider, authenticateManagerProvider, userPrefsProvider);
    }

    /**
     * Writes the field directly, so the field has to stay non-private. Nothing is checked, and
     * null is stored as given.
     */
    public static void injectAuthenticateManager(VoucherFragment voucherFragment, AuthenticateManager authenticateManager) {
        voucherFragment.authenticateManager = authenticateManager;
    }

    public static void injectUserPrefs(VoucherFragment voucherFragment, UserPreferences userPreferences) {
        voucherFragment.userPrefs = userPreferences;
    }

    /**
     * The base-class fields are set first, then this fragment's own fields. Every call reads each
     * source again instead of reusing earlier values.
     */
    public void injectMembers(VoucherFragment voucherFragment) {
        BaseFragment_MembersInjector.injectViewModelFactory(voucherFragment, this.viewModelFactoryProvider.get());
        BaseFragment_MembersInjector.injectAppResources(voucherFragment, this.appResourcesProvider.get());
        injectAuthenticateManager(voucherFragment, this.authenticateManagerProvider.get());
        injectUserPrefs(voucherFragment, this.userPrefsProvider.get());
    }
}

package com.velrotor.reader;

import android.content.Context;

import com.velrotor.reader.base.ContextHolder;
import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.di.CoreComponentWrapper;
import com.velrotor.reader.base.utils.VolatileResources;
import com.velrotor.reader.core.di.app.GenericComponentWrapper;

/**
 * Base of the app's Application: sets up the context holder and the core graph, then lets the
 * flavour register its authentication provider.
 */
public class Application extends android.app.Application {

    /**
     * Set in onCreate; getAppContext, getVR and getForegroundBackgroundWatcher can only be used
     * once onCreate has run.
     */
    private static Application sInstance;

    public AuthenticateManager authenticateManager;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ContextHolder.setContext(this);
        // Assigned before registerAuthProvider, because the flavour's override sets the provider
        // on this manager.
        authenticateManager = CoreComponentWrapper.Companion.getCoreComponent(this).authManager();
        // Created here, on the main thread, so that it observes the process from its start.
        getForegroundBackgroundWatcher();
        // Called last, so the override finds authenticateManager and the core graph already in
        // place.
        registerAuthProvider();
    }

    /**
     * Sets authenticateManager.authProvider; the flavour's Application overrides it.
     */
    protected void registerAuthProvider() {
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static VolatileResources getVR() {
        return CoreComponentWrapper.Companion.getCoreComponent(sInstance).volatileResources();
    }

    public static ForegroundBackgroundListener getForegroundBackgroundWatcher() {
        return GenericComponentWrapper.getGenericComponent(sInstance).foregroundBackgroundListener();
    }
}

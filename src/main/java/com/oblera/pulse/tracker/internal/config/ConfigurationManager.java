package com.oblera.pulse.tracker.internal.config;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.repository.Configuration;
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao;
import com.oblera.pulse.tracker.internal.utils.SafeList;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

/**
 * Fetches the remote configuration once it is created, stores it, and tells the listeners when it
 * differs from the stored one. Runs on the business thread.
 */
public class ConfigurationManager {

    private final ConfigurationDao configurationDao;
    private final SafeList<Listener> listeners = new SafeList<>();

    ConfigurationManager(Provider<String> configurationUrlProvider,
            NetworkTaskFactory networkTaskFactory, ConfigurationDao configurationDao) {
        this.configurationDao = configurationDao;
        // Without a configuration URL no fetch is ever submitted, so listeners only run once, when
        // they are added.
        if (!TextUtils.isEmpty(configurationUrlProvider.get())) {
            networkTaskFactory.fetchConfiguration(this::store);
        }
    }

    /**
     * Registers the listener and calls it at once, so it sets itself up with what is known now.
     */
    public void addAndInvokeListener(Listener listener) {
        listeners.add(listener);
        listener.onConfigured();
    }

    private void store(Configuration configuration) {
        // An unchanged answer is neither stored again nor reported, so listeners run only when the
        // configuration really changes.
        if (configuration.equals(configurationDao.get())) {
            return;
        }
        configurationDao.insert(configuration);
        for (Listener listener : listeners) {
            listener.onConfigured();
        }
    }

    public interface Listener {
        void onConfigured();
    }
}

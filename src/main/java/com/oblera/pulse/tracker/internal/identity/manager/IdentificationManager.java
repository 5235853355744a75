/*
 * Starts the identification routine once configuration is available and passes its completion on
 * to registered listeners. The constructor registers a configuration listener through
 * addAndInvokeListener, and each onConfigured callback runs setup. setup checks the CIS URL, then
 * builds a processor whose completion calls invokeListeners, then builds a source around that
 * processor and calls offerNext on it. Each successful setup replaces the previous source and
 * processor fields.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import android.util.Log;

import com.oblera.pulse.tracker.internal.config.ConfigurationManager;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.utils.SafeList;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

/**
 * Manages the identification routine working like: configuration -> manager -> source -> processor.
 */
public class IdentificationManager {

    private final ConfigurationManager configurationManager;
    private final Provider<String> cisUrlProvider;
    private final SourceFactory sourceFactory;
    private final ProcessorFactory processorFactory;
    private final SafeList<Listener> listeners;
    private Source source;
    private Processor processor;

    IdentificationManager(
        ConfigurationManager configurationManager,
        Provider<String> cisUrlProvider,
        ProcessorFactory processorFactory,
        SourceFactory sourceFactory
    ) {
        this.configurationManager = configurationManager;
        this.cisUrlProvider = cisUrlProvider;
        this.sourceFactory = sourceFactory;
        this.processorFactory = processorFactory;
        this.listeners =  new SafeList<>();

        ConfigurationManager.Listener configurationListener = new ConfigurationManager.Listener() {
            @Override
            public void onConfigured() {
                setup();
            }
        };

        this.configurationManager.addAndInvokeListener(configurationListener);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /* package local*/ void invokeListeners() {
        // Calls every listener in registration order on whatever thread the processor reports
        // completion from.
        for (Listener listener : listeners) {
            listener.onIdentificationDone();
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /* package local */ void setup() {
        // The URL is read through the provider each time, so a later configuration can enable the
        // routine. On an empty URL setup returns early, leaving any earlier source and processor
        // in place.
        if (TextUtils.isEmpty(cisUrlProvider.get())) {
            try {
                // Any exception from logging is ignored, so it cannot stop setup from returning.
                Log.w("PULSE",
                        "Identification routine disabled because URL unknown."
                );
            } catch (Exception ignore) {
            }

            return;
        }

        Listener processorListener = new Listener() {
            @Override
            public void onIdentificationDone() {
                invokeListeners();
            }
        };

        // The processor has to exist first because the source is created around it.
        processor = processorFactory.create(processorListener);

        source = sourceFactory.create(processor);
        // offerNext starts the flow from source to processor.
        source.offerNext();
    }

    public interface Listener {
        void onIdentificationDone();
    }
}

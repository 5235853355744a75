/*
 * Starts event dispatch once configuration is available. The constructor registers a
 * ConfigurationManager listener that calls setup on each onConfigured. setup reads the
 * data-collector URL, and stops if it is empty. Otherwise it builds a Processor whose completion
 * callback fans out to the registered listeners, wraps it in a Source and calls offerNext.
 * processor and source are assigned only in setup, so they stay null until setup gets a non-empty
 * URL, and each later successful setup replaces them.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import android.annotation.SuppressLint;
import android.util.Log;

import com.oblera.pulse.tracker.internal.config.ConfigurationManager;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.utils.SafeList;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

@SuppressWarnings("pulse.lockdown")
public class DispatchManager {

    private final ConfigurationManager configurationManager;
    private final Provider<String> dataCollectorUrlProvider;
    private final ProcessorFactory processorFactory;
    private final SourceFactory sourceFactory;
    /**
     * Filled by addListener and removeListener and walked by invokeListeners whenever the current
     * processor reports completion.
     */
    private final SafeList<Listener> listeners;

    private Processor processor;
    private Source source;

    DispatchManager(
            ConfigurationManager configurationManager,
            Provider<String> dataCollectorUrlProvider,
            ProcessorFactory processorFactory,
            SourceFactory sourceFactory) {

        this.configurationManager = configurationManager;
        this.dataCollectorUrlProvider = dataCollectorUrlProvider;
        this.processorFactory = processorFactory;
        this.sourceFactory = sourceFactory;

        listeners = new SafeList<>();

        this.configurationManager.addAndInvokeListener(new ConfigurationManager.Listener() {
            @Override
            public void onConfigured() {
                setup();
            }
        });
    }

    /**
     * Listener on DispatchManager that is invoked when a dispatch routine is done.
     */
    public interface Listener {

        /**
         * Method that will be invoked when a dispatch routine is done.
         */
        void onDispatchDone();
    }

    /**
     * Adds Listener to listeners.
     *
     * @param listener a listener
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    void invokeListeners() {
        for (Listener listener : listeners) {
            listener.onDispatchDone();
        }
    }

    /**
     * Removes Listener from listeners.
     *
     * @param listener a Listener
     */
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @SuppressLint("LogNotTimber")
    void setup() {
        // The URL is read again on every setup, so a later configuration can enable dispatch that
        // an earlier empty URL disabled.
        String url = dataCollectorUrlProvider.get();

        if (TextUtils.isEmpty(url)) {
            // The log call is guarded so that a failure in logging, for example where
            // android.util.Log is not usable as in plain JVM tests, does not escape setup.
            try {
                Log.w("PULSE", "Dispatching routine disabled " +
                        "because URL unknown.");
            } catch (Exception ignore) {
            }
            return;
        }

        // The processor's callback forwards to invokeListeners, so outside listeners need no
        // reference to the current processor.
        processor = processorFactory.create(new Listener() {
            @Override
            public void onDispatchDone() {
                invokeListeners();
            }
        });
        source = sourceFactory.create(processor);
        source.offerNext();
    }
}

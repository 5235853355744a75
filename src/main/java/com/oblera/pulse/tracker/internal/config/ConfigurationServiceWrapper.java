package com.oblera.pulse.tracker.internal.config;

import com.oblera.pulse.tracker.internal.repository.Configuration;

import retrofit2.Response;

class ConfigurationServiceWrapper {

    private final ConfigurationService service;

    ConfigurationServiceWrapper(ConfigurationService service) {
        this.service = service;
    }

    /**
     * Runs the call synchronously. An answer without this tracker's entry gives
     * Configuration.DEFAULT; a failed call or an error status gives null.
     */
    Configuration fetchConfiguration() {
        try {
            Response<Configuration> response = service.getConfiguration().execute();
            if (!response.isSuccessful()) {
                return null;
            }
            // A successful response with no body, such as HTTP 204 or an answer without this
            // tracker's entry, becomes the default so that the task counts as done.
            return response.body() != null ? response.body() : Configuration.DEFAULT;
        } catch (Exception e) {
            return null;
        }
    }
}

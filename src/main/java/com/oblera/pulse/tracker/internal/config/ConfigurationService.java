package com.oblera.pulse.tracker.internal.config;

import com.oblera.pulse.tracker.internal.repository.Configuration;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit base URLs end in "/", so "." resolves to the base URL itself.
 */
interface ConfigurationService {

    /**
     * Reads the configuration URL itself; the ConverterFactory picks this tracker's entry.
     */
    @GET(".")
    Call<Configuration> getConfiguration();
}

package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.repository.Identity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit resolves the relative path against the base URL, so that URL must end with '/'.
 */
interface CisService {

    /**
     * The ConverterFactory sends the identity as IdentityData and reads back a ready Identity, or
     * null for an invalid answer.
     */
    @POST("api/v1/identify")
    Call<Identity> identify(@Body Identity identity);
}

/*
 * Retrofit declarations of two form-encoded POST calls, to oauth/ro and oauth/token. Each sends a
 * caller-built Authorization header value along with the given fields and parses the reply as a
 * TokenResponse.
 */
package com.oblera.account.network.service.authentication;

import com.oblera.account.network.response.TokenResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

interface OAuthContract {

    @FormUrlEncoded
    @POST("oauth/ro")
    Call<TokenResponse> resourceOwner(
            @Header("Authorization") String authorizationScheme,
            @FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("oauth/token")
    Call<TokenResponse> token(
            @Header("Authorization") String authorizationScheme,
            @FieldMap Map<String, String> parameters);
}

package com.oblera.account.network.service.passwordless;

import com.oblera.account.network.response.PasswordlessToken;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Declares the HTTP requests for the Passwordless Workflow.
 * The initial call to trigger the procedure to obtain the
 * code is handled by the {@link PasswordlessContract#requestCode(Map)}
 * method. While the {@link PasswordlessContract#resendCode(Map)} is used
 * when the user hasn't received the code or the request has expired.
 */
interface PasswordlessContract {

    /**
     * Initiates a passwordless authentication by sending a request to the user with a code to enter
     * in the application.
     *
     * @param parameters {@link Map}
     * with {@code form-url-encoded} request parameters
     * @return {@link PasswordlessToken} with the server response
     */
    @FormUrlEncoded
    @POST("passwordless/start")
    Call<PasswordlessToken> requestCode(@FieldMap Map<String, String> parameters);

    /**
     * Resends a code if the user hasn't received the code or it has expired.
     *
     * @param parameters {@link Map}
     * with {@code form-url-encoded} request parameters
     * @return {@link PasswordlessToken} with the server response
     */
    @FormUrlEncoded
    @POST("passwordless/resend")
    Call<PasswordlessToken> resendCode(@FieldMap Map<String, String> parameters);
}

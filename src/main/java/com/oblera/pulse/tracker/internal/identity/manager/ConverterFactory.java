/*
 * Plugs into Retrofit so CIS calls can take and return Identity objects while the JSON shape is
 * IdentityData for requests and IdentityEnvelope for responses. For the Identity type it asks
 * Retrofit for the next converter after itself for the wire class, then wraps that converter.
 * Requests map Identity to IdentityData and add the advertising id. Responses unwrap the envelope
 * and build an Identity only when the data passes validation. For any other type it returns null,
 * so Retrofit moves on to later factories; it therefore has to be registered ahead of the factory
 * that does the actual JSON work.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Provides the converters used to communicate with the CIS service.
 */
class ConverterFactory extends Converter.Factory {

    private final PulseEnvironment pulseEnvironment;

    ConverterFactory(PulseEnvironment pulseEnvironment) {
        this.pulseEnvironment = pulseEnvironment;
    }

    @Override
    public Converter<Identity, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit
    ) {
        // Only the exact Identity class matches; any other type, including a parameterized one,
        // falls through to null.
        if (type != null && type == Identity.class) {
            if (retrofit != null) {
                // nextRequestBodyConverter starts the search after this factory, so the
                // IdentityData lookup reaches a later factory instead of coming back here.
                Converter<IdentityData, RequestBody> identityDataConverter =
                        retrofit.nextRequestBodyConverter(
                                this,
                                IdentityData.class,
                                parameterAnnotations,
                                methodAnnotations
                        );

                return new RequestConverter(identityDataConverter, pulseEnvironment);
            }
        }

        // Null tells Retrofit that this factory does not handle the type.
        return null;
    }

    @Override
    public Converter<ResponseBody, Identity> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        if (type != null && type == Identity.class) {
            if (retrofit != null) {
                Converter<ResponseBody, IdentityEnvelope> identityEnvelopeConverter =
                        retrofit.nextResponseBodyConverter(
                                this,
                                IdentityEnvelope.class,
                                annotations
                        );

                return new ResponseConverter(identityEnvelopeConverter);
            }
        }

        return null;
    }

    /**
     * Wire shape of a CIS response. Only data is read when converting; status, type and code
     * appear only in toString.
     */
    static class IdentityEnvelope {

        public IdentityData data;
        public String status;
        public String type;
        public Integer code;

        @Override
        public String toString() {
            return "IdentityEnvelope{" +
                    "data=" + data +
                    ", status='" + status + '\'' +
                    ", type='" + type + '\'' +
                    ", code=" + code +
                    '}';
        }
    }

    /**
     * Wire shape of the identity exchanged with CIS, serialized and parsed by the delegate
     * converters. doTracking is a Boolean so that null can stand for no decision.
     */
    static class IdentityData {
        public final String environmentId;
        public final String jwe;
        public final String userId;
        public final String deviceId;
        public final String adId;
        public final Boolean doTracking;

        IdentityData(String environmentId, String jwe, String userId, String deviceId, String adId,
                Boolean doTracking) {
            this.environmentId = environmentId;
            this.jwe = jwe;
            this.userId = userId;
            this.deviceId = deviceId;
            this.adId = adId;
            this.doTracking = doTracking;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || IdentityData.class != o.getClass()) return false;

            IdentityData that = (IdentityData) o;

            // Every field is compared null-safely, and hashCode below folds in the same six
            // fields, so equal objects also hash equally.
            if (environmentId != null
                    ? !environmentId.equals(that.environmentId)
                    : that.environmentId != null)
                return false;
            if (jwe != null ? !jwe.equals(that.jwe) : that.jwe != null) return false;
            if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
            if (deviceId != null ? !deviceId.equals(that.deviceId) : that.deviceId != null)
                return false;
            if (adId != null ? !adId.equals(that.adId) : that.adId != null) return false;
            return doTracking != null ? doTracking.equals(that.doTracking)
                    : that.doTracking == null;
        }

        @Override
        public int hashCode() {
            int result = environmentId != null ? environmentId.hashCode() : 0;
            result = 31 * result + (jwe != null ? jwe.hashCode() : 0);
            result = 31 * result + (userId != null ? userId.hashCode() : 0);
            result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
            result = 31 * result + (adId != null ? adId.hashCode() : 0);
            result = 31 * result + (doTracking != null ? doTracking.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "IdentityData{" +
                    "environmentId='" + environmentId + '\'' +
                    ", jwe='" + jwe + '\'' +
                    ", userId='" + userId + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", adId='" + adId + '\'' +
                    ", doTracking=" + doTracking +
                    '}';
        }
    }

    static class RequestConverter implements Converter<Identity, RequestBody> {

        private final Converter<IdentityData, RequestBody> delegate;
        private final PulseEnvironment pulseEnvironment;

        RequestConverter(Converter<IdentityData, RequestBody> delegate, PulseEnvironment pulseEnvironment) {
            this.delegate = delegate;
            this.pulseEnvironment = pulseEnvironment;
        }

        @Override
        public RequestBody convert(Identity identity) throws IOException {
            Boolean doTracking = null;

            // 1 means tracking enabled, 2 means tracking disabled
            if (identity.doTrackingApp == Identity.ALLOW) {
                doTracking = true;
            } else if (identity.doTrackingApp == Identity.DENY) {
                doTracking = false;
            }

            // The same advertising id fills both the deviceId and the adId slot of the request.
            String advertisingId = pulseEnvironment.getAdvertisingId();

            IdentityData identityData = new IdentityData(
                    identity.environmentId,
                    identity.jweToken,
                    identity.userId,
                    advertisingId,
                    advertisingId,
                    doTracking
            );

            // Serialization is left to the next converter; any IOException it throws reaches the
            // Retrofit call.
            return delegate.convert(identityData);
        }
    }

    static class ResponseConverter implements Converter<ResponseBody, Identity> {

        private final Converter<ResponseBody, IdentityEnvelope> delegate;

        ResponseConverter(Converter<ResponseBody, IdentityEnvelope> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Identity convert(ResponseBody value) throws IOException {
            // A malformed body makes the delegate throw, and that exception propagates out of
            // convert.
            IdentityEnvelope responseEnvelope = delegate.convert(value);
            IdentityData identityData = responseEnvelope != null ? responseEnvelope.data : null;
            Identity identity = null;

            // Builds an Identity only when data is present, environmentId and jwe are non-empty
            // and doTracking is set; otherwise the call yields null. For example, data with jwe ""
            // gives null even when doTracking is true.
            if (identityData != null
                    && isValidResponse(identityData)
                    && identityData.doTracking != null) {

                // Blank userId, environmentId or jwe values become null. Tracking maps TRUE to
                // ALLOW and FALSE to DENY, and the field after the jwe is always UNKNOWN.
                identity = new Identity(
                        0L,
                        0,
                        !TextUtils.isEmpty(identityData.environmentId)
                                ? identityData.environmentId
                                : null,
                        !TextUtils.isEmpty(identityData.userId) ? identityData.userId : null,
                        !TextUtils.isEmpty(identityData.jwe) ? identityData.jwe : null,
                        Identity.UNKNOWN,
                        Boolean.TRUE.equals(identityData.doTracking)
                                ? Identity.ALLOW
                                : Identity.DENY,
                        true
                );
            }

            return identity;
        }

        /**
         * userId is not required; an identity without one still counts as valid.
         */
        private static boolean isValidResponse(IdentityData identityData) {
            return !TextUtils.isEmpty(identityData.environmentId)
                    && !TextUtils.isEmpty(identityData.jwe)
                    && identityData.doTracking != null;
        }
    }
}

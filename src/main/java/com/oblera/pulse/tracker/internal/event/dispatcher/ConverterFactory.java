/*
 * Lets Retrofit send a Batch as a request body. For a parameter of type Batch it supplies a
 * converter that posts getJsonString() as application/json. For any other type it returns null, so
 * Retrofit moves on to its next converter factory.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import retrofit2.Converter;
import retrofit2.Retrofit;

class ConverterFactory extends Converter.Factory {

    static final MediaType APPLICATION_JSON = MediaType.parse("application/json");

    @Override
    public Converter<Batch, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                     Annotation[] methodAnnotations,
                                                     Retrofit retrofit) {

        // The match is by exact class identity, so only Batch itself is handled.
        if (type != null && type == Batch.class) {
            return new RequestConverter();
        }
        return null;
    }

    static class RequestConverter implements Converter<Batch, RequestBody> {

        RequestConverter() {
        }

        @Override
        public RequestBody convert(Batch batch) throws IOException {
            String json = batch.getJsonString();
            // An empty batch produces an empty body, since getJsonString returns "" for no items.
            return RequestBody.create(APPLICATION_JSON, json);
        }
    }

}

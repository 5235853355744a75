package com.oblera.pulse.tracker.internal.event.dispatcher;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.a0;
import okhttp3.v;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Lets Batch be used directly as a request body.
 */
class ConverterFactory extends Converter.Factory {

    static final v APPLICATION_JSON = v.b("application/json");

    @Override
    public Converter<Batch, a0> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                     Annotation[] methodAnnotations,
                                                     Retrofit retrofit) {

        // Every other type returns null, so Retrofit falls through to the other converter
        // factories.
        if (type != null && type == Batch.class) {
            return new RequestConverter();
        }
        return null;
    }

    static class RequestConverter implements Converter<Batch, a0> {

        RequestConverter() {
        }

        @Override
        public a0 convert(Batch batch) throws IOException {
            // The batch serializes itself: a bare object for one event, an array for more. It is
            // sent as application/json.
            String json = batch.getJsonString();
            return a0.create(APPLICATION_JSON, json);
        }
    }

}

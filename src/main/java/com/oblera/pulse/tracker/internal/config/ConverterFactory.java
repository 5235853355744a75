package com.oblera.pulse.tracker.internal.config;

import com.oblera.pulse.tracker.internal.repository.Configuration;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A Converter Factory that returns specific configuration entry from ConfigurationEnvelope if model is Configuration.
 */
@SuppressWarnings("pulse.lockdown")
class ConverterFactory extends Converter.Factory {

    private final String configurationName;

    /**
     * Creates a new ConverterFactory given a configuration name
     * @param configurationName a configuration name that will be used as a key for configuration entry 
     */
    ConverterFactory(String configurationName) {
        this.configurationName = configurationName;
    }

    @Override
    public Converter<ResponseBody, Configuration> responseBodyConverter(Type type, Annotation[] annotations,
            Retrofit retrofit) {

        // Returning null tells Retrofit to try the next factory, so only responses declared as
        // Configuration are handled here.
        if (type == null || type != Configuration.class || retrofit == null) {
            return null;
        }

        // Parsing the envelope itself is left to the next factory in the chain (Gson in this
        // module), so only the entry selection happens here.
        Converter<ResponseBody, ConfigurationEnvelope> delegate =
                retrofit.nextResponseBodyConverter(this, ConfigurationEnvelope.class, annotations);

        return new ResponseConverter(delegate, configurationName);
    }

    @SuppressWarnings("serial")
    private static class ConfigurationEnvelope extends HashMap<String, Configuration> {

        @Override
        public String toString() {
            return "ConfigurationEnvelope" + super.toString();
        }

    }

    /**
     * Response Converter that returns specific configurations extracted from ConfigurationEnvelope
     */
    static class ResponseConverter implements Converter<ResponseBody, Configuration> {

        private final Converter<ResponseBody, ConfigurationEnvelope> delegate;
        private final String configurationName;

        ResponseConverter(Converter<ResponseBody, ConfigurationEnvelope> delegate,
                          String configurationName) {
            this.delegate = delegate;
            this.configurationName = configurationName;
        }

        @Override
        public Configuration convert(ResponseBody value) throws IOException {

            ConfigurationEnvelope envelope = delegate.convert(value);

            // A response with no entry for this configuration name also converts to null, not to
            // an error.
            if (envelope != null) {
                return envelope.get(configurationName);
            }

            return null;
        }
    }

}

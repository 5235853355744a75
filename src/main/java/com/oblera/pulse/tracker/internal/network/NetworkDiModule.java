/*
 * Builds and hands out the tracker's networking objects: an OkHttpClient with fixed timeouts and
 * layered interceptors, a backoff strategy and a network task manager. Each shared object is made
 * inside the create() of a SingletonProvider field and reached through a provide method that calls
 * get(), so nothing is built until first use. Settings come from PulseEnvironment configuration
 * options, and the business-thread handler comes from ThreadsDiModule; both are reached through
 * the two modules passed to the constructor. Building the task manager pulls in the backoff
 * strategy, and building the client pulls in the interceptor lists, which in turn pull in the user
 * agent.
 */
package com.oblera.pulse.tracker.internal.network;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkDiModule {
    final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    final ThreadsDiModule threadsDiModule;

    public NetworkDiModule(
            PulseEnvironmentDiModule pulseEnvironmentDiModule,
            ThreadsDiModule threadsDiModule
    ){
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.threadsDiModule = threadsDiModule;
    }

    boolean isAdvancedTestingEnabled(){
        Object isEnabled = providePulseEnvironment().getConfigurationOption("enable_advanced_testing");
        // Boolean.TRUE.equals makes a missing option, null, or a non-Boolean value such as the
        // string "true" count as disabled.
        return Boolean.TRUE.equals(isEnabled);
    }

    boolean isOldAndroidApi(){
        // Build.VERSION_CODES.O is API level 26, so devices on level 25 or lower count as old.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    final Provider<BackoffStrategy> backoffStrategyProvider = new SingletonProvider<BackoffStrategy>() {
        @Override
        protected BackoffStrategy create() {
            // With jitter the strategy gets a fresh Random and without it null is passed; that is
            // the only difference between the two branches.
            long baseDelay = provideBaseBackoffDelayMs();
            if(shouldAddJitter()) {
                return BackoffStrategy.create(baseDelay, new Random());
            } else {
                return BackoffStrategy.create(baseDelay, null);
            }
        }
    };

    BackoffStrategy provideBackoffStrategy(){
        return backoffStrategyProvider.get();
    }

    long provideBaseBackoffDelayMs(){
        Object delay = providePulseEnvironment().getConfigurationOption("network_backoff_base_delay");
        // The option must be stored as a Long: an Integer such as 1000 fails the cast with
        // ClassCastException, and the cast and unboxing into long give no default for a missing
        // value.
        return (Long) ObjectUtils.requireNonNull(delay);
    }

    HandlerWrapper provideBusinessThreadHandler(){
        return threadsDiModule.provideBusinessThreadHandler();
    }

    long provideConnectTimeoutMs(){
        // Connect, read and write timeouts are each 5 seconds, handed to OkHttp as 5000 ms.
        return TimeUnit.SECONDS.toMillis(5);
    }

    DefaultHeadersInterceptor provideDefaultHeadersInterceptor(){
        return defaultHeadersInterceptorProvider.get();
    }

    final Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider = new SingletonProvider<DefaultHeadersInterceptor>() {
        @Override
        protected DefaultHeadersInterceptor create() {
            String userAgent = provideUserAgent();
            return new DefaultHeadersInterceptor(userAgent);
        }
    };

    public GsonConverterFactory provideGsonConverterFactory() {
        return gsonConverterFactoryProvider.get();
    }

    final Provider<GsonConverterFactory> gsonConverterFactoryProvider = new SingletonProvider<GsonConverterFactory>() {
        @Override
        protected GsonConverterFactory create() {
            return GsonConverterFactory.create();
        }
    };

    List<Interceptor> provideInterceptors(){
        LinkedList<Interceptor> interceptors = new LinkedList<>();
        // Order matters because OkHttp calls application interceptors in the order they are added:
        // the default headers go on first, then the environment's interceptors, and the body
        // logger last, so it records the request after all the others have changed it.
        interceptors.add(provideDefaultHeadersInterceptor());
        interceptors.addAll(providePulseEnvironment().getInterceptors());
        if(shouldEnableHttpLogging()) {
            try {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                interceptors.add(logging);
            } catch (Throwable t){
                //HTTP logging is optional; a failure to set it up is only logged
                try{
                    // Logging is guarded too, so an exception thrown by Log itself cannot break
                    // client construction.
                    Log.e("PULSE", "Failed to enable HTTP logging", t);
                } catch (Exception e){
                    //no-op
                }
            }
        }
        return interceptors;
    }

    List<Interceptor> provideNetworkInterceptors(){
        // Copies the environment's list into a new LinkedList, so changes to the returned list do
        // not reach the environment.
        return new LinkedList<>(providePulseEnvironment().getNetworkInterceptors());
    }

    final Provider<NetworkTaskManager> networkTaskManagerProvider = new SingletonProvider<NetworkTaskManager>() {
        @Override
        protected NetworkTaskManager create() {
            final Context applicationContext = providePulseEnvironment().getApplicationContext();
            final HandlerWrapper handler = provideBusinessThreadHandler();
            final BackoffStrategy backoffStrategy = provideBackoffStrategy();

            NetworkTaskManager networkTaskManager;

            // Advanced testing takes priority over the API level check; for example, an API 24
            // device with enable_advanced_testing true still gets NetworkTaskManagerForTests.
            if(isAdvancedTestingEnabled()){
                networkTaskManager = new NetworkTaskManagerForTests(applicationContext, handler, backoffStrategy);
            } else if(isOldAndroidApi()){
                networkTaskManager = new NetworkTaskManagerWithReceiver(applicationContext, handler, backoffStrategy);
            } else {
                networkTaskManager = new NetworkTaskManagerWithCallback(applicationContext, handler, backoffStrategy);
            }

            // init() runs inside create(), before the manager is handed out, so callers of
            // provideNetworkTaskManager never receive one that has not been initialized.
            networkTaskManager.init();
            return networkTaskManager;
        }
    };

    public NetworkTaskManager provideNetworkTaskManager(){
        return networkTaskManagerProvider.get();
    }

    public OkHttpClient provideOkHttpClient(){
        return okHttpClientProvider.get();
    }

    final Provider<OkHttpClient> okHttpClientProvider = new SingletonProvider<OkHttpClient>() {
        @Override
        protected OkHttpClient create() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(provideConnectTimeoutMs(), TimeUnit.MILLISECONDS)
                    .readTimeout(provideReadTimeoutMs(), TimeUnit.MILLISECONDS)
                    .writeTimeout(provideWriteTimeoutMs(), TimeUnit.MILLISECONDS);

            // Network interceptors are registered with addNetworkInterceptor and application
            // interceptors with addInterceptor; they are kept in two separate lists.
            for(Interceptor interceptor: provideNetworkInterceptors()) {
                // OkHttp runs application interceptors before network interceptors whatever order
                // these two loops register them in, and network interceptors are skipped for
                // responses served from cache.
                builder.addNetworkInterceptor(interceptor);
            }

            for(Interceptor interceptor: provideInterceptors()) {
                builder.addInterceptor(interceptor);
            }

            return builder.build();
        }
    };

    PulseEnvironment providePulseEnvironment(){
        return pulseEnvironmentDiModule.providePulseEnvironment();
    }

    long provideReadTimeoutMs(){
        return TimeUnit.SECONDS.toMillis(5);
    }

    String provideUserAgent(){
        // The user agent is read from the environment's device properties when
        // defaultHeadersInterceptorProvider creates the interceptor.
        return providePulseEnvironment().getDeviceProperties().getUserAgent();
    }

    long provideWriteTimeoutMs(){
        return TimeUnit.SECONDS.toMillis(5);
    }

    boolean shouldAddJitter(){
        Object addJitter = providePulseEnvironment().getConfigurationOption("network_backoff_add_jitter");
        return Boolean.TRUE.equals(addJitter);
    }

    boolean shouldEnableHttpLogging(){
        Object enabled = providePulseEnvironment().getConfigurationOption("enable_http_logging");
        return Boolean.TRUE.equals(enabled);
    }
}

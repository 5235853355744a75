package com.oblera.pulse.tracker.environment;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.oblera.pulse.tracker.internal.utils.AssertionUtils;
import com.oblera.pulse.tracker.internal.utils.ObleraUtils;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

/** Represents the environment used by a Pulse instance. */
public class PulseEnvironment {

  private static final String DEFAULT_ORGANIZATION = "oblera";

  private static final String DEFAULT_CONFIGURATION_URL =
      "https://sdkconfig.pulse.oblera.com/oblera_default/config/";

  private final Context context;

  private final String organization;
  private final String clientId;
  private final String sdrnClientId;
  private final String deployStage;
  private final String deployTag;

  private final String configurationUrl;

  private final TrackerProperties trackerProperties;
  private final DeviceProperties deviceProperties;
  private final ApplicationProperties applicationProperties;
  private final ProviderProperties providerProperties;

  private final AdvertisingIdProvider advertisingIdProvider;

  private final LocationProvider locationProvider;

  private final List<Interceptor> interceptors;
  private final List<Interceptor> networkInterceptors;

  private final boolean isDebug;

  private final Map<String, Object> configurationOptions;

  /** Creates a Pulse environment. Used by the Builder. */
  @SuppressWarnings("unused")
  PulseEnvironment(
      Context context,
      String configurationUrl,
      String organization,
      String clientId,
      String deployStage,
      String deployTag,
      String applicationId,
      Integer applicationVersionCode,
      String applicationLabel,
      String providerProduct,
      String providerProductType,
      String providerProductTag,
      Boolean isTablet,
      AdvertisingIdProvider advertisingIdProvider,
      LocationProvider locationProvider,
      String additionalUserAgentTokens,
      List<Interceptor> interceptors,
      List<Interceptor> networkInterceptors,
      boolean isDebug,
      Map<String, Object> configurationOptions) {
    this.context = context;
    // Empty or null falls back to the default configuration URL.
    this.configurationUrl = !TextUtils.isEmpty(configurationUrl) ?
            configurationUrl : DEFAULT_CONFIGURATION_URL;
    this.organization = !TextUtils.isEmpty(organization) ?
            organization : DEFAULT_ORGANIZATION;
    this.clientId = clientId;
    // Uses the resolved organization, so the default "oblera" applies when none is given.
    this.sdrnClientId = ObleraUtils.formatClientId(this.organization, clientId);
    this.deployStage = deployStage;
    this.deployTag = deployTag;

    // Device and application properties depend on this, so it is created first.
    this.trackerProperties = new TrackerProperties();
    this.deviceProperties =
        new DeviceProperties(
            this.context, trackerProperties, additionalUserAgentTokens, isTablet);

    this.applicationProperties =
        new ApplicationProperties(
            this.context,
            this.organization,
            applicationId,
            applicationVersionCode,
            applicationLabel);

    this.providerProperties =
        new ProviderProperties(
            applicationProperties,
            deviceProperties,
            sdrnClientId,
            providerProduct,
            providerProductType,
            providerProductTag);

    // Only a real Boolean.TRUE enables this; a string "true" or a missing key counts as false.
    final boolean enableAdvancedTesting =
        Boolean.TRUE.equals(configurationOptions.get(ConfigurationOptions.ENABLE_ADVANCED_TESTING));

    // A caller-supplied provider is used as is, even when advanced testing is on.
    this.advertisingIdProvider =
        advertisingIdProvider != null
            ? advertisingIdProvider
            : AdvertisingIdProviderFactory.create(this.context, enableAdvancedTesting);

    this.locationProvider =
        locationProvider != null ? locationProvider : LocationProviderFactory.create(this.context);

    // Read-only views over the copies that build() passes in, so callers cannot change them.
    this.interceptors = Collections.unmodifiableList(interceptors);
    this.networkInterceptors = Collections.unmodifiableList(networkInterceptors);

    this.isDebug = isDebug;

    // A copy that build() passes in, so later calls on the same Builder don't show up here.
    this.configurationOptions = configurationOptions;
  }

  /**
   * Returns the Advertising ID.
   *
   * @return The Advertising ID, or {@code null} if none available.
   */
  public String getAdvertisingId() {
    return advertisingIdProvider.get();
  }

  /**
   * Returns the app client ID.
   *
   * @return The app client ID.
   */
  public String getAppClientId() {
    return clientId;
  }

  /**
   * Returns the application context.
   *
   * @return The application context.
   */
  public Context getApplicationContext() {
    // Calls getApplicationContext() on a context that the Builder already turned into the
    // application context.
    return context.getApplicationContext();
  }

  public ApplicationProperties getApplicationProperties() {
    return applicationProperties;
  }

  public Object getConfigurationOption(String key) {

    return configurationOptions.get(key);
  }

  public String getConfigurationUrl() {
    return configurationUrl;
  }

  public String getDeployStage() {
    return deployStage;
  }

  public String getDeployTag() {
    return deployTag;
  }

  public DeviceProperties getDeviceProperties() {
    return deviceProperties;
  }

  /**
   * These LiveData objects are static and shared by all environments.
   */
  public LiveData<Boolean> getDoTrackingLiveData() {
    return LiveDataHolder.doTrackingLiveData;
  }

  public LiveData<String> getEnvironmentIdLiveData() {
    return LiveDataHolder.environmentIdLiveData;
  }

  public List<Interceptor> getInterceptors() {
    return interceptors;
  }

  public LiveData<String> getJweTokenLiveData() {
    return LiveDataHolder.jweTokenLiveData;
  }

  /**
   * Returns a recent location.
   *
   * @return The location, or {@code null} if not known.
   */
  public Location getLocation() {
    return locationProvider.get();
  }

  public List<Interceptor> getNetworkInterceptors() {
    return networkInterceptors;
  }

  /**
   * Returns the organization.
   *
   * @return The organization.
   */
  public String getOrganization() {
    return organization;
  }

  public ProviderProperties getProviderProperties() {
    return providerProperties;
  }

  /**
   * Returns the SDRN for the app client ID.
   *
   * @return The SDRN for the app client ID.
   */
  public String getSdrnAppClientId() {
    return sdrnClientId;
  }

  public TrackerProperties getTrackerProperties() {
    return trackerProperties;
  }

  public LiveData<String> getUserIdLiveData() {
    return LiveDataHolder.userIdLiveData;
  }

  /**
   * Returns whether debug mode is enabled.
   *
   * @deprecated This functionality will be removed in a future release of Pulse.
   *
   * @return {@code true} if debug mode is enabled, {@code false} otherwise.
   */
   @SuppressWarnings("WeakerAccess")
   @Deprecated
  public boolean isDebug() {
    return isDebug;
  }

  /** Builder to easily create a Pulse environment. */
  @SuppressWarnings("unused")
  public static class Builder {

    private final Context context;
    private final String clientId;
    private String organization;
    private String deployStage;
    private String deployTag;

    private String configurationUrl;

    private Boolean isTablet;

    private String applicationId;
    private Integer applicationVersionCode;
    private String applicationLabel;
    private String providerProduct;
    private String providerProductType;
    private String providerProductTag;

    private AdvertisingIdProvider advertisingIdProvider;

    private LocationProvider locationProvider;

    private String additionalUserAgentTokens;

    private final List<Interceptor> interceptors;
    private final List<Interceptor> networkInterceptors;

    private boolean isDebug;

    private final Map<String, Object> configurationOptions;

    /**
     * Creates a new Builder using the specified context and the ID of the client (the customer
     * itself in the Pulse world).
     *
     * @param context The context.
     * @param clientId Client ID.
     */
    public Builder(Context context, String clientId) {
      // Keeps the application context so an Activity is not retained. The context must not be
      // null.
      this.context = context.getApplicationContext();
      this.clientId = clientId;
      this.configurationOptions = ConfigurationOptions.createDefault();
      this.interceptors = new LinkedList<>();
      this.networkInterceptors = new LinkedList<>();
    }

    private void validateDeployTag() {
      // A null stage counts as valid, like "pro"; any other stage needs a non-empty deploy tag.
      final boolean isValidDeployStage = deployStage == null || "pro".equals(deployStage);

      // A missing tag is only logged; build() still succeeds.
      try {
        if (!isValidDeployStage && TextUtils.isEmpty(deployTag)) {
          Log.w("PULSE",
                  "If deployStage isn't 'pro', non-empty deployTag must also be set.");
        }
      } catch (Exception e) {
      }
    }

    /**
     * Adds an interceptor to the environment.
     *
     * @param interceptor The interceptor to add.
     * @return This builder.
     */
    public Builder addInterceptor(Interceptor interceptor) {
      this.interceptors.add(interceptor);
      return this;
    }

    /**
     * Adds a network interceptor to the environment.
     *
     * @param networkInterceptor The interceptor to add.
     * @return This builder.
     */
    public Builder addNetworkInterceptor(Interceptor networkInterceptor) {
      this.networkInterceptors.add(networkInterceptor);
      return this;
    }

    public Builder additionalUserAgentTokens(String additionalUserAgentTokens) {
      this.additionalUserAgentTokens = additionalUserAgentTokens;
      return this;
    }

    public Builder advertisingIdProvider(AdvertisingIdProvider advertisingIdProvider) {
      this.advertisingIdProvider = advertisingIdProvider;
      return this;
    }

    public Builder applicationId(String applicationId) {
      // Empty strings are stored as null so the constructor's defaults apply.
      this.applicationId = TextUtils.isEmpty(applicationId) ? null : applicationId;
      return this;
    }

    public Builder applicationLabel(String applicationLabel) {
      this.applicationLabel = TextUtils.isEmpty(applicationLabel) ? null : applicationLabel;
      return this;
    }

    /**
     * This boxes the int to Integer, so once called, the package's version code is no longer read.
     */
    public Builder applicationVersionCode(int applicationVersionCode) {
      this.applicationVersionCode = applicationVersionCode;
      return this;
    }

    public PulseEnvironment build() {
      // Only warns. It never blocks the build.
      validateDeployTag();
      // Copy the interceptor lists and the options, so that further modifications of the Builder
      // don't affect the produced PulseEnvironment.
      return new PulseEnvironment(
          context,
          configurationUrl,
          organization,
          clientId,
          deployStage,
          deployTag,
          applicationId,
          applicationVersionCode,
          applicationLabel,
          providerProduct,
          providerProductType,
          providerProductTag,
          isTablet,
          advertisingIdProvider,
          locationProvider,
          additionalUserAgentTokens,
          new LinkedList<>(interceptors),
          new LinkedList<>(networkInterceptors),
          isDebug,
          new HashMap<>(configurationOptions));
    }

    public Builder configurationUrl(String configurationUrl) {
      // Rejected unless it is a valid base URL ending in '/'.
      AssertionUtils.assertTrue("Configuration URL must end with '/' and be a proper URL.",
              TextUtils.isValidBaseUrl(configurationUrl));

      this.configurationUrl = configurationUrl;
      return this;
    }

    /**
     * If used, this method must be called before any specific setters.
     *
     * @deprecated This functionality will be removed in a future release of Pulse.
     *
     * @param isDebug {@code true} if debug mode should be enabled, {@code false} otherwise.
     */
    @Deprecated
    public Builder debug(boolean isDebug) {
      // Overwrites the dispatch interval and HTTP logging option, so an earlier explicit
      // setConfigurationOption for these is lost. That is why this must be called first.
      if (isDebug) {
        // Collect events every 10 seconds:
        setConfigurationOption(ConfigurationOptions.INTERVAL_BETWEEN_DISPATCHES, TimeUnit.SECONDS.toMillis(10));
        setConfigurationOption(ConfigurationOptions.ENABLE_HTTP_LOGGING, true);
      } else {
        // Restores the default.
        setConfigurationOption(ConfigurationOptions.INTERVAL_BETWEEN_DISPATCHES, ConfigurationOptions.INTERVAL_BETWEEN_DISPATCHES_VALUE);
        setConfigurationOption(ConfigurationOptions.ENABLE_HTTP_LOGGING, false);
      }

      this.isDebug = isDebug;
      return this;
    }

    public Builder deployStage(String deployStage) {
      this.deployStage = TextUtils.isEmpty(deployStage) ? null : deployStage;
      return this;
    }

    public Builder deployTag(String deployTag) {
      this.deployTag = TextUtils.isEmpty(deployTag) ? null : deployTag;
      return this;
    }

    public Builder locationProvider(LocationProvider locationProvider) {
      this.locationProvider = locationProvider;
      return this;
    }

    public Builder organization(String organization) {
      this.organization = TextUtils.isEmpty(organization) ? null : organization;
      return this;
    }

    public Builder providerProduct(String providerProduct) {
      this.providerProduct = TextUtils.isEmpty(providerProduct) ? null : providerProduct;
      return this;
    }

    public Builder providerProductTag(String productTag) {
      this.providerProductTag = TextUtils.isEmpty(productTag) ? null : productTag;
      return this;
    }

    public Builder providerProductType(String providerProductType) {
      this.providerProductType = TextUtils.isEmpty(providerProductType) ? null : providerProductType;
      return this;
    }

    /**
     * No type checking is done here; ENABLE_ADVANCED_TESTING only takes effect for a Boolean true.
     */
    public Builder setConfigurationOption(String key, Object value) {
      configurationOptions.put(key, value);
      return this;
    }

    public Builder tablet(boolean isTablet) {
      this.isTablet = isTablet;
      return this;
    }
  }
}

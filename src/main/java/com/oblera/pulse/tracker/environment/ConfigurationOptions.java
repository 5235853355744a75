package com.oblera.pulse.tracker.environment;

import java.util.HashMap;
import java.util.Map;

/**
 * Option keys and their defaults. Each key is paired with a _VALUE constant that createDefault()
 * stores under it.
 */
public final class ConfigurationOptions {

  /**
   * The interval in milliseconds between two consecutive dispatch attempts. This defaults to two
   * minutes.
   */
  public static final String INTERVAL_BETWEEN_DISPATCHES = "interval_between_dispatches";
  public static final long INTERVAL_BETWEEN_DISPATCHES_VALUE = 120_000L;

  /**
   * Boolean value indicating whether to enable or disable the logging of detailed HTTP traffic
   * information.
   *
   * <p><b>DEPRECATED</b></p>
   */
  @Deprecated
  public static final String ENABLE_HTTP_LOGGING = "enable_http_logging";
  @Deprecated
  public static final boolean ENABLE_HTTP_LOGGING_VALUE = false;

  /**
   * The time to wait, in milliseconds, when an event enters the preparation
   * state before the preparation process actually starts.
   * This defaults to 30 seconds.
   *
   * <p><b>DEPRECATED</b></p>
   */
  @Deprecated
  public static final String PREPARATION_DELAY = "preparation_delay";
  @Deprecated
  public static final long PREPARATION_DELAY_VALUE = 30_000L;

  /**
   * CIS (internal) service URL.
   */
  public static final String CIS_URL = "cis_url";
  /**
   * A null default means no CIS URL is set unless the caller supplies one.
   */
  public static final String CIS_URL_VALUE = null;

  /**
   * Pulse Data Collector URL.
   */
  public static final String DATA_COLLECTOR_URL = "data_collector_url";
  /**
   * A null default means no data collector URL is set unless the caller supplies one.
   */
  public static final String DATA_COLLECTOR_URL_VALUE = null;

  /**
   * Configuration service URL.
   */
  public static final String CONFIGURATION_URL ="configuration_url";
  /**
   * This null is separate from PulseEnvironment's configuration URL, which falls back to its own
   * built-in default.
   */
  public static final String CONFIGURATION_URL_VALUE = null;

  /** Configuration name. */
  public static final String CONFIGURATION_NAME = "configuration_name";
  public static final String CONFIGURATION_NAME_VALUE = "default";

  /**
   * The persistence database name.
   */
  public static final String DATABASE_NAME = "database_name";
  public static final String DATABASE_NAME_VALUE = "PulseDatabase";

  /**
   * Enables some advanced testing features. When enabled, no advertising ID is retrieved.
   */
  public static final String ENABLE_ADVANCED_TESTING = "enable_advanced_testing";
  public static final boolean ENABLE_ADVANCED_TESTING_VALUE = false;

  /**
   * The base delay when doing exponential schedule for network requests.
   *
   * <p>A default value is used if no setting is provided.
   */
  public static final String NETWORK_BACKOFF_BASE_DELAY = "network_backoff_base_delay";
  /**
   * In milliseconds, 20 seconds.
   */
  public static final long NETWORK_BACKOFF_BASE_DELAY_VALUE = 20_000L;

  /**
   * Whether to add jitter to the next network backoff delay (@see
   * {@link ConfigurationOptions#NETWORK_BACKOFF_BASE_DELAY}).
   *
   * <p>The default is {@code true}.</p>
   */
  public static final String NETWORK_BACKOFF_ADD_JITTER = "network_backoff_add_jitter";
  public static final boolean NETWORK_BACKOFF_ADD_JITTER_VALUE = true;

  private ConfigurationOptions() {
    // Disables instantiation.
  }

  /**
   * Returns a fresh mutable map on each call, so Builder changes never leak into the constants or
   * into other Builders. The map keeps null values for the URL keys, so those keys are present but
   * hold null.
   */
  static Map<String, Object> createDefault() {
    Map<String, Object> options = new HashMap<>();
    options.put(ENABLE_HTTP_LOGGING, ENABLE_HTTP_LOGGING_VALUE);
    options.put(INTERVAL_BETWEEN_DISPATCHES, INTERVAL_BETWEEN_DISPATCHES_VALUE);
    options.put(CIS_URL, CIS_URL_VALUE);
    options.put(DATA_COLLECTOR_URL, DATA_COLLECTOR_URL_VALUE);
    options.put(CONFIGURATION_URL, CONFIGURATION_URL_VALUE);
    options.put(CONFIGURATION_NAME, CONFIGURATION_NAME_VALUE);
    options.put(DATABASE_NAME, DATABASE_NAME_VALUE);
    options.put(ENABLE_ADVANCED_TESTING, ENABLE_ADVANCED_TESTING_VALUE);
    options.put(NETWORK_BACKOFF_BASE_DELAY, NETWORK_BACKOFF_BASE_DELAY_VALUE);
    options.put(NETWORK_BACKOFF_ADD_JITTER, NETWORK_BACKOFF_ADD_JITTER_VALUE);
    return options;
  }
}

/*
 * Builds the Gson objects nested inside tracker events, each from one part of a PulseEnvironment:
 * application, device, provider and tracker properties, and the last known location. The
 * transforms call these factories for every event, so each call reads the environment again and
 * returns a new object. Optional parts return null or skip keys instead of writing empty values.
 * The network helpers map Android NetworkInfo values onto short strings for the device's
 * connectivity list.
 */
package com.oblera.pulse.tracker;

import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.environment.ApplicationProperties;
import com.oblera.pulse.tracker.environment.DeviceProperties;
import com.oblera.pulse.tracker.environment.ProviderProperties;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.environment.TrackerProperties;
import com.oblera.pulse.tracker.internal.utils.ObleraUtils;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.util.Date;

/**
 * JSON object factories.
 * Creates all the objects which end up in the event JSON.
 */
public final class JsonObjectFactories {

    public static final String PLACEHOLDER = "0";

    private static final String ENVIRONMENT_ID = "environmentId";
    private static final String JWE_IDS = "jweIds";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ACCURACY = "accuracy";
    private static final String TIMESTAMP = "timestamp";

    /**
     * This class should not be instantiated.
     */
    private JsonObjectFactories() {
    }

    /**
     * Returns null when getNetworkType has no name for the type, which lets createDevice skip that
     * network; a connected Wi-Fi network gives {"networkType":"wifi","networkState":"connected"}.
     */
    public static JsonObject convertToNetworkJsonObject(NetworkInfo networkInfo) {
        String type = getNetworkType(networkInfo);
        if (type == null) {
            return null;
        }

        String state = getNetworkState(networkInfo);

        JsonObject object = new JsonObject();
        object.addProperty("networkType", type);
        object.addProperty("networkState", state);

        return object;
    }

    public static JsonObject createActor() {
        JsonObject object = new JsonObject();
        object.addProperty("@id", PLACEHOLDER);
        return object;
    }

    public static JsonObject createApplication(PulseEnvironment pulseEnvironment) {
        ApplicationProperties applicationProperties = pulseEnvironment.getApplicationProperties();

        JsonObject application = new JsonObject();
        application.addProperty("@type", "Application");
        // @id comes from the SDRN signature, and version comes from the numeric version code, not
        // the version name.
        application.addProperty("@id", applicationProperties.getSdrnSignature());
        application.addProperty("version", applicationProperties.getVersionCode());

        return application;
    }

    /**
     * Each call builds a fresh device object; the network section is appended last and only when
     * it would hold at least one entry.
     */
    public static JsonObject createDevice(PulseEnvironment pulseEnvironment) {
        DeviceProperties deviceProperties = pulseEnvironment.getDeviceProperties();

        JsonObject device = new JsonObject();
        device.addProperty("@type", "Device");
        device.addProperty(ENVIRONMENT_ID, PLACEHOLDER);
        device.addProperty(JWE_IDS, PLACEHOLDER);

        device.addProperty("deviceType", deviceProperties.getType());
        device.addProperty("hardware", deviceProperties.getHardware());
        device.addProperty("manufacturer", deviceProperties.getManufacturer());
        device.addProperty("model", deviceProperties.getModel());
        device.addProperty("osType", deviceProperties.getOsType());
        device.addProperty("osVersion", deviceProperties.getOsVersion());
        device.addProperty("product", deviceProperties.getProduct());
        device.addProperty("release", deviceProperties.getRelease());
        device.addProperty("sdkVersion", deviceProperties.getSdkVersion());
        device.addProperty("screenSize", deviceProperties.getDefaultDisplaySizePixels());

        NetworkInfo[] connectedNetworks = deviceProperties.getConnectedNetworkInfo();
        // An empty network array leaves out networkConnectivity entirely.
        if (connectedNetworks.length > 0) {

            JsonObject networks = new JsonObject();
            JsonArray array = new JsonArray();

            for (NetworkInfo ni : connectedNetworks) {
                JsonObject network = convertToNetworkJsonObject(ni);
                if (network != null) {
                    array.add(network);
                }
            }

            // Counted after filtering, because networks of unknown type are dropped; if every
            // connected network is of an unknown type, no networkConnectivity object is written
            // even though the input array was not empty.
            int connectedNetworksSize = array.size();

            if (connectedNetworksSize > 0) {
                networks.addProperty("@type", "NetworkConnectivity");
                networks.add("networks", array);

                device.add("networkConnectivity", networks);
            }
        }

        return device;
    }

    /**
     * Returns null when there is no location so callers can omit the key; otherwise values are
     * written as strings, e.g. latitude 59.91 becomes "59.91" and accuracy 12.5f becomes "12.5".
     */
    public static JsonObject createGeoCoordinates(PulseEnvironment pulseEnvironment) {
        Location location = pulseEnvironment.getLocation();
        if (location == null) {
            return null;
        } else {
            JsonObject coordinates = new JsonObject();
            coordinates.addProperty("@type", "GeoCoordinates");

            coordinates.addProperty(LATITUDE, Double.toString(location.getLatitude()));
            coordinates.addProperty(LONGITUDE, Double.toString(location.getLongitude()));
            coordinates.addProperty(ACCURACY, Float.toString(location.getAccuracy()));
            // The fix time in epoch milliseconds goes through the same ObleraUtils.formatDate that
            // Helpers.formatDate uses for creationDate, so both timestamps share one format.
            coordinates.addProperty(TIMESTAMP, ObleraUtils.formatDate(new Date(location.getTime())));

            return coordinates;
        }
    }

    public static JsonObject createProvider(PulseEnvironment pulseEnvironment) {
        ProviderProperties providerProperties = pulseEnvironment.getProviderProperties();
        JsonObject provider = new JsonObject();
        provider.addProperty("@type", "Provider");
        provider.addProperty("@id", providerProperties.getId());
        provider.addProperty("product", providerProperties.getProduct());
        provider.addProperty("productType", providerProperties.getProductType());
        String productTag = providerProperties.getProductTag();
        // productTag is written only when TextUtils.isEmpty rejects it; the other provider fields
        // are always added as keys, even if their getters return null.
        if (!TextUtils.isEmpty(productTag)) {
            provider.addProperty("productTag", productTag);
        }
        return provider;
    }

    public static JsonObject createTracker(PulseEnvironment pulseEnvironment) {
        TrackerProperties trackerProperties = pulseEnvironment.getTrackerProperties();
        JsonObject tracker = new JsonObject();
        tracker.addProperty("@type", "Tracker");

        tracker.addProperty("name", trackerProperties.getName());
        tracker.addProperty("type", trackerProperties.getType());
        // Joins version name and code with a hyphen, e.g. name "3.2.0" and code 41 give
        // "3.2.0-41".
        tracker.addProperty("version", trackerProperties.getVersionName() + "-" + trackerProperties.getVersionCode());

        return tracker;
    }

    /**
     * Maps NetworkInfo.State onto three strings: disconnected or disconnecting gives "available",
     * connected or connecting gives "connected", and every other state, such as SUSPENDED or
     * UNKNOWN, falls to "bound".
     */
    public static String getNetworkState(NetworkInfo ni) {
        String networkState;
        switch (ni.getState()) {
            case DISCONNECTED:
            case DISCONNECTING:
                networkState = "available";
                break;
            case CONNECTED:
            case CONNECTING:
                networkState = "connected";
                break;
            default:
                networkState = "bound";
                break;
        }
        return networkState;
    }

    /**
     * Collapses Android connectivity types onto short names; all five mobile variants (plain, DUN,
     * HIPRI, MMS and SUPL) report "mobile".
     */
    public static String getNetworkType(NetworkInfo ni) {
        String networkType;

        switch (ni.getType()) {

            case ConnectivityManager.TYPE_ETHERNET:
                networkType = "ethernet";
                break;
            case ConnectivityManager.TYPE_WIFI:
                networkType = "wifi";
                break;
            case ConnectivityManager.TYPE_BLUETOOTH:
                networkType = "bluetooth";
                break;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                networkType = "mobile";
                break;
            case ConnectivityManager.TYPE_VPN:
                networkType = "vpn";
                break;
            case ConnectivityManager.TYPE_WIMAX:
                networkType = "wimax";
                break;
            // Any type not listed returns null, which convertToNetworkJsonObject treats as the
            // signal to skip the network.
            default:
                // Unknown type
                networkType = null;
                break;

        }

        return networkType;
    }
}

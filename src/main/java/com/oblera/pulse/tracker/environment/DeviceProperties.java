/*
 * Describes the device to the tracker: the tablet flag, the "tablet" or "mobile" type and the user
 * agent are fixed in the constructor, while display size and network state are queried from system
 * services on every call and the hardware and OS fields come straight from android.os.Build.
 * Lookups that fail here return null or an empty array instead of throwing, and
 * getConnectedNetworkInfo filters the array that getAllNetworkInfo returns.
 */
package com.oblera.pulse.tracker.environment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.oblera.pulse.tracker.api.R;
import com.oblera.pulse.tracker.internal.utils.ContextUtils;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class DeviceProperties {

  private final Context context;
  private final boolean isTablet;
  private final String type;
  private final String userAgent;

  DeviceProperties(
      Context context,
      TrackerProperties trackerProperties,
      String additionalUserAgentTokens,
      Boolean isTablet) {

    this.context = context;

    // An explicit flag wins; otherwise the pulse_is_tablet_environment boolean resource decides,
    // defaulting to false.
    this.isTablet =
        isTablet != null
            ? isTablet
            : ContextUtils.getBoolean(context, R.bool.pulse_is_tablet_environment, false);
    type = this.isTablet ? "tablet" : "mobile";

    userAgent = createUserAgent(trackerProperties, additionalUserAgentTokens);
  }

  @SuppressWarnings("ConstantConditions")
  private String createUserAgent(
      TrackerProperties trackerProperties, String additionalUserAgentTokens) {

    // Spaces in the tracker name become hyphens; name "Pulse Tracker" with version "5.1" gives
    // "Pulse-Tracker/5.1", and tokens "app/2" then make "Pulse-Tracker/5.1 app/2".
    String userAgent =
        trackerProperties.getName().replace(' ', '-') + "/" + trackerProperties.getVersionName();

    // Null or empty tokens add nothing, so no trailing space appears.
    if (!TextUtils.isEmpty(additionalUserAgentTokens)) {
      userAgent += " " + additionalUserAgentTokens;
    }

    return userAgent;
  }

  private Display getDefaultDisplay() {

    WindowManager windowManager =
        (WindowManager) ContextUtils.getSystemService(context, Context.WINDOW_SERVICE);

    if (windowManager == null) {
      return null;
    }

    // An exception here is treated the same as having no display.
    try {
      return windowManager.getDefaultDisplay();
    } catch (Exception e) {
      return null;
    }
  }

  @SuppressWarnings("deprecation")
  @SuppressLint("MissingPermission")
  public NetworkInfo[] getAllNetworkInfo() {

    ConnectivityManager connectivityManager =
        (ConnectivityManager)
            ContextUtils.getSystemService(context, Context.CONNECTIVITY_SERVICE);

    if (connectivityManager == null) {
      // Returns an empty array rather than null so callers can iterate directly.
      return new NetworkInfo[] {};
    }

    NetworkInfo[] networkInfo = null;

    // An exception is swallowed and leaves networkInfo null, which the next check turns into an
    // empty array.
    try {
      networkInfo = connectivityManager.getAllNetworkInfo();
    } catch (Exception e) {
    }

    if (networkInfo == null) {
      return new NetworkInfo[] {};
    }

    return networkInfo;
  }

  public NetworkInfo[] getConnectedNetworkInfo() {

    NetworkInfo[] networkInfo = getAllNetworkInfo();

    if (networkInfo.length == 0) {
      return networkInfo;
    }

    // A HashSet drops entries equal to one already added, and the result's order need not follow
    // the input array.
    Set<NetworkInfo> connectedNetworkInfo = new HashSet<>();

    for (NetworkInfo info : networkInfo) {
      // Null entries are skipped and only the CONNECTED state counts, so networks still connecting
      // are excluded.
      if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
        connectedNetworkInfo.add(info);
      }
    }

    NetworkInfo[] result = new NetworkInfo[connectedNetworkInfo.size()];
    connectedNetworkInfo.toArray(result);

    return result;
  }

  public String getDefaultDisplaySizePixels() {

    Display display = getDefaultDisplay();

    if (display == null) {
      return null;
    }

    try {
      Point displaySize = new Point();
      display.getSize(displaySize);
      // Formats width by height, for example "1080x2340"; any failure returns null.
      return displaySize.x + "x" + displaySize.y;
    } catch (Exception e) {
      return null;
    }
  }

  public String getHardware() {
    return Build.HARDWARE;
  }

  public String getManufacturer() {
    return Build.MANUFACTURER;
  }

  public String getModel() {
    return Build.MODEL;
  }

  public String getOsType() {
    return "Android";
  }

  public String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public String getProduct() {
    return Build.PRODUCT;
  }

  public String getRelease() {
    // Returns the same value as getOsVersion.
    return Build.VERSION.RELEASE;
  }

  public String getSdkVersion() {
    return Integer.toString(Build.VERSION.SDK_INT);
  }

  public String getType() {
    return type;
  }

  public String getUserAgent() {
    return userAgent;
  }

  public boolean isTablet() {
    return isTablet;
  }
}

/*
 * Resolves an application's id, version code and label, using each constructor argument when given
 * and otherwise reading it from the Android package manager through the context, then builds a
 * plain and an SDRN signature from them. All values are computed once in the constructor and kept
 * in final fields, so the getters only return them. Failed lookups here fall back to "noname" for
 * text and -1 for the version code instead of throwing.
 */
package com.oblera.pulse.tracker.environment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oblera.pulse.tracker.internal.utils.ContextUtils;
import com.oblera.pulse.tracker.internal.utils.ObleraUtils;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.net.URLEncoder;

public class ApplicationProperties {

  private final String id;
  private final int versionCode;
  private final String label;

  private final String signature;
  private final String sdrnSignature;

  private static final String NO_NAME = "noname";

  ApplicationProperties(
      Context context,
      String organization,
      String applicationId,
      Integer applicationVersionCode,
      String applicationLabel) {

    // A null or empty id means the package name is used instead.
    this.id =
        TextUtils.isEmpty(applicationId) ? getDefaultApplicationId(context) : applicationId;

    // Only null triggers the lookup; a supplied 0 or negative code is kept as given.
    this.versionCode =
        applicationVersionCode != null
            ? applicationVersionCode
            : getDefaultApplicationVersionCode(context);

    this.label =
        TextUtils.isEmpty(applicationLabel)
            ? getDefaultApplicationLabel(context)
            : applicationLabel;

    // Joins the resolved values with colons; id "com.example.app", version 12 and label "My App"
    // give "com.example.app:12:My+App", since URLEncoder turns spaces into plus signs.
    this.signature = this.id + ":" + this.versionCode + ":" + urlEncode(this.label);

    // Must run after signature is assigned, because it is derived from it.
    this.sdrnSignature = ObleraUtils.formatApplicationSignature(organization, signature);
  }

  private static String getDefaultApplicationId(Context context) {

    String packageId = ContextUtils.getPackageName(context);

    return TextUtils.isEmpty(packageId) ? NO_NAME : packageId;
  }

  private static String getDefaultApplicationLabel(Context context) {

    PackageManager packageManager = ContextUtils.getPackageManager(context);
    ApplicationInfo applicationInfo = ContextUtils.getApplicationInfo(context);

    if (packageManager != null && applicationInfo != null) {
      try {
        // The label is trimmed; any exception from the lookup yields "noname".
        return packageManager.getApplicationLabel(applicationInfo).toString().trim();
      } catch (Exception e) {
        return NO_NAME;
      }
    } else {
      return NO_NAME;
    }
  }

  private static int getDefaultApplicationVersionCode(Context context) {

    PackageInfo packageInfo = getPackageInfo(context);
    // -1 marks a version code that could not be read.
    return packageInfo != null ? packageInfo.versionCode : -1;
  }

  private static PackageInfo getPackageInfo(Context context) {

    PackageManager packageManager = ContextUtils.getPackageManager(context);
    String packageName = ContextUtils.getPackageName(context);

    if (packageManager != null && packageName != null) {
      try {
        return packageManager.getPackageInfo(packageName, 0);
      } catch (Exception e) {
        return null;
      }
    } else {
      return null;
    }
  }

  private static String urlEncode(String input) {

    try {
      return URLEncoder.encode(input, "UTF-8");
    } catch (Exception e) {
      // A failed encoding puts "noname" in place of the label within the signature.
      return NO_NAME;
    }
  }

  public String getId() {
    return id;
  }

  public String getLabel() {
    return label;
  }

  public String getSdrnSignature() {
    return sdrnSignature;
  }

  public String getSignature() {
    return signature;
  }

  public String getVersionCode() {
    return Integer.toString(versionCode);
  }
}

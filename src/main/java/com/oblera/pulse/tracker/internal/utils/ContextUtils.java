/*
 * Wraps single Context calls in try/catch, so callers get null, or the default in getBoolean, when
 * the lookup throws. A null context takes the same path through its NullPointerException.
 */
package com.oblera.pulse.tracker.internal.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Context lookups that give null (or the default) instead of throwing.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }

    public static PackageManager getPackageManager(Context context) {
        try {
            return context.getPackageManager();
        } catch (Exception e) {
            return null;
        }
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        try {
            return context.getApplicationInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean getBoolean(Context context, int resId, boolean defaultValue) {
        try {
            // An unknown resId's NotFoundException and any other failure alike return
            // defaultValue.
            return context.getResources().getBoolean(resId);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Object getSystemService(Context context, String name) {
        try {
            // getSystemService itself returns null for an unknown name, so a null here does not
            // tell whether an exception occurred.
            return context.getSystemService(name);
        } catch (Exception e) {
            return null;
        }
    }
}

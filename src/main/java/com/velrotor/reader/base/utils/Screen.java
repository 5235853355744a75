/*
 * Classifies the device from the screen layout size in the system configuration: large or bigger
 * counts as a tablet. useLargeJpg, useLargeWebP and isBigScreen all follow that classification.
 */
package com.velrotor.reader.base.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The kind of screen the app runs on.
 */
public final class Screen {

    public enum DeviceTypes { PHONE, TABLET }

    private Screen() {
    }

    public static boolean useLargeJpg() {
        return getScreenDeviceType() == DeviceTypes.TABLET;
    }

    public static boolean useWebP() {
        // Returns true on every device.
        return true;
    }

    public static boolean useLargeWebP() {
        return getScreenDeviceType() == DeviceTypes.TABLET;
    }

    public static boolean isBigScreen() {
        return getScreenDeviceType() == DeviceTypes.TABLET;
    }

    public static boolean isInLandscape() {
        // Uses Resources.getSystem(), so the result comes from the system configuration, not from
        // an activity's configuration.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static DeviceTypes getScreenDeviceType() {
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // SIZE_LARGE and SIZE_XLARGE map to TABLET; SIZE_SMALL, SIZE_NORMAL and SIZE_UNDEFINED (0)
        // map to PHONE.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DeviceTypes.TABLET : DeviceTypes.PHONE;
    }
}

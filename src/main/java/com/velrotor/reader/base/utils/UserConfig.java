package com.velrotor.reader.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrotor.reader.Application;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's choice of kiosk and, per kiosk, of region, stored in the "user_config" preferences;
 * the kiosks themselves come from AppConfig.
 */
public final class UserConfig {
    private static final String PREFERENCES = "user_config";

    private static final String KEY_SELECTED_KIOSK = "selected_kiosk";

    /**
     * Prefix only. The kiosk id is appended to it, so each kiosk keeps its own region.
     */
    private static final String KEY_SELECTED_REGION = "selected_region_";

    private UserConfig() {
    }

    /**
     * The id of the chosen kiosk, else of the first kiosk of the configuration ("" when there is
     * none).
     */
    public static String getSelectedKiosk() {
        final String selected = preferences().getString(KEY_SELECTED_KIOSK, null);
        if (selected != null) {
            // A stored id is returned as it is, even when the configuration no longer has that
            // kiosk.
            return selected;
        }
        // Not written back, so the fallback keeps following the configuration's first kiosk until
        // a choice is stored.
        final JSONObject first = AppConfig.getConfig().getNavigation().getKiosks().optJSONObject(0);
        return first != null ? first.optString("id") : "";
    }

    /**
     * The region chosen in the kiosk, -1 when none is.
     */
    public static int getSelectedRegion(String kioskId) {
        // For kiosk id "news" the key is "selected_region_news".
        return preferences().getInt(KEY_SELECTED_REGION + kioskId, -1);
    }

    /**
     * The kiosk's titles, each "issue/folder"; empty when the kiosk is unknown or has none.
     */
    public static String[] getTitles(String kioskId) {
        final JSONArray kiosks = AppConfig.getConfig().getNavigation().getKiosks();
        for (int i = 0; i < kiosks.length(); i++) {
            final JSONObject kiosk = kiosks.optJSONObject(i);
            // kioskId must not be null, because equals is called on it.
            if (kiosk != null && kioskId.equals(kiosk.optString("id"))) {
                final JSONArray titles = kiosk.optJSONArray("titles");
                final String[] result = new String[titles != null ? titles.length() : 0];
                for (int t = 0; t < result.length; t++) {
                    // titles is not null here: when it is null the array length is 0 and the loop
                    // does not run.
                    result[t] = titles.optString(t);
                }
                return result;
            }
        }
        return new String[0];
    }

    private static SharedPreferences preferences() {
        return Application.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}

/*
 * Reads the bundled JSON configuration into a single shared instance that is built the first time
 * it is asked for. That instance splits the configuration into a kiosk list and a settings object.
 * getConfig builds it from the application context under a class lock, and read copies the raw
 * resource into memory and parses it. Navigation finds the selected kiosk by matching the id
 * stored in UserConfig against each kiosk's "id".
 */
package com.velrotor.reader.base.utils;

import android.content.Context;

import com.velrotor.reader.Application;
import com.velrotor.reader.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app configuration shipped in res/raw/app_config.json: the kiosks ("navigation") and general
 * settings ("settings"). It is read once, on first use.
 */
public final class AppConfig {
    /**
     * Null until getConfig first succeeds, and nothing shown here resets it.
     */
    private static AppConfig sConfig;

    private final Navigation navigation;

    private final JSONObject settings;

    private AppConfig(JSONObject root) {
        // A missing "navigation" object reaches Navigation as null, and Navigation turns it into
        // an empty kiosk list.
        navigation = new Navigation(root.optJSONObject("navigation"));
        final JSONObject settingsObject = root.optJSONObject("settings");
        // Missing settings become an empty object, so callers can read optional values without a
        // null check.
        settings = settingsObject != null ? settingsObject : new JSONObject();
    }

    /**
     * synchronized, so when two threads make the first call at the same time, the file is parsed
     * only once.
     */
    public static synchronized AppConfig getConfig() {
        if (sConfig == null) {
            // If read throws, sConfig stays null, so the next call tries to read the file again.
            sConfig = new AppConfig(read(Application.getAppContext()));
        }
        return sConfig;
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public JSONObject getSettings() {
        return settings;
    }

    private static JSONObject read(Context context) {
        try (InputStream input = context.getResources().openRawResource(R.raw.app_config)) {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int count;
            // Copies the resource in 4096-byte chunks until read() returns -1 at the end of the
            // stream.
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            return new JSONObject(new String(output.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // An I/O or parse failure becomes an unchecked IllegalStateException that keeps the
            // original exception as its cause.
            throw new IllegalStateException("The app configuration res/raw/app_config.json cannot be read", e);
        }
    }

    public static final class Navigation {
        private final JSONArray kiosks;

        Navigation(JSONObject navigation) {
            final JSONArray kioskArray = navigation != null ? navigation.optJSONArray("kiosks") : null;
            // A missing or non-array "kiosks" value becomes an empty array, so getKiosks never
            // returns null.
            kiosks = kioskArray != null ? kioskArray : new JSONArray();
        }

        public JSONArray getKiosks() {
            return kiosks;
        }

        /**
         * The kiosk the user chose, else the first one; an empty object when there are no kiosks.
         */
        public JSONObject getSelectedKiosk() {
            // With no choice stored, this is the first kiosk's id, so the loop then finds that
            // first kiosk.
            final String selectedId = UserConfig.getSelectedKiosk();
            for (int i = 0; i < kiosks.length(); i++) {
                final JSONObject kiosk = kiosks.optJSONObject(i);
                // A kiosk without an id compares as "", because optString returns "" for a missing
                // key.
                if (kiosk != null && selectedId.equals(kiosk.optString("id"))) {
                    return kiosk;
                }
            }
            // optJSONObject(0) returns null for an empty array or for a first entry that is not an
            // object, which leads to the empty object.
            final JSONObject first = kiosks.optJSONObject(0);
            return first != null ? first : new JSONObject();
        }
    }
}

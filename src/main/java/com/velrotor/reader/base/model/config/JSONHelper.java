package com.velrotor.reader.base.model.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds static helpers only; the private constructor prevents instances.
 */
public final class JSONHelper {
    private JSONHelper() {
    }

    /**
     * The objects of the array, in order; elements that are not objects are skipped, and a null
     * array gives none.
     */
    public static Iterable<JSONObject> iterator(JSONArray array) {
        final List<JSONObject> objects = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for an element that is not an object, so such elements
                // are skipped.
                final JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    objects.add(object);
                }
            }
        }
        return objects;
    }
}

/*
 * Keeps the signed-in user's name and id as strings in the "reader_preferences" file shared with
 * ReaderPreferenceUtilities. instance() opens the file through ContextHolder, and each getter and
 * setter goes straight to SharedPreferences.
 */
package com.velrotor.reader.base.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrotor.reader.base.ContextHolder;

/**
 * The signed-in user's name and id, in the shared "reader_preferences" file.
 */
public class UserPreferences {

    private static final String USERNAME = "com.reader.user.name";
    private static final String USER_ID = "com.reader.user.id";

    private final SharedPreferences mPreferences;

    private UserPreferences(Context context) {
        mPreferences = context.getSharedPreferences(ReaderPreferenceUtilities.READER_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static UserPreferences instance() {
        return new UserPreferences(ContextHolder.Companion.getInstance().getContext());
    }

    public String getUsername() {
        // Null until a name has been set.
        return mPreferences.getString(USERNAME, null);
    }

    public void setUsername(String username) {
        // apply saves in the background. A null name removes the key, so the getter returns null
        // again.
        mPreferences.edit().putString(USERNAME, username).apply();
    }

    public String getUserId() {
        return mPreferences.getString(USER_ID, null);
    }

    public void setUserId(String userId) {
        mPreferences.edit().putString(USER_ID, userId).apply();
    }
}

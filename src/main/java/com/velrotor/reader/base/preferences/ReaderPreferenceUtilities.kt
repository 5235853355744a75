/*
 * Reads and writes single string values of "reader_preferences", the file UserPreferences also
 * uses. The getter fetches the SharedPreferences from ContextHolder on every access.
 */
package com.velrotor.reader.base.preferences

import android.content.Context
import com.velrotor.reader.base.ContextHolder

/**
 * Single values of the shared "reader_preferences" file.
 */
object ReaderPreferenceUtilities {
    const val READER_PREFERENCES = "reader_preferences"

    private val preferences
        get() = ContextHolder.getInstance().context.getSharedPreferences(READER_PREFERENCES, Context.MODE_PRIVATE)

    @JvmStatic
    fun setPreferenceValue(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    /**
     * Null when the key is absent.
     */
    @JvmStatic
    fun getPreferencesString(key: String): String? = preferences.getString(key, null)
}

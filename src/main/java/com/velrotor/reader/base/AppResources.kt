/*
 * Reads the app's strings, booleans, integers and dimensions by id from a Context's resources, and
 * derives the tablet flag, debug flag and language locale from them.
 */
package com.velrotor.reader.base

import android.content.Context
import android.content.res.Configuration
import com.velrotor.reader.R
import java.util.Locale

/**
 * The app's resources, looked up by id.
 */
open class AppResources(private val context: Context) {

    /**
     * True for large and extra-large layouts: the size bits are masked out and compared, as the
     * size constants grow from small to xlarge.
     */
    val isTablet: Boolean
        get() = (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    open fun getString(id: Int): String = context.resources.getString(id)

    open fun getString(id: Int, vararg formatArgs: Any?): String = context.resources.getString(id, *formatArgs)

    open fun getBoolean(id: Int): Boolean = context.resources.getBoolean(id)

    open fun getInteger(id: Int): Int = context.resources.getInteger(id)

    fun getDimensionPixelSize(id: Int): Int = context.resources.getDimensionPixelSize(id)

    fun isDebug(): Boolean = getBoolean(R.bool.debug)

    /**
     * The locale named by the app's language resource, e.g. "nb" or "nb_NO".
     */
    fun getLocaleFromLanguageResource(): Locale {
        // Only the first two parts are used: "a_b_c" gives Locale("a", "b").
        val parts = getString(R.string.language).split("_")
        return if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
    }
}

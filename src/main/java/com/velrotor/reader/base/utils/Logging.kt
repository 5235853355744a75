/*
 * Picks a log tag from the caller and passes the message to android.util.Log at the matching
 * level.
 */
package com.velrotor.reader.base.utils

import android.util.Log

/**
 * Logging tagged with the caller's class name.
 */
object Logging {
    /**
     * A Class is used as given and any other object through its runtime class. Anonymous classes
     * have an empty simple name, so they fall back to "Reader".
     */
    private fun tag(caller: Any) = (if (caller is Class<*>) caller else caller.javaClass).simpleName.ifEmpty { "Reader" }

    @JvmStatic
    fun debug(caller: Any, message: String) { Log.d(tag(caller), message) }

    @JvmStatic
    fun info(caller: Any, message: String) { Log.i(tag(caller), message) }

    @JvmStatic
    fun warning(caller: Any, message: String) { Log.w(tag(caller), message) }

    @JvmStatic
    fun error(caller: Any, message: String, throwable: Throwable) { Log.e(tag(caller), message, throwable) }

    /**
     * The throwable's message, which can be null, is logged as the message text.
     */
    @JvmStatic
    fun log(throwable: Throwable, caller: Class<*>) { Log.e(tag(caller), throwable.message, throwable) }
}

package com.velrotor.reader.base

import android.content.Context

/**
 * Holds the application context and its resources for code that is not injected.
 * Application.onCreate sets it before anything else runs.
 */
class ContextHolder private constructor(val context: Context) {

    @JvmField
    val appResources = AppResources(context)

    fun getAppResources() = appResources

    companion object {
        private var holder: ContextHolder? = null

        @JvmStatic
        fun setContext(context: Context) {
            // Holds the application context, so no activity is kept alive. Each call replaces the
            // holder and its AppResources.
            holder = ContextHolder(context.applicationContext)
        }

        /**
         * Throws until setContext has run.
         */
        fun getInstance(): ContextHolder = holder ?: throw IllegalStateException("ContextHolder is not set")

        val instance: ContextHolder
            /**
             * Renamed on the JVM because its getter would otherwise also be getInstance() and
             * clash with the function above.
             */
            @JvmName("instanceValue") get() = getInstance()
    }
}

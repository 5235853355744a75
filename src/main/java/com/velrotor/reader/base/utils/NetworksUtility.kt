/*
 * Reads the active network's type from the system ConnectivityManager through the application
 * context, using the deprecated NetworkInfo API, and returns it as one integer.
 */
package com.velrotor.reader.base.utils

import android.content.Context
import android.net.ConnectivityManager
import com.velrotor.reader.Application

object NetworksUtility {

    /**
     * The active network's type: ConnectivityManager.TYPE_MOBILE (0), TYPE_WIFI, …; -1 offline.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getConnectionType(): Int =
        (Application.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.type ?: -1
}

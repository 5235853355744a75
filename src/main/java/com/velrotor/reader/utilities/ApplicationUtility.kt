package com.velrotor.reader.utilities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object ApplicationUtility {

    /**
     * Launches the installed app, or else opens its page in the store (the store app, else the web).
     */
    @JvmStatic
    fun openExternalApplication(activity: Activity, applicationId: String) {
        // Null when the package is not installed or has no launcher entry.
        val launch = activity.packageManager.getLaunchIntentForPackage(applicationId)
        if (launch != null) {
            activity.startActivity(launch)
            return
        }
        try {
            // The market: link needs a store app. Without one this throws
            // ActivityNotFoundException, and the store's web page is opened instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$applicationId")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$applicationId")))
        }
    }
}

package com.velrotor.reader.utilities

import android.app.Activity
import android.content.Intent
import com.velrotor.reader.ui.KioskActivity

object ActivityUtility {

    /**
     * The intent's extra under key, or the default when there is none.
     */
    @JvmStatic
    fun get(intent: Intent?, default: Any?, key: String): Any? = intent?.extras?.get(key) ?: default

    /**
     * Restarts the main screen on top of a cleared task.
     */
    @JvmStatic
    fun startMainActivity(activity: Activity) {
        // CLEAR_TASK with NEW_TASK removes every activity of the task, so Back leaves the app.
        // finish() also ends the caller.
        activity.startActivity(Intent(activity, KioskActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }
}

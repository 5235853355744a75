package com.velrotor.reader.base.utils

import android.app.Activity
import android.app.AlertDialog
import com.velrotor.reader.R

/**
 * Shows messages for work a view model started, such as the audio player's refusals, on the
 * screen that holds the view model. Call it on the main thread.
 */
class DialogHelper(private val activity: Activity) {

    /**
     * An error with the given text, or a general one when there is none.
     */
    fun showErrorDialog(message: String?) {
        showDialog(activity.getString(R.string.audio_error_title), message ?: activity.getString(R.string.audio_error_general))
    }

    fun showDialog(title: String, message: String) {
        // Showing a dialog for a finishing activity can fail for lack of a window, so the message
        // is dropped instead.
        if (activity.isFinishing) {
            return
        }
        // The OK button has no listener and only dismisses the dialog.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

/*
 * Shows a dialog with an animated vector drawable in an ImageView and one OK button. If the
 * drawable can be created, it is set on the view and started 400 ms later, but only when UIHelper
 * reports that animations are enabled. If it cannot be created, the dialog shows an empty image
 * view.
 */
package com.velrotor.reader.fragments.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.widget.ImageView

import com.velrotor.reader.R
import com.velrotor.reader.base.utils.UIHelper

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

class EasterEggDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val imageView = ImageView(activity)

        val animatedDrawable = AnimatedVectorDrawableCompat.create(activity, R.drawable.velrotor_animation)
        if (animatedDrawable != null) {
            imageView.setImageDrawable(animatedDrawable)
            if (UIHelper.animationEnabled(activity.contentResolver)) {
                // The start is posted to the view's message queue, so the animation begins 400 ms
                // after onCreateDialog returns rather than during dialog construction.
                imageView.postDelayed({ animatedDrawable.start() }, 400)
            }
        }

        return AlertDialog.Builder(activity)
                .setView(imageView)
                .setPositiveButton(R.string.ok, null)
                .create()
    }
}

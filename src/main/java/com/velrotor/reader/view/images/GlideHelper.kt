/*
 * Supplies a request listener that logs each failed load and never consumes either callback.
 */
package com.velrotor.reader.view.images

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrotor.reader.base.utils.Logging

object GlideHelper {

    /**
     * Logs a failed load; Glide then goes on as without a listener (the error image).
     */
    @JvmStatic
    fun getExceptionLoggerListener(): RequestListener<Drawable> = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            // The exception may be null, and the message then reads null.
            Logging.warning(GlideHelper, "Loading $model failed: ${e?.message}")
            return false
        }

        // Returning false leaves Glide to put the loaded drawable into its target as usual.
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean) = false
    }
}

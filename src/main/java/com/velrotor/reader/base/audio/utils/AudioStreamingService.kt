package com.velrotor.reader.base.audio.utils

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Placeholder for playing audio from a foreground service; AudioPlayerHelper plays in the app
 * process for now, so this service does not accept binding and does no work.
 */
class AudioStreamingService : Service() {
    /**
     * Returning null gives callers of bindService no binder; this service has no client interface.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}

package com.velrotor.reader.base.audio.download

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Placeholder for background audio downloads; AudioDownloadTracker runs them in the app process
 * for now, so this service does not accept binding and does no work.
 */
class AudioDownloadService : Service() {
    /**
     * Null refuses any bind; the service does no work of its own.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}

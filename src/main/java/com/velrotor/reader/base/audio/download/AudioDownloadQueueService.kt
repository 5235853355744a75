package com.velrotor.reader.base.audio.download

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Placeholder for downloading the audio queue in the background; AudioDownloadTracker runs the
 * downloads in the app process for now, so this service does not accept binding and does no work.
 */
class AudioDownloadQueueService : Service() {
    /**
     * Null refuses every bind request; nothing else is overridden.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}

package com.velrotor.reader.base.network

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Runs the downloads of issues.
 */
class DownloadService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}

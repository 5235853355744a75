package com.velrotor.reader.base.network

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.legacy.content.WakefulBroadcastReceiver
import com.velrotor.reader.base.database.DatabaseHelper
import kotlin.concurrent.thread

/**
 * Runs the downloads of issues that wait in the queue (auto-download), one after the other, then
 * lets the device sleep again.
 */
class DownloadService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // onStartCommand runs on the main thread, so the downloads run on their own thread.
        thread(name = "DownloadService") {
            try {
                // A class-wide lock: a second start waits for the first, so a queued download does
                // not run twice at once.
                synchronized(DownloadService::class.java) {
                    val downloadManager = DownloadManager()
                    DatabaseHelper.getDatabaseHelper().getQueuedDownloads().forEach { downloadManager.runQueued(it) }
                }
            } finally {
                // Releases the wake lock taken by startWakefulService, whatever happened in the
                // downloads.
                intent?.let { WakefulBroadcastReceiver.completeWakefulIntent(it) }
                // stopSelf(startId) stops the service only when no later start has come in.
                stopSelf(startId)
            }
        }
        return START_NOT_STICKY
    }
}

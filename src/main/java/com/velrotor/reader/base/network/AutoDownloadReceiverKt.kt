/*
 * Runs one automatic download attempt on a background coroutine. It signs in with saved
 * credentials for the provisional item's customer and catalog, then starts the download through a
 * new DownloadManager. If the download starts, it may remove the catalogs the item replaces and
 * start DownloadService under a wake lock. Every path, including a thrown exception, ends by
 * scheduling the next try and passing whether the download started.
 */
package com.velrotor.reader.base.network

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.legacy.content.WakefulBroadcastReceiver

import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.utils.Logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AutoDownloadReceiverKt {

    companion object {

        fun startDownload(authenticateManager: AuthenticateManager, provisionalItem: ProvisionalItem, context: Context) {
            // GlobalScope ties the work to no lifecycle, so it keeps running after the caller
            // returns and cannot be cancelled by it.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    authenticateManager.authenticateWithSavedCredentials(provisionalItem.customer, provisionalItem.catalog)
                    Logging.debug(this, "Starting auto download of provisional $provisionalItem")
                    val dlManager = DownloadManager()
                    val started = dlManager.startDownload(provisionalItem, startFromQueue = true, notifyError = true)

                    // Old catalogs are deleted only once the new download has started, so nothing
                    // is removed if the replacement never began.
                    if (started && provisionalItem.canThisReplaceAnExistingCatalog) {
                        startReplaceProcess(provisionalItem, dlManager)
                    }

                    if (started) {
                        WakefulBroadcastReceiver.startWakefulService(context, Intent(context, DownloadService::class.java))
                    }

                    // Rescheduling happens whether or not the download started.
                    scheduleNextTry(context, started)
                } catch (e: Exception) {
                    Logging.debug(this, "Auto download failed $e")
                    // A failed try is rescheduled too, as a download that did not start.
                    scheduleNextTry(context, false)
                }
            }
        }

        /**
         * Older releases use an alarm, newer ones a scheduled job.
         */
        private fun scheduleNextTry(context: Context, started: Boolean) {
            // The started flag reaches only the alarm path; the job path does not use it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                AutoDownloadReceiver.startAlarm(context, started)
            } else {
                DownloadJobService.scheduleAutoDownloadJob(context)
            }
        }

        private fun startReplaceProcess(provisionalWithReplace: ProvisionalItem, dlManager: DownloadManager) {
            // A null replace list skips deletion, and a pair with no stored catalog is skipped as
            // well.
            provisionalWithReplace.getReplaceList()?.forEach { (customer, catalog) ->
                val catalogToDelete = DatabaseHelper.getDatabaseHelper().getCatalog(customer, catalog)
                catalogToDelete?.let {
                    dlManager.deleteDownload(it)
                }
            }
        }
    }
}

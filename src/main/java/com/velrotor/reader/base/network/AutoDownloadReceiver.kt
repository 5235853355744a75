/*
 * When the autoDownload setting is on, each broadcast fetches the listing of issues on offer off
 * the main thread. The first issue is handed to AutoDownloadReceiverKt.startDownload if the
 * database has no catalog row for it. Wake-ups come from DownloadJobService's periodic job, which
 * reuses INTERVAL_MILLIS, or from the one-shot alarm that startAlarm sets.
 */
package com.velrotor.reader.base.network

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Wakes up to download a new issue automatically: when the user allows it, the newest issue on
 * offer that is not stored yet is downloaded (AutoDownloadReceiverKt.startDownload).
 */
class AutoDownloadReceiver : BroadcastReceiver() {

    @Inject
    lateinit var kioskRepository: KioskRepository

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    override fun onReceive(context: Context, intent: Intent) {
        // This check comes before injection, so a disabled setting costs neither the component
        // lookup nor a network call.
        if (!AppPrefs.instance().autoDownload) {
            return
        }
        GenericComponentWrapper.getGenericComponent(context.applicationContext as android.app.Application).inject(this)
        val appContext = context.applicationContext
        // The listing is newest first. An empty listing, or a first issue that already has a
        // catalog row, starts nothing, and a failed request is only logged.
        kioskRepository.getProvisional()
            .subscribeOn(Schedulers.io())
            .subscribe({ provisional ->
                provisional.provisionalItems.firstOrNull()
                    ?.takeIf { DatabaseHelper.getDatabaseHelper().getCatalog(it.customer, it.catalog) == null }
                    ?.let { AutoDownloadReceiverKt.startDownload(authenticateManager, it, appContext) }
            }, { Logging.debug(this, "Auto download: no listing $it") })
    }

    companion object {
        /**
         * 60 * 60 * 1000 = 3,600,000 ms, one hour. RETRY_MILLIS is 15 * 60 * 1000 = 900,000 ms,
         * fifteen minutes.
         */
        const val INTERVAL_MILLIS = 60 * 60 * 1000L
        private const val RETRY_MILLIS = 15 * 60 * 1000L

        /**
         * The next wake-up (before Lollipop): in an hour after a started download, else sooner.
         */
        @JvmStatic
        fun startAlarm(context: Context, started: Boolean) {
            // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call,
            // so each set replaces the pending alarm instead of adding a second one.
            val intent = PendingIntent.getBroadcast(context, 0, Intent(context, AutoDownloadReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + if (started) INTERVAL_MILLIS else RETRY_MILLIS, intent)
        }
    }
}

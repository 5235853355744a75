package com.velrotor.reader.base.network

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * The scheduled job that looks for a new issue to download: it wakes AutoDownloadReceiver.
 */
class DownloadJobService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        sendBroadcast(Intent(this, AutoDownloadReceiver::class.java))
        // false: the broadcast hands the work to the receiver, so the job counts as finished when
        // this returns.
        return false
    }

    /**
     * false: the job ends at once, so a stop needs no retry.
     */
    override fun onStopJob(params: JobParameters?) = false

    companion object {
        /**
         * A fixed id, so scheduling again replaces the existing job instead of adding another.
         */
        private const val JOB_ID = 7001

        /**
         * Every hour, when the device is online; scheduling it again replaces it.
         */
        @JvmStatic
        fun scheduleAutoDownloadJob(context: Context) {
            // Runs every INTERVAL_MILLIS (one hour); NETWORK_TYPE_ANY holds it back until some
            // connection is up.
            val job = JobInfo.Builder(JOB_ID, ComponentName(context, DownloadJobService::class.java))
                .setPeriodic(AutoDownloadReceiver.INTERVAL_MILLIS)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
        }
    }
}

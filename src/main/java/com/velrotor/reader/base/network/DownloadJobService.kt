package com.velrotor.reader.base.network

import android.app.job.JobParameters
import android.app.job.JobService

/**
 * The scheduled job that looks for a new issue to download.
 */
class DownloadJobService : JobService() {
    override fun onStartJob(params: JobParameters?) = false

    override fun onStopJob(params: JobParameters?) = false
}

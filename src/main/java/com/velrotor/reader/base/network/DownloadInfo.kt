package com.velrotor.reader.base.network

import androidx.room.Entity

/**
 * The record of an issue's download. mStatus is the HTTP status of the last download: 200 when
 * complete, 0 while it is waiting or running, any other code when it was interrupted.
 */
@Entity(tableName = "DownloadInfo", primaryKeys = ["customer", "catalog"])
class DownloadInfo(
    val customer: String,
    val catalog: Int,
    var mStatus: Int = 0,
    /** With the page (spread) files. */
    var full: Boolean = false,
    /** Waiting for DownloadService. */
    var queued: Boolean = false,
    /** A failure is shown as a notification (the download runs without a screen). */
    var notifyError: Boolean = false
)

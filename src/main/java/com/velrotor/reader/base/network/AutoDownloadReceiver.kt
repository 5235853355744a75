package com.velrotor.reader.base.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.network.repository.KioskRepository
import javax.inject.Inject

/**
 * Wakes up to download a new issue automatically.
 */
class AutoDownloadReceiver : BroadcastReceiver() {

    @Inject
    lateinit var kioskRepository: KioskRepository

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    override fun onReceive(context: Context, intent: Intent) {
    }
}

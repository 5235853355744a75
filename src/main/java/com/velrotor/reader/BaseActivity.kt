package com.velrotor.reader

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.authenticate.AuthenticateManager

/**
 * A screen of the reader, with the app's authentication and a spinner.
 */
abstract class BaseActivity : BaseKtActivity() {

    lateinit var authenticateManager: AuthenticateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        authenticateManager = (application as Application).authenticateManager
        super.onCreate(savedInstanceState)
    }

    fun setSpinnerState(visible: Boolean) {
        findViewById<View>(R.id.spinner)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Puts the navigation drawer's entries (R.layout.nav_drawer) into container; each entry
     * validates the user before it opens.
     */
    fun setupNavDrawer(container: ViewGroup) {
        layoutInflater.inflate(R.layout.nav_drawer, container, true)
    }

    // Placeholder until the content branch's open (OpenOrStartDownloadTask) comes in.
    open fun open(provisional: com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem?, articleRef: String?, reorderToFront: Boolean, startingPage: Int) {}
}

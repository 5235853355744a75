package com.velrotor.reader

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.di.CoreComponentWrapper
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.network.DownloadJobService
import com.velrotor.reader.layout.NavDrawerItemAppLink
import com.velrotor.reader.layout.NavDrawerItemAudioUniverse
import com.velrotor.reader.ui.LoginBuyActivity
import kotlinx.coroutines.launch

/**
 * A screen of the reader, with the app's authentication and a spinner. It opens issues, or
 * downloads them first (OpenOrStartDownloadTask).
 */
abstract class BaseActivity : BaseKtActivity() {

    lateinit var authenticateManager: AuthenticateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so it is already there for anything the super call runs.
        authenticateManager = (application as Application).authenticateManager
        super.onCreate(savedInstanceState)
    }

    fun setSpinnerState(visible: Boolean) {
        // Layouts without R.id.spinner are left as they are.
        findViewById<View>(R.id.spinner)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Opens the issue at the article (articleRef; "" for its articles, null for the spread at
     * startingPage), or downloads it first. A call from the task itself (its retry after a new
     * authentication, off the main thread) waits until the running task has ended.
     */
    fun openOrStartDownload(provisional: ProvisionalItem, articleRef: String?, reorderToFront: Boolean, startingPage: Int, retryAuth: Boolean) {
        // Off the main thread, the call is moved onto lifecycleScope, which runs on the main
        // thread. If the activity is destroyed first, the coroutine is cancelled and nothing
        // opens.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            lifecycleScope.launch {
                // Waits for the running task to end before a new one starts.
                OpenOrStartDownloadTask.job?.join()
                openOrStartDownload(provisional, articleRef, reorderToFront, startingPage, retryAuth)
            }
            return
        }
        // Shown here, on the main thread, before the task starts.
        setSpinnerState(true)
        OpenOrStartDownloadTask.openOrStartDownloadTask(this, provisional, articleRef, reorderToFront, startingPage, retryAuth)
    }

    /**
     * As openOrStartDownload, trying the saved credentials again once when they are refused.
     */
    fun open(provisional: ProvisionalItem?, articleRef: String?, reorderToFront: Boolean, startingPage: Int) {
        // Nothing to open; only the spinner is hidden.
        if (provisional == null) {
            setSpinnerState(false)
            return
        }
        openOrStartDownload(provisional, articleRef, reorderToFront, startingPage, true)
    }

    /**
     * The login/buy screen for the issue, with the server's refusal shown first.
     */
    fun startLoginBuyActivity(provisional: ProvisionalItem, startingPage: Int, articleRef: String?, message: String?) {
        // Can be called from any thread; the toast and the screen start run on the main thread.
        runOnUiThread {
            if (!message.isNullOrBlank()) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }
            val intent = Intent(this, LoginBuyActivity::class.java)
                .putExtra("loginbuy.provisional_key", provisional)
                .putExtra("com.velrotor.reader.action.PAGE_TO_OPEN_ON_START", startingPage)
                .putExtra("refid", articleRef)
            // The login/buy result comes back to onActivityResult under this request code.
            startActivityForResult(intent, 9001)
        }
    }

    /** Asked once: before the first download. */
    fun shouldShowAutoDownloadSuggestion() = !appPrefs.haveSeenAutoDownloadSuggestion

    /** The page files are needed to open the spread (no article given). */
    fun shouldDownloadSpreadFiles(provisional: ProvisionalItem, articleRef: String?) = articleRef == null

    /**
     * Asks whether new issues should be downloaded automatically, then goes on to open the issue.
     */
    fun showAutoDownloadSuggestion(provisional: ProvisionalItem, articleRef: String?, reorderToFront: Boolean, startingPage: Int, retryAuth: Boolean) {
        // Hidden while the dialog waits for an answer.
        setSpinnerState(false)
        AlertDialog.Builder(this)
            .setMessage(R.string.auto_download_suggestion)
            .setPositiveButton(R.string.yes) { _, _ ->
                appPrefs.autoDownload = true
                // Only a yes turns auto-download on and schedules its job.
                DownloadJobService.scheduleAutoDownloadJob(this)
            }
            .setNegativeButton(R.string.no, null)
            .setOnDismissListener {
                // Set on dismiss, so any answer, back or a tap outside counts as seen, and the
                // question is not asked again. The issue opens in each case.
                appPrefs.haveSeenAutoDownloadSuggestion = true
                openOrStartDownload(provisional, articleRef, reorderToFront, startingPage, retryAuth)
            }
            .show()
    }

    /**
     * Puts the navigation drawer's entries (R.layout.nav_drawer) into container, with what each
     * one opens; each entry validates the user before it opens.
     */
    fun setupNavDrawer(container: ViewGroup) {
        // Attached straight to container, so the lookups below find the entries in it.
        layoutInflater.inflate(R.layout.nav_drawer, container, true)
        val core = CoreComponentWrapper.getCoreComponent(application)
        container.findViewById<NavDrawerItemAudioUniverse>(R.id.nav_drawer_audio).apply {
            navigator = core.navigator()
            podcastDao = core.podcastDaoHelper()
        }
        container.findViewById<NavDrawerItemAppLink>(R.id.nav_drawer_app_link).applicationId = getString(R.string.nav_drawer_app_link_id)
    }
}

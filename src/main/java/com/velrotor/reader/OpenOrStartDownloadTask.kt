/*
 * Decides what to do when a catalog is requested from a BaseActivity: open it from the local
 * database, resume or start its download, offer auto-download, or send the user to login.
 * openOrStartDownloadTask launches one coroutine, stored in job, that works out an integer status
 * on Dispatchers.Default through resumeDownload or startDownload. A when over that status then
 * hands off to openCatalog, handleAuthFail, a toast or the suggestion dialog. Toasts, the
 * suggestion dialog and coroutineSetSpinner switch to Dispatchers.Main, while openCatalog and
 * handleAuthFail run in the calling context.
 */
package com.velrotor.reader

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.android.SystemUtil
import com.velrotor.reader.ui.ArticlesActivity
import com.velrotor.reader.utilities.android.ResourcesUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

class OpenOrStartDownloadTask {

    companion object {

        /**
         * Non-negative codes lead to opening the catalog or showing the dialog. Negative codes are
         * failures: -1 goes to re-authentication, -2 shows a network toast, and -3 falls into the
         * generic download-error toast.
         */
        private const val CATALOG_READY = 0
        private const val CATALOG_DOWNLOADING = 1
        private const val SHOW_AUTO_DOWNLOAD_SUGGESTION = 2
        private const val CATALOG_AUTH_FAILED = -1
        private const val CATALOG_NETWORK_ERROR = -2
        private const val CATALOG_UNABLE_TO_DOWNLOAD = -3
        /**
         * Shared by every caller of the companion, so only one request can be in flight across all
         * activities.
         */
        var job: Job? = null


        fun openOrStartDownloadTask(
            baseActivity: BaseActivity,
            provisional: ProvisionalItem,
            articleRef: String?,
            reorderArticleToFront: Boolean,
            startingPage: Int,
            retryAuthIfFailed: Boolean) {

            // A request made while an earlier coroutine is still active is dropped, not queued, so
            // repeated taps during resolution do nothing.
            job?.let { if (it.isActive) return }

            // launchWhenStarted pauses the block while the activity is below STARTED, and
            // lifecycleScope cancels it when the activity is destroyed.
            job = baseActivity.lifecycleScope.launchWhenStarted {

                withContext(Dispatchers.Default) {

                    // Set exactly once on each branch below before the when reads it.
                    var status: Int
                    val helper = DatabaseHelper.getDatabaseHelper()
                    val catalog = helper.getCatalog(provisional.customer, provisional.catalog)
                    val authManager = baseActivity.authenticateManager
                    // A stored catalog row means the catalog was installed at least partly.
                    // Without one, the user is either offered auto-download or a fresh download
                    // starts.
                    if (catalog != null) {
                        // Open cached catalog
                        if (catalog.isCatalogReady(articleRef)) {
                            status = CATALOG_READY
                        } else {
                            // A cached catalog that is not ready for this articleRef, such as a
                            // partial download, goes through resumeDownload.
                            status = resumeDownload(provisional, retryAuthIfFailed, authManager)
                        }
                    } else {
                        // Show dialog suggesting auto content download
                        if (baseActivity.shouldShowAutoDownloadSuggestion()) {
                            status = SHOW_AUTO_DOWNLOAD_SUGGESTION
                        } else {
                            // Continue on and start download
                            val downloadSpreadFiles = baseActivity.shouldDownloadSpreadFiles(provisional, articleRef)
                            // Spread-file download is decided per request here, whereas
                            // resumeDownload's fallback always passes true.
                            status = startDownload(provisional, downloadSpreadFiles, retryAuthIfFailed, authManager)
                        }
                    }

                    when (status) {
                        CATALOG_AUTH_FAILED -> {
                            // retryAuthIfFailed becomes handleAuthFail's autologin flag, choosing
                            // a silent retry with saved credentials or the login screen straight
                            // away.
                            handleAuthFail(retryAuthIfFailed, baseActivity, provisional, startingPage, articleRef, reorderArticleToFront)
                        }
                        // A download that has just started opens the catalog too. openCatalog
                        // reads the row again, so if it is still absent no activity starts and
                        // only the spinner is reset.
                        CATALOG_READY, CATALOG_DOWNLOADING -> {
                            openCatalog(helper, provisional, articleRef, baseActivity, reorderArticleToFront, startingPage)
                        }
                        CATALOG_NETWORK_ERROR -> withContext(Dispatchers.Main) {
                            Toast.makeText(baseActivity, R.string.network_error, Toast.LENGTH_SHORT).show()
                            baseActivity.setSpinnerState(false)
                        }
                        SHOW_AUTO_DOWNLOAD_SUGGESTION -> withContext(Dispatchers.Main) {
                            baseActivity.showAutoDownloadSuggestion(
                                provisional,
                                articleRef,
                                reorderArticleToFront,
                                startingPage,
                                retryAuthIfFailed
                            )
                        }
                        else -> withContext(Dispatchers.Main) {
                            Toast.makeText(
                                baseActivity,
                                ResourcesUtilities.getStringWithDefaultPublicationTerm(R.string.error_downloading),
                                Toast.LENGTH_SHORT
                            ).show()
                            baseActivity.setSpinnerState(false)
                        }
                    }
                }
            }
        }

        /**
         * With autologin false it only starts the login screen. Otherwise it retries saved
         * credentials and, on success, calls openOrStartDownload again with retry false, so a
         * second auth failure leads to login instead of looping.
         */
        private suspend fun handleAuthFail(
            autologin: Boolean,
            activity: BaseActivity,
            item: ProvisionalItem,
            startingpage: Int,
            articleRef: String?,
            reorderArticleToFront: Boolean
        ) {
            if (!autologin) {
                activity.startLoginBuyActivity(item, startingpage, articleRef, "")
                return
            }

            try {
                val authManager = activity.authenticateManager
                val customer = item.customer
                val catalog = item.catalog
                authManager.authenticateWithSavedCredentials(
                    customer,
                    catalog,
                    "",
                    autologin
                )
            } catch (authException: Exception) {
                activity.startLoginBuyActivity(
                    item,
                    startingpage,
                    articleRef,
                    if (authException is AuthenticationException) authException.message else ""
                )
                coroutineSetSpinner(activity)
                return
            }

            try {
                activity.openOrStartDownload(item, articleRef, reorderArticleToFront, startingpage, false)
            } catch (authException: Exception) {
                activity.startLoginBuyActivity(
                    item,
                    startingpage,
                    articleRef,
                    if (authException is AuthenticationException) authException.message else ""
                )
                coroutineSetSpinner(activity)
                return
            }

        }

        /**
         * Authentication comes before the download is queued. The AuthenticationException catch
         * must stay before the generic one, or auth failures would be reported as -2 network
         * errors.
         */
        private suspend fun startDownload(
            item: ProvisionalItem,
            downloadSpreadFiles: Boolean,
            autologin: Boolean,
            authManager: AuthenticateManager
        ): Int {
            val downloadManager = DownloadManager()
            // When automatic login is off, "&forcenew=true" is sent with the saved-credential
            // request; with it on, no extra parameters are sent.
            val extraParams = if (autologin) "" else "&forcenew=true"

            try {
                val customer = item.customer
                val catalog = item.catalog
                authManager.authenticateWithSavedCredentials(
                    customer,
                    catalog,
                    extraParams
                )
            } catch (e: AuthenticationException) {
                return CATALOG_AUTH_FAILED
            } catch (e: Exception) {
                return CATALOG_NETWORK_ERROR
            }

            // A false result from DownloadManager maps to -3, which shows the generic
            // download-error toast.
            return if (!downloadManager.startDownload(item, false, downloadSpreadFiles)) {
                CATALOG_UNABLE_TO_DOWNLOAD
            } else {
                CATALOG_DOWNLOADING
            }
        }

        /**
         * Resumes an interrupted download without re-authenticating, or falls back to a full
         * authenticated startDownload.
         */
        private suspend fun resumeDownload(
            item: ProvisionalItem,
            autologin: Boolean,
            authManager: AuthenticateManager
        ): Int {
            val downloadManager = DownloadManager()
            val downloadInfo = downloadManager.getDownloadInfo(item.customer, item.catalog)

            // For example, mStatus 206 resumes, while mStatus 200 or missing info starts a new
            // download.
            return if (downloadInfo != null && downloadInfo.mStatus != HttpURLConnection.HTTP_OK) {
                // Catalog download was interrupted. Continue download with default settings.
                if (downloadManager.resumeDownload(item)) {
                    CATALOG_DOWNLOADING
                } else {
                    CATALOG_UNABLE_TO_DOWNLOAD
                }
            } else {
                // There was no downloadInfo or catalog is in a weird state. Assume not installed.
                // Continue on and start download instead.
                val downloadSpreadFiles = true
                startDownload(item, downloadSpreadFiles, autologin, authManager)
            }
        }

        /**
         * Routes by articleRef: a non-empty value opens DynamicArticleActivity on that article,
         * null opens SpreadActivity at startingpage, and an empty string opens ArticlesActivity.
         */
        private suspend fun openCatalog(
            helper: DatabaseHelper,
            item: ProvisionalItem,
            articleRef: String?,
            activity: BaseActivity,
            reorderArticleToFront: Boolean,
            startingpage: Int
        ) {

            val catalog = helper.getCatalog(item.customer, item.catalog)
            if (catalog != null) {
                // Article content
                if (articleRef != null && articleRef.isNotEmpty()) {

                    Logging.debug(
                        this,
                        "Opening article from $catalog with ref $articleRef"
                    )

                    val intent = Intent(activity, DynamicArticleActivity::class.java)
                    // Brings an existing instance forward instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    intent.putExtra("extra_customer", catalog.customer)
                    intent.putExtra("extra_catalog_id", catalog.catalog)
                    intent.putExtra("extra_type", 1)
                    intent.putExtra("extra_article_ref", articleRef)
                    intent.putExtra(
                        "extra_reorder_article_to_front",
                        reorderArticleToFront
                    )
                    intent.putExtra("tagging_source", "Frontpage")
                    activity.startActivityForResult(intent, 1002)

                    // Frontpage spread
                } else if (articleRef == null) {
                    SpreadActivity.startSpreadOnPage(
                        activity,
                        catalog,
                        item,
                        startingpage,
                        1003
                    )
                    // On devices below the large-heap threshold the calling activity is closed
                    // once the spread starts.
                    if (SystemUtil.isBelowLargeHeap()) {
                        activity.finish()    // Kill off the catalog activity, freeing up some precious memory
                    }

                    // Articles 
                } else {
                    val intent = Intent(activity, ArticlesActivity::class.java)
                    intent.putExtra("extra_customer", catalog.customer)
                    intent.putExtra("extra_catalog_id", catalog.catalog)
                    activity.startActivityForResult(intent, 1002)
                }
            }
            // Runs on every path, including when the catalog row is missing.
            coroutineSetSpinner(activity)
        }

        /**
         * setSpinnerState touches UI, so it is switched to the main thread.
         */
        private suspend fun coroutineSetSpinner(activity: BaseActivity) {
            withContext(Dispatchers.Main) { activity.setSpinnerState(false) }
        }
    }


}

/*
 * Decides, after an archive search hit, whether a catalog can be opened now or must be downloaded
 * first, and then opens it, sends the user to sign in, or shows an error. The public entry point
 * looks the catalog up in the database and picks one of three paths: a fresh authenticated
 * download, resuming a partial one, or treating it as ready. The resulting status code chooses the
 * outcome. A single job shared through the companion rejects a new request while one is still
 * active. Spinner and toast work is switched to the main dispatcher.
 */
package com.velrotor.reader

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.model.content.search.SearchResultSet
import com.velrotor.reader.ui.LoginBuyActivity
import com.velrotor.reader.utilities.android.ResourcesUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

class OpenOrStartDownloadArchiveSearchTask {
    companion object {
        /**
         * Status codes returned by the start and resume helpers, or chosen directly for a ready
         * catalog; the downloading code leads to the same open path as the ready code.
         */
        private const val CATALOG_READY = 0
        private const val CATALOG_DOWNLOADING = 1
        private const val CATALOG_AUTH_FAILED = -1
        private const val CATALOG_UNABLE_TO_DOWNLOAD = -3

        /**
         * Lives in the companion, so it is shared by every caller and activity; it is used only to
         * refuse a call that overlaps a running one.
         */
        private var job: Job? = null

        fun openOrStartDownloadArchiveSearch(
            activity: ArchiveSearchActivity,
            provisional: ProvisionalItem,
            articleRef: String?,
            startingPage: Int,
            searchResultSet: SearchResultSet
        ) {
            // Ignore the call while a previous job is still running
            if (job?.isActive == true) {
                return
            }
            // launchWhenStarted holds the block until the activity is at least STARTED, but the
            // job is assigned at once, so taps made while it waits are also ignored.
            job = activity.lifecycleScope.launchWhenStarted {
                withContext(Dispatchers.Default) {
                    val databaseHelper = DatabaseHelper.getDatabaseHelper()
                    val catalog =
                        databaseHelper.getCatalog(provisional.customer, provisional.catalog)
                    val authenticateManager = activity.authenticateManager
                    // A missing database row means nothing was ever fetched, so a download starts
                    // from scratch. An existing row that passes isCatalogReady for this article
                    // reference opens with no network call. Any other row goes to resumeDownload.
                    val result = if (catalog == null) {
                        startDownload(provisional, authenticateManager)
                    } else {
                        if (catalog.isCatalogReady(articleRef)) {
                            CATALOG_READY
                        } else {
                            resumeDownload(provisional, authenticateManager)
                        }
                    }
                    when (result) {
                        // The catalog is also opened while it is still downloading; openCatalog
                        // rereads the row and only clears the spinner if none exists yet.
                        CATALOG_READY, CATALOG_DOWNLOADING -> {
                            openCatalog(
                                databaseHelper,
                                provisional,
                                articleRef,
                                activity,
                                startingPage,
                                searchResultSet
                            )
                        }
                        CATALOG_AUTH_FAILED -> {
                            // The sign-in screen gets the provisional item, page, result set and
                            // article reference so the same open can be retried; its result
                            // returns under request code 9001.
                            val loginBuyIntent =
                                Intent(activity, LoginBuyActivity::class.java)
                            loginBuyIntent.putExtra(
                                "loginbuy.provisional_key",
                                provisional
                            )
                            loginBuyIntent.putExtra(
                                "com.velrotor.reader.action.PAGE_TO_OPEN_ON_START",
                                startingPage
                            )
                            loginBuyIntent.putExtra(
                                "com.velrotor.reader.search_result_set",
                                searchResultSet
                            )
                            loginBuyIntent.putExtra("refid", articleRef)
                            activity.startActivityForResult(loginBuyIntent, 9001)
                            withContext(Dispatchers.Main) {
                                activity.setSpinnerState(false)
                            }
                        }
                        else -> withContext(Dispatchers.Main) {
                            // Reached for CATALOG_UNABLE_TO_DOWNLOAD or any unexpected code.
                            Toast.makeText(
                                activity,
                                ResourcesUtilities.getStringWithDefaultPublicationTerm(R.string.error_downloading),
                                Toast.LENGTH_SHORT
                            ).show()
                            activity.setSpinnerState(false)
                        }
                    }
                    return@withContext
                }
            }
        }

        /**
         * A new download starts when there is no download record or the last recorded status was
         * HTTP 200, for example a completed transfer whose catalog is still not ready. Any other
         * status, say 206 or 500, counts as a broken transfer and is resumed without
         * authenticating again.
         */
        private suspend fun resumeDownload(
            provisionalItem: ProvisionalItem,
            authenticateManager: AuthenticateManager
        ): Int {
            val downloadManager = DownloadManager()
            val info = downloadManager.getDownloadInfo(
                provisionalItem.customer,
                provisionalItem.catalog
            )
            return if (info == null || info.mStatus == HttpURLConnection.HTTP_OK) {
                startDownload(provisionalItem, authenticateManager)
            } else {
                // Resume a broken download
                if (downloadManager.resumeDownload(provisionalItem)) {
                    CATALOG_DOWNLOADING
                } else {
                    CATALOG_UNABLE_TO_DOWNLOAD
                }
            }
        }

        /**
         * Authentication with saved credentials must succeed before anything is fetched. Any
         * exception it throws becomes CATALOG_AUTH_FAILED and no download starts. Otherwise the
         * download manager's boolean result maps to downloading or unable.
         */
        private suspend fun startDownload(
            provisionalItem: ProvisionalItem,
            authenticateManager: AuthenticateManager
        ): Int {
            val downloadManager = DownloadManager()
            try {
                authenticateManager.authenticateWithSavedCredentials(
                    provisionalItem.customer,
                    provisionalItem.catalog
                )
            } catch (e: Exception) {
                return CATALOG_AUTH_FAILED
            }
            return if (downloadManager.startDownload(provisionalItem, false, true)) {
                CATALOG_DOWNLOADING
            } else {
                CATALOG_UNABLE_TO_DOWNLOAD
            }
        }

        /**
         * The catalog is fetched again because a download started moments earlier may have just
         * created the row. With an article reference it opens that article in
         * DynamicArticleActivity. Without one it opens the spread view at the requested page,
         * carrying the search results.
         */
        private suspend fun openCatalog(
            databaseHelper: DatabaseHelper,
            provisionalItem: ProvisionalItem,
            articleRefId: String?,
            activity: BaseActivity,
            pageToOpenOnStart: Int,
            searchResultSet: SearchResultSet?
        ) {
            val catalogToOpen =
                databaseHelper.getCatalog(provisionalItem.customer, provisionalItem.catalog)
            if (catalogToOpen != null) {
                if (articleRefId != null) {
                    val intent = Intent(activity, DynamicArticleActivity::class.java)
                    intent.putExtra(
                        "extra_customer",
                        provisionalItem.customer
                    )
                    intent.putExtra(
                        "extra_catalog_id",
                        provisionalItem.catalog
                    )
                    intent.putExtra(
                        "extra_type",
                        1
                    )
                    intent.putExtra(
                        "extra_article_ref",
                        articleRefId
                    )
                    intent.putExtra("tagging_source", "Archive search")
                    activity.startActivity(intent)
                } else {
                    // Open the catalog
                    SpreadActivity.startSpreadOnPage(
                        activity,
                        catalogToOpen,
                        pageToOpenOnStart,
                        searchResultSet
                    )
                }
                withContext(Dispatchers.Main){
                    activity.setSpinnerState(false)
                }
            }
            // Runs whether or not the catalog was found, so the spinner is turned off even when
            // nothing opens.
            withContext(Dispatchers.Main){
                activity.setSpinnerState(false)
            }
        }
    }
}

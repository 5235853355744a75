package com.velrotor.reader.adapters

import androidx.lifecycle.lifecycleScope
import com.velrotor.reader.ArchiveSearchActivity
import com.velrotor.reader.OpenOrStartDownloadArchiveSearchTask
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.model.content.search.SearchResultSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The access check before an archive hit of an issue that is not on the device opens.
 */
class ArchiveSearchAdapterAuthenticate {
    companion object {
        /**
         * Checks the saved credentials for the issue: granted, the issue opens (or downloads) at
         * the page with the hits; refused, the login/buy screen comes with the server's message.
         */
        fun authenticateOrOpenLogin(activity: ArchiveSearchActivity, customer: String, catalogNumber: Int, provisionalItem: ProvisionalItem, page: Int, searchResultSet: SearchResultSet) {
            // Tied to the activity's lifecycle: if the activity is destroyed, neither the login
            // screen nor the issue opens.
            activity.lifecycleScope.launch {
                try {
                    // Any exception counts as a refusal. Only an AuthenticationException supplies
                    // a message; other failures open the login screen without one.
                    withContext(Dispatchers.IO) { activity.authenticateManager.authenticateWithSavedCredentials(customer, catalogNumber) }
                } catch (e: Exception) {
                    activity.startLoginBuyActivity(provisionalItem, page, null, (e as? AuthenticationException)?.message)
                    // Hidden after the login screen is asked for, since nothing is left loading.
                    activity.setSpinnerState(false)
                    return@launch
                }
                // Runs on the main thread after a granted check; a null articleRef opens at the
                // page, not at an article.
                OpenOrStartDownloadArchiveSearchTask.openOrStartDownloadArchiveSearch(activity, provisionalItem, null, page, searchResultSet)
            }
        }
    }
}

/*
 * Toggles a library item's download on a background coroutine. It pauses an active download,
 * resumes one whose recorded status is not HTTP OK, or else authenticates with saved credentials
 * and starts a forced download. The result is then applied on the main thread: the holder's
 * downloading flag is flipped and its button redrawn, or a toast is shown.
 */
package com.velrotor.reader.ui.librarycontent

import android.widget.Toast
import com.velrotor.reader.R
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.utilities.android.ResourcesUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

class LibraryItemPauseResumeHandler {

    companion object {
 fun toggleDownload(holder: LibraryViewHolder, catalog: Catalog,authenticateManager: AuthenticateManager) {
            // Download and authentication calls run on the IO dispatcher, while all UI changes
            // wait for the Main block below.
            GlobalScope.launch(Dispatchers.IO) {

                var success = false
                var authErrorMessage: String? = null

                val downloadManager = DownloadManager()

                // The holder's flag is read here off the main thread, but it is only written on
                // the main thread after a successful call.
                if (holder.mIsDownloading) {
                    downloadManager.pauseDownload(catalog)
                    success = true

                } else if (downloadManager.getDownloadInfo(catalog.customer, catalog.catalog)?.let { it.mStatus != HttpURLConnection.HTTP_OK } == true) {
                    // An unfinished download already exists, so continue it
                    downloadManager.resumeDownload(catalog)
                    success = true

                } else {
                    try {
                        authenticateManager.authenticateWithSavedCredentials(catalog.customer, catalog.catalog)
                        success = downloadManager.startDownload(catalog, userCanceled = false, forceDownload = true)

                    } catch (exception: Exception) {
                        // Only an AuthenticationException message is kept for the user; other
                        // failures fall back to the generic download error string.
                        if (exception is AuthenticationException)
                            authErrorMessage = exception.message
                        Logging.debug(this, exception.message ?: "")
                        success = false
                    }
                }


                withContext(Dispatchers.Main) {
                    if (success) {
                        // The flag is flipped rather than set. It becomes false after a pause and
                        // true after a resume or start, because those branches run only when it
                        // was false.
                        holder.mIsDownloading = !holder.mIsDownloading

                        holder.setupDownloadButton()
                    } else {
                        // A null or blank authentication message falls back to the resource
                        // string.
                        val errorMessage = if (!authErrorMessage.isNullOrBlank()) authErrorMessage else ResourcesUtilities.getStringWithDefaultPublicationTerm(R.string.error_downloading)

                        Toast.makeText(holder.mToggleDownloadButton.context, errorMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}

package com.velrotor.reader.base.network

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.velrotor.reader.Application
import com.velrotor.reader.R
import com.velrotor.reader.base.di.CoreComponentWrapper
import com.velrotor.reader.base.model.AbstractCatalogData
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.network.api.ContentApi
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.utilities.android.ResourcesUtilities
import java.io.File
import java.net.HttpURLConnection
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Downloads issues into the app's storage: the catalog document first (then the issue can be
 * opened at its articles), then, for a full download, the page files it names. The progress is
 * kept in the DownloadInfo record (mStatus 200 when complete).
 */
class DownloadManager {

    private val core = CoreComponentWrapper.getCoreComponent(Application.getAppContext() as android.app.Application)
    private val db = core.databaseHelper()

    fun getDownloadInfo(customer: String, catalog: Int): DownloadInfo? = db.getDownloadInfo(customer, catalog)

    /**
     * Starts the download of an issue. forceDownload: with its page (spread) files, also when the
     * user stopped it before (userCanceled). startFromQueue: it is left to DownloadService and,
     * as it is for reading offline, takes the page files too. notifyError: a failure is shown as
     * a notification. Returns whether it started: false when the catalog document could not be
     * fetched.
     */
    fun startDownload(
        item: AbstractCatalogData,
        userCanceled: Boolean = false,
        forceDownload: Boolean = false,
        startFromQueue: Boolean = false,
        notifyError: Boolean = false
    ): Boolean {
        if (userCanceled && !forceDownload) {
            return false
        }
        val info = DownloadInfo(item.customer, item.catalog, 0, forceDownload || startFromQueue, startFromQueue, notifyError)
        db.saveDownloadInfo(info)
        if (startFromQueue) {
            return true
        }
        val catalog = db.getCatalog(item.customer, item.catalog)
            ?: Catalog(item.customer, item.catalog, item.title, item.published, spreadVersion = item.spreadVersion)
        if (!fetchDocument(catalog, info)) {
            return false
        }
        running[key(catalog)] = executor.submit { fetchPages(catalog, info) }
        return true
    }

    /**
     * Goes on with an interrupted download as its record says; true when it runs.
     */
    fun resumeDownload(item: AbstractCatalogData): Boolean {
        if (running[key(item)]?.isDone == false) {
            return true
        }
        val info = db.getDownloadInfo(item.customer, item.catalog) ?: return false
        val catalog = db.getCatalog(item.customer, item.catalog)
        if (catalog == null || catalog.document() == null) {
            return startDownload(item, forceDownload = info.full, notifyError = info.notifyError)
        }
        info.mStatus = 0
        db.saveDownloadInfo(info)
        running[key(catalog)] = executor.submit { fetchPages(catalog, info) }
        return true
    }

    /**
     * Stops a running download after the file it is fetching; its record stays unfinished.
     */
    fun pauseDownload(catalog: Catalog) {
        running.remove(key(catalog))?.cancel(true)
    }

    /**
     * Stops the download and deletes the issue: its record, its row and its files.
     */
    fun deleteDownload(catalog: Catalog) {
        pauseDownload(catalog)
        db.deleteCatalog(catalog)
    }

    /**
     * Fetches the catalog document again and stores it with the data from it.
     */
    fun downloadXml(catalog: Catalog) {
        val info = db.getDownloadInfo(catalog.customer, catalog.catalog)
            ?: DownloadInfo(catalog.customer, catalog.catalog, HttpURLConnection.HTTP_OK, catalog.partialContent == AbstractCatalogData.PartialContent.Full)
        fetchDocument(catalog, info)
    }

    /**
     * Runs a queued download here and now (DownloadService); true when it completed.
     */
    fun runQueued(info: DownloadInfo): Boolean {
        info.queued = false
        val catalog = db.getCatalog(info.customer, info.catalog) ?: Catalog(info.customer, info.catalog)
        return fetchDocument(catalog, info) && fetchPages(catalog, info)
    }

    private fun fetchDocument(catalog: Catalog, info: DownloadInfo): Boolean {
        try {
            val response = core.contentApi().getCatalogXml(catalog.customer, catalog.catalog).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                return failed(catalog, info, response.code())
            }
            val xml = body.string()
            val document = Catalog.parse(xml)
            catalog.directory().mkdirs()
            catalog.documentFile().writeText(xml)
            document.attributes["title"]?.let { catalog.title = it }
            document.attributes["name"]?.let { catalog.nameOfCatalog = it }
            document.attributes["published"]?.let { catalog.published = it }
            document.attributes["spreadversion"]?.toIntOrNull()?.let { catalog.spreadVersion = it }
            db.saveCatalog(catalog)
            if (!info.full) {
                info.mStatus = HttpURLConnection.HTTP_OK
            }
            db.saveDownloadInfo(info)
            return true
        } catch (e: Exception) {
            Logging.error(this, "Downloading $catalog failed", e)
            return failed(catalog, info, -1)
        }
    }

    /**
     * Fetches the page files that are not stored yet; a full catalog is complete after them.
     */
    private fun fetchPages(catalog: Catalog, info: DownloadInfo): Boolean {
        if (!info.full) {
            return true
        }
        try {
            for (file in catalog.document()?.pageFiles.orEmpty()) {
                val target = File(catalog.directory(), file)
                if (target.isFile) continue
                if (Thread.currentThread().isInterrupted) return false
                val response = core.cacheApi().getFile(ContentApi.catalogPath(catalog.customer, catalog.catalog) + file).execute()
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    return failed(catalog, info, response.code())
                }
                val part = File(target.path + ".part")
                body.byteStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                part.renameTo(target)
            }
            catalog.partialContent = AbstractCatalogData.PartialContent.Full
            db.saveCatalog(catalog)
            info.mStatus = HttpURLConnection.HTTP_OK
            db.saveDownloadInfo(info)
            return true
        } catch (e: Exception) {
            Logging.error(this, "Downloading the pages of $catalog failed", e)
            // A pause interrupts the fetch: the record stays unfinished without a failure.
            if (!Thread.currentThread().isInterrupted) failed(catalog, info, -1)
            return false
        } finally {
            running.remove(key(catalog))
        }
    }

    private fun failed(catalog: Catalog, info: DownloadInfo, status: Int): Boolean {
        info.mStatus = status
        db.saveDownloadInfo(info)
        if (info.notifyError) {
            notifyError(catalog)
        }
        return false
    }

    private fun notifyError(catalog: Catalog) {
        val context = Application.getAppContext()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW))
            android.app.Notification.Builder(context, CHANNEL)
        } else {
            @Suppress("DEPRECATION") android.app.Notification.Builder(context)
        }
        manager.notify(key(catalog).hashCode(), builder
            .setSmallIcon(android.R.drawable.stat_sys_warning)
            .setContentTitle(catalog.title ?: context.getString(R.string.app_name))
            .setContentText(ResourcesUtilities.getStringWithDefaultPublicationTerm(R.string.error_downloading))
            .build())
    }

    companion object {
        private const val CHANNEL = "downloads"
        private val executor = Executors.newCachedThreadPool()
        private val running = ConcurrentHashMap<String, Future<*>>()

        private fun key(item: AbstractCatalogData) = "${item.customer}/${item.catalog}"
    }
}

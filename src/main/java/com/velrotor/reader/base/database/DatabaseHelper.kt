package com.velrotor.reader.base.database

import com.velrotor.reader.Application
import com.velrotor.reader.base.di.CoreComponentWrapper
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.base.network.DownloadInfo

/**
 * The downloaded catalogs, articles and teaser versions in the app's database.
 */
class DatabaseHelper(private val database: VelrotorDatabase) {

    fun getCatalog(customer: String, catalog: Int): Catalog? = database.catalogDao().getCatalog(customer, catalog)

    /** Newest first. */
    fun getCatalogs(): List<Catalog> = database.catalogDao().getCatalogs()

    fun saveCatalog(catalog: Catalog) = database.catalogDao().insert(catalog)

    /** Forgets the catalog, its download record and its files. */
    fun deleteCatalog(catalog: Catalog) {
        database.runInTransaction {
            database.catalogDao().delete(catalog.customer, catalog.catalog)
            database.downloadInfoDao().delete(catalog.customer, catalog.catalog)
        }
        catalog.directory().deleteRecursively()
    }

    /** Deletes the catalog's content (its document with the articles); its pages stay. */
    fun deleteCatalogContent(catalog: Catalog) {
        catalog.documentFile().delete()
    }

    /** 0 when no teasers of the issue are stored. */
    fun getArticleTeaserVersion(customer: String, catalog: Int): Int = database.teaserDao().getVersion(customer, catalog)

    fun getTeasers(customer: String, catalog: Int): List<Teaser> = database.teaserDao().getTeasers(customer, catalog)

    /** Replaces the teasers with these, of that version. */
    fun saveTeasers(customer: String, catalog: Int, version: Int, teasers: List<Teaser>) {
        teasers.forEach {
            it.customer = customer
            it.catalog = catalog
            it.version = version
        }
        database.runInTransaction {
            database.teaserDao().delete(customer, catalog)
            database.teaserDao().insertAll(teasers)
        }
    }

    fun getDownloadInfo(customer: String, catalog: Int): DownloadInfo? = database.downloadInfoDao().getDownloadInfo(customer, catalog)

    fun getQueuedDownloads(): List<DownloadInfo> = database.downloadInfoDao().getQueued()

    fun saveDownloadInfo(downloadInfo: DownloadInfo) = database.downloadInfoDao().insert(downloadInfo)

    companion object {
        /**
         * The one the core graph holds.
         */
        @JvmStatic
        fun getDatabaseHelper(): DatabaseHelper =
            CoreComponentWrapper.getCoreComponent(Application.getAppContext() as android.app.Application).databaseHelper()
    }
}

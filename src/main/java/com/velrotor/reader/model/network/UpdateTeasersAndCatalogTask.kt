/*
 * Compares the stored teaser version with the provisional content version. When the provisional
 * version is newer, it asks the repository for the latest teaser version, and if that is newer
 * too, a fully downloaded catalog is cleared and downloaded again. The result is an Int mask: 0
 * when nothing changed, 2 when the teasers were updated. The database reads and the two-second
 * sleep run on the caller's thread before the Single is returned. The catalog refresh runs inside
 * map only when the Single is subscribed.
 */
package com.velrotor.reader.model.network

import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.AbstractCatalogData
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.utils.ArticleDataHolder
import com.velrotor.reader.base.utils.Logging
import io.reactivex.Single

/**
 * Checks for newer teaser data and updates the catalog content when there is some.
 */
open class UpdateTeasersAndCatalogTask(
    private val provisional: ProvisionalItem,
    private val teaserRepository: TeaserRepository
) {
    /**
     * The lazy delegate fetches the helper on its first use in checkForUpdates.
     */
    private val db: DatabaseHelper by lazy { DatabaseHelper.getDatabaseHelper() }

    private fun deletePotentialBlankPages(catalog: Catalog) {
        // The && short-circuits, so pages are deleted only when every catalog file exists. The
        // debug line is logged only when deletePotentialBlankPages returns true.
        if (catalog.checkAllFilesExist() && catalog.deletePotentialBlankPages()) {
            Logging.debug(this@UpdateTeasersAndCatalogTask, "Some blank pages removed");
        }
    }

    /**
     * The old content is deleted before the XML is downloaded again, and the cached article data
     * is cleared afterwards.
     */
    private fun updateCatalog(catalog: Catalog) {
        DatabaseHelper.getDatabaseHelper().deleteCatalogContent(catalog);
        val downloadManager = DownloadManager();
        downloadManager.downloadXml(catalog);
        ArticleDataHolder.getInstance().clear();
    }

    /**
     * This is inherently blocking call.
     */

    fun checkForUpdates() : Single<Int> {
        var dataMask = 0

        val customer = provisional.customer
        val catalogId = provisional.catalog
        val teaserVersion = db.getArticleTeaserVersion(customer, catalogId)

        // A stored version of 0 ends the check with mask 0 and makes no network call.
        if (teaserVersion == 0) {
            return Single.just(dataMask)
        }

        val provisionalTeaserVersion = provisional.contentVersion

        // For example, stored 5 and provisional 7 go on to the network check. Provisional 5 or
        // null falls through and returns mask 0.
        if (provisionalTeaserVersion != null && provisionalTeaserVersion > teaserVersion) {
            Logging.debug(this@UpdateTeasersAndCatalogTask, "UpdateTeasersTask, catalog=$catalogId")
            try {
                // We sleep 2s before making the call.
                Thread.sleep(2000)
                // The catch covers only the sleep and the building of the Single. Exceptions
                // thrown inside map reach the subscriber as onError.
                return teaserRepository.checkForTeaserUpdates(customer, catalogId, teaserVersion)
                    .map { newTeaserVersion ->
                        if (newTeaserVersion > teaserVersion) {
                            val catalog = db.getCatalog(customer, catalogId)
                            // A missing or partial catalog is not refreshed, but the mask still
                            // gets the value 2.
                            if (catalog != null && catalog.partialContent == AbstractCatalogData.PartialContent.Full) {
                                // Blank pages are cleaned up only when the provisional spread
                                // version is newer than the catalog's.
                                if (provisional.spreadVersion > catalog.spreadVersion) {
                                    deletePotentialBlankPages(catalog)
                                }
                                updateCatalog(catalog)
                            }
                            Logging.debug(this@UpdateTeasersAndCatalogTask, "Teaser data updated from $teaserVersion to $newTeaserVersion")
                            dataMask = dataMask or 2
                        } else {
                            Logging.debug(this@UpdateTeasersAndCatalogTask, "No new teasers, version=$teaserVersion")
                        }
                        dataMask
                    }
            } catch (e: Exception) {
                Logging.log(e, UpdateTeasersAndCatalogTask::class.java)
                return Single.error(e)
            }
        }
        return Single.just(dataMask)
    }
}

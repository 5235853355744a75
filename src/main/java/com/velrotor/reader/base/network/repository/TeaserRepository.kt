package com.velrotor.reader.base.network.repository

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.base.model.TeaserFeed
import com.velrotor.reader.base.network.api.ContentApi
import io.reactivex.Single
import java.io.IOException

/**
 * The front-page teasers of the content backend.
 */
class TeaserRepository(private val contentApi: ContentApi, private val appResources: AppResources, private val databaseHelper: DatabaseHelper) {

    /**
     * Asks the server for the teasers; when their version is newer than currentVersion
     * they are stored. Gives the server's version.
     */
    fun checkForTeaserUpdates(customer: String, catalog: Int, currentVersion: Int): Single<Int> = Single.fromCallable {
        val feed = fetch(customer, catalog)
        if (feed.version > currentVersion) {
            databaseHelper.saveTeasers(customer, catalog, feed.version, feed.teasers)
        }
        feed.version
    }

    /**
     * The teasers: the stored ones, else the server's (then stored).
     */
    fun getTeasers(customer: String, catalog: Int): Single<List<Teaser>> = Single.fromCallable {
        databaseHelper.getTeasers(customer, catalog).ifEmpty {
            val feed = fetch(customer, catalog)
            databaseHelper.saveTeasers(customer, catalog, feed.version, feed.teasers)
            feed.teasers
        }
    }

    private fun fetch(customer: String, catalog: Int): TeaserFeed {
        val response = contentApi.getTeasers(customer, catalog).execute()
        return response.body().takeIf { response.isSuccessful } ?: throw IOException("Teasers of $customer/$catalog: HTTP ${response.code()}")
    }
}

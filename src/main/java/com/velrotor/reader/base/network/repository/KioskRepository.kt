package com.velrotor.reader.base.network.repository

import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.network.api.ContentApi
import com.velrotor.reader.model.content.search.ArchiveSearchResultSet
import io.reactivex.Single
import java.io.IOException
import java.net.HttpURLConnection

/**
 * The issues the kiosk lists, from the content backend and the local database.
 */
class KioskRepository(
    private val contentApi: ContentApi,
    private val databaseHelper: DatabaseHelper,
    private val teaserRepository: TeaserRepository,
    private val appResources: AppResources
) {

    /**
     * The issues on offer of the customer (by default the app's own), newest first.
     */
    fun getProvisional(customer: String = appResources.getString(R.string.customer_prefix)): Single<ProvisionalKt> = Single.fromCallable {
        // execute() blocks. Single.fromCallable runs it on whatever scheduler the subscriber
        // picks.
        val response = contentApi.getProvisional(customer).execute()
        // A non-2xx response or an empty body becomes an IOException, delivered as the Single's
        // error.
        response.body().takeIf { response.isSuccessful } ?: throw IOException("Provisional of $customer: HTTP ${response.code()}")
    }

    /**
     * The one issue (customer, catalog) on offer: an empty listing when the server has no such
     * issue.
     */
    fun getSingleProvisional(customer: String, catalog: Int): Single<ProvisionalKt> = Single.fromCallable {
        val response = contentApi.getSingleProvisional(customer, catalog).execute()
        when {
            // A success with an empty body is treated like a missing issue.
            response.isSuccessful -> response.body() ?: ProvisionalKt()
            // Here 404 is not an error: the empty listing stands for "no such issue".
            response.code() == HttpURLConnection.HTTP_NOT_FOUND -> ProvisionalKt()
            else -> throw IOException("Provisional of $customer/$catalog: HTTP ${response.code()}")
        }
    }

    /**
     * The archive's hits for the query, limit of them from offset.
     */
    fun searchArchive(query: String, offset: Int, limit: Int): Single<ArchiveSearchResultSet> = Single.fromCallable {
        val response = contentApi.searchArchive(query, offset, limit).execute()
        response.body().takeIf { response.isSuccessful } ?: throw IOException("Archive search: HTTP ${response.code()}")
    }
}

package com.velrotor.reader.base.network.api

import com.velrotor.reader.base.model.NarratedArticlesResponse
import com.velrotor.reader.base.model.PodcastFeed
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.model.TeaserFeed
import com.velrotor.reader.model.content.search.ArchiveSearchResultSet
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The content backend: provisional listings, catalogs, teasers, audio feeds and the archive search.
 */
interface ContentApi {

    /**
     * A podcast feed of the audio configuration: "directory/file" under the content address.
     */
    @GET("{directory}/{file}")
    fun getPodcastFeed(@Path(value = "directory", encoded = true) directory: String, @Path("file") file: String): Call<PodcastFeed>

    /**
     * The narrated articles of an issue.
     */
    @GET("audio/{customer}/{catalog}/narrated_articles.json")
    fun getNarratedArticles(@Path("customer") customer: String, @Path("catalog") catalog: Int): Call<NarratedArticlesResponse>

    /**
     * The issues on offer of a customer (newspaper), newest first.
     */
    @GET("provisional/{customer}.json")
    fun getProvisional(@Path("customer") customer: String): Call<ProvisionalKt>

    /**
     * One issue on offer; 404 when the server has no such issue.
     */
    @GET("provisional/{customer}/{catalog}.json")
    fun getSingleProvisional(@Path("customer") customer: String, @Path("catalog") catalog: Int): Call<ProvisionalKt>

    /**
     * The front-page teasers of an issue with their version.
     */
    @GET("teasers/{customer}/{catalog}.json")
    fun getTeasers(@Path("customer") customer: String, @Path("catalog") catalog: Int): Call<TeaserFeed>

    /**
     * The catalog document of an issue; its page files lie beside it (catalogPath).
     */
    @GET("catalogs/{customer}/{catalog}/catalog.xml")
    fun getCatalogXml(@Path("customer") customer: String, @Path("catalog") catalog: Int): Call<ResponseBody>

    /**
     * The archive's hits for the query: at most limit of them, from offset.
     */
    @GET("search")
    fun searchArchive(@Query("query") query: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Call<ArchiveSearchResultSet>

    /**
     * catalogPath ends with a slash so that a file name can be appended to it: catalogPath("abc",
     * 12) + "page1.jpg" gives "catalogs/abc/12/page1.jpg", the folder that also holds the
     * catalog.xml of getCatalogXml. DownloadManager hands the joined path to CacheApi as the
     * file's url.
     */
    companion object {
        /** Where an issue's files lie, relative to the content address. */
        fun catalogPath(customer: String, catalog: Int) = "catalogs/$customer/$catalog/"
    }
}

package com.velrotor.reader.base.network.api

import com.velrotor.reader.base.model.NarratedArticlesResponse
import com.velrotor.reader.base.model.PodcastFeed
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The content backend: provisional listings, catalogs, teasers and audio feeds.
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
}

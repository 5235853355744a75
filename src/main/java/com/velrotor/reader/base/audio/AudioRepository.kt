package com.velrotor.reader.base.audio

import com.velrotor.reader.base.database.VelrotorDatabase
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.model.PodcastFeed
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.model.room.Podcast
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.model.room.PodcastWithEpisodes
import com.velrotor.reader.base.network.api.ContentApi
import com.velrotor.reader.base.utils.Logging
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Podcast feeds and narrated articles from the content backend, and the stored podcasts and play
 * states. The suspend functions and the flow do their work off the main thread.
 */
class AudioRepository(
    private val contentApi: ContentApi,
    private val podcastDaoHelper: PodcastDaoHelper,
    private val database: VelrotorDatabase
) {

    /**
     * Null when the item was never stored.
     */
    suspend fun getAudioItemForMediaId(mediaId: String): AudioItem? = withContext(Dispatchers.IO) {
        database.audioItemDao().getAudioItem(mediaId)
    }

    /**
     * The podcasts of the feed "directory/file": fetched and stored, then read from the database.
     * When the feed cannot be fetched the podcasts stored from it before are given.
     */
    fun getPodcasts(directory: String, fileName: String): Flow<List<PodcastWithEpisodes>> = flow {
        // The feed's key in the database: stored and read back under the same string.
        val source = "$directory/$fileName"
        try {
            val response = contentApi.getPodcastFeed(directory, fileName).execute()
            val feed = response.body()
            // An error answer or an empty body leaves the stored podcasts as they are.
            if (response.isSuccessful && feed != null) {
                storeFeed(source, feed)
            } else {
                Logging.warning(this@AudioRepository, "Podcast feed $source answered ${response.code()}; using the stored podcasts")
            }
        } catch (e: IOException) {
            Logging.warning(this@AudioRepository, "Podcast feed $source could not be fetched (${e.message}); using the stored podcasts")
        }
        // Emits exactly once per collection.
        emit(podcastDaoHelper.getPodcastsFromSource(source))
    }.flowOn(Dispatchers.IO)

    suspend fun getPodcastForId(podcastId: String): PodcastWithEpisodes? = withContext(Dispatchers.IO) {
        podcastDaoHelper.getPodcastForId(podcastId)
    }

    suspend fun getAllPodcasts(): List<PodcastWithEpisodes> = withContext(Dispatchers.IO) {
        podcastDaoHelper.allPodcasts
    }

    suspend fun getQueuedAudioItems(): List<AudioItem> = withContext(Dispatchers.IO) {
        database.audioItemDao().getQueuedAudioItems()
    }

    /**
     * The narrated articles of an issue, those without audio left out. Blocks: subscribe on a
     * background scheduler. Gives an empty list when they cannot be fetched.
     */
    fun getTeasersWithNarratedArticles(customer: String, catalog: Int): Single<List<NarratedArticle>> = Single.fromCallable {
        val response = contentApi.getNarratedArticles(customer, catalog).execute()
        if (!response.isSuccessful) {
            // Thrown so that an error answer ends in onErrorReturn like a network failure.
            throw IOException("Narrated articles of $customer/$catalog answered ${response.code()}")
        }
        // A missing body or article list gives an empty list.
        response.body()?.articles.orEmpty().mapNotNull { article ->
            val mediaId = article.mediaId
            val audioUrl = article.audioUrl
            if (mediaId.isNullOrBlank() || audioUrl.isNullOrBlank()) {
                null
            } else {
                NarratedArticle(mediaId, customer, catalog, article.title.orEmpty(), audioUrl, article.imageUrl)
            }
        }
    }.onErrorReturn { error ->
        Logging.error(this, "Could not get the narrated articles of $customer/$catalog", error)
        // Any error, also one thrown while mapping, gives an empty list instead of failing.
        emptyList()
    }

    /**
     * Episodes without an id or audio address are left out; a podcast without an id is left out
     * with its episodes.
     */
    private fun storeFeed(source: String, feed: PodcastFeed) {
        // Collected first so that the whole feed is written in one call.
        val podcasts = mutableListOf<Podcast>()
        val episodes = mutableListOf<PodcastEpisode>()
        feed.podcasts.orEmpty().forEach { item ->
            val podcastId = item.id
            if (podcastId.isNullOrBlank()) {
                // Skips only this podcast and its episodes.
                return@forEach
            }
            podcasts.add(Podcast(podcastId, item.title.orEmpty(), source, item.imageUrl))
            item.episodes.orEmpty().forEach { episode ->
                val mediaId = episode.mediaId
                val audioUrl = episode.audioUrl
                if (!mediaId.isNullOrBlank() && !audioUrl.isNullOrBlank()) {
                    // A missing date or duration is stored as 0.
                    episodes.add(PodcastEpisode(mediaId, podcastId, episode.title.orEmpty(), episode.date ?: 0, audioUrl, episode.durationInMillis ?: 0))
                }
            }
        }
        // Called also when the feed held no usable podcast, then with empty lists.
        podcastDaoHelper.replacePodcastsFromSource(source, podcasts, episodes)
    }
}

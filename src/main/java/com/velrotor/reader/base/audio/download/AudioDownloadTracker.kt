package com.velrotor.reader.base.audio.download

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.ContentMetadata
import com.velrotor.reader.base.utils.Logging
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Downloads audio files into the player's cache, one at a time, so that they play offline. A file
 * is stored under its address, the key the player's CacheDataSource also uses.
 */
class AudioDownloadTracker(context: Context, private val cache: Cache) {

    /**
     * Same cache and upstream as the player's data source, so downloaded bytes are the ones
     * playback reads.
     */
    private val dataSourceFactory = CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))

    /**
     * One thread: downloads and removals run one at a time, in the order asked.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Url to the writer of a queued or running download; an entry leaves when its download ends.
     */
    private val writers = ConcurrentHashMap<String, CacheWriter>()

    /**
     * Queues the download of url; does nothing when it is already downloaded or queued.
     */
    fun download(url: String) {
        if (writers.containsKey(url) || isDownloaded(url)) {
            return
        }
        val writer = CacheWriter(dataSourceFactory.createDataSourceForDownloading(), DataSpec(Uri.parse(url)), null, null)
        writers[url] = writer
        executor.execute {
            try {
                writer.cache()
                Logging.info(this, "Downloaded $url")
            } catch (e: IOException) {
                // Also thrown when the download is cancelled; the partial file stays until removed.
                Logging.warning(this, "Download of $url stopped: ${e.message}")
            } finally {
                // Removes only this writer, so a new download of the same url queued meanwhile
                // stays tracked.
                writers.remove(url, writer)
            }
        }
    }

    /**
     * Stops a queued or running download of url and deletes what is stored of it.
     */
    fun removeDownload(url: String) {
        // Cancelling makes cache() throw; the removal is queued behind it on the same thread.
        writers.remove(url)?.cancel()
        executor.execute {
            try {
                cache.removeResource(url)
            } catch (e: Exception) {
                Logging.error(this, "Could not remove $url from the cache", e)
            }
        }
    }

    fun isDownloading(url: String) = writers.containsKey(url)

    fun isDownloaded(url: String) = isFullyCached(cache, url)

    companion object {
        /**
         * True when the whole file is in the cache. Its length is known once a download or a
         * playback has read to the end of it.
         */
        fun isFullyCached(cache: Cache, url: String): Boolean {
            // An unknown length is negative, so the check is false until a full read has stored
            // the length.
            val length = ContentMetadata.getContentLength(cache.getContentMetadata(url))
            return length > 0 && cache.isCached(url, 0, length)
        }
    }
}

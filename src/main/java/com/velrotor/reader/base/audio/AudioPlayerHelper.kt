package com.velrotor.reader.base.audio

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.velrotor.reader.base.audio.download.AudioDownloadTracker
import com.velrotor.reader.base.audio.utils.AbstractAudioPlayerHelper
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.utils.Logging
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The app's one audio player: plays a queue of AudioItems with ExoPlayer, reading through the
 * audio cache so that downloaded items play offline. The player is made on the first play, so
 * building this is cheap. Like ExoPlayer, it must be used on the main thread, except for
 * stateStream, finishedStream and currentPlayingSong, which may be read anywhere.
 */
class AudioPlayerHelper(private val context: Context, private val cache: Cache) : AbstractAudioPlayerHelper() {

    /**
     * Playing and Buffering carry the media id, so as data classes two of them differ when the
     * item changes; Idle and Pause are single objects.
     */
    sealed class AudioPlayerState {
        /** Nothing loaded, or the queue has played to its end. */
        object Idle : AudioPlayerState()
        data class Buffering(val mediaId: String) : AudioPlayerState()
        data class Playing(val mediaId: String) : AudioPlayerState()
        object Pause : AudioPlayerState()
    }

    /**
     * Starts at Idle, so the stream always has a current state to give.
     */
    private val stateSubject = BehaviorSubject.createDefault<AudioPlayerState>(AudioPlayerState.Idle)

    /**
     * The player's state; a new subscriber first gets the current one.
     */
    val stateStream: Observable<AudioPlayerState> = stateSubject.hide()

    private val finishedSubject = PublishSubject.create<String>()

    /**
     * The media id of each item that has been played to its end.
     */
    val finishedStream: Observable<String> = finishedSubject.hide()

    /**
     * The items of the last play, in the player's order; media items are matched back to them by
     * media id.
     */
    private val queue = mutableListOf<AudioItem>()

    /**
     * Volatile so that currentPlayingSong read on another thread sees the latest item.
     */
    @Volatile
    private var currentItem: AudioItem? = null

    private var player: ExoPlayer? = null

    private val listener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            val previous = currentItem
            // Only an automatic transition means the previous item played to its end; a seek or
            // skip to another item does not finish it.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO && previous != null) {
                finishedSubject.onNext(previous.mediaId)
            }
            // Null when the player has no item or its id is not in the queue; with duplicate ids
            // the first one wins.
            val next = queue.firstOrNull { it.mediaId == mediaItem?.mediaId }
            currentItem = next
            // The next item of the queue resumes where it was left.
            if (reason != Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED && next != null && next.lastKnowPositionInMillis > 0) {
                player?.seekTo(next.lastKnowPositionInMillis)
            }
            publishState()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // The last item ends without a transition, so it is reported finished here.
            if (playbackState == Player.STATE_ENDED) {
                currentItem?.let { finishedSubject.onNext(it.mediaId) }
                currentItem = null
            }
            publishState()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            publishState()
        }

        override fun onPlayerError(error: PlaybackException) {
            Logging.error(this@AudioPlayerHelper, "Could not play ${currentItem?.mediaId}", error)
            publishState()
        }
    }

    /**
     * Reads through the cache and fetches from the network what is not stored there.
     */
    private fun player(): ExoPlayer = player ?: run {
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()
            .also {
                it.addListener(listener)
                player = it
            }
    }

    /**
     * The item being played or paused, null when idle.
     */
    fun currentPlayingSong(): AudioItem? = currentItem

    /**
     * Replaces the queue with items and plays them in order, the first from its last known
     * position.
     */
    fun play(items: List<AudioItem>) {
        if (items.isEmpty()) {
            return
        }
        queue.clear()
        queue.addAll(items)
        currentItem = items.first()
        val player = player()
        player.setMediaItems(items.map { toMediaItem(it) }, 0, items.first().lastKnowPositionInMillis)
        // Asked to play before it is prepared, so that it never reports a pause on the way.
        player.playWhenReady = true
        player.prepare()
        publishState()
    }

    fun togglePlayPause() {
        val player = player ?: return
        // A player that wants to play but is idle, after an error or a stop, counts as paused, so
        // the tap plays it again.
        if (player.playWhenReady && player.playbackState != Player.STATE_IDLE) onPause() else onPlay()
    }

    /**
     * The play position in the current item, 0 when idle.
     */
    fun currentPositionMillis(): Long = if (currentItem == null) 0 else player?.currentPosition ?: 0

    fun isDownloaded(url: String) = AudioDownloadTracker.isFullyCached(cache, url)

    override fun onPlay() {
        player?.let {
            // After an error the player is idle and must be prepared again.
            if (it.playbackState == Player.STATE_IDLE) {
                it.prepare()
            }
            it.play()
        }
    }

    override fun onPause() {
        player?.pause()
    }

    override fun onStop() {
        player?.stop()
        player?.clearMediaItems()
        queue.clear()
        currentItem = null
        publishState()
    }

    /**
     * The last item does not wrap around: skipping past it stops and empties the queue.
     */
    override fun onSkipToNext() {
        val player = player ?: return
        if (player.hasNextMediaItem()) {
            player.seekToNextMediaItem()
        } else {
            onStop()
        }
    }

    override fun isPlaying(): Boolean = player?.isPlaying == true

    private fun toMediaItem(item: AudioItem) = MediaItem.Builder()
        .setMediaId(item.mediaId)
        .setUri(item.audioUrl)
        .build()

    private fun publishState() {
        val player = player
        val item = currentItem
        // Order matters: an idle or ended player is Idle before isPlaying is asked, and buffering
        // while paused is Pause.
        val state = when {
            player == null || item == null -> AudioPlayerState.Idle
            player.playbackState == Player.STATE_IDLE || player.playbackState == Player.STATE_ENDED -> AudioPlayerState.Idle
            player.isPlaying -> AudioPlayerState.Playing(item.mediaId)
            player.playbackState == Player.STATE_BUFFERING && player.playWhenReady -> AudioPlayerState.Buffering(item.mediaId)
            else -> AudioPlayerState.Pause
        }
        // The listener calls this several times per change; only a different state is emitted.
        if (stateSubject.value != state) {
            stateSubject.onNext(state)
        }
    }
}

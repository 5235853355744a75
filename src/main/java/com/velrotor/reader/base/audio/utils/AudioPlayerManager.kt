package com.velrotor.reader.base.audio.utils

import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.download.AudioDownloadTracker
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.database.VelrotorDatabase
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.utils.DialogHelper
import com.velrotor.reader.base.utils.Logging
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

/**
 * What the screens ask of the audio player: play (after the access check narrated articles
 * need), queue and download, and keep each item's play position in the database so that it
 * resumes where it was left.
 *
 * The kiosk repository, podcast DAO helper and audio preferences are part of the constructor the
 * graph uses, but nothing needs them yet.
 */
class AudioPlayerManager(
    private val authenticateManager: AuthenticateManager,
    private val audioPlayerHelper: AudioPlayerHelper,
    kioskRepository: KioskRepository,
    database: VelrotorDatabase,
    podcastDaoHelper: PodcastDaoHelper,
    audioPreferences: AudioPreferences,
    private val audioDownloadTracker: AudioDownloadTracker
) {

    private val audioItemDao = database.audioItemDao()

    /**
     * Main dispatcher by default, where the player helper is read; SupervisorJob keeps one failed
     * job from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Play positions are written on one thread, in the order they were taken, so that a late
     * periodic save cannot overwrite the reset of a finished item.
     */
    private val positionWriter = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Non-null while periodic saving runs; set and cleared from stateStream callbacks on the main
     * thread.
     */
    private var positionSaver: Job? = null

    init {
        // The stream emits only on change and first gives the current state; every state but
        // Playing, Buffering included, stops saving.
        audioPlayerHelper.stateStream.subscribe { state ->
            if (state is AudioPlayerHelper.AudioPlayerState.Playing) {
                startSavingPosition()
            } else {
                stopSavingPosition()
            }
        }
        // A finished item starts from the beginning the next time.
        audioPlayerHelper.finishedStream.subscribe { mediaId ->
            scope.launch(positionWriter) { audioItemDao.updatePosition(mediaId, 0) }
        }
    }

    /**
     * Adds the episode to the user's audio queue and downloads it.
     */
    suspend fun queueAudioItem(episode: PodcastEpisode, source: AudioTrackingSource, dialogHelper: DialogHelper?) {
        try {
            withContext(Dispatchers.IO) {
                // A stored item keeps its position and other fields; only its queue time is
                // renewed.
                val item = audioItemDao.getAudioItem(episode.mediaId) ?: episode.toAudioItem()
                audioItemDao.insert(item.copy(queuedAtMillis = System.currentTimeMillis()))
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled caller is not shown an error.
            if (e is CancellationException) throw e
            Logging.error(this, "Could not queue ${episode.mediaId}", e)
            showError(dialogHelper, null)
            return
        }
        Logging.info(this, "Queued ${episode.mediaId} from $source")
        // Downloaded only once queued; the tracker ignores a url already downloaded or queued.
        audioDownloadTracker.download(episode.audioUrl)
    }

    /**
     * Takes the episode out of the audio queue and stops or deletes its download.
     */
    fun removeAudioItemFromQueue(episode: PodcastEpisode) {
        removeFromQueue(episode.mediaId, episode.audioUrl)
    }

    fun removeAudioItemFromQueue(audioItem: AudioItem) {
        removeFromQueue(audioItem.mediaId, audioItem.audioUrl)
    }

    private fun removeFromQueue(mediaId: String, audioUrl: String) {
        // The download removal and the database change run independently; neither waits for the
        // other.
        audioDownloadTracker.removeDownload(audioUrl)
        scope.launch(Dispatchers.IO) { audioItemDao.removeFromQueue(mediaId) }
    }

    /**
     * Plays the item from its stored position, or pauses or resumes it when it is the current
     * one. A front page item plays on its own; any other is followed by the rest of the audio
     * queue (the items queued after it, or the whole queue when it is not queued).
     */
    suspend fun playAudioItem(audioItem: AudioItem, source: AudioTrackingSource, dialogHelper: DialogHelper?, isFrontPageAudioItem: Boolean = false) {
        // The current item is paused or resumed, never restarted.
        if (togglePlayPauseIfCurrent(audioItem.mediaId)) {
            return
        }
        val items = try {
            withContext(Dispatchers.IO) {
                val item = storedAudioItem(audioItem)
                if (isFrontPageAudioItem) {
                    listOf(item)
                } else {
                    val queue = audioItemDao.getQueuedAudioItems()
                    val index = queue.indexOfFirst { it.mediaId == item.mediaId }
                    // Example: queue a, b, c. Playing b gives b, c; playing x, which is not
                    // queued, gives x, a, b, c.
                    listOf(item) + if (index >= 0) queue.drop(index + 1) else queue
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Logging.error(this, "Could not play ${audioItem.mediaId}", e)
            showError(dialogHelper, null)
            return
        }
        Logging.info(this, "Playing ${audioItem.mediaId} from $source")
        // The helper must be used on the main thread.
        withContext(Dispatchers.Main) { audioPlayerHelper.play(items) }
    }

    /**
     * As playAudioItem, after checking that the user has access to the article's issue; a refusal
     * is shown through dialogHelper.
     */
    suspend fun playAudioItem(narratedArticle: NarratedArticle, source: AudioTrackingSource, dialogHelper: DialogHelper?, isFrontPageAudioItem: Boolean = false) {
        // Checked before access, so pausing the current article needs no check.
        if (togglePlayPauseIfCurrent(narratedArticle.mediaId)) {
            return
        }
        if (hasAccess(narratedArticle.customer, narratedArticle.catalog, dialogHelper)) {
            playAudioItem(narratedArticle.toAudioItem(), source, dialogHelper, isFrontPageAudioItem)
        }
    }

    /**
     * Plays the articles in order, after checking access to each of their issues.
     */
    suspend fun playAllSongsCoroutine(narratedArticles: List<NarratedArticle>, source: AudioTrackingSource, dialogHelper: DialogHelper?) {
        if (narratedArticles.isEmpty()) {
            return
        }
        // Each distinct issue is checked once; the first refusal stops everything, so only one
        // error is shown. Articles from a/1, a/1, b/2 need two checks.
        for ((customer, catalog) in narratedArticles.map { it.customer to it.catalog }.distinct()) {
            if (!hasAccess(customer, catalog, dialogHelper)) {
                return
            }
        }
        val items = try {
            // Each new article is stored, so its play position can be saved.
            withContext(Dispatchers.IO) { narratedArticles.map { storedAudioItem(it.toAudioItem()) } }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Logging.error(this, "Could not play the narrated articles", e)
            showError(dialogHelper, null)
            return
        }
        Logging.info(this, "Playing ${items.size} narrated articles from $source")
        withContext(Dispatchers.Main) { audioPlayerHelper.play(items) }
    }

    private suspend fun togglePlayPauseIfCurrent(mediaId: String): Boolean = withContext(Dispatchers.Main) {
        // Compared on the main thread, where the current item is changed.
        if (audioPlayerHelper.currentPlayingSong()?.mediaId == mediaId) {
            audioPlayerHelper.togglePlayPause()
            true
        } else {
            false
        }
    }

    private suspend fun hasAccess(customer: String, catalog: Int, dialogHelper: DialogHelper?): Boolean {
        return try {
            authenticateManager.authenticateWithSavedCredentials(customer, catalog)
            true
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // A refusal (AuthenticationException) carries the text for the user; other errors get
            // the general one.
            Logging.error(this, "No access to $customer/$catalog for audio", e)
            showError(dialogHelper, if (e is AuthenticationException) e.message else null)
            false
        }
    }

    /**
     * The stored state of the item, stored first when it is new. Runs on a database thread.
     */
    private fun storedAudioItem(audioItem: AudioItem): AudioItem {
        // The stored item wins, so its saved position is used rather than that of the argument.
        return audioItemDao.getAudioItem(audioItem.mediaId) ?: audioItem.also { audioItemDao.insert(it) }
    }

    private suspend fun showError(dialogHelper: DialogHelper?, message: String?) {
        withContext(Dispatchers.Main) { dialogHelper?.showErrorDialog(message) }
    }

    private fun startSavingPosition() {
        // A change from Playing one item to Playing the next keeps the running saver; it saves
        // whichever item is current.
        if (positionSaver?.isActive == true) {
            return
        }
        positionSaver = scope.launch {
            while (isActive) {
                savePosition()
                // At most about a second of progress is unsaved while playing.
                delay(POSITION_SAVE_INTERVAL_MILLIS)
            }
        }
    }

    private fun stopSavingPosition() {
        positionSaver?.cancel()
        positionSaver = null
        // Keeps where a paused item stopped.
        scope.launch { savePosition() }
    }

    private suspend fun savePosition() {
        // Null after a stop or the end of the queue, so the final save cannot undo the reset of a
        // finished item.
        val item = audioPlayerHelper.currentPlayingSong() ?: return
        // Read right after the item on the main thread, with no suspension between, so both belong
        // to the same item.
        val position = audioPlayerHelper.currentPositionMillis()
        withContext(positionWriter) { audioItemDao.updatePosition(item.mediaId, position) }
    }

    companion object {
        private const val POSITION_SAVE_INTERVAL_MILLIS = 1000L
    }
}

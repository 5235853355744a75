/*
 * Fills a kiosk podcast card with the newest episodes from a configured audio feed and keeps the
 * playing episode's progress bar moving. setupPodcastModule binds the title and the show-all
 * button, then works out which feed to use: first the arguments, then the selected region's audio
 * object, then the kiosk's. It collects that feed's podcasts as a flow and hands the merged
 * episode list to updateUI. updateUI fills the adapter and restarts a once-a-second loop that
 * pushes the current playback position into the visible row. Card callbacks pass download, stop
 * and play actions to AudioPlayerManager.
 */
package com.velrotor.reader.ui.kioskcontent.podcastmodule

import android.view.View
import androidx.lifecycle.viewModelScope
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.exception.InvalidConfigurationException
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.model.config.JSONHelper
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.UserConfig
import com.velrotor.reader.base.utils.android.audioDirectory
import com.velrotor.reader.base.utils.android.audioFileName
import com.velrotor.reader.base.utils.android.id
import com.velrotor.reader.base.utils.android.regions
import com.velrotor.reader.base.utils.android.regionId
import com.velrotor.reader.base.utils.extensions.setMargin
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject

/**
 * One instance backs one podcast card, which is why the feed location is kept in mutable fields.
 * The click listener reads those fields later.
 */
class PodcastModuleViewModel(
    val appResources: AppResources,
    private val podcastDao: PodcastDaoHelper,
    private val audioRepository: AudioRepository,
    private val audioPlayerHelper: AudioPlayerHelper,
    private val audioPlayerManager: AudioPlayerManager,
    private val navigator: Navigator
) : BaseViewModel<Any>(), KioskPodcastCardCallback {

    /**
     * Holds the single running progress loop. Each new list cancels the old loop and replaces it,
     * so two loops never update the same rows.
     */
    private var audioProgressUpdater: Job? = null

    /**
     * Only the show-all button is handled. It opens the overview of one podcast when exactly one
     * podcast is found, and the audio universe otherwise.
     */
    private val clickListener = View.OnClickListener { view ->
        if (view.id == R.id.podcast_card_show_all) {
            // When the flag is on, only podcasts from this card's configured feed are counted.
            // When it is off, all stored podcasts are counted.
            if (appResources.getBoolean(R.bool.show_single_feed_in_audio_universe)) {
                viewModelScope.launch(Dispatchers.IO) {
                    val podcasts = podcastDao.getPodcastsFromSource("$audioDirectory/$audioFileName")
                    // For example, one stored podcast opens its overview page directly. Zero or
                    // two or more podcasts open the audio universe.
                    if (podcasts.size == 1) {
                        navigator.startPodcastOverviewActivity(podcasts.first().podcast.id)
                    } else {
                        navigator.startAudioUniverse()
                    }
                }
            } else {
                viewModelScope.launch(Dispatchers.IO) {
                    val podcasts = podcastDao.getAllPodcasts()
                    if (podcasts.size == 1) {
                        navigator.startPodcastOverviewActivity(podcasts.first().podcast.id)
                    } else {
                        navigator.startAudioUniverse()
                    }
                }
            }
        }
    }

    val adapter = PodcastModuleListAdapter()

    init {
        // Stable ids are needed so the progress loop can find a row with findViewHolderForItemId.
        adapter.setHasStableIds(true)
    }

    // Setup a 'progress updater' which periodically updates the progress of the currently playing episode
    private fun setupObserverForProgress(items: List<PodcastKioskItem>, viewHolder: PodcastModuleViewHolder) {
        // Cancels the loop started for any earlier list before this one starts.
        audioProgressUpdater?.cancel()
        audioProgressUpdater = viewModelScope.launch {
            var currentPlayingItem = audioPlayerHelper.currentPlayingSong()
            // Runs until it is cancelled here or the viewModelScope ends. It checks the current
            // playing item every 1000 ms. When no list item matches the playing item, a tick does
            // nothing.
            while (true) {
                val item = items.firstOrNull { it.podcastEpisode.mediaId == currentPlayingItem?.mediaId }
                if (item != null) {
                    // We have a matching episode frontpage item to update
                    withContext(Dispatchers.Main) {
                        // Finds the row through an id taken from the episode's hashCode. A row
                        // that is off-screen, or an id that differs from the adapter's, gives null
                        // and the update is skipped.
                        val childViewHolder = viewHolder.podcastModuleRecyclerView?.findViewHolderForItemId(item.podcastEpisode.hashCode().toLong())
                        // Find the AudioItem corresponding to the PodcastEpisode this KioskItem contains
                        audioRepository.getAudioItemForMediaId(item.podcastEpisode.mediaId)?.let { audioItem ->
                            (childViewHolder as? PodcastModuleListAdapter.PodcastModuleItemViewHolder)?.let {
                                // The position is read from the repository's AudioItem, not from
                                // the player.
                                item.updateProgress(
                                    it,
                                    audioItem.lastKnowPositionInMillis
                                )
                            }
                        }
                    }
                }
                delay(1000)
                currentPlayingItem = audioPlayerHelper.currentPlayingSong()
            }
        }
    }

    /**
     * Set by setupPodcastModule and read later by the show-all click handler.
     */
    var audioDirectory: String? = null

    var audioFileName: String? = null

    /**
     * Queuing can show dialogs, so it runs in a coroutine and receives dialogHelper.
     */
    override fun onDownloadClicked(episode: PodcastEpisode) {
        viewModelScope.launch {
            audioPlayerManager.queueAudioItem(
                episode,
                AudioTrackingSource.AudioUniverse,
                dialogHelper
            )
        }
    }

    /**
     * Stopping and removing a download both just take the episode out of the queue.
     */
    override fun onStopDownloadClicked(episode: PodcastEpisode) {
        audioPlayerManager.removeAudioItemFromQueue(episode)
    }

    override fun onRemoveDownloadClicked(episode: PodcastEpisode) {
        audioPlayerManager.removeAudioItemFromQueue(episode)
    }

    override fun onPlayClick(audioItem: AudioItem) {
        viewModelScope.launch {
            audioPlayerManager.playAudioItem(
                audioItem,
                AudioTrackingSource.AudioUniverse,
                dialogHelper,
                true
            )
        }
    }

    fun setupPodcastModule(tempAudioFileName: String?, tempAudioDirectory: String?, moduleTitle: String?, viewHolder: PodcastModuleViewHolder) {
        // A null title from the module config falls back to the default card title.
        val titleText = moduleTitle ?: appResources.getString(R.string.kiosk_podcast_card_title)
        viewHolder.moduleTitleTextView?.text = titleText

        val showAllText = appResources.getString(R.string.kiosk_podcast_card_show_all)
        viewHolder.showAllButton?.text = showAllText
        viewHolder.showAllButton?.setOnClickListener(clickListener)

        viewHolder.podcastModuleRecyclerView?.adapter = adapter

        // Feed locations passed in take priority. The region and kiosk lookups below run only when
        // both are blank.
        audioDirectory = tempAudioDirectory
        audioFileName = tempAudioFileName

        // Get the current kiosk, check regionpreference and if needed update the fields audioDirectory and audioFileName
        val selectedKiosk = AppConfig.getConfig().navigation.selectedKiosk
        if (audioDirectory.isNullOrBlank() && audioFileName.isNullOrBlank()) {
            // Check region:
            val regionId = UserConfig.getSelectedRegion(selectedKiosk.id)
            // A region id of -1 means the user has no selected region for this kiosk.
            if (regionId != -1) {
                // Every region whose id matches overwrites the fields, so if ids repeat, the last
                // match wins.
                JSONHelper.iterator(selectedKiosk.regions).forEach { region ->
                    if (region.regionId == regionId) {
                        (region.opt("audio") as JSONObject?)?.let {
                            // Audio object on region. Use this one instead
                            audioFileName = it.audioFileName
                            // The kiosk fallback below runs when there is no region, or when the
                            // region left both fields blank. A region that fills only one field
                            // blocks the fallback and then fails the check that both are present.
                            audioDirectory = it.audioDirectory
                        }
                    }
                }
            }

            // Only use the kiosk audio object if no region is selected or the region has no audio object:
            if (regionId == -1 || audioDirectory.isNullOrBlank() && audioFileName.isNullOrBlank()) {
                (selectedKiosk.opt("audio") as JSONObject?)?.let {
                    // Audio object on kiosk. Use this one instead
                    audioFileName = it.audioFileName
                    audioDirectory = it.audioDirectory
                }
            }
        }

        // A feed loads only when both directory and file name are non-blank.
        if (!audioFileName.isNullOrBlank() && !audioDirectory.isNullOrBlank()) {
            audioRepository.getPodcasts(audioDirectory!!, audioFileName!!)
                .catch { error ->
                    Logging.error(
                        this,
                        "Failed to setup podcast card in kiosk with configuration $audioDirectory/$audioFileName",
                        error
                    )
                    // A flow error reaches updateUI with an empty list, which hides the card.
                    updateUI(viewHolder, e = error)
                }
                .onEach { results ->
                    Logging.info(
                        this@PodcastModuleViewModel,
                        "Setting podcasts feed for $audioDirectory/$audioFileName. Found ${results.map { it.podcast.title }}"
                    )
                    // Get all episodes
                    val allEpisodes = mutableListOf<PodcastEpisode>()
                    // Episodes from every podcast in the feed go into one list.
                    results.forEach { allEpisodes.addAll(it.episodes) }

                    // Sort by date, and use the wanted amount from config
                    val finalEpisodes = allEpisodes.sortedByDescending {
                        // For example, feeds with 3 and 4 episodes and a configured amount of 5
                        // give 7 episodes. They are sorted newest first and the first 5 are kept.
                        it.date
                    }.take(appResources.getInteger(R.integer.amount_of_podcast_episodes_in_kiosk_card))

                    updateUI(viewHolder, finalEpisodes)
                }
                .launchIn(viewModelScope)
        } else if (appResources.isDebug()) {
            // Fails only in debug builds. In release the card is left as it was, with no feed
            // loaded.
            throw InvalidConfigurationException("Podcast module for kiosk with id '${selectedKiosk.id}' is invalid. Maybe you have setup a module which tries to use the general AudioObject, but the kiosk doesn't contain one? See the README (Use the kiosk/region feed) in the audio feature module for help.")
        }
    }

    private suspend fun updateUI(holder: PodcastModuleViewHolder, list: List<PodcastEpisode> = emptyList(), e: Throwable? = null) {
        withContext(Dispatchers.Main) {
            // An empty list counts as no results, just as an error does.
            if (list.isNotEmpty() && e == null) {
                // We have results to show. Make sure the container is visible
                holder.podcastModuleContainer?.visibility = View.VISIBLE
                val margin = appResources.getDimensionPixelSize(R.dimen.card_margin)
                holder.podcastModuleCard?.setMargin(margin)

                Logging.info(this, "Found these episodes to show ${list.map { it.title }}")
                val finalList = list.map {
                    // The podcast lookup can return null. In that case the item is built without
                    // its podcast.
                    PodcastKioskItem(
                        it,
                        audioRepository.getPodcastForId(it.podcastId)?.podcast,
                        appResources,
                        audioPlayerHelper,
                        this@PodcastModuleViewModel
                    )
                }

                adapter.submitList(finalList)
                // Progress tracking is restarted against the new items, so it matches what the
                // adapter shows.
                setupObserverForProgress(finalList, holder)
            } else {
                adapter.submitList(emptyList())
                // No results, hide the container
                holder.podcastModuleContainer?.visibility = View.GONE
                // The margin is reset to 0 along with GONE.
                holder.podcastModuleCard?.setMargin(0)
            }
        }
    }
}

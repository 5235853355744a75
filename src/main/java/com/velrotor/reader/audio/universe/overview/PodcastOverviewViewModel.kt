package com.velrotor.reader.audio.universe.overview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.model.room.Podcast
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One podcast: its episodes newest first, play and queue. The resources, player helper and
 * preferences are part of the constructor the graph uses; the screen does not need them yet.
 */
class PodcastOverviewViewModel(
    appResources: AppResources,
    private val audioPlayerManager: AudioPlayerManager,
    audioPlayerHelper: AudioPlayerHelper,
    private val podcastDaoHelper: PodcastDaoHelper,
    private val navigator: Navigator,
    audioPreferences: AudioPreferences
) : BaseViewModel<Any>() {

    /**
     * null when the podcast is not stored.
     */
    val podcast = MutableLiveData<Podcast?>()

    /**
     * Newest first; empty when the podcast is not stored.
     */
    val episodes = MutableLiveData<List<PodcastEpisode>>()

    fun loadPodcast(podcastId: String) {
        viewModelScope.launch {
            try {
                // The database read runs on the IO dispatcher and the values are set back on the
                // main thread. On failure both keep their last value.
                val podcastWithEpisodes = withContext(Dispatchers.IO) { podcastDaoHelper.getPodcastForId(podcastId) }
                podcast.value = podcastWithEpisodes?.podcast
                // sortedByDescending is stable, so episodes with the same date keep their stored
                // order.
                episodes.value = podcastWithEpisodes?.episodes.orEmpty().sortedByDescending { it.date }
            } catch (e: Exception) {
                Logging.error(this@PodcastOverviewViewModel, "Could not read podcast $podcastId", e)
            }
        }
    }

    /**
     * Dialogs go to the activity of the fragment that last fetched this view model.
     */
    fun onEpisodeClicked(episode: PodcastEpisode) {
        viewModelScope.launch {
            audioPlayerManager.playAudioItem(episode.toAudioItem(), AudioTrackingSource.AudioUniverse, dialogHelper)
        }
    }

    /**
     * Puts the episode in the audio queue, which also downloads it.
     */
    fun onEpisodeLongClicked(episode: PodcastEpisode) {
        viewModelScope.launch {
            // Unlike play, the queue takes the episode itself rather than an audio item.
            audioPlayerManager.queueAudioItem(episode, AudioTrackingSource.AudioUniverse, dialogHelper)
        }
    }

    fun onQueueClicked() {
        navigator.startAudioQueue()
    }
}

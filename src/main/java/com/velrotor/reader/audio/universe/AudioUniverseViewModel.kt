package com.velrotor.reader.audio.universe

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.model.room.PodcastWithEpisodes
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The stored podcasts (the kiosk's podcast module stores them as it fetches its feeds). The
 * preferences and resources are part of the constructor the graph uses; the screen does not need
 * them yet.
 */
class AudioUniverseViewModel(
    private val audioRepository: AudioRepository,
    audioPreferences: AudioPreferences,
    appResources: AppResources,
    private val navigator: Navigator
) : BaseViewModel<Any>() {

    /**
     * Empty until loadPodcasts has run once, so observers get nothing before that.
     */
    val podcasts = MutableLiveData<List<PodcastWithEpisodes>>()

    /**
     * A failed read is only logged and leaves the last list in place. The value is set from
     * viewModelScope, which runs on the main thread as setValue requires.
     */
    fun loadPodcasts() {
        viewModelScope.launch {
            try {
                podcasts.value = audioRepository.getAllPodcasts()
            } catch (e: Exception) {
                Logging.error(this@AudioUniverseViewModel, "Could not read the podcasts", e)
            }
        }
    }

    fun onPodcastClicked(podcast: PodcastWithEpisodes) {
        navigator.startPodcastOverviewActivity(podcast.podcast.id)
    }

    fun onQueueClicked() {
        navigator.startAudioQueue()
    }
}

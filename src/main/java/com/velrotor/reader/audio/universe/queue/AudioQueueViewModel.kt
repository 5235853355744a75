package com.velrotor.reader.audio.universe.queue

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The audio queue: play from an item on, play it all, take an item out. The resources,
 * preferences and player helper are part of the constructor the graph uses; the screen does not
 * need them yet.
 */
class AudioQueueViewModel(
    appResources: AppResources,
    audioPreferences: AudioPreferences,
    private val audioRepository: AudioRepository,
    audioPlayerHelper: AudioPlayerHelper,
    private val audioPlayerManager: AudioPlayerManager
) : BaseViewModel<Any>() {

    /**
     * Empty until loadQueue has run; a failed load keeps the last list.
     */
    val queue = MutableLiveData<List<AudioItem>>()

    fun loadQueue() {
        viewModelScope.launch {
            try {
                queue.value = audioRepository.getQueuedAudioItems()
            } catch (e: Exception) {
                Logging.error(this@AudioQueueViewModel, "Could not read the audio queue", e)
            }
        }
    }

    /**
     * Plays the item, then the items queued after it.
     */
    fun onItemClicked(audioItem: AudioItem) {
        viewModelScope.launch {
            audioPlayerManager.playAudioItem(audioItem, AudioTrackingSource.AudioUniverse, dialogHelper)
        }
    }

    fun onPlayAllClicked() {
        // Does nothing when the queue is not loaded or is empty. Otherwise starts from the first
        // item, which plays the rest after it.
        queue.value?.firstOrNull()?.let { onItemClicked(it) }
    }

    fun onItemLongClicked(audioItem: AudioItem) {
        audioPlayerManager.removeAudioItemFromQueue(audioItem)
        // The shown list is filtered at once rather than reloaded. Every item with the same
        // mediaId goes, not only the tapped one.
        queue.value = queue.value.orEmpty().filter { it.mediaId != audioItem.mediaId }
    }
}

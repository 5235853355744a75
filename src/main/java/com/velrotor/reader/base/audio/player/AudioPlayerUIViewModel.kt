package com.velrotor.reader.base.audio.player

import androidx.lifecycle.MutableLiveData
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel

/**
 * The player controls: the player's state, play/pause, next, and the way to the audio universe.
 * The controls must be used on the main thread, like the player. The repository is part of the
 * constructor the graph uses; the controls do not need it yet.
 */
class AudioPlayerUIViewModel(
    audioRepository: AudioRepository,
    private val audioPlayerHelper: AudioPlayerHelper,
    private val navigator: Navigator
) : BaseViewModel<Any>() {

    /**
     * Empty until the stream's first state is posted.
     */
    val playerState = MutableLiveData<AudioPlayerHelper.AudioPlayerState>()

    init {
        // postValue may be called from any thread and keeps only the newest of the states posted
        // before the main thread runs; the subscription ends with the view model.
        disposeOnDestroy(audioPlayerHelper.stateStream.subscribe { playerState.postValue(it) })
    }

    /**
     * The title of the item being played or paused, null when idle.
     */
    fun currentTitle(): String? = audioPlayerHelper.currentPlayingSong()?.title

    fun onPlayPauseClicked() {
        audioPlayerHelper.togglePlayPause()
    }

    fun onNextClicked() {
        audioPlayerHelper.skipToNext()
    }

    fun onAudioUniverseClicked() {
        navigator.startAudioUniverse()
    }
}

package com.velrotor.reader.base.audio

import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel

/**
 * View model of the floating mini player. It holds no state of its own yet: the player's state
 * comes from AudioPlayerHelper.stateStream.
 */
class FloatingAudioPlayerViewModel : BaseViewModel<Any>()

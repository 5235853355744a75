/*
 * Base for audio player helpers: public stop and skipToNext forward to protected hooks that each
 * subclass implements.
 */
package com.velrotor.reader.base.audio.utils

abstract class AbstractAudioPlayerHelper {

    protected abstract fun onPlay()
    protected abstract fun onPause()
    protected abstract fun onStop()
    protected abstract fun onSkipToNext()
    abstract fun isPlaying(): Boolean

    fun stop() {
        onStop()
    }

    fun skipToNext() {
        onSkipToNext()
    }
}

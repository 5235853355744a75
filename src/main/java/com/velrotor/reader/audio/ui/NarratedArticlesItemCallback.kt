package com.velrotor.reader.audio.ui

import com.velrotor.reader.base.model.NarratedArticle

/**
 * The buttons of the narrated-articles grid.
 */
interface NarratedArticlesItemCallback {
    /**
     * Every cell wires this, but only the first cell shows the button.
     */
    fun onPlayAllButtonClick()
    fun onPlayPauseAudioItemClicked(narratedArticle: NarratedArticle)
}

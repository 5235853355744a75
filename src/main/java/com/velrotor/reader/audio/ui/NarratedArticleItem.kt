/*
 * bind sets the title and wires play/pause to the callback with this article and play-all to the
 * callback. It then resets the cell to paused and not buffering, since a recycled holder may carry
 * another article's state. toggleIsPlaying swaps the play/pause icon and hides the indicator;
 * toggleBufferVisibility only shows or hides it.
 */
package com.velrotor.reader.audio.ui

import android.view.View
import com.velrotor.reader.R
import com.velrotor.reader.audio.ui.NarratedArticlesGridAdapter.NarratedArticleViewHolder
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.model.NarratedArticle

/**
 * One cell of the narrated-articles grid: the title, a play/pause button and a buffering
 * indicator.
 */
class NarratedArticleItem(
    val narratedArticle: NarratedArticle,
    private val appResources: AppResources,
    private val callback: NarratedArticlesItemCallback
) {

    fun bind(holder: NarratedArticleViewHolder) {
        holder.title.text = narratedArticle.title
        holder.playPauseButton.setOnClickListener { callback.onPlayPauseAudioItemClicked(narratedArticle) }
        // Text and listener are set on every cell; the adapter decides where the button is
        // visible.
        holder.playAllButton.text = appResources.getString(R.string.audio_play_all)
        holder.playAllButton.setOnClickListener { callback.onPlayAllButtonClick() }
        toggleIsPlaying(holder, false)
    }

    fun toggleIsPlaying(holder: NarratedArticleViewHolder, isPlaying: Boolean) {
        // Any change of playing state also ends the buffering display.
        holder.buffering.visibility = View.GONE
        holder.playPauseButton.setImageResource(if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    fun toggleBufferVisibility(holder: NarratedArticleViewHolder, isBuffering: Boolean) {
        holder.buffering.visibility = if (isBuffering) View.VISIBLE else View.GONE
    }
}

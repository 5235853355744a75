/*
 * Binds one podcast episode to a row holder and keeps the row's download button in step with what
 * the user pressed. bind fills the text, wires the play and download buttons to
 * KioskPodcastCardCallback and draws both buttons. updateProgress is called later with a playback
 * position to show the bar and redraw both buttons. downloadState merges chosenDownloadState,
 * which this item keeps across binds, with audioPlayerHelper.isDownloaded. The item only reports
 * clicks; the downloading itself happens behind the callback.
 */
package com.velrotor.reader.ui.kioskcontent.podcastmodule

import android.view.View
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.model.room.Podcast
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.ui.kioskcontent.podcastmodule.PodcastModuleListAdapter.PodcastModuleItemViewHolder
import java.text.DateFormat
import java.util.Date

/**
 * One episode row of the kiosk's podcast module: title, podcast and date, play button, download
 * button and the progress of the last listening.
 */
class PodcastKioskItem(
    val podcastEpisode: PodcastEpisode,
    private val podcast: Podcast?,
    private val appResources: AppResources,
    private val audioPlayerHelper: AudioPlayerHelper,
    private val callback: KioskPodcastCardCallback
) {

    /**
     * Each state picks both the button's label and what its next click does.
     */
    private enum class DownloadState { NOT_DOWNLOADED, DOWNLOADING, DOWNLOADED }

    /**
     * What the user last did with the download button; until then the cache tells.
     */
    private var chosenDownloadState: DownloadState? = null

    fun bind(holder: PodcastModuleItemViewHolder) {
        holder.title.text = podcastEpisode.title
        // A date of zero or less counts as unknown and is left out. The subtitle then reads
        // podcast and date joined by a dot, only one of them, or nothing.
        val date = if (podcastEpisode.date > 0) DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(podcastEpisode.date)) else null
        holder.subtitle.text = listOfNotNull(podcast?.title, date).joinToString(" · ")
        // The bar is hidden on every bind and only updateProgress shows it, so a recycled row
        // never keeps another episode's bar.
        holder.progress.visibility = View.GONE
        holder.playButton.setOnClickListener { callback.onPlayClick(podcastEpisode.toAudioItem()) }
        holder.downloadButton.setOnClickListener {
            // The button cycles through three cases. Downloaded asks to remove the file and
            // becomes not downloaded. Downloading asks to stop and becomes not downloaded. Not
            // downloaded asks to download and becomes downloading. The button is redrawn at once.
            chosenDownloadState = when (downloadState()) {
                DownloadState.DOWNLOADED -> {
                    callback.onRemoveDownloadClicked(podcastEpisode)
                    DownloadState.NOT_DOWNLOADED
                }
                DownloadState.DOWNLOADING -> {
                    callback.onStopDownloadClicked(podcastEpisode)
                    DownloadState.NOT_DOWNLOADED
                }
                DownloadState.NOT_DOWNLOADED -> {
                    callback.onDownloadClicked(podcastEpisode)
                    DownloadState.DOWNLOADING
                }
            }
            updateDownloadButton(holder)
        }
        updatePlayButton(holder)
        updateDownloadButton(holder)
    }

    /**
     * Shows how far the episode has been listened to.
     */
    fun updateProgress(holder: PodcastModuleItemViewHolder, positionInMillis: Long) {
        // Durations and positions are in milliseconds and the bar works in whole seconds, so the
        // values fit an Int. A 95,500 ms duration at position 30,200 gives max 95 and progress 30.
        // A zero duration or position hides the bar.
        val duration = podcastEpisode.durationInMillis
        if (duration > 0 && positionInMillis > 0) {
            holder.progress.max = (duration / 1000).toInt()
            holder.progress.progress = (positionInMillis / 1000).toInt()
            holder.progress.visibility = View.VISIBLE
        } else {
            holder.progress.visibility = View.GONE
        }
        // The play state may have changed with the position, so both buttons are redrawn.
        updatePlayButton(holder)
        updateDownloadButton(holder)
    }

    private fun downloadState(): DownloadState {
        // The cache is checked on every call, so a download that finishes elsewhere shows at the
        // next redraw.
        val downloaded = audioPlayerHelper.isDownloaded(podcastEpisode.audioUrl)
        return when {
            // A chosen downloading turns into downloaded once the cache has the file. A chosen
            // not-downloaded stays even while a cached file remains. The cache alone decides only
            // before any click.
            chosenDownloadState == DownloadState.DOWNLOADING && downloaded -> DownloadState.DOWNLOADED
            chosenDownloadState != null -> chosenDownloadState!!
            downloaded -> DownloadState.DOWNLOADED
            else -> DownloadState.NOT_DOWNLOADED
        }
    }

    private fun updatePlayButton(holder: PodcastModuleItemViewHolder) {
        // The row shows pause only while the player is playing and its current mediaId is this
        // episode's; a paused current episode shows play.
        val playing = audioPlayerHelper.isPlaying() && audioPlayerHelper.currentPlayingSong()?.mediaId == podcastEpisode.mediaId
        holder.playButton.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    private fun updateDownloadButton(holder: PodcastModuleItemViewHolder) {
        holder.downloadButton.text = appResources.getString(
            when (downloadState()) {
                DownloadState.DOWNLOADED -> R.string.audio_remove_download
                DownloadState.DOWNLOADING -> R.string.audio_stop_download
                DownloadState.NOT_DOWNLOADED -> R.string.audio_download
            }
        )
    }
}

package com.velrotor.reader.ui.kioskcontent.podcastmodule

import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.model.room.PodcastEpisode

/**
 * The buttons of an episode row of the kiosk's podcast module.
 */
interface KioskPodcastCardCallback {
    /**
     * Each download callback receives the episode, while the play callback receives the audio item
     * made from it.
     */
    fun onDownloadClicked(episode: PodcastEpisode)
    fun onStopDownloadClicked(episode: PodcastEpisode)
    fun onRemoveDownloadClicked(episode: PodcastEpisode)
    fun onPlayClick(audioItem: AudioItem)
}

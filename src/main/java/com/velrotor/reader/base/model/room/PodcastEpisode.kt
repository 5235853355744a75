package com.velrotor.reader.base.model.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An episode of a podcast. date is the publishing time in epoch milliseconds; durationInMillis
 * is 0 when the feed does not give it.
 */
@Entity(tableName = PodcastEpisode.TABLE_NAME)
data class PodcastEpisode(
    @PrimaryKey val mediaId: String,
    val podcastId: String,
    val title: String,
    val date: Long,
    val audioUrl: String,
    val durationInMillis: Long
) {
    /**
     * The episode as a playable item, starting from the beginning; the stored play position, if
     * any, is applied when it is played.
     */
    fun toAudioItem() = AudioItem(mediaId, title, audioUrl)

    companion object {
        // The Room table name. PodcastWithEpisodes matches podcastId here against Podcast's id, so
        // both column names must stay in step.
        const val TABLE_NAME = "PodcastEpisode"
    }
}

package com.velrotor.reader.base.model.room

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A podcast with all its stored episodes, in no particular order.
 */
data class PodcastWithEpisodes(
    @Embedded val podcast: Podcast,
    @Relation(parentColumn = "id", entityColumn = "podcastId") val episodes: List<PodcastEpisode>
)

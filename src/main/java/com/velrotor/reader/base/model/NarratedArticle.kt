package com.velrotor.reader.base.model

import com.velrotor.reader.base.model.room.AudioItem

/**
 * An article of an issue (customer, catalog) that has a narration. Playing it needs access to
 * that issue.
 */
data class NarratedArticle(
    val mediaId: String,
    val customer: String,
    val catalog: Int,
    val title: String,
    val audioUrl: String,
    val imageUrl: String?
) {
    /**
     * The audio item keeps only mediaId, title and audioUrl; customer, catalog and imageUrl are
     * dropped.
     */
    fun toAudioItem() = AudioItem(mediaId, title, audioUrl)
}

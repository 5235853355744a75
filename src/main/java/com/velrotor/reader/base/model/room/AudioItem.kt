package com.velrotor.reader.base.model.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The play state of one piece of audio (podcast episode or narrated article). queuedAtMillis is
 * when the user put it in the audio queue, 0 when it is not queued.
 */
@Entity(tableName = AudioItem.TABLE_NAME)
data class AudioItem(
    @PrimaryKey val mediaId: String,
    val title: String,
    val audioUrl: String,
    val lastKnowPositionInMillis: Long = 0,
    val queuedAtMillis: Long = 0
) {
    /**
     * The Room table name; the entity annotation uses it, so changing its value changes the stored
     * table.
     */
    companion object {
        const val TABLE_NAME = "AudioItem"
    }
}

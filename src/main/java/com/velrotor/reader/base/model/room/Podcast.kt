package com.velrotor.reader.base.model.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A podcast of an audio feed. source is the feed it came from, "directory/file".
 */
@Entity(tableName = Podcast.TABLE_NAME)
data class Podcast(
    @PrimaryKey val id: String,
    val title: String,
    val source: String,
    val imageUrl: String?
) {
    companion object {
        /**
         * The Room table name; changing its value changes the stored table.
         */
        const val TABLE_NAME = "Podcast"
    }
}

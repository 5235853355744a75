/*
 * Reads and writes stored audio items, their playback position and their place in the queue, where
 * a queuedAtMillis above zero means queued.
 */
package com.velrotor.reader.base.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velrotor.reader.base.model.room.AudioItem;

import java.util.List;

@Dao
public abstract class AudioItemDao {
    /**
     * REPLACE overwrites the whole row of an existing mediaId, position and queue time included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(AudioItem audioItem);

    /**
     * Returns null when the item was never played or queued.
     */
    @Query("SELECT * FROM AudioItem WHERE mediaId = :mediaId")
    public abstract AudioItem getAudioItem(String mediaId);

    /**
     * Changes nothing when no row has that mediaId; the item must be inserted first.
     */
    @Query("UPDATE AudioItem SET lastKnowPositionInMillis = :positionInMillis WHERE mediaId = :mediaId")
    public abstract void updatePosition(String mediaId, long positionInMillis);

    /**
     * The audio queue, first queued first.
     */
    @Query("SELECT * FROM AudioItem WHERE queuedAtMillis > 0 ORDER BY queuedAtMillis ASC")
    public abstract List<AudioItem> getQueuedAudioItems();

    /**
     * Zero drops the item from getQueuedAudioItems but keeps its row and position.
     */
    @Query("UPDATE AudioItem SET queuedAtMillis = 0 WHERE mediaId = :mediaId")
    public abstract void removeFromQueue(String mediaId);
}

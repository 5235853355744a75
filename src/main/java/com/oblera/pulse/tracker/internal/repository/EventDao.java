/*
 * Queries and edits stored events: per-identity batches of at most 100 in oldest-first order, the
 * single oldest event, and deletion by primary key or by identity.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class EventDao {
    /**
     * REPLACE makes adding an event whose id already exists overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void add(Event event);

    @Query("SELECT * FROM " + Event.TABLE_NAME + " WHERE " + Event.COLUMN_IDENTITY_REF + " = :identity ORDER BY " + Event.COLUMN_ID + " ASC LIMIT 100")
    public abstract List<Event> getEventsForIdentity(long identity);

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM " + Event.TABLE_NAME + " ORDER BY " + Event.COLUMN_ID + " ASC LIMIT 1")
    public abstract Event getOldest();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(List<Event> events);

    @Delete
    public abstract void delete(Event event);

    @Delete
    public abstract void delete(List<Event> events);

    @Query("DELETE FROM " + Event.TABLE_NAME + " WHERE " + Event.COLUMN_IDENTITY_REF + " = :identity")
    public abstract void deleteEventsForIdentity(long identity);
}

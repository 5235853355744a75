/*
 * A Room DAO for `Identity` rows that chooses the newest or oldest row by `_id` order. Single-row
 * queries return null when no row matches, and `deletePrevious` prunes older rows.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public abstract class IdentityDao {

    /**
     * Replaces any existing row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void add(Identity identity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(Identity identity);

    @Query("SELECT * FROM Identity ORDER BY _id DESC LIMIT 1")
    public abstract Identity getLast();

    /**
     * Returns the lowest-id row whose ready flag is 0.
     */
    @Query("SELECT * FROM Identity WHERE `ready` = 0 ORDER BY _id ASC LIMIT 1")
    public abstract Identity getOldestNotReady();

    @Query("SELECT * FROM Identity WHERE `ready` = 1 ORDER BY _id DESC LIMIT 1")
    public abstract Identity getLastReady();

    @Query("SELECT * FROM Identity WHERE _id = :id")
    public abstract Identity get(long id);

    /**
     * Keeps the given id and newer rows; for example, ids 3, 5 and 8 with id 5 leave rows 5 and 8.
     */
    @Query("DELETE FROM Identity WHERE _id < :id")
    public abstract void deletePrevious(long id);
}

/*
 * Reads the one configuration row, or null when the table is empty, and stores a row by replacing
 * any row with the same id.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public abstract class ConfigurationDao {
    @Query("SELECT * FROM `" + Configuration.TABLE_NAME + "` LIMIT 1")
    public abstract Configuration get();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(Configuration config);
}

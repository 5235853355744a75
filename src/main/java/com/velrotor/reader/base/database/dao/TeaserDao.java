/*
 * Declares the Room queries for the teasers of one issue, matched on customer and catalog.
 * insertAll replaces clashing rows as a batch, getTeasers and delete match both columns, and
 * getVersion reads the highest version among them.
 */
package com.velrotor.reader.base.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velrotor.reader.base.model.Teaser;

import java.util.List;

@Dao
public abstract class TeaserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<Teaser> teasers);

    @Query("SELECT * FROM Teaser WHERE customer = :customer AND catalog = :catalog")
    public abstract List<Teaser> getTeasers(String customer, int catalog);

    /**
     * 0 when the issue has no teasers.
     */
    @Query("SELECT IFNULL(MAX(version), 0) FROM Teaser WHERE customer = :customer AND catalog = :catalog")
    public abstract int getVersion(String customer, int catalog);

    @Query("DELETE FROM Teaser WHERE customer = :customer AND catalog = :catalog")
    public abstract void delete(String customer, int catalog);
}

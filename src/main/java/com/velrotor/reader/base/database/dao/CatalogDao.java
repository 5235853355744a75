/*
 * Declares the Room queries for the Catalog table, where rows are matched on customer and catalog
 * number. Inserts replace a clashing row, lookup and delete match both columns, and getCatalogs
 * returns every row sorted on published, descending.
 */
package com.velrotor.reader.base.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velrotor.reader.base.model.Catalog;

import java.util.List;

@Dao
public abstract class CatalogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(Catalog catalog);

    @Query("SELECT * FROM Catalog WHERE customer = :customer AND catalog = :catalog")
    public abstract Catalog getCatalog(String customer, int catalog);

    /**
     * Newest first.
     */
    @Query("SELECT * FROM Catalog ORDER BY published DESC")
    public abstract List<Catalog> getCatalogs();

    @Query("DELETE FROM Catalog WHERE customer = :customer AND catalog = :catalog")
    public abstract void delete(String customer, int catalog);
}

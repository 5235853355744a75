/*
 * Declares the Room queries for DownloadInfo rows matched on customer and catalog. insert replaces
 * a clashing row, lookup and delete match both columns, and getQueued returns every row whose
 * queued flag is stored as 1.
 */
package com.velrotor.reader.base.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velrotor.reader.base.network.DownloadInfo;

import java.util.List;

@Dao
public abstract class DownloadInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(DownloadInfo downloadInfo);

    @Query("SELECT * FROM DownloadInfo WHERE customer = :customer AND catalog = :catalog")
    public abstract DownloadInfo getDownloadInfo(String customer, int catalog);

    @Query("SELECT * FROM DownloadInfo WHERE queued = 1")
    public abstract List<DownloadInfo> getQueued();

    @Query("DELETE FROM DownloadInfo WHERE customer = :customer AND catalog = :catalog")
    public abstract void delete(String customer, int catalog);
}

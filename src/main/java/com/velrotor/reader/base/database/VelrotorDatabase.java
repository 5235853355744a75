/*
 * Declares the app's Room database: six entity tables at schema version 2, five DAO accessors, and
 * the DDL of the three content tables. Both a new install and the upgrade from version 1 run that
 * DDL. VelrotorDatabase_Impl opens and validates the file and builds the DAOs, so the columns in
 * CONTENT_TABLES must match its checks exactly.
 */
package com.velrotor.reader.base.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.velrotor.reader.base.database.dao.AudioItemDao;
import com.velrotor.reader.base.database.dao.CatalogDao;
import com.velrotor.reader.base.database.dao.DownloadInfoDao;
import com.velrotor.reader.base.database.dao.PodcastDao;
import com.velrotor.reader.base.database.dao.TeaserDao;
import com.velrotor.reader.base.model.Catalog;
import com.velrotor.reader.base.model.Teaser;
import com.velrotor.reader.base.model.room.AudioItem;
import com.velrotor.reader.base.model.room.Podcast;
import com.velrotor.reader.base.model.room.PodcastEpisode;
import com.velrotor.reader.base.network.DownloadInfo;

/**
 * The app's database. There is no annotation processing: VelrotorDatabase_Impl and the DAO
 * implementations are written by hand, so a new table needs its entity here, its DDL and schema
 * check in VelrotorDatabase_Impl, and a higher version with a migration.
 */
@Database(entities = {Podcast.class, PodcastEpisode.class, AudioItem.class, Catalog.class, Teaser.class, DownloadInfo.class}, version = 2, exportSchema = false)
public abstract class VelrotorDatabase extends RoomDatabase {
  /**
   * Version 2: the downloaded catalogs, the teasers and the download records.
   */
  static final String[] CONTENT_TABLES = {
      "CREATE TABLE IF NOT EXISTS `Catalog` (`customer` TEXT NOT NULL, `catalog` INTEGER NOT NULL, `title` TEXT, `published` TEXT, `nameOfCatalog` TEXT, `spreadVersion` INTEGER NOT NULL, `partialContent` TEXT NOT NULL, PRIMARY KEY(`customer`, `catalog`))",
      "CREATE TABLE IF NOT EXISTS `Teaser` (`customer` TEXT NOT NULL, `catalog` INTEGER NOT NULL, `refID` TEXT NOT NULL, `title` TEXT, `published` TEXT NOT NULL, `imageURL` TEXT, `imageWidth` INTEGER NOT NULL, `imageHeight` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`customer`, `catalog`, `refID`))",
      "CREATE TABLE IF NOT EXISTS `DownloadInfo` (`customer` TEXT NOT NULL, `catalog` INTEGER NOT NULL, `mStatus` INTEGER NOT NULL, `full` INTEGER NOT NULL, `queued` INTEGER NOT NULL, `notifyError` INTEGER NOT NULL, PRIMARY KEY(`customer`, `catalog`))"
  };

  // Upgrades a version-1 file by creating Catalog, Teaser and DownloadInfo; Podcast,
  // PodcastEpisode and AudioItem are left as they are. Room validates the schema afterwards, so
  // each statement must yield exactly the columns validateContentTables expects.
  public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // IF NOT EXISTS makes a rerun harmless, but a table already present with other columns is
      // kept as it is and then fails validation.
      for (String table : CONTENT_TABLES) {
        database.execSQL(table);
      }
    }
  };

  // Implemented in VelrotorDatabase_Impl, where each accessor returns one lazily built DAO per
  // database instance.
  public abstract PodcastDao podcastDao();

  public abstract AudioItemDao audioItemDao();

  public abstract CatalogDao catalogDao();

  public abstract TeaserDao teaserDao();

  public abstract DownloadInfoDao downloadInfoDao();
}

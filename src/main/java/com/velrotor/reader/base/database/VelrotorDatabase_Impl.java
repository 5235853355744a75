/*
 * Supplies the database that VelrotorDatabase declares: an open helper whose RoomOpenHelper
 * delegate creates, drops and validates all six tables at version 2, an invalidation tracker over
 * them, a wipe of all rows, and one lazily built DAO per accessor. Room drives the delegate. On a
 * new file it calls createAllTables and then onCreate. On an upgrade it calls onPreMigrate, the
 * migrations, onValidateSchema and onPostMigrate, and it calls onOpen on every open. The content
 * tables take their DDL from CONTENT_TABLES and their check from validateContentTables, so those
 * lists and the entities must agree.
 */
package com.velrotor.reader.base.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velrotor.reader.base.database.dao.AudioItemDao;
import com.velrotor.reader.base.database.dao.AudioItemDao_Impl;
import com.velrotor.reader.base.database.dao.CatalogDao;
import com.velrotor.reader.base.database.dao.CatalogDao_Impl;
import com.velrotor.reader.base.database.dao.DownloadInfoDao;
import com.velrotor.reader.base.database.dao.DownloadInfoDao_Impl;
import com.velrotor.reader.base.database.dao.PodcastDao;
import com.velrotor.reader.base.database.dao.PodcastDao_Impl;
import com.velrotor.reader.base.database.dao.TeaserDao;
import com.velrotor.reader.base.database.dao.TeaserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Written by hand in the form room-compiler gives (Room.databaseBuilder loads it by name). To add
 * a table: its CREATE, DROP and DELETE statements below, its TableInfo check in onValidateSchema,
 * its name in createInvalidationTracker, a new version number and a new identity hash.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VelrotorDatabase_Impl extends VelrotorDatabase {
  // Each DAO is built on first request and then reused; volatile lets the unlocked read in its
  // accessor see a fully built instance made on another thread.
  private volatile PodcastDao _podcastDao;

  private volatile AudioItemDao _audioItemDao;

  private volatile CatalogDao _catalogDao;

  private volatile TeaserDao _teaserDao;

  private volatile DownloadInfoDao _downloadInfoDao;

  // Wraps the delegate in a RoomOpenHelper and passes it, with the configured file name, to the
  // configured SQLite open helper factory, which then runs create, upgrade and open through it.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 becomes the SQLite user version: a file at 1 goes through the migrations, and a new
    // file is created at 2. It must equal the @Database version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Podcast, PodcastEpisode and AudioItem are created only here, so their columns must match
        // the TableInfo checks in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Podcast` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `source` TEXT NOT NULL, `imageUrl` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PodcastEpisode` (`mediaId` TEXT NOT NULL, `podcastId` TEXT NOT NULL, `title` TEXT NOT NULL, `date` INTEGER NOT NULL, `audioUrl` TEXT NOT NULL, `durationInMillis` INTEGER NOT NULL, PRIMARY KEY(`mediaId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AudioItem` (`mediaId` TEXT NOT NULL, `title` TEXT NOT NULL, `audioUrl` TEXT NOT NULL, `lastKnowPositionInMillis` INTEGER NOT NULL, `queuedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`mediaId`))");
        // These are the statements the 1-to-2 migration runs, so a new install and an upgraded
        // file end with the same content tables.
        for (String _table : CONTENT_TABLES) {
          _db.execSQL(_table);
        }
        // room_master_table keeps one row with the identity hash. On each open RoomOpenHelper
        // compares it with the two hash arguments of this delegate and throws if it matches
        // neither, so the three copies of the string must stay equal.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'velrotor-2-podcast-episode-audioitem-catalog-teaser-downloadinfo')");
      }

      // Runs when Room falls back to a destructive migration, and createAllTables builds the
      // tables again afterwards. room_master_table is not dropped; its row is replaced on
      // recreation.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Podcast`");
        _db.execSQL("DROP TABLE IF EXISTS `PodcastEpisode`");
        _db.execSQL("DROP TABLE IF EXISTS `AudioItem`");
        _db.execSQL("DROP TABLE IF EXISTS `Catalog`");
        _db.execSQL("DROP TABLE IF EXISTS `Teaser`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadInfo`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs the builder's callbacks, after createAllTables has built a new file.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // mDatabase must be set first, since the tracker sets up its change bookkeeping on this
        // connection; builder callbacks run last and see a ready database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before any migration runs, removes Room's FTS content-sync triggers from the file.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing removed by onPreMigrate is recreated here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * Compares the tables on disk with the entities; a difference (e.g. after a migration that
       * forgot a column) makes Room throw when the database is opened.
       */
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes name, type, not-null and primary-key position (1-based, 0 for a
        // column outside the key), then no default. Example: id has position 1 because Podcast's
        // key is PRIMARY KEY(`id`).
        final HashMap<String, TableInfo.Column> _columnsPodcast = new HashMap<String, TableInfo.Column>(4);
        _columnsPodcast.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcast.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcast.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcast.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcast = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcast = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcast = new TableInfo("Podcast", _columnsPodcast, _foreignKeysPodcast, _indicesPodcast);
        // TableInfo.read describes the table as it is in the file; a missing table reads with no
        // columns and so never equals the expected info.
        final TableInfo _existingPodcast = TableInfo.read(_db, "Podcast");
        // The first mismatch ends the check, and later tables are not compared; the message sets
        // expected against found for that table.
        if (! _infoPodcast.equals(_existingPodcast)) {
          return new RoomOpenHelper.ValidationResult(false, "Podcast(com.velrotor.reader.base.model.room.Podcast).\n"
                  + " Expected:\n" + _infoPodcast + "\n"
                  + " Found:\n" + _existingPodcast);
        }
        final HashMap<String, TableInfo.Column> _columnsPodcastEpisode = new HashMap<String, TableInfo.Column>(6);
        _columnsPodcastEpisode.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisode.put("podcastId", new TableInfo.Column("podcastId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisode.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisode.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisode.put("audioUrl", new TableInfo.Column("audioUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastEpisode.put("durationInMillis", new TableInfo.Column("durationInMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastEpisode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcastEpisode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcastEpisode = new TableInfo("PodcastEpisode", _columnsPodcastEpisode, _foreignKeysPodcastEpisode, _indicesPodcastEpisode);
        final TableInfo _existingPodcastEpisode = TableInfo.read(_db, "PodcastEpisode");
        if (! _infoPodcastEpisode.equals(_existingPodcastEpisode)) {
          return new RoomOpenHelper.ValidationResult(false, "PodcastEpisode(com.velrotor.reader.base.model.room.PodcastEpisode).\n"
                  + " Expected:\n" + _infoPodcastEpisode + "\n"
                  + " Found:\n" + _existingPodcastEpisode);
        }
        final HashMap<String, TableInfo.Column> _columnsAudioItem = new HashMap<String, TableInfo.Column>(5);
        _columnsAudioItem.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioItem.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioItem.put("audioUrl", new TableInfo.Column("audioUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioItem.put("lastKnowPositionInMillis", new TableInfo.Column("lastKnowPositionInMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioItem.put("queuedAtMillis", new TableInfo.Column("queuedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioItem = new TableInfo("AudioItem", _columnsAudioItem, _foreignKeysAudioItem, _indicesAudioItem);
        final TableInfo _existingAudioItem = TableInfo.read(_db, "AudioItem");
        if (! _infoAudioItem.equals(_existingAudioItem)) {
          return new RoomOpenHelper.ValidationResult(false, "AudioItem(com.velrotor.reader.base.model.room.AudioItem).\n"
                  + " Expected:\n" + _infoAudioItem + "\n"
                  + " Found:\n" + _existingAudioItem);
        }
        // The content tables are checked last, and their failure result is returned as it is.
        final RoomOpenHelper.ValidationResult _content = validateContentTables(_db);
        if (!_content.isValid) {
          return _content;
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "velrotor-2-podcast-episode-audioitem-catalog-teaser-downloadinfo", "velrotor-2-podcast-episode-audioitem-catalog-teaser-downloadinfo");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes notify Room's observers; a table left out would change without
  // telling any observer. Both maps are empty, so no shadow tables or views are mapped.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Podcast","PodcastEpisode","AudioItem","Catalog","Teaser","DownloadInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The six deletes share one transaction, so a failure part way leaves every row in place;
    // room_master_table is not touched.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Podcast`");
      _db.execSQL("DELETE FROM `PodcastEpisode`");
      _db.execSQL("DELETE FROM `AudioItem`");
      _db.execSQL("DELETE FROM `Catalog`");
      _db.execSQL("DELETE FROM `Teaser`");
      _db.execSQL("DELETE FROM `DownloadInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even after a failed delete. The full WAL checkpoint writes logged changes
      // into the main file, and VACUUM then shrinks it. SQLite refuses VACUUM inside a
      // transaction, so it is skipped while a caller holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked creation: the unlocked read serves every call after the first, and the second
  // null check under the lock keeps two racing threads from building two DAOs. Each accessor below
  // repeats this.
  @Override
  public PodcastDao podcastDao() {
    if (_podcastDao != null) {
      return _podcastDao;
    } else {
      synchronized(this) {
        if(_podcastDao == null) {
          _podcastDao = new PodcastDao_Impl(this);
        }
        return _podcastDao;
      }
    }
  }

  @Override
  public AudioItemDao audioItemDao() {
    if (_audioItemDao != null) {
      return _audioItemDao;
    } else {
      synchronized(this) {
        if(_audioItemDao == null) {
          _audioItemDao = new AudioItemDao_Impl(this);
        }
        return _audioItemDao;
      }
    }
  }

  /**
   * The schema check of the Catalog, Teaser and DownloadInfo tables: name, type, not-null and
   * primary-key position of each column.
   */
  private static RoomOpenHelper.ValidationResult validateContentTables(SupportSQLiteDatabase _db) {
    // Each row gives a table name, the entity class named in a failure message, and, for each
    // column, its name, type, not-null flag and primary-key position. Example: Teaser's refID has
    // position 3 since its key is (customer, catalog, refID). The rows must follow CONTENT_TABLES.
    final Object[][] _tables = {
        {"Catalog", "com.velrotor.reader.base.model.Catalog", new Object[][] {{"customer", "TEXT", true, 1}, {"catalog", "INTEGER", true, 2}, {"title", "TEXT", false, 0}, {"published", "TEXT", false, 0}, {"nameOfCatalog", "TEXT", false, 0}, {"spreadVersion", "INTEGER", true, 0}, {"partialContent", "TEXT", true, 0}}},
        {"Teaser", "com.velrotor.reader.base.model.Teaser", new Object[][] {{"customer", "TEXT", true, 1}, {"catalog", "INTEGER", true, 2}, {"refID", "TEXT", true, 3}, {"title", "TEXT", false, 0}, {"published", "TEXT", true, 0}, {"imageURL", "TEXT", false, 0}, {"imageWidth", "INTEGER", true, 0}, {"imageHeight", "INTEGER", true, 0}, {"version", "INTEGER", true, 0}}},
        {"DownloadInfo", "com.velrotor.reader.base.network.DownloadInfo", new Object[][] {{"customer", "TEXT", true, 1}, {"catalog", "INTEGER", true, 2}, {"mStatus", "INTEGER", true, 0}, {"full", "INTEGER", true, 0}, {"queued", "INTEGER", true, 0}, {"notifyError", "INTEGER", true, 0}}}
    };
    for (Object[] _table : _tables) {
      final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>();
      // The casts rely on each column row holding String, String, Boolean, Integer in that order;
      // any other value makes opening fail with a ClassCastException.
      for (Object[] _c : (Object[][]) _table[2]) {
        _columns.put((String) _c[0], new TableInfo.Column((String) _c[0], (String) _c[1], (Boolean) _c[2], (Integer) _c[3], null, TableInfo.CREATED_FROM_ENTITY));
      }
      // No foreign keys or indices are expected, so an index added to one of these tables must
      // also be added here, or the comparison fails.
      final TableInfo _info = new TableInfo((String) _table[0], _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
      final TableInfo _existing = TableInfo.read(_db, (String) _table[0]);
      // Stops at the first differing table, in Catalog, Teaser, DownloadInfo order.
      if (! _info.equals(_existing)) {
        return new RoomOpenHelper.ValidationResult(false, _table[0] + "(" + _table[1] + ").\n"
                + " Expected:\n" + _info + "\n"
                + " Found:\n" + _existing);
      }
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  public CatalogDao catalogDao() {
    if (_catalogDao != null) {
      return _catalogDao;
    } else {
      synchronized(this) {
        if(_catalogDao == null) {
          _catalogDao = new CatalogDao_Impl(this);
        }
        return _catalogDao;
      }
    }
  }

  @Override
  public TeaserDao teaserDao() {
    if (_teaserDao != null) {
      return _teaserDao;
    } else {
      synchronized(this) {
        if(_teaserDao == null) {
          _teaserDao = new TeaserDao_Impl(this);
        }
        return _teaserDao;
      }
    }
  }

  @Override
  public DownloadInfoDao downloadInfoDao() {
    if (_downloadInfoDao != null) {
      return _downloadInfoDao;
    } else {
      synchronized(this) {
        if(_downloadInfoDao == null) {
          _downloadInfoDao = new DownloadInfoDao_Impl(this);
        }
        return _downloadInfoDao;
      }
    }
  }
}

/*
 * Supplies the SQLite layer for PulseDatabase. createOpenHelper wraps a RoomOpenHelper whose
 * delegate creates, drops and opens the schema-version-2 tables, and createInvalidationTracker
 * watches the same tables. Each DAO getter lazily makes one shared DAO. TABLES drives dropping,
 * clearing and invalidation, so a new table must be listed there as well as created in
 * createAllTables.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Written by hand in the form Room generates (no annotation processing here): the version 2
 * schema, the same as Migration1To2 leaves, and the DAOs made on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PulseDatabase_Impl extends PulseDatabase {
  // DROP and DELETE statements run over the tables in this order.
  private static final String[] TABLES = {"Event", "Identity", "Configuration"};

  private volatile EventDao _eventDao;

  private volatile ConfigurationDao _configurationDao;

  private volatile CleanerDao _cleanerDao;

  private volatile IdentityDao _identityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 2 with the file's stored version to choose create, migrate
    // or destructive rebuild. On open it also checks the two trailing identity-hash strings
    // against the hash stored in the file, so a schema change that leaves them unchanged passes
    // that check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Event rows refer to an Identity through identity_ref. The index serves lookups and
        // deletes by that column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `identity_ref` INTEGER NOT NULL, `ready` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Event_identity_ref` ON `Event` (`identity_ref`)");
        // The three flags do_tracking_app, do_tracking_cis and ready are stored as INTEGER, since
        // SQLite has no boolean type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Identity` (`_id` INTEGER NOT NULL, `change_type` INTEGER NOT NULL, `environment_id` TEXT, `user_id` TEXT, `jwe_token` TEXT, `do_tracking_app` INTEGER NOT NULL, `do_tracking_cis` INTEGER NOT NULL, `ready` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Configuration` (`_id` INTEGER NOT NULL, `cis` TEXT, `data_collector` TEXT, `min_version` INTEGER, `cis_refresh_interval` INTEGER, PRIMARY KEY(`_id`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only tables named in TABLES are removed on a destructive migration.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // mCallbacks holds the Callbacks given to the database builder and is null when none were
        // added, hence the check here and in onCreate and onOpen.
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database for RoomDatabase before the invalidation tracker set-up and
        // the builder callbacks use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }
    }, "pulse-database-v2", "pulse-database-v2");
    // The file name comes from the configuration. A null name, as an in-memory builder gives,
    // makes an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed. The DELETEs share one
    // transaction, so a failure partway leaves every table as it was.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public EventDao eventDao() {
    // Double-checked locking: because the field is volatile, a DAO built under the lock is visible
    // to other threads, so each getter yields one DAO per database.
    if (_eventDao == null) {
      synchronized (this) {
        if (_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
      }
    }
    return _eventDao;
  }

  @Override
  public ConfigurationDao configurationDao() {
    if (_configurationDao == null) {
      synchronized (this) {
        if (_configurationDao == null) {
          _configurationDao = new ConfigurationDao_Impl(this);
        }
      }
    }
    return _configurationDao;
  }

  @Override
  public CleanerDao cleanerDao() {
    if (_cleanerDao == null) {
      synchronized (this) {
        if (_cleanerDao == null) {
          _cleanerDao = new CleanerDao_Impl(this);
        }
      }
    }
    return _cleanerDao;
  }

  @Override
  public IdentityDao identityDao() {
    if (_identityDao == null) {
      synchronized (this) {
        if (_identityDao == null) {
          _identityDao = new IdentityDao_Impl(this);
        }
      }
    }
    return _identityDao;
  }
}

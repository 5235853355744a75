/*
 * Maps Configuration to and from SQL: insert writes all five columns with INSERT OR REPLACE inside
 * a transaction, and get reads the first row back into a Configuration or returns null. Null
 * fields become SQL NULL on write and stay null on read.
 */
package com.oblera.pulse.tracker.internal.repository;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigurationDao_Impl extends ConfigurationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Configuration> __insertionAdapterOfConfiguration;

  public ConfigurationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfiguration = new EntityInsertionAdapter<Configuration>(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO `Configuration` (`_id`,`cis`,`data_collector`,`min_version`,`cis_refresh_interval`) VALUES (?,?,?,?,?)";
        return _query;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Configuration value) {
        // value.id is always 0, so REPLACE overwrites the existing row instead of adding a second
        // one.
        stmt.bindLong(1, value.id);
        if (value.cis == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cis);
        }
        if (value.datacollector == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.datacollector);
        }
        if (value.minVersion == null) {
          stmt.bindNull(4);
        } else {
          // Integer columns are unboxed and written as 64-bit integers; null is checked first
          // because unboxing null would throw NullPointerException.
          stmt.bindLong(4, value.minVersion);
        }
        if (value.cisRefreshInterval == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.cisRefreshInterval);
        }
      }
    };
  }

  @Override
  public void insert(final Configuration config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Wrapped in a transaction so the write commits only if insert returns normally; an
      // exception skips setTransactionSuccessful and the write is rolled back.
      __insertionAdapterOfConfiguration.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Configuration get() {
    final String _sql = "SELECT * FROM `Configuration` LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a table missing any of them makes getColumnIndexOrThrow
      // throw instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCis = CursorUtil.getColumnIndexOrThrow(_cursor, "cis");
      final int _cursorIndexOfDatacollector = CursorUtil.getColumnIndexOrThrow(_cursor, "data_collector");
      final int _cursorIndexOfMinVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "min_version");
      final int _cursorIndexOfCisRefreshInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "cis_refresh_interval");
      final Configuration _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCis;
        _tmpCis = _cursor.getString(_cursorIndexOfCis);
        final String _tmpDatacollector;
        _tmpDatacollector = _cursor.getString(_cursorIndexOfDatacollector);
        final Integer _tmpMinVersion;
        // getInt cannot represent SQL NULL, so isNull is tested first to keep an absent value as
        // null rather than a number.
        if (_cursor.isNull(_cursorIndexOfMinVersion)) {
          _tmpMinVersion = null;
        } else {
          _tmpMinVersion = _cursor.getInt(_cursorIndexOfMinVersion);
        }
        final Integer _tmpCisRefreshInterval;
        if (_cursor.isNull(_cursorIndexOfCisRefreshInterval)) {
          _tmpCisRefreshInterval = null;
        } else {
          _tmpCisRefreshInterval = _cursor.getInt(_cursorIndexOfCisRefreshInterval);
        }
        // The Configuration constructor checks that _tmpId is 0, so a row stored with any other id
        // fails that check here.
        _result = new Configuration(_tmpId,_tmpCis,_tmpDatacollector,_tmpMinVersion,_tmpCisRefreshInterval);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}

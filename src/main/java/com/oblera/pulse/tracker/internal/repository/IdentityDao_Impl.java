/*
 * Implements IdentityDao on top of Room, writing and reading rows of the Identity table and
 * mapping its eight columns to and from Identity objects. The insert adapter, update adapter and
 * delete statement are built once in the constructor and reused for every call. Each write runs in
 * its own transaction on the shared database. Each reader runs a query that returns at most one
 * row, maps that row if there is one, and returns null otherwise. The three "last"/"oldest"
 * readers differ only in their ready filter and in the direction they sort on _id.
 */
package com.oblera.pulse.tracker.internal.repository;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class IdentityDao_Impl extends IdentityDao {
  /**
   * Shared by the adapters and the queries; the transactions opened in add, update and
   * deletePrevious are opened on this database.
   */
  private final RoomDatabase db;

  /**
   * Uses INSERT OR REPLACE, so adding an Identity whose id matches an existing _id replaces that
   * row instead of failing.
   */
  private final EntityInsertionAdapter<Identity> __insertionAdapterOfIdentity;

  /**
   * Finds its row by _id. OR REPLACE makes a constraint conflict delete the clashing row rather
   * than abort the update.
   */
  private final EntityDeletionOrUpdateAdapter<Identity> __updateAdapterOfIdentity;

  /**
   * Compiled once and shared; callers must pair acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePrevious;

  public IdentityDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfIdentity = new EntityInsertionAdapter<Identity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 8 in bind below. Changing one without the
        // other would write values into the wrong columns.
        return "INSERT OR REPLACE INTO `Identity` (`_id`,`change_type`,`environment_id`,`user_id`,`jwe_token`,`do_tracking_app`,`do_tracking_cis`,`ready`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Identity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.changeType);
        // Each of the three String fields may be null, and a null field is stored as SQL NULL
        // through bindNull.
        if (value.environmentId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.environmentId);
        }
        if (value.userId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userId);
        }
        if (value.jweToken == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.jweToken);
        }
        stmt.bindLong(6, value.doTrackingApp);
        stmt.bindLong(7, value.doTrackingCis);
        // ready is stored as the integer 1 or 0, and getLastReady and getOldestNotReady filter on
        // exactly those values.
        final int _tmp = value.isReady() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__updateAdapterOfIdentity = new EntityDeletionOrUpdateAdapter<Identity>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: the eight SET values in column order, then the _id used in the WHERE
        // clause.
        return "UPDATE OR REPLACE `Identity` SET `_id` = ?,`change_type` = ?,`environment_id` = ?,`user_id` = ?,`jwe_token` = ?,`do_tracking_app` = ?,`do_tracking_cis` = ?,`ready` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Identity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.changeType);
        if (value.environmentId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.environmentId);
        }
        if (value.userId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userId);
        }
        if (value.jweToken == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.jweToken);
        }
        stmt.bindLong(6, value.doTrackingApp);
        stmt.bindLong(7, value.doTrackingCis);
        final int _tmp = value.isReady() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // Binds the same id as index 1, so the row is matched by the entity's id and that id is
        // rewritten with the value it already has.
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfDeletePrevious = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict. With to = 5, rows 1 to 4 are removed and row 5 and above are
        // kept.
        String _query = "DELETE FROM Identity WHERE _id < ?";
        return _query;
      }
    };
  }

  @Override
  public void add(final Identity identity) {
    // Room throws here if the caller is inside a suspending transaction, and it does the same in
    // every method of this class.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfIdentity.insert(identity);
      // If insert throws, this line is skipped and endTransaction rolls the insert back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final Identity identity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is ignored here. An id with no matching
      // row therefore changes nothing and reports nothing.
      __updateAdapterOfIdentity.handle(identity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deletePrevious(final long to) {
    db.assertNotSuspendingTransaction();
    // The acquired statement may be the shared compiled one. It is released in the finally block
    // so later calls can use it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrevious.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction starts; only the execution itself runs inside
    // the transaction.
    _stmt.bindLong(_argIndex, to);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // The statement is released after endTransaction and runs even when the delete throws.
      __preparedStmtOfDeletePrevious.release(_stmt);
    }
  }

  @Override
  public Identity getLast() {
    // Takes the row with the highest _id whatever its ready state. With rows 2, 9 and 4 it returns
    // 9; with an empty table it returns null.
    final String _sql = "SELECT * FROM Identity ORDER BY _id DESC LIMIT 1";
    // The second argument is 0 because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    Identity _result = null;
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the order of SELECT * does not matter. A
      // missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "change_type");
      final int _cursorIndexOfEnvironmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "environment_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfJweToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwe_token");
      final int _cursorIndexOfDoTrackingApp = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_app");
      final int _cursorIndexOfDoTrackingCis = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_cis");
      final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      // moveToFirst is false on an empty result, so _result stays null and null is returned.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        final String _tmpEnvironmentId;
        _tmpEnvironmentId = _cursor.getString(_cursorIndexOfEnvironmentId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpJweToken;
        _tmpJweToken = _cursor.getString(_cursorIndexOfJweToken);
        final int _tmpDoTrackingApp;
        _tmpDoTrackingApp = _cursor.getInt(_cursorIndexOfDoTrackingApp);
        final int _tmpDoTrackingCis;
        _tmpDoTrackingCis = _cursor.getInt(_cursorIndexOfDoTrackingCis);
        final boolean _tmpIsReady;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReady);
        // Any non-zero stored value counts as ready, not only 1.
        _tmpIsReady = _tmp != 0;
        _result = new Identity(_tmpId,_tmpChangeType,_tmpEnvironmentId,_tmpUserId,_tmpJweToken,_tmpDoTrackingApp,_tmpDoTrackingCis,_tmpIsReady);
      }
    } finally {
      // The cursor is closed and the statement returned to Room's pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  @Override
  public Identity getLastReady() {
    // Same mapping as getLast, but only over rows stored with ready = 1. With rows 3 (ready), 6
    // (not ready) and 8 (ready) it returns 8; if no row is ready it returns null.
    final String _sql = "SELECT * FROM Identity WHERE `ready` = 1 ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    Identity _result = null;
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "change_type");
      final int _cursorIndexOfEnvironmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "environment_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfJweToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwe_token");
      final int _cursorIndexOfDoTrackingApp = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_app");
      final int _cursorIndexOfDoTrackingCis = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_cis");
      final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        final String _tmpEnvironmentId;
        _tmpEnvironmentId = _cursor.getString(_cursorIndexOfEnvironmentId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpJweToken;
        _tmpJweToken = _cursor.getString(_cursorIndexOfJweToken);
        final int _tmpDoTrackingApp;
        _tmpDoTrackingApp = _cursor.getInt(_cursorIndexOfDoTrackingApp);
        final int _tmpDoTrackingCis;
        _tmpDoTrackingCis = _cursor.getInt(_cursorIndexOfDoTrackingCis);
        final boolean _tmpIsReady;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReady);
        _tmpIsReady = _tmp != 0;
        _result = new Identity(_tmpId,_tmpChangeType,_tmpEnvironmentId,_tmpUserId,_tmpJweToken,_tmpDoTrackingApp,_tmpDoTrackingCis,_tmpIsReady);
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  @Override
  public Identity getOldestNotReady() {
    // Scans _id upward among rows with ready = 0. With rows 3 (not ready), 5 (ready) and 7 (not
    // ready) it returns 3.
    final String _sql = "SELECT * FROM Identity WHERE `ready` = 0 ORDER BY _id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    Identity _result = null;
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "change_type");
      final int _cursorIndexOfEnvironmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "environment_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfJweToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwe_token");
      final int _cursorIndexOfDoTrackingApp = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_app");
      final int _cursorIndexOfDoTrackingCis = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_cis");
      final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        final String _tmpEnvironmentId;
        _tmpEnvironmentId = _cursor.getString(_cursorIndexOfEnvironmentId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpJweToken;
        _tmpJweToken = _cursor.getString(_cursorIndexOfJweToken);
        final int _tmpDoTrackingApp;
        _tmpDoTrackingApp = _cursor.getInt(_cursorIndexOfDoTrackingApp);
        final int _tmpDoTrackingCis;
        _tmpDoTrackingCis = _cursor.getInt(_cursorIndexOfDoTrackingCis);
        final boolean _tmpIsReady;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReady);
        _tmpIsReady = _tmp != 0;
        _result = new Identity(_tmpId,_tmpChangeType,_tmpEnvironmentId,_tmpUserId,_tmpJweToken,_tmpDoTrackingApp,_tmpDoTrackingCis,_tmpIsReady);
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  @Override
  public Identity get(final long id) {
    final String _sql = "SELECT * FROM Identity WHERE _id = ?";
    // The second argument is 1 because this query has exactly one placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound into the single placeholder. When no row has that _id, the method returns
    // null.
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    Identity _result = null;
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfChangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "change_type");
      final int _cursorIndexOfEnvironmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "environment_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfJweToken = CursorUtil.getColumnIndexOrThrow(_cursor, "jwe_token");
      final int _cursorIndexOfDoTrackingApp = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_app");
      final int _cursorIndexOfDoTrackingCis = CursorUtil.getColumnIndexOrThrow(_cursor, "do_tracking_cis");
      final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      // Only the first matching row is mapped; any further rows with the same _id would be
      // ignored.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpChangeType;
        _tmpChangeType = _cursor.getInt(_cursorIndexOfChangeType);
        final String _tmpEnvironmentId;
        _tmpEnvironmentId = _cursor.getString(_cursorIndexOfEnvironmentId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpJweToken;
        _tmpJweToken = _cursor.getString(_cursorIndexOfJweToken);
        final int _tmpDoTrackingApp;
        _tmpDoTrackingApp = _cursor.getInt(_cursorIndexOfDoTrackingApp);
        final int _tmpDoTrackingCis;
        _tmpDoTrackingCis = _cursor.getInt(_cursorIndexOfDoTrackingCis);
        final boolean _tmpIsReady;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReady);
        _tmpIsReady = _tmp != 0;
        _result = new Identity(_tmpId,_tmpChangeType,_tmpEnvironmentId,_tmpUserId,_tmpJweToken,_tmpDoTrackingApp,_tmpDoTrackingCis,_tmpIsReady);
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }
}

/*
 * Runs the DownloadInfo SQL on the given RoomDatabase, built like the Catalog implementation.
 * Writes go through an insertion adapter or a shared delete statement, each in its own
 * transaction. Pooled queries are read through __readAll. Boolean fields are stored as integers, 1
 * for true and 0 for false, and any nonzero value reads back as true.
 */
package com.velrotor.reader.base.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velrotor.reader.base.network.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadInfoDao_Impl extends DownloadInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadInfo> __insertionAdapterOfDownloadInfo;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DownloadInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadInfo = new EntityInsertionAdapter<DownloadInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DownloadInfo` (`customer`,`catalog`,`mStatus`,`full`,`queued`,`notifyError`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
        stmt.bindString(1, value.getCustomer());
        stmt.bindLong(2, value.getCatalog());
        stmt.bindLong(3, value.getMStatus());
        // full, queued and notifyError are written as 1 or 0, and getQueued depends on this by
        // matching queued = 1 exactly.
        stmt.bindLong(4, value.getFull() ? 1 : 0);
        stmt.bindLong(5, value.getQueued() ? 1 : 0);
        stmt.bindLong(6, value.getNotifyError() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DownloadInfo WHERE customer = ? AND catalog = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DownloadInfo downloadInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadInfo.insert(downloadInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String customer, final int catalog) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // Reuses the null-aware binder from CatalogDao_Impl, so a null customer binds NULL and deletes
    // nothing.
    CatalogDao_Impl.bindStringOrNull(_stmt, 1, customer);
    _stmt.bindLong(2, catalog);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to the shared statement after the transaction ends, including when the delete
      // fails.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public DownloadInfo getDownloadInfo(final String customer, final int catalog) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DownloadInfo WHERE customer = ? AND catalog = ?", 2);
    // With a null customer the WHERE clause cannot match, so the method returns null.
    if (customer == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, customer);
    }
    _statement.bindLong(2, catalog);
    final List<DownloadInfo> _result = __readAll(_statement);
    // First matching row, or null when there is none.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<DownloadInfo> getQueued() {
    // The query has no placeholders, so the pooled query is acquired with zero bind slots.
    return __readAll(RoomSQLiteQuery.acquire("SELECT * FROM DownloadInfo WHERE queued = 1", 0));
  }

  private List<DownloadInfo> __readAll(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
      final int _cursorIndexOfCatalog = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog");
      final int _cursorIndexOfMStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mStatus");
      final int _cursorIndexOfFull = CursorUtil.getColumnIndexOrThrow(_cursor, "full");
      final int _cursorIndexOfQueued = CursorUtil.getColumnIndexOrThrow(_cursor, "queued");
      final int _cursorIndexOfNotifyError = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyError");
      // Column indices are resolved by name once, and the list is presized to the row count.
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // A flag column reads as true for any nonzero integer. A stored 2 therefore reads as
        // queued here but does not match getQueued's queued = 1.
        _result.add(new DownloadInfo(_cursor.getString(_cursorIndexOfCustomer), _cursor.getInt(_cursorIndexOfCatalog),
            _cursor.getInt(_cursorIndexOfMStatus), _cursor.getInt(_cursorIndexOfFull) != 0,
            _cursor.getInt(_cursorIndexOfQueued) != 0, _cursor.getInt(_cursorIndexOfNotifyError) != 0));
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed in finally whether or not mapping succeeds.
      _cursor.close();
      _statement.release();
    }
  }
}

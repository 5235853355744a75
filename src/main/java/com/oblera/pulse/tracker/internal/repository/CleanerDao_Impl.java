/*
 * Runs the two trimming deletes through reusable compiled statements bound to the row limit,
 * wrapping clean in an outer transaction and each trim in a transaction of its own.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CleanerDao_Impl extends CleanerDao {
  private final RoomDatabase __db;

  // SharedSQLiteStatement reuses one compiled statement; each trim must acquire it and release it
  // in finally so that later calls can use it again.
  private final SharedSQLiteStatement __preparedStmtOfTrimEvents;

  private final SharedSQLiteStatement __preparedStmtOfTrimIdentities;

  public CleanerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfTrimEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Event WHERE _id <= (SELECT _id FROM Event ORDER BY _id DESC LIMIT 1 OFFSET ?)";
        return _query;
      }
    };
    this.__preparedStmtOfTrimIdentities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Identity WHERE _id <= (SELECT _id FROM Identity ORDER BY _id DESC LIMIT 1 OFFSET ?)";
        return _query;
      }
    };
  }

  @Override
  public void clean(final int maxEventRows, final int maxIdentityRows) {
    __db.beginTransaction();
    try {
      // The trims' own transactions nest inside this one, so if either throws,
      // setTransactionSuccessful is skipped and both deletions roll back together.
      super.clean(maxEventRows, maxIdentityRows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void trimEvents(final int maxEventRows) {
    // Room's guard against being called from inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimEvents.acquire();
    int _argIndex = 1;
    // SQLite parameters are 1-based, so index 1 fills the single OFFSET placeholder.
    _stmt.bindLong(_argIndex, maxEventRows);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTrimEvents.release(_stmt);
    }
  }

  @Override
  protected void trimIdentities(final int maxIdentityRows) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimIdentities.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, maxIdentityRows);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTrimIdentities.release(_stmt);
    }
  }
}

/*
 * Runs the Teaser SQL on the given RoomDatabase. insertAll writes the whole list through one
 * insertion adapter in one transaction, and delete uses a shared compiled statement. Both reads
 * build their pooled query through __acquire, which binds customer and catalog in the order the
 * two WHERE clauses expect. Every cursor is closed and every pooled query released in a finally
 * block.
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

import com.velrotor.reader.base.model.Teaser;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TeaserDao_Impl extends TeaserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Teaser> __insertionAdapterOfTeaser;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public TeaserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTeaser = new EntityInsertionAdapter<Teaser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Teaser` (`customer`,`catalog`,`refID`,`title`,`published`,`imageURL`,`imageWidth`,`imageHeight`,`version`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Teaser value) {
        // customer, refID and published are bound with bindString directly; title and imageURL use
        // the null-aware helper from CatalogDao_Impl.
        stmt.bindString(1, value.getCustomer());
        stmt.bindLong(2, value.getCatalog());
        stmt.bindString(3, value.getRefID());
        CatalogDao_Impl.bindStringOrNull(stmt, 4, value.getTitle());
        stmt.bindString(5, value.getPublished());
        CatalogDao_Impl.bindStringOrNull(stmt, 6, value.getImageURL());
        stmt.bindLong(7, value.getImageWidth());
        stmt.bindLong(8, value.getImageHeight());
        // version is the value getVersion takes the maximum of for an issue.
        stmt.bindLong(9, value.getVersion());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Teaser WHERE customer = ? AND catalog = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<Teaser> teasers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All teasers are written in this one transaction, so a failure part way rolls back the
      // whole list.
      __insertionAdapterOfTeaser.insert(teasers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String customer, final int catalog) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    CatalogDao_Impl.bindStringOrNull(_stmt, 1, customer);
    _stmt.bindLong(2, catalog);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, including when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int getVersion(final String customer, final int catalog) {
    // MAX over no rows is NULL and IFNULL turns it into 0. For example, stored versions 3 and 5
    // give 5, and an issue with no teasers gives 0.
    final RoomSQLiteQuery _statement = __acquire("SELECT IFNULL(MAX(version), 0) FROM Teaser WHERE customer = ? AND catalog = ?", customer, catalog);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An aggregate without GROUP BY returns one row, so the 0 fallback only guards an empty
      // cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Teaser> getTeasers(final String customer, final int catalog) {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM Teaser WHERE customer = ? AND catalog = ?", customer, catalog);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
      final int _cursorIndexOfCatalog = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog");
      final int _cursorIndexOfRefID = CursorUtil.getColumnIndexOrThrow(_cursor, "refID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURL");
      final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
      final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // Column indices are looked up by name once, and a missing column throws before any row is
      // read.
      final List<Teaser> _result = new ArrayList<Teaser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new Teaser(_cursor.getString(_cursorIndexOfCustomer), _cursor.getInt(_cursorIndexOfCatalog),
            _cursor.getString(_cursorIndexOfRefID), _cursor.getString(_cursorIndexOfTitle),
            _cursor.getString(_cursorIndexOfPublished), _cursor.getString(_cursorIndexOfImageURL),
            _cursor.getInt(_cursorIndexOfImageWidth), _cursor.getInt(_cursorIndexOfImageHeight),
            _cursor.getInt(_cursorIndexOfVersion)));
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed whether or not every row maps.
      _cursor.close();
      _statement.release();
    }
  }

  // Acquires a pooled query with two slots, binding customer at 1 and catalog at 2, so callers
  // must pass SQL with its two placeholders in that order. A null customer binds NULL, which
  // customer = ? never matches, so the reads then give an empty list or 0.
  private static RoomSQLiteQuery __acquire(final String _sql, final String customer, final int catalog) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (customer == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, customer);
    }
    _statement.bindLong(2, catalog);
    return _statement;
  }
}

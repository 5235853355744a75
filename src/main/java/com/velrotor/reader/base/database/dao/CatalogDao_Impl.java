/*
 * Runs the Catalog SQL on the RoomDatabase it is built with. Each write goes through either the
 * insertion adapter or the shared delete statement, inside its own transaction that commits only
 * if setTransactionSuccessful is reached. Reads bind their arguments to a pooled RoomSQLiteQuery
 * and pass it to __readAll, which maps each row to a Catalog, then closes the cursor and returns
 * the query to the pool. The static bindStringOrNull helper is also used by the DownloadInfo and
 * Teaser implementations.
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

import com.velrotor.reader.base.model.AbstractCatalogData;
import com.velrotor.reader.base.model.Catalog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogDao_Impl extends CatalogDao {
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and the binding for one Catalog, built once per instance
  // and reused by every insert.
  private final EntityInsertionAdapter<Catalog> __insertionAdapterOfCatalog;

  // One compiled DELETE reused across calls, so every acquire must be paired with a release, as
  // delete does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CatalogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalog = new EntityInsertionAdapter<Catalog>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Catalog` (`customer`,`catalog`,`title`,`published`,`nameOfCatalog`,`spreadVersion`,`partialContent`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Catalog value) {
        stmt.bindString(1, value.getCustomer());
        stmt.bindLong(2, value.getCatalog());
        // Only title, published and nameOfCatalog go through the null-aware helper; customer and
        // partialContent are bound directly.
        bindStringOrNull(stmt, 3, value.getTitle());
        bindStringOrNull(stmt, 4, value.getPublished());
        bindStringOrNull(stmt, 5, value.getNameOfCatalog());
        stmt.bindLong(6, value.getSpreadVersion());
        // partialContent is stored as the enum constant's name and read back with valueOf in
        // __readAll, so renaming a constant makes stored rows with the old name throw
        // IllegalArgumentException on read.
        stmt.bindString(7, value.getPartialContent().name());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Catalog WHERE customer = ? AND catalog = ?";
        return _query;
      }
    };
  }

  // Binds SQL NULL for a null value and text otherwise; package-visible so the other DAO
  // implementations in this package share it.
  static void bindStringOrNull(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final Catalog catalog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCatalog.insert(catalog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String customer, final int catalog) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    bindStringOrNull(_stmt, 1, customer);
    _stmt.bindLong(2, catalog);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the shared statement is returned even when the delete
      // throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Catalog getCatalog(final String customer, final int catalog) {
    final String _sql = "SELECT * FROM Catalog WHERE customer = ? AND catalog = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null customer binds NULL, and customer = NULL is never true in SQL, so the lookup then
    // returns null.
    if (customer == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, customer);
    }
    _statement.bindLong(2, catalog);
    final List<Catalog> _result = __readAll(_statement);
    // Returns the first matching row, or null when the list is empty.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Catalog> getCatalogs() {
    // published is text, so rows sort by SQLite's string comparison, and rows with a null
    // published come last in descending order.
    final String _sql = "SELECT * FROM Catalog ORDER BY published DESC";
    return __readAll(RoomSQLiteQuery.acquire(_sql, 0));
  }

  private List<Catalog> __readAll(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws here
      // before any row is read.
      final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
      final int _cursorIndexOfCatalog = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfNameOfCatalog = CursorUtil.getColumnIndexOrThrow(_cursor, "nameOfCatalog");
      final int _cursorIndexOfSpreadVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "spreadVersion");
      final int _cursorIndexOfPartialContent = CursorUtil.getColumnIndexOrThrow(_cursor, "partialContent");
      // Sized from getCount so the list does not grow while rows are copied.
      final List<Catalog> _result = new ArrayList<Catalog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Each row is mapped in column order to the Catalog constructor, with partialContent
        // turned back into its enum constant.
        _result.add(new Catalog(_cursor.getString(_cursorIndexOfCustomer), _cursor.getInt(_cursorIndexOfCatalog),
            _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfPublished),
            _cursor.getString(_cursorIndexOfNameOfCatalog), _cursor.getInt(_cursorIndexOfSpreadVersion),
            AbstractCatalogData.PartialContent.valueOf(_cursor.getString(_cursorIndexOfPartialContent))));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }
}

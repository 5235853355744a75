/*
 * Carries out AudioItemDao's operations on the AudioItem table. Writes run in a transaction,
 * either through an insertion adapter or through reusable statements that each call acquires,
 * binds and releases. Reads bind a pooled query and turn rows into AudioItems with
 * __readAudioItem. Cursor, statement and query are released in finally, whether the call succeeds
 * or throws.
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

import com.velrotor.reader.base.model.room.AudioItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioItemDao_Impl extends AudioItemDao {
  private final RoomDatabase __db;

  // Built once per DAO; the shared statements are compiled when first acquired and then reused.
  private final EntityInsertionAdapter<AudioItem> __insertionAdapterOfAudioItem;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePosition;

  private final SharedSQLiteStatement __preparedStmtOfRemoveFromQueue;

  public AudioItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioItem = new EntityInsertionAdapter<AudioItem>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes below, from 1 for mediaId to 5 for
        // queuedAtMillis.
        return "INSERT OR REPLACE INTO `AudioItem` (`mediaId`,`title`,`audioUrl`,`lastKnowPositionInMillis`,`queuedAtMillis`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioItem value) {
        // A null is bound as SQL NULL; for these NOT NULL columns without a default, SQLite then
        // aborts the insert with a constraint error.
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getAudioUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAudioUrl());
        }
        stmt.bindLong(4, value.getLastKnowPositionInMillis());
        stmt.bindLong(5, value.getQueuedAtMillis());
      }
    };
    this.__preparedStmtOfUpdatePosition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE AudioItem SET lastKnowPositionInMillis = ? WHERE mediaId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveFromQueue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE AudioItem SET queuedAtMillis = 0 WHERE mediaId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AudioItem audioItem) {
    // Throws when called from a coroutine that inherited a suspending transaction running on
    // another thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioItem.insert(audioItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePosition(final String mediaId, final long positionInMillis) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement when it is free, or a new one otherwise; finally hands
    // it back for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePosition.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, positionInMillis);
    // mediaId is the second placeholder in the UPDATE: ("ep1", 30000) runs SET
    // lastKnowPositionInMillis = 30000 WHERE mediaId = 'ep1'.
    _argIndex = 2;
    if (mediaId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mediaId);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is ignored, so an unknown mediaId passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePosition.release(_stmt);
    }
  }

  // Same acquire, bind, run and release steps as updatePosition, with mediaId as the only
  // placeholder.
  @Override
  public void removeFromQueue(final String mediaId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFromQueue.acquire();
    int _argIndex = 1;
    if (mediaId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mediaId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveFromQueue.release(_stmt);
    }
  }

  @Override
  public AudioItem getAudioItem(final String mediaId) {
    final String _sql = "SELECT * FROM AudioItem WHERE mediaId = ?";
    // The pooled query is sized for one argument; release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final AudioItem _result;
      // Only the first row is read; mediaId is the primary key, so there is at most one.
      if(_cursor.moveToFirst()) {
        _result = __readAudioItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AudioItem> getQueuedAudioItems() {
    final String _sql = "SELECT * FROM AudioItem WHERE queuedAtMillis > 0 ORDER BY queuedAtMillis ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized by the row count; rows keep the ORDER BY order.
      final List<AudioItem> _result = new ArrayList<AudioItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readAudioItem(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Resolves each column by name, throwing IllegalArgumentException if one is missing, and passes
  // the values in AudioItem's constructor order.
  private static AudioItem __readAudioItem(final Cursor _cursor) {
    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
    final int _cursorIndexOfLastKnowPositionInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnowPositionInMillis");
    final int _cursorIndexOfQueuedAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "queuedAtMillis");
    final String _tmpMediaId;
    _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
    final String _tmpTitle;
    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    final String _tmpAudioUrl;
    _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
    final long _tmpLastKnowPositionInMillis;
    _tmpLastKnowPositionInMillis = _cursor.getLong(_cursorIndexOfLastKnowPositionInMillis);
    final long _tmpQueuedAtMillis;
    _tmpQueuedAtMillis = _cursor.getLong(_cursorIndexOfQueuedAtMillis);
    return new AudioItem(_tmpMediaId,_tmpTitle,_tmpAudioUrl,_tmpLastKnowPositionInMillis,_tmpQueuedAtMillis);
  }
}

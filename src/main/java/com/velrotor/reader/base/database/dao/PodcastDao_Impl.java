/*
 * Runs the podcast and episode SQL on the given RoomDatabase. Inserts and source deletes each open
 * their own transaction, which joins any transaction the caller already holds, such as the feed
 * replacement in PodcastDaoHelper. The three list reads share __queryPodcastsWithEpisodes. It
 * reads the podcast rows and collects their ids, has __fetchRelationshipPodcastEpisode load the
 * matching episodes with IN queries, then pairs each podcast with its list. getCountOfPodcasts
 * reads a single aggregate row.
 */
package com.velrotor.reader.base.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velrotor.reader.base.model.room.Podcast;
import com.velrotor.reader.base.model.room.PodcastEpisode;
import com.velrotor.reader.base.model.room.PodcastWithEpisodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PodcastDao_Impl extends PodcastDao {
  private final RoomDatabase __db;

  // Writes all four Podcast columns with INSERT OR REPLACE, so a row clashing on a key or unique
  // constraint is replaced.
  private final EntityInsertionAdapter<Podcast> __insertionAdapterOfPodcast;

  // Writes the six PodcastEpisode columns the same way; podcastId is the link the relation reads
  // use.
  private final EntityInsertionAdapter<PodcastEpisode> __insertionAdapterOfPodcastEpisode;

  // Shared compiled statements for the two source deletes; each is acquired, executed once and
  // released per call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEpisodesFromSource;

  private final SharedSQLiteStatement __preparedStmtOfDeletePodcastsFromSource;

  public PodcastDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPodcast = new EntityInsertionAdapter<Podcast>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Podcast` (`id`,`title`,`source`,`imageUrl`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Podcast value) {
        // Every text column is checked for null first, so a Podcast with missing fields is stored
        // with NULLs in those columns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSource());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
      }
    };
    this.__insertionAdapterOfPodcastEpisode = new EntityInsertionAdapter<PodcastEpisode>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PodcastEpisode` (`mediaId`,`podcastId`,`title`,`date`,`audioUrl`,`durationInMillis`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PodcastEpisode value) {
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
        if (value.getPodcastId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPodcastId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // date and durationInMillis are primitives, bound as integers without a null check.
        stmt.bindLong(4, value.getDate());
        if (value.getAudioUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAudioUrl());
        }
        stmt.bindLong(6, value.getDurationInMillis());
      }
    };
    this.__preparedStmtOfDeleteEpisodesFromSource = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PodcastEpisode WHERE podcastId IN (SELECT id FROM Podcast WHERE source = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePodcastsFromSource = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Podcast WHERE source = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertPodcasts(final List<Podcast> podcasts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter inserts every element of the list inside this one transaction, so an exception
      // part way rolls back the whole batch.
      __insertionAdapterOfPodcast.insert(podcasts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEpisodes(final List<PodcastEpisode> episodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same batching for episodes: all or none of the list is written.
      __insertionAdapterOfPodcastEpisode.insert(episodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEpisodesFromSource(final String source) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEpisodesFromSource.acquire();
    int _argIndex = 1;
    // A null source binds NULL, and source = NULL matches no row, so nothing is deleted.
    if (source == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, source);
    }
    __db.beginTransaction();
    try {
      // The subquery picks this source's podcasts at execution time, which is why this must run
      // while those Podcast rows still exist.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEpisodesFromSource.release(_stmt);
    }
  }

  @Override
  public void deletePodcastsFromSource(final String source) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePodcastsFromSource.acquire();
    int _argIndex = 1;
    if (source == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, source);
    }
    __db.beginTransaction();
    try {
      // Removes podcast rows only; their episodes stay unless deleteEpisodesFromSource ran first.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePodcastsFromSource.release(_stmt);
    }
  }

  @Override
  public List<PodcastWithEpisodes> getPodcastsFromSource(final String source) {
    final String _sql = "SELECT * FROM Podcast WHERE source = ? ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (source == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source);
    }
    // Podcasts come back sorted by title, each paired with its episodes by the shared helper.
    return __queryPodcastsWithEpisodes(_statement);
  }

  @Override
  public List<PodcastWithEpisodes> getAllPodcasts() {
    final String _sql = "SELECT * FROM Podcast ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryPodcastsWithEpisodes(_statement);
  }

  @Override
  public PodcastWithEpisodes getPodcastForId(final String id) {
    final String _sql = "SELECT * FROM Podcast WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final List<PodcastWithEpisodes> _result = __queryPodcastsWithEpisodes(_statement);
    // First podcast with this id, or null; a null id binds NULL and matches nothing.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public int getCountOfPodcasts() {
    final String _sql = "SELECT COUNT(*) FROM Podcast";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even on an empty table, so the 0 branch only guards an empty
      // cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a query on the Podcast table and fills in each podcast's episodes, in one transaction so
   * that the two reads see the same data (the three @Transaction queries share it).
   */
  private List<PodcastWithEpisodes> __queryPodcastsWithEpisodes(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // The podcast query and the episode queries run in one transaction, so the episode lists match
    // the podcast rows just read.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
        // Maps each podcast id to the list its episodes will be appended to. ArrayMap keeps one
        // entry per key, so duplicate ids would share one list.
        final ArrayMap<String, ArrayList<PodcastEpisode>> _collectionEpisodes = new ArrayMap<String, ArrayList<PodcastEpisode>>();
        while (_cursor.moveToNext()) {
          // Podcasts with a null id get no map entry and, in the second pass, an empty episode
          // list.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<PodcastEpisode> _tmpEpisodesCollection = _collectionEpisodes.get(_tmpKey);
            if (_tmpEpisodesCollection == null) {
              _tmpEpisodesCollection = new ArrayList<PodcastEpisode>();
              _collectionEpisodes.put(_tmpKey, _tmpEpisodesCollection);
            }
          }
        }
        // Rewinds to before the first row so the second pass visits every podcast again.
        _cursor.moveToPosition(-1);
        // Fills the lists held in the map in place; the second pass only looks them up.
        __fetchRelationshipPodcastEpisode(_collectionEpisodes);
        final List<PodcastWithEpisodes> _result = new ArrayList<PodcastWithEpisodes>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PodcastWithEpisodes _item;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final String _tmpSource;
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
          final String _tmpImageUrl;
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          final Podcast _tmpPodcast = new Podcast(_tmpId,_tmpTitle,_tmpSource,_tmpImageUrl);
          ArrayList<PodcastEpisode> _tmpEpisodesCollection_1 = null;
          // The lookup runs only for a non-null id. A null id, or an id with no list, ends with a
          // new empty list, so no podcast gets a null list.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpEpisodesCollection_1 = _collectionEpisodes.get(_tmpId);
          }
          if (_tmpEpisodesCollection_1 == null) {
            _tmpEpisodesCollection_1 = new ArrayList<PodcastEpisode>();
          }
          _item = new PodcastWithEpisodes(_tmpPodcast,_tmpEpisodesCollection_1);
          _result.add(_item);
        }
        // Marked successful only after every item is built; an exception skips this and
        // endTransaction rolls the transaction back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The cursor is closed and the query released before the outer finally ends the
        // transaction.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Adds to each list in the map the episodes whose podcastId is its key. SQLite takes at most
   * MAX_BIND_PARAMETER_CNT arguments, so a bigger map is read in parts.
   */
  private void __fetchRelationshipPodcastEpisode(final ArrayMap<String, ArrayList<PodcastEpisode>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means no podcast row had a non-null id, so no episode query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Past the bind limit, keys are copied into maps of at most MAX_BIND_PARAMETER_CNT entries,
    // and each map is fetched by a recursive call. With the limit at 999, 2500 keys go in batches
    // of 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<PodcastEpisode>> _tmpInnerMap = new ArrayMap<String, ArrayList<PodcastEpisode>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // The inner map holds the same list objects as _map, so episodes the recursive call
        // appends land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPodcastEpisode(_tmpInnerMap);
          // A fresh map for the next batch; the full one has just been fetched.
          _tmpInnerMap = new ArrayMap<String, ArrayList<PodcastEpisode>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the last partial batch, the 502 keys in the example above; skipped when the size
      // is an exact multiple of the limit.
      if(_tmpIndex > 0) {
        __fetchRelationshipPodcastEpisode(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `mediaId`,`podcastId`,`title`,`date`,`audioUrl`,`durationInMillis` FROM `PodcastEpisode` WHERE `podcastId` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per key, so the statement binds exactly _inputSize arguments, never more
    // than the limit.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order, which does not affect an IN match.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. Without podcastId no row can be matched to
      // a podcast, so nothing is added.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "podcastId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
      final int _cursorIndexOfDurationInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMillis");
      while(_cursor.moveToNext()) {
        // Episodes with a null podcastId, or a podcastId not in this map, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<PodcastEpisode> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PodcastEpisode _item_1;
            final String _tmpMediaId;
            _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
            final String _tmpPodcastId;
            _tmpPodcastId = _cursor.getString(_cursorIndexOfPodcastId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpAudioUrl;
            _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
            final long _tmpDurationInMillis;
            _tmpDurationInMillis = _cursor.getLong(_cursorIndexOfDurationInMillis);
            _item_1 = new PodcastEpisode(_tmpMediaId,_tmpPodcastId,_tmpTitle,_tmpDate,_tmpAudioUrl,_tmpDurationInMillis);
            // Episodes are appended in cursor order. The query has no ORDER BY, so that order is
            // whatever SQLite returns.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Freed in finally, which also runs on the early return above.
      _cursor.close();
      _stmt.release();
    }
  }
}

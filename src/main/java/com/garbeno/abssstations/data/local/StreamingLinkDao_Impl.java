/*
 * Stores and reads the streaming links of stations in SQLite through Room. The constructor builds
 * three statements on one database: an insertion adapter used by insert, and two pooled delete
 * statements that deleteByRadioId and clear borrow and give back on each call. Reads build a fresh
 * query on every call, map each row by column name into a StreamingLink, and release both the
 * cursor and the query before returning. is_default is an integer in the table, so the 1/0 written
 * on insert and the nonzero test on read must stay in step.
 */
package com.garbeno.abssstations.data.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garbeno.abssstations.domain.StreamingLink;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the streaming_links table. Calls block until done, and each write runs in
 * its own transaction.
 */
@SuppressWarnings("unchecked")
public final class StreamingLinkDao_Impl implements StreamingLinkDao {
  private final RoomDatabase __db;

  /**
   * Binds the seven properties of a StreamingLink to the seven placeholders. Positions in bind
   * must follow the column order written in the query.
   */
  private final EntityInsertionAdapter<StreamingLink> __insertionAdapterOfStreamingLink;

  /**
   * Compiled once and reused. acquire and release bracket every use, so two callers never bind the
   * same statement at the same time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRadioId;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public StreamingLinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStreamingLink = new EntityInsertionAdapter<StreamingLink>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes insert an upsert: a link whose id already exists replaces the stored
        // row instead of failing. For example, inserting id 5 twice leaves one row that holds the
        // second values.
        return "INSERT OR REPLACE INTO `streaming_links` (`id`,`url`,`type`,`format`,`is_default`,`description`,`radio_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StreamingLink value) {
        // Placeholders are 1-based, so id binds to 1 and radio_id binds to 7.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getUrl());
        stmt.bindString(3, value.getType());
        stmt.bindString(4, value.getFormat());
        final int _tmp;
        // SQLite has no boolean type, so is_default is stored as 1 or 0.
        _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindString(6, value.getDescription());
        stmt.bindLong(7, value.getRadioId());
      }
    };
    this.__preparedStmtOfDeleteByRadioId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM streaming_links WHERE radio_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM streaming_links";
        return _query;
      }
    };
  }

  @Override
  public void insert(StreamingLink... mStreamingLinks) {
    // Room checks here that this blocking call is not made inside a coroutine transaction, and
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All links in the array are written in one transaction, so a failure part way through
      // leaves none of them stored. An empty array writes nothing.
      __insertionAdapterOfStreamingLink.insert(mStreamingLinks);
      // Without this mark, endTransaction rolls back, which is what happens when insert throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRadioId(final long radioId) {
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction begins and given back in the finally block, even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRadioId.acquire();
    int _argIndex = 1;
    // Binds the single ? of the query. A radio id with no links deletes nothing and is not an
    // error.
    _stmt.bindLong(_argIndex, radioId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRadioId.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table, whatever its radio id.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public StreamingLink findById(final long id) {
    // limit 1 gives at most one row. No match returns null.
    final String _sql = "SELECT * from streaming_links WHERE id = ? limit 1";
    // The 1 is the number of bind arguments the query takes. The object comes from Room's pool and
    // goes back through release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order in which SELECT * returns them does not
      // matter. A missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_id");
      final StreamingLink _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        final boolean _tmpIsDefault;
        // Any nonzero value reads as true, which matches the 1 that the insertion adapter writes.
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final long _tmpRadioId;
        _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
        _result = new StreamingLink(_tmpId,_tmpUrl,_tmpType,_tmpFormat,_tmpIsDefault,_tmpDescription,_tmpRadioId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed before the query object is released, on success and on exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StreamingLink> findByRadioId(final long radioId) {
    // There is no ORDER BY, so the list comes in whatever order SQLite returns; a caller that
    // needs an order must sort. An unknown radio id gives an empty list, never null.
    final String _sql = "SELECT * from streaming_links WHERE radio_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, radioId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_id");
      // Sized from the row count up front, so the list does not grow while it fills.
      final List<StreamingLink> _result = new ArrayList<StreamingLink>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances the cursor and ends
      // the loop after the last row.
      while (_cursor.moveToNext()) {
        final StreamingLink _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        final boolean _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final long _tmpRadioId;
        _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
        _item = new StreamingLink(_tmpId,_tmpUrl,_tmpType,_tmpFormat,_tmpIsDefault,_tmpDescription,_tmpRadioId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Data access for the radios table, where every method returns its result through a Continuation.
 * Writes pass true to CoroutinesRoom.execute and wrap their statement in an explicit transaction.
 * Reads pass false plus a cancellation signal, build their query outside the Callable and release
 * it inside. Both reads turn each cursor row into a Radio through one shared converter, and the
 * constructor builds the insert adapter and the two delete statements once for reuse across calls.
 */
package com.garbeno.abssstations.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garbeno.abssstations.domain.Radio;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the radios table. Every method is a suspend function: the work runs in a
 * Callable that CoroutinesRoom.execute hands to Room's executors (or runs in the caller's
 * transaction).
 */
@SuppressWarnings("unchecked")
public final class RadioDao_Impl extends RadioDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Radio> __insertionAdapterOfRadio;

  /**
   * Each delete statement is compiled once and shared; every call acquires it and must release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public RadioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRadio = new EntityInsertionAdapter<Radio>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a Radio whose id already exists replaces that whole row,
        // nullable columns included.
        return "INSERT OR REPLACE INTO `radios` (`id`,`name`,`lang`,`first_color`,`second_color`,`iframe`,`info`,`footer`,`created_at`,`updated_at`,`icon_url`,`wallpaper_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Radio value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getLang());
        stmt.bindString(4, value.getFirstColor());
        stmt.bindString(5, value.getSecondColor());
        // bindString can't take null, so each nullable column binds NULL explicitly; the NOT NULL
        // text columns above are bound directly.
        if (value.getIframe() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIframe());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInfo());
        }
        if (value.getFooter() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFooter());
        }
        stmt.bindLong(9, value.getCreatedAt());
        stmt.bindLong(10, value.getUpdatedAt());
        if (value.getIconUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIconUrl());
        }
        if (value.getWallpaperUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWallpaperUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM radios WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM radios";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Radio[] radios, final Continuation<? super Unit> $completion) {
    // true routes the work to Room's transaction dispatcher, unless the caller's coroutine is
    // already in a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All radios commit together or, if one fails, not at all; an empty array inserts
          // nothing.
          __insertionAdapterOfRadio.insert(radios);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // Returns the number of rows deleted. Since id is the primary key, this is 1 when the id
          // exists and 0 otherwise: deleting id 7 twice gives 1, then 0.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The shared statement is released in finally, after the transaction ends, so a failed
          // delete still frees it for the next call.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
          // The deleted count is dropped; clearing an empty table still succeeds.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object findAll(final Continuation<? super List<Radio>> $completion) {
    final String _sql = "SELECT * FROM radios";
    // The query takes zero bind arguments; it is released inside call(), after the cursor has been
    // read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false sends the read to Room's query dispatcher; if the database is already in a
    // transaction, the Callable runs right away in the caller.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Radio>>() {
      @Override
      public List<Radio> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table yields an empty list, never null.
          final List<Radio> _result = new ArrayList<Radio>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Radio(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object findById(final long id, final Continuation<? super Radio> $completion) {
    // id is the primary key, so at most one row comes back and moveToFirst alone picks it; no
    // match resolves to null.
    final String _sql = "SELECT * FROM radios WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Radio>() {
      @Override
      public Radio call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Radio _result;
          if (_cursor.moveToFirst()) {
            // The converter reads whichever row the cursor is on, so it must follow moveToFirst or
            // moveToNext.
            _result = __entityCursorConverter_Radio(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reads the row under the cursor; the child lists keep their empty defaults.
   */
  private Radio __entityCursorConverter_Radio(Cursor cursor) {
    // Column indexes are looked up by name on every call, which means once per row in findAll; a
    // missing column throws IllegalArgumentException.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(cursor, "lang");
    final int _cursorIndexOfFirstColor = CursorUtil.getColumnIndexOrThrow(cursor, "first_color");
    final int _cursorIndexOfSecondColor = CursorUtil.getColumnIndexOrThrow(cursor, "second_color");
    final int _cursorIndexOfIframe = CursorUtil.getColumnIndexOrThrow(cursor, "iframe");
    final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(cursor, "info");
    final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(cursor, "footer");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "icon_url");
    final int _cursorIndexOfWallpaperUrl = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_url");
    // getString returns null for SQL NULL, which fills the nullable iframe, info, footer, icon_url
    // and wallpaper_url fields; the other columns are NOT NULL in the schema.
    return new Radio(cursor.getLong(_cursorIndexOfId), cursor.getString(_cursorIndexOfName),
        cursor.getString(_cursorIndexOfLang), cursor.getString(_cursorIndexOfFirstColor),
        cursor.getString(_cursorIndexOfSecondColor), cursor.getString(_cursorIndexOfIframe),
        cursor.getString(_cursorIndexOfInfo), cursor.getString(_cursorIndexOfFooter),
        cursor.getLong(_cursorIndexOfCreatedAt), cursor.getLong(_cursorIndexOfUpdatedAt),
        cursor.getString(_cursorIndexOfIconUrl), cursor.getString(_cursorIndexOfWallpaperUrl));
  }
}

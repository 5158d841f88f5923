/*
 * Stores and loads MoreItem rows in the more_items table through the RoomDatabase passed to the
 * constructor. Writes use one insert-or-replace adapter and two reusable delete statements built
 * in the constructor, each run inside a transaction kept only if it completes. Reads map cursor
 * columns by name into MoreItem objects and close the cursor and release the query on every path.
 * dest_type passes through one DestinationConverter both when it is written and when it is read.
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

import com.garbeno.abssstations.domain.Destination;
import com.garbeno.abssstations.domain.DestinationConverter;
import com.garbeno.abssstations.domain.MoreItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MoreItemDao_Impl implements MoreItemDao {
  /**
   * Database every statement is compiled against and whose transactions wrap the writes.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MoreItem> __insertionAdapterOfMoreItem;

  /**
   * One converter instance shared by the insert binding and both readers for the dest_type column.
   */
  private final DestinationConverter __destinationConverter = new DestinationConverter();

  /**
   * Compiled once and reused across calls; acquire and release in deleteByRadioId keep it
   * available.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRadioId;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MoreItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMoreItem = new EntityInsertionAdapter<MoreItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row that clashes on a uniqueness constraint instead of failing
        // the insert. `order` is backticked because ORDER is an SQL keyword.
        return "INSERT OR REPLACE INTO `more_items` (`id`,`title`,`icon_url`,`dest_type`,`dest_url`,`order`,`radio_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MoreItem value) {
        // Positions follow the column list: 1 id, 2 title, 3 icon_url, 4 dest_type, 5 dest_url, 6
        // order, 7 radio_id. Keep both sides in step.
        stmt.bindLong(1, value.getId());
        // title, icon_url and dest_url are stored as SQL NULL when null.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconUrl());
        }
        // The destination is written as the converter's string, and a null result is stored as
        // NULL.
        final String _tmp = __destinationConverter.fromDestination(value.getDestType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getDestUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDestUrl());
        }
        stmt.bindLong(6, value.getOrder());
        stmt.bindLong(7, value.getRadioId());
      }
    };
    this.__preparedStmtOfDeleteByRadioId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM more_items WHERE radio_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM more_items";
        return _query;
      }
    };
  }

  @Override
  public void insert(MoreItem... mMoreItems) {
    // Room's guard against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All items in the varargs commit together; if one insert throws, none are kept, and an empty
    // call writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMoreItem.insert(mMoreItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRadioId(final long radioId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled delete; finally returns it after the transaction ends, even on
    // failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRadioId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, radioId);
    __db.beginTransaction();
    try {
      // Deletes every item with this radio_id; a radio with no items deletes zero rows.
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
    // Same borrow, run and release pattern without an argument, clearing the whole table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public MoreItem findById(final long id) {
    // limit 1 returns at most one row; an unknown id yields null.
    final String _sql = "SELECT * from more_items WHERE id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied (false), and no cancellation signal is used (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name so SELECT * maps correctly; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_type");
      final int _cursorIndexOfDestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_url");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_id");
      final MoreItem _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final Destination _tmpDestType;
        final String __tmp;
        __tmp = _cursor.getString(_cursorIndexOfDestType);
        // Rebuilds the Destination from the stored text through the shared converter.
        _tmpDestType = __destinationConverter.toDestination(__tmp);
        final String _tmpDestUrl;
        _tmpDestUrl = _cursor.getString(_cursorIndexOfDestUrl);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final long _tmpRadioId;
        _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
        _result = new MoreItem(_tmpId,_tmpTitle,_tmpIconUrl,_tmpDestType,_tmpDestUrl,_tmpOrder,_tmpRadioId);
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
  public List<MoreItem> findByRadioId(final long radioId) {
    // There is no ORDER BY, so items come back in SQLite's order rather than sorted by the order
    // column.
    final String _sql = "SELECT * from more_items WHERE radio_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, radioId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_type");
      final int _cursorIndexOfDestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_url");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_id");
      // Sized to the row count; no matching rows gives an empty list, never null.
      final List<MoreItem> _result = new ArrayList<MoreItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MoreItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final Destination _tmpDestType;
        final String __tmp;
        __tmp = _cursor.getString(_cursorIndexOfDestType);
        // Each row's dest_type goes through the same converter as in findById.
        _tmpDestType = __destinationConverter.toDestination(__tmp);
        final String _tmpDestUrl;
        _tmpDestUrl = _cursor.getString(_cursorIndexOfDestUrl);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final long _tmpRadioId;
        _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
        _item = new MoreItem(_tmpId,_tmpTitle,_tmpIconUrl,_tmpDestType,_tmpDestUrl,_tmpOrder,_tmpRadioId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

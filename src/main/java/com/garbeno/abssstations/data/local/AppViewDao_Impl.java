/*
 * Stores and loads AppView rows in the app_views table through the RoomDatabase passed to the
 * constructor. Writes go through one insert-or-replace adapter and two reusable delete statements,
 * all built once in the constructor. Each write wraps its statement in a transaction that is
 * marked successful only if the statement returns without throwing. Reads bind an id or radio_id
 * into a pooled query and map cursor rows column by column into AppView objects. On every path
 * they close the cursor and release the query. The dest_type column goes through one
 * DestinationConverter in both directions.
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

import com.garbeno.abssstations.domain.AppView;
import com.garbeno.abssstations.domain.Destination;
import com.garbeno.abssstations.domain.DestinationConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AppViewDao_Impl implements AppViewDao {
  /**
   * Database that every statement below is compiled against and whose transactions wrap each
   * write.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppView> __insertionAdapterOfAppView;

  /**
   * One converter instance serves the insert binding and both readers, so dest_type is written and
   * read through the same object.
   */
  private final DestinationConverter __destinationConverter = new DestinationConverter();

  /**
   * Compiled once and shared across calls; deleteByRadioId borrows it with acquire and must hand
   * it back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRadioId;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public AppViewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppView = new EntityInsertionAdapter<AppView>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing one on a uniqueness constraint
        // replace it instead of failing the insert. `order` is backticked because ORDER is an SQL
        // keyword.
        return "INSERT OR REPLACE INTO `app_views` (`id`,`title`,`dest_type`,`dest_url`,`order`,`radio_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppView value) {
        // Bind positions are 1-based and follow the column list above: 1 id, 2 title, 3 dest_type,
        // 4 dest_url, 5 order, 6 radio_id. Changing one side without the other writes values into
        // the wrong columns.
        stmt.bindLong(1, value.getId());
        // Null strings are bound as SQL NULL through bindNull instead of being passed to
        // bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // The destination is stored as the converter's string form, and a null result becomes NULL
        // in dest_type.
        final String _tmp = __destinationConverter.fromDestination(value.getDestType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getDestUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDestUrl());
        }
        stmt.bindLong(5, value.getOrder());
        stmt.bindLong(6, value.getRadioId());
      }
    };
    this.__preparedStmtOfDeleteByRadioId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_views WHERE radio_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_views";
        return _query;
      }
    };
  }

  @Override
  public void insert(AppView... mAppViews) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers every item in the varargs. If any insert throws,
    // setTransactionSuccessful is skipped and none of them are kept. An empty call commits a
    // transaction that wrote nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppView.insert(mAppViews);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRadioId(final long radioId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled delete; the finally block returns it so later calls can reuse
    // it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRadioId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, radioId);
    __db.beginTransaction();
    try {
      // Removes every row with this radio_id. When no row matches, zero rows are deleted and no
      // error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, and also when the delete throws.
      __preparedStmtOfDeleteByRadioId.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Same borrow, run and release pattern as deleteByRadioId, but with no argument, so it empties
    // the whole table.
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
  public AppView findById(final long id) {
    // limit 1 stops at the first match; when none matches, the method returns null rather than
    // throwing.
    final String _sql = "SELECT * from app_views WHERE id = ? limit 1";
    // Takes a pooled query with one argument slot; release in the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied before use, and null means no cancellation signal is
    // attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so SELECT * maps correctly whatever the table's column order; a
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_type");
      final int _cursorIndexOfDestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_url");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_id");
      final AppView _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Destination _tmpDestType;
        final String __tmp;
        __tmp = _cursor.getString(_cursorIndexOfDestType);
        // Turns the stored dest_type text back into a Destination through the shared converter.
        _tmpDestType = __destinationConverter.toDestination(__tmp);
        final String _tmpDestUrl;
        _tmpDestUrl = _cursor.getString(_cursorIndexOfDestUrl);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final long _tmpRadioId;
        _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
        _result = new AppView(_tmpId,_tmpTitle,_tmpDestType,_tmpDestUrl,_tmpOrder,_tmpRadioId);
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
  public List<AppView> findByRadioId(final long radioId) {
    // There is no ORDER BY, so the list comes back in whatever order SQLite returns, not sorted by
    // the order column.
    final String _sql = "SELECT * from app_views WHERE radio_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, radioId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDestType = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_type");
      final int _cursorIndexOfDestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_url");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_id");
      // Sized to the row count up front; a radio_id with no rows yields an empty list, never null.
      final List<AppView> _result = new ArrayList<AppView>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppView _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Destination _tmpDestType;
        final String __tmp;
        __tmp = _cursor.getString(_cursorIndexOfDestType);
        _tmpDestType = __destinationConverter.toDestination(__tmp);
        final String _tmpDestUrl;
        _tmpDestUrl = _cursor.getString(_cursorIndexOfDestUrl);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final long _tmpRadioId;
        _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
        _item = new AppView(_tmpId,_tmpTitle,_tmpDestType,_tmpDestUrl,_tmpOrder,_tmpRadioId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

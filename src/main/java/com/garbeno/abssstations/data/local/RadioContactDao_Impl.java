/*
 * Blocking Room DAO for the contacts table. Writes reuse objects built once in the constructor: an
 * insertion adapter that binds each RadioContact into an insert-or-replace statement, and two
 * shared delete statements that are acquired, bound, run and released on each call. Reads borrow a
 * pooled RoomSQLiteQuery, read columns by name from the cursor and rebuild RadioContact objects,
 * closing the cursor and returning the query to the pool in finally.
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

import com.garbeno.abssstations.domain.ContactType;
import com.garbeno.abssstations.domain.RadioContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the contacts table. Calls block until done, and each write runs in its own
 * transaction. The contact type is stored as the enum constant's name.
 */
@SuppressWarnings("unchecked")
public final class RadioContactDao_Impl implements RadioContactDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RadioContact> __insertionAdapterOfRadioContact;

  /**
   * A shared statement hands out one compiled statement at a time: acquire reuses it when it is
   * free and release returns it, so every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRadioId;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public RadioContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRadioContact = new EntityInsertionAdapter<RadioContact>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert with an existing id overwrite that row instead of failing:
        // inserting id 5 twice leaves one row holding the second contact.
        return "INSERT OR REPLACE INTO `contacts` (`id`,`type`,`value`,`radio_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RadioContact value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getType().name());
        // The value column is NOT NULL and is bound without a null check, so getValue must not
        // return null.
        stmt.bindString(3, value.getValue());
        stmt.bindLong(4, value.getRadioId());
      }
    };
    this.__preparedStmtOfDeleteByRadioId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contacts WHERE radio_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contacts";
        return _query;
      }
    };
  }

  @Override
  public void insert(RadioContact... mContacts) {
    // Room throws if this blocking call is made from inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All contacts go in under one transaction: if any row fails, none is kept, and an empty
      // array commits nothing.
      __insertionAdapterOfRadioContact.insert(mContacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRadioId(final long radioId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRadioId.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction opens, and the statement is released only after
    // the transaction ends, in finally, so a failed delete still gives it back.
    _stmt.bindLong(_argIndex, radioId);
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded; with no contacts for radioId nothing changes and
      // nothing is reported.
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public RadioContact findById(final long id) {
    // limit 1 gives at most one row. No match returns null.
    final String _sql = "SELECT * from contacts WHERE id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_id");
      final RadioContact _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final ContactType _tmpType;
        // valueOf throws IllegalArgumentException if the stored text names no ContactType
        // constant.
        _tmpType = ContactType.valueOf(_cursor.getString(_cursorIndexOfType));
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        final long _tmpRadioId;
        _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
        _result = new RadioContact(_tmpId,_tmpType,_tmpValue,_tmpRadioId);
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
  public List<RadioContact> findByRadioId(final long radioId) {
    final String _sql = "SELECT * from contacts WHERE radio_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, radioId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_id");
      // The list is sized from the row count and is empty, never null, when the radio has no
      // contacts.
      final List<RadioContact> _result = new ArrayList<RadioContact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RadioContact _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final ContactType _tmpType;
        _tmpType = ContactType.valueOf(_cursor.getString(_cursorIndexOfType));
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        final long _tmpRadioId;
        _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
        _item = new RadioContact(_tmpId,_tmpType,_tmpValue,_tmpRadioId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released to Room's pool even if a row fails to convert;
      // the query must not be used again after this.
      _cursor.close();
      _statement.release();
    }
  }
}

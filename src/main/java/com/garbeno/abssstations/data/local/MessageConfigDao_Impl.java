/*
 * Stores and loads MessageConfig rows in the message_configs table through the RoomDatabase passed
 * to the constructor. insert replaces clashing rows, and the two deletes run a shared compiled
 * statement inside a transaction that is kept only if the statement finishes. findById and
 * findByRadioId each return at most one MessageConfig, or null when nothing matches. Both readers
 * close the cursor and release the pooled query in a finally block.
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

import com.garbeno.abssstations.domain.MessageConfig;

@SuppressWarnings("unchecked")
public final class MessageConfigDao_Impl implements MessageConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageConfig> __insertionAdapterOfMessageConfig;

  /**
   * Compiled once and shared; deleteByRadioId pairs acquire with release around its use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRadioId;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MessageConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageConfig = new EntityInsertionAdapter<MessageConfig>(__db) {
      @Override
      public String createQuery() {
        // `to` is backticked because TO is an SQL keyword. OR REPLACE lets a clashing row be
        // overwritten instead of failing.
        return "INSERT OR REPLACE INTO `message_configs` (`id`,`to`,`header`,`radio_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageConfig value) {
        // Positions follow the column list: 1 id, 2 to, 3 header, 4 radio_id.
        stmt.bindLong(1, value.getId());
        // A null to or header is stored as SQL NULL.
        if (value.getTo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTo());
        }
        if (value.getHeader() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHeader());
        }
        stmt.bindLong(4, value.getRadioId());
      }
    };
    this.__preparedStmtOfDeleteByRadioId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM message_configs WHERE radio_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM message_configs";
        return _query;
      }
    };
  }

  @Override
  public void insert(MessageConfig... mMessageConfigs) {
    // Room's guard against this blocking write running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Every config in the varargs is written in one transaction, so a failure partway keeps none
    // of them.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageConfig.insert(mMessageConfigs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRadioId(final long radioId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared delete; it is handed back in finally once the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRadioId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, radioId);
    __db.beginTransaction();
    try {
      // Removes every config row with this radio_id; no match deletes zero rows.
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
    // Same pattern without an argument, emptying message_configs.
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
  public MessageConfig findById(final long id) {
    // limit 1 takes at most one row, and an unknown id returns null.
    final String _sql = "SELECT * from message_configs WHERE id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied (false), and no cancellation signal is attached (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_id");
      final MessageConfig _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTo;
        _tmpTo = _cursor.getString(_cursorIndexOfTo);
        final String _tmpHeader;
        _tmpHeader = _cursor.getString(_cursorIndexOfHeader);
        final long _tmpRadioId;
        _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
        _result = new MessageConfig(_tmpId,_tmpTo,_tmpHeader,_tmpRadioId);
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
  public MessageConfig findByRadioId(final long radioId) {
    // Only one config is returned per radio. If several rows share a radio_id, the query has no
    // ORDER BY, so which row comes back is not fixed.
    final String _sql = "SELECT * from message_configs WHERE radio_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, radioId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      final int _cursorIndexOfRadioId = CursorUtil.getColumnIndexOrThrow(_cursor, "radio_id");
      final MessageConfig _result;
      // An empty result makes moveToFirst return false and leads to the null branch.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTo;
        _tmpTo = _cursor.getString(_cursorIndexOfTo);
        final String _tmpHeader;
        _tmpHeader = _cursor.getString(_cursorIndexOfHeader);
        final long _tmpRadioId;
        _tmpRadioId = _cursor.getLong(_cursorIndexOfRadioId);
        _result = new MessageConfig(_tmpId,_tmpTo,_tmpHeader,_tmpRadioId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

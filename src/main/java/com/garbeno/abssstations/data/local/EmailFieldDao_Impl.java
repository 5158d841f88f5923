/*
 * Stores and loads EmailField rows in the email_fields table through the RoomDatabase passed to
 * the constructor. Inserts replace clashing rows, and both deletes run a shared compiled statement
 * inside a transaction that is kept only if the statement completes. mandatory and single_line are
 * written as 1 or 0 and read back as non-zero-means-true. findByEmailConfig returns every field
 * under one config_id, and findById returns one field or null. Both readers map columns by name
 * and close the cursor and release the query in a finally block.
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

import com.garbeno.abssstations.domain.EmailField;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EmailFieldDao_Impl implements EmailFieldDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EmailField> __insertionAdapterOfEmailField;

  /**
   * Compiled once and reused; deleteByConfigId must pair acquire with release so the statement
   * stays available.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByConfigId;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public EmailFieldDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmailField = new EntityInsertionAdapter<EmailField>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE swaps in the new row when it clashes with an existing one on a uniqueness
        // constraint. `order` is backticked because ORDER is an SQL keyword.
        return "INSERT OR REPLACE INTO `email_fields` (`id`,`title`,`type`,`mandatory`,`min_length`,`single_line`,`order`,`param_name`,`config_id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailField value) {
        stmt.bindLong(1, value.getId());
        // title, type and param_name may be null and are then stored as SQL NULL.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        final int _tmp;
        // The boolean is stored as a number: true binds 1 and false binds 0. single_line below
        // follows the same rule.
        _tmp = value.isMandatory() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getMinLength());
        final int _tmp_1;
        _tmp_1 = value.isSingleLine() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindLong(7, value.getOrder());
        if (value.getParamName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParamName());
        }
        // config_id is the key that findByEmailConfig and deleteByConfigId match on.
        stmt.bindLong(9, value.getConfigId());
      }
    };
    this.__preparedStmtOfDeleteByConfigId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM email_fields WHERE config_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM email_fields";
        return _query;
      }
    };
  }

  @Override
  public void insert(EmailField... mEmailFields) {
    // Room's guard against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All fields in the varargs commit together; one failing insert skips
    // setTransactionSuccessful, and none are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmailField.insert(mEmailFields);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByConfigId(final long configId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared delete statement; the finally block gives it back after the transaction
    // ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConfigId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, configId);
    __db.beginTransaction();
    try {
      // Deletes every field with this config_id; a config_id with no fields deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByConfigId.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Same pattern as deleteByConfigId without an argument, so every row in email_fields is
    // removed.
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
  public List<EmailField> findByEmailConfig(final long emailConfigId) {
    // The emailConfigId argument is compared with the config_id column. There is no ORDER BY, so
    // rows are not sorted by order.
    final String _sql = "SELECT * from email_fields WHERE config_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, emailConfigId);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied first (false), and no cancellation signal is used (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name so SELECT * maps regardless of table column order; an absent
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "mandatory");
      final int _cursorIndexOfMinLength = CursorUtil.getColumnIndexOrThrow(_cursor, "min_length");
      final int _cursorIndexOfSingleLine = CursorUtil.getColumnIndexOrThrow(_cursor, "single_line");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfParamName = CursorUtil.getColumnIndexOrThrow(_cursor, "param_name");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "config_id");
      // Sized to the row count; with no matching rows the method returns an empty list, never
      // null.
      final List<EmailField> _result = new ArrayList<EmailField>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EmailField _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final boolean _tmpMandatory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMandatory);
        // Any non-zero number reads as true: stored 1 gives true and 0 gives false.
        _tmpMandatory = _tmp != 0;
        final int _tmpMinLength;
        _tmpMinLength = _cursor.getInt(_cursorIndexOfMinLength);
        final boolean _tmpSingleLine;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSingleLine);
        // single_line decodes with the same non-zero rule as mandatory.
        _tmpSingleLine = _tmp_1 != 0;
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final String _tmpParamName;
        _tmpParamName = _cursor.getString(_cursorIndexOfParamName);
        final long _tmpConfigId;
        _tmpConfigId = _cursor.getLong(_cursorIndexOfConfigId);
        _item = new EmailField(_tmpId,_tmpTitle,_tmpType,_tmpMandatory,_tmpMinLength,_tmpSingleLine,_tmpOrder,_tmpParamName,_tmpConfigId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EmailField findById(final long id) {
    // limit 1 takes at most one row; no matching id gives null.
    final String _sql = "SELECT * from email_fields WHERE id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "mandatory");
      final int _cursorIndexOfMinLength = CursorUtil.getColumnIndexOrThrow(_cursor, "min_length");
      final int _cursorIndexOfSingleLine = CursorUtil.getColumnIndexOrThrow(_cursor, "single_line");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfParamName = CursorUtil.getColumnIndexOrThrow(_cursor, "param_name");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "config_id");
      final EmailField _result;
      // moveToFirst returns false on an empty result, which selects the null branch.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final boolean _tmpMandatory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMandatory);
        _tmpMandatory = _tmp != 0;
        final int _tmpMinLength;
        _tmpMinLength = _cursor.getInt(_cursorIndexOfMinLength);
        final boolean _tmpSingleLine;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSingleLine);
        _tmpSingleLine = _tmp_1 != 0;
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final String _tmpParamName;
        _tmpParamName = _cursor.getString(_cursorIndexOfParamName);
        final long _tmpConfigId;
        _tmpConfigId = _cursor.getLong(_cursorIndexOfConfigId);
        _result = new EmailField(_tmpId,_tmpTitle,_tmpType,_tmpMandatory,_tmpMinLength,_tmpSingleLine,_tmpOrder,_tmpParamName,_tmpConfigId);
      } else {
        // Callers must handle null for an unknown id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Runs the error-code cache's SQL. The constructor prepares an INSERT OR REPLACE adapter and a
 * shared DELETE statement once. Each write then wraps its statement in a transaction that is begun
 * and ended on the calling thread. Reading builds each ErrorCodeEntity through its no-argument
 * constructor and setters, one cursor row at a time. Every method first checks that it is not
 * running inside a suspending Room transaction, because all of these calls block.
 */
package android.fuelcloud.databases;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `error_code` table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ErrorCodeDao_Impl implements ErrorCodeDao {
  private final RoomDatabase __db;

  // Binds the six columns in the order of its INSERT text. A second row with the same code
  // replaces the first.
  private final EntityInsertionAdapter<ErrorCodeEntity> __insertionAdapterOfErrorCodeEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllErrorCode;

  public ErrorCodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfErrorCodeEntity = new EntityInsertionAdapter<ErrorCodeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // This column order fixes the bind indexes 1 to 6 below, so a new column has to be added
        // in both places.
        return "INSERT OR REPLACE INTO `error_code` (`code`,`message`,`title`,`status`,`category`,`attribute`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ErrorCodeEntity value) {
        // code is the non-null primary key, so it is bound without a null check. The nullable
        // columns that follow bind SQL NULL when their field is null.
        stmt.bindString(1, value.getCode());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          // status is an Int? in the entity, and a present value is widened to a long, so 2 binds
          // as 2L.
          stmt.bindLong(4, value.getStatus());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategory());
        }
        if (value.getAttribute() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAttribute());
        }
      }
    };
    // Compiled once and reused. acquire lends the cached statement and release gives it back for
    // the next call.
    this.__preparedStmtOfDeleteAllErrorCode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM error_code";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ErrorCodeEntity errorCode) {
    // Throws if the calling thread is inside a suspending Room transaction, since this method
    // blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfErrorCodeEntity.insert(errorCode);
      // Without this mark, endTransaction rolls the insert back. If the adapter throws, this line
      // is skipped and the table stays unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ErrorCodeEntity... errorCodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All codes go in within one transaction, so a failure part-way leaves none of them stored.
      // If the array holds the same code twice, the later entry wins, because each REPLACE
      // overwrites the row written just before it.
      __insertionAdapterOfErrorCodeEntity.insert(errorCodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ErrorCodeEntity> getAllErrorCode() {
    final String _sql = "SELECT * FROM error_code";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied into memory. No cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once per query. A column missing from the result throws
      // here, before any row is read.
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfAttribute = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
      // Sized to the row count. An empty table yields an empty list, never null, even though the
      // DAO signature allows null.
      final List<ErrorCodeEntity> _result = new ArrayList<ErrorCodeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ErrorCodeEntity _item;
        _item = new ErrorCodeEntity();
        final String _tmpCode;
        // code is read without an isNull check, matching its non-null field.
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item.setMessage(_tmpMessage);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          // The isNull check above turns a NULL status into null instead of a numeric default.
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final String _tmpAttribute;
        if (_cursor.isNull(_cursorIndexOfAttribute)) {
          _tmpAttribute = null;
        } else {
          _tmpAttribute = _cursor.getString(_cursorIndexOfAttribute);
        }
        _item.setAttribute(_tmpAttribute);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when building a row throws, so the cursor is always closed and the pooled query
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAllErrorCode() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllErrorCode.acquire();
    int _argIndex = 1;
    try {
      // The statement was acquired before this transaction and is released in the outer finally,
      // so it returns to the pool whether the delete commits or throws.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllErrorCode.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converter has to be supplied through the database builder, because every error-code
    // column is a plain type.
    return Collections.emptyList();
  }
}

/*
 * Implements the offline PIN login DAO against a Room database: an insert-or-replace keyed by
 * relay id, a lookup by encrypted PIN, and deletes by PIN, by tank and driver, by driver, or by
 * driver outside a set of tanks. Deletes with fixed SQL use SharedSQLiteStatement holders built
 * once in the constructor and reused across calls. The lookup and the list-based delete build
 * their SQL on each call. Each write runs in its own transaction on the calling thread, and each
 * DAO method asserts it is not called inside a suspending transaction.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `relaylogin` table, the offline PIN logins.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RelayLoginDao_Impl implements RelayLoginDao {
  // The adapter and every holder below are tied to this database, and all transactions and
  // statement compilation go through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RelayLoginEntity> __insertionAdapterOfRelayLoginEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPinEn;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRelayRestricted;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRelayRestrictedByUserID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRelayRestrictedByPinE;

  public RelayLoginDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE keys on relay_id, the primary key, so a second login saved for the same relay
    // overwrites the first: inserting relay R1 with PIN A, then R1 with PIN B, leaves one row
    // holding B.
    this.__insertionAdapterOfRelayLoginEntity = new EntityInsertionAdapter<RelayLoginEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `relaylogin` (`relay_id`,`pinen`,`userID`,`tankID`,`sessid`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final RelayLoginEntity value) {
        // relay_id is bound without a null check because relayId is a non-null String defaulting
        // to empty; the four nullable columns bind SQL NULL when their property is null.
        stmt.bindString(1, value.getRelayId());
        if (value.getPinen() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPinen());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserID());
        }
        if (value.getTankID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTankID());
        }
        if (value.getSessid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSessid());
        }
      }
    };
    // Holds the same SQL as the PinE holder below, but each of the two methods acquires only its
    // own holder, so each reuses its own cached statement.
    this.__preparedStmtOfDeleteByPinEn = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM relaylogin WHERE pinen = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRelayRestricted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders go tank first, then user, and deleteRelayRestricted(tankID, driverID) binds
        // its arguments in that same order.
        final String _query = "DELETE FROM relaylogin WHERE tankID = ? AND userID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRelayRestrictedByUserID = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM relaylogin WHERE userID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRelayRestrictedByPinE = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM relaylogin WHERE pinen = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertRelay(final RelayLoginEntity relayLogin) {
    __db.assertNotSuspendingTransaction();
    // The single insert sits in a transaction so it commits as one unit; if insert throws,
    // endTransaction in finally runs without setTransactionSuccessful and rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRelayLoginEntity.insert(relayLogin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RelayLoginEntity getByPinEn(final String pinen) {
    final String _sql = "SELECT * FROM relaylogin WHERE pinen = ?";
    // Takes a pooled query object sized for one argument; the release in the finally block hands
    // it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, pinen);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread with no cancellation signal and reads the cursor
    // directly rather than a copy of it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so the table's column order does not matter, but a
      // renamed or missing column throws here.
      final int _cursorIndexOfRelayId = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_id");
      final int _cursorIndexOfPinen = CursorUtil.getColumnIndexOrThrow(_cursor, "pinen");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfTankID = CursorUtil.getColumnIndexOrThrow(_cursor, "tankID");
      final int _cursorIndexOfSessid = CursorUtil.getColumnIndexOrThrow(_cursor, "sessid");
      final RelayLoginEntity _result;
      // Only the first row is read. pinen has no unique constraint in the entity, so if several
      // relays share an encrypted PIN, the row SQLite yields first is returned. No match returns
      // null.
      if (_cursor.moveToFirst()) {
        final RelayLoginEntity _item;
        _item = new RelayLoginEntity();
        final String _tmpRelayId;
        // No null check here because relay_id is the primary key and is bound from a non-null
        // String on every insert.
        _tmpRelayId = _cursor.getString(_cursorIndexOfRelayId);
        _item.setRelayId(_tmpRelayId);
        final String _tmpPinen;
        if (_cursor.isNull(_cursorIndexOfPinen)) {
          _tmpPinen = null;
        } else {
          _tmpPinen = _cursor.getString(_cursorIndexOfPinen);
        }
        _item.setPinen(_tmpPinen);
        final String _tmpUserID;
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _tmpUserID = null;
        } else {
          _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
        }
        _item.setUserID(_tmpUserID);
        final String _tmpTankID;
        if (_cursor.isNull(_cursorIndexOfTankID)) {
          _tmpTankID = null;
        } else {
          _tmpTankID = _cursor.getString(_cursorIndexOfTankID);
        }
        _item.setTankID(_tmpTankID);
        final String _tmpSessid;
        if (_cursor.isNull(_cursorIndexOfSessid)) {
          _tmpSessid = null;
        } else {
          _tmpSessid = _cursor.getString(_cursorIndexOfSessid);
        }
        _item.setSessid(_tmpSessid);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both run even when mapping throws, so on every path the cursor is closed and the pooled
      // query is returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByPinEn(final String pinen) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts; the outer finally
    // releases it back to the holder whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPinEn.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, pinen);
    try {
      __db.beginTransaction();
      try {
        // A PIN with no stored row changes nothing and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPinEn.release(_stmt);
    }
  }

  @Override
  public void deleteRelayRestricted(final String tankID, final String driverID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelayRestricted.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, tankID);
    _argIndex = 2;
    _stmt.bindString(_argIndex, driverID);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRelayRestricted.release(_stmt);
    }
  }

  @Override
  public void deleteRelayRestricted(final String driverID, final List<String> listTankID) {
    __db.assertNotSuspendingTransaction();
    // The length of the NOT IN list follows listTankID, so the SQL is rebuilt on each call: for
    // tanks [T1, T2] it reads DELETE FROM relaylogin WHERE userID = ? AND tankID NOT IN (?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM relaylogin WHERE userID = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND tankID NOT IN (");
    final int _inputSize = listTankID.size();
    // An empty listTankID appends no placeholders and gives NOT IN (), which SQLite treats as
    // true, so every row for that driver is deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call rather than taken from a shared holder, because
    // its text varies with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindString(_argIndex, driverID);
    // Tank ids start at index 2 because index 1 holds driverID; with [T1, T2] they bind at 2 and
    // 3.
    _argIndex = 2;
    for (String _item : listTankID) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRelayRestrictedByUserID(final String driverID) {
    __db.assertNotSuspendingTransaction();
    // Drops the driver's offline logins on every tank and relay.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelayRestrictedByUserID.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, driverID);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRelayRestrictedByUserID.release(_stmt);
    }
  }

  @Override
  public void deleteRelayRestrictedByPinE(final String pinE) {
    __db.assertNotSuspendingTransaction();
    // Runs the same SQL as deleteByPinEn, through its own holder.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelayRestrictedByPinE.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, pinE);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRelayRestrictedByPinE.release(_stmt);
    }
  }

  // Returns an empty list because this DAO converts no column types.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Stores user rows in the `user` table and reads them back as UserEntity objects. It also attaches
 * each user's rows from the `tank` table when every user is listed. The constructor builds one
 * insert binder, one delete binder, one update binder and three shared DELETE statements, all on
 * the same database handle. Each write wraps its binder or statement in a begin, mark-successful,
 * end transaction, so a throw rolls the write back. Readers copy cursor columns into setters one
 * by one and pass the text columns through one shared Converters instance. getAll reads its cursor
 * twice: once to collect user ids, then again after one batched tank query has filled a list for
 * each id.
 */
package android.fuelcloud.databases;

import android.database.Cursor;
import android.fuelcloud.databases.model.UserLoginModel;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements UserDao on one RoomDatabase handle. Every blocking method calls
 * assertNotSuspendingTransaction before doing any work. So calling these methods inside a
 * coroutine-based transaction fails at once instead of touching the database. Only delete is
 * suspending; it goes through CoroutinesRoom and skips that check.
 */
public final class UserDao_Impl implements UserDao {
  /**
   * One converter instance serves the insert binder, the update binder, the three row readers and
   * the tank helper. Each object-valued column is written with one converter method and read back
   * with its paired method. A change to a converter's text format changes what every stored row
   * must look like.
   */
  private final Converters __converters = new Converters();

  /**
   * Database handle passed in by the caller. Every binder, shared statement and ad-hoc query in
   * this class runs against it, and each write method calls its beginTransaction,
   * setTransactionSuccessful and endTransaction.
   */
  private final RoomDatabase __db;

  /**
   * Binds a whole UserEntity to a 39-placeholder INSERT OR REPLACE. Because of OR REPLACE,
   * inserting an entity whose id already exists replaces the stored row instead of raising a
   * constraint error. So insert also serves as an upsert for callers.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserEntity;

  /**
   * Deletes by id alone. No other field of the passed entity is read, so an entity with stale or
   * empty fields still deletes the row whose id matches.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserEntity;

  /**
   * Rewrites all 39 columns of the row whose id equals the entity's id. The same id is bound both
   * as the new id value and as the WHERE key.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserEntity;

  /**
   * Reusable DELETE keyed on pinen. acquire hands out the statement and release takes it back, so
   * every acquire in deleteByPinEn is paired with a release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPinEn;

  /**
   * Reusable DELETE keyed on id. It removes the same row that the deletion binder would remove for
   * an entity with that id, but it takes the bare string instead of an entity.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByID;

  /**
   * Reusable DELETE with no WHERE clause and nothing to bind. Running it empties the user table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Builds every binder and shared statement against the given handle. Each object only holds its
   * SQL text and bind logic, and the DAO methods below drive them later. Nothing here reads or
   * writes rows.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the bind indexes used in bind below: position 1 is
        // id and position 39 is tanks_transfer. Adding, removing or moving a column means changing
        // this list, the placeholder count and every bind index together.
        return "INSERT OR REPLACE INTO `user` (`id`,`sessid`,`status`,`session_name`,`token`,`twofa`,`pinen`,`roles`,`name`,`company_name`,`company_id`,`language`,`phone`,`fill_add_internal_asset`,`fill_add_customer_asset`,`driver_type`,`return_to_pump_screen`,`firmware_publish`,`firmware_forced`,`firmware_url`,`firmware_version`,`firmware_minimum_version`,`firmware_md5`,`fuel_timer`,`current_date_utc_timestamp`,`inventory_units`,`tanks_offline`,`is_allow_transfer`,`accumulatedEntity`,`limitUser`,`limitNetwork`,`accumulatedNetwork`,`companyLimitNetwork`,`companyAccumulatedNetwork`,`schedule`,`mini_version_os`,`fields`,`updated_at`,`tanks_transfer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // id is passed straight to bindString, with no null branch. Unlike the nullable columns
        // that follow, a null id is never turned into SQL NULL, so callers must supply a non-null
        // id.
        stmt.bindString(1, value.getId());
        // Every nullable text column below follows the same pattern. A null getter result binds
        // SQL NULL; otherwise its string is bound. The readers restore null through isNull, so a
        // null field survives a write and a read unchanged.
        if (value.getSessid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessid());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
        if (value.getSessionName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSessionName());
        }
        if (value.getToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToken());
        }
        if (value.getTwofa() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTwofa());
        }
        if (value.getPinen() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPinen());
        }
        if (value.getRoles() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRoles());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCompanyName());
        }
        if (value.getCompanyID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCompanyID());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLanguage());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhone());
        }
        // These boxed Integer fields bind NULL when absent and otherwise bind as a 64-bit integer.
        // The readers check isNull before getInt, so null and 0 stay distinct. For example, a
        // stored 0 reads back as 0, and a stored NULL reads back as null.
        if (value.getFillAddInternalAsset() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getFillAddInternalAsset());
        }
        if (value.getFillAddCustomerAsset() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getFillAddCustomerAsset());
        }
        // Driver type and the next three values are primitives, so they are always bound as
        // integers with no null branch. The readers match this and call getInt on these four
        // columns without an isNull check.
        stmt.bindLong(16, value.getDriverType());
        stmt.bindLong(17, value.getReturnToPumpScreen());
        stmt.bindLong(18, value.getFirmwarePublish());
        stmt.bindLong(19, value.getFirmwareForced());
        if (value.getFirmwareUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFirmwareUrl());
        }
        if (value.getFirmwareVersion() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFirmwareVersion());
        }
        if (value.getFirmwareMinimumVersion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFirmwareMinimumVersion());
        }
        if (value.getFirmwareMd5() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFirmwareMd5());
        }
        // The fuel timer and the UTC timestamp are boxed Longs. Null binds NULL, and any other
        // value binds its full 64-bit value, so large epoch-style numbers are not truncated.
        if (value.getFuelTimer() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getFuelTimer());
        }
        if (value.getCurrentDateUtcTimestamp() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getCurrentDateUtcTimestamp());
        }
        if (value.getInventoryUnits() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getInventoryUnits());
        }
        // The offline tank list is turned into text by toTanks. If the converter returns null, the
        // column gets SQL NULL. The readers feed that text, or null, back through fromTanks, so
        // the two converter methods must stay inverse to each other.
        final String _tmp;
        _tmp = __converters.toTanks(value.getTanksOffline());
        if (_tmp == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp);
        }
        // The transfer flag is a primitive int and is always bound. The readers read it back with
        // getInt and no null check.
        stmt.bindLong(28, value.getMAllowTransfer());
        final String _tmp_1;
        // Columns 29 to 34 each hold one converted object as text. The accumulation columns use
        // accumlateToJson and the limit columns use limitModelToJson. The readers must call the
        // matching FromJson method for each column, or a value written by one converter would be
        // parsed by the other.
        _tmp_1 = __converters.accumlateToJson(value.getAccumulatedEntity());
        if (_tmp_1 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.limitModelToJson(value.getLimitUser());
        if (_tmp_2 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converters.limitModelToJson(value.getLimitNetwork());
        if (_tmp_3 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __converters.accumlateToJson(value.getAccumulatedNetwork());
        if (_tmp_4 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converters.limitModelToJson(value.getCompanyLimitNetwork());
        if (_tmp_5 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converters.accumlateToJson(value.getCompanyAccumulatedNetwork());
        if (_tmp_6 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_6);
        }
        final String _tmp_7;
        // The schedule is stored as text through scheduletoJson. It is read back with
        // scheduleformJson, so those two methods define its stored format.
        _tmp_7 = __converters.scheduletoJson(value.getSchedule());
        if (_tmp_7 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_7);
        }
        // mini_version_os is bound with bindString and no null branch, like id. The entity must
        // therefore carry a non-null value here, and the readers likewise read this column without
        // an isNull check.
        stmt.bindString(36, value.getMiniVersionOS());
        final String _tmp_8;
        // The fields object becomes one text column through fieldstoJson. It is read back through
        // fieldsfromJson.
        _tmp_8 = __converters.fieldstoJson(value.getFields());
        if (_tmp_8 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_8);
        }
        // updated_at is a boxed Long. Null is stored as NULL rather than 0, so a reader can tell
        // an unset time from a zero one.
        if (value.getUpdated_at() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getUpdated_at());
        }
        final String _tmp_9;
        // The transfer tank list uses the same toTanks converter as the offline list at column 27.
        // Both columns therefore share one text format and one reader, fromTanks.
        _tmp_9 = __converters.toTanks(value.getTanksTransfer());
        if (_tmp_9 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, _tmp_9);
        }
      }
    };
    // handle runs this DELETE once for the given entity and returns the affected row count. Only
    // the id is bound, so any other field of the entity plays no part in which row is removed.
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values break a uniqueness rule against another
        // row, SQLite deletes that other row instead of failing. The 40th placeholder is the WHERE
        // key, bound after the 39 column values.
        return "UPDATE OR REPLACE `user` SET `id` = ?,`sessid` = ?,`status` = ?,`session_name` = ?,`token` = ?,`twofa` = ?,`pinen` = ?,`roles` = ?,`name` = ?,`company_name` = ?,`company_id` = ?,`language` = ?,`phone` = ?,`fill_add_internal_asset` = ?,`fill_add_customer_asset` = ?,`driver_type` = ?,`return_to_pump_screen` = ?,`firmware_publish` = ?,`firmware_forced` = ?,`firmware_url` = ?,`firmware_version` = ?,`firmware_minimum_version` = ?,`firmware_md5` = ?,`fuel_timer` = ?,`current_date_utc_timestamp` = ?,`inventory_units` = ?,`tanks_offline` = ?,`is_allow_transfer` = ?,`accumulatedEntity` = ?,`limitUser` = ?,`limitNetwork` = ?,`accumulatedNetwork` = ?,`companyLimitNetwork` = ?,`companyAccumulatedNetwork` = ?,`schedule` = ?,`mini_version_os` = ?,`fields` = ?,`updated_at` = ?,`tanks_transfer` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Bind positions 1 to 39 mirror the insert binder exactly, including the unchecked id and
        // mini_version_os and the converter calls. Any change to one binder must be made to the
        // other, or inserts and updates would store different shapes.
        stmt.bindString(1, value.getId());
        if (value.getSessid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessid());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
        if (value.getSessionName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSessionName());
        }
        if (value.getToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToken());
        }
        if (value.getTwofa() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTwofa());
        }
        if (value.getPinen() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPinen());
        }
        if (value.getRoles() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRoles());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCompanyName());
        }
        if (value.getCompanyID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCompanyID());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLanguage());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhone());
        }
        if (value.getFillAddInternalAsset() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getFillAddInternalAsset());
        }
        if (value.getFillAddCustomerAsset() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getFillAddCustomerAsset());
        }
        stmt.bindLong(16, value.getDriverType());
        stmt.bindLong(17, value.getReturnToPumpScreen());
        stmt.bindLong(18, value.getFirmwarePublish());
        stmt.bindLong(19, value.getFirmwareForced());
        if (value.getFirmwareUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFirmwareUrl());
        }
        if (value.getFirmwareVersion() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFirmwareVersion());
        }
        if (value.getFirmwareMinimumVersion() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFirmwareMinimumVersion());
        }
        if (value.getFirmwareMd5() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFirmwareMd5());
        }
        if (value.getFuelTimer() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getFuelTimer());
        }
        if (value.getCurrentDateUtcTimestamp() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getCurrentDateUtcTimestamp());
        }
        if (value.getInventoryUnits() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getInventoryUnits());
        }
        final String _tmp;
        _tmp = __converters.toTanks(value.getTanksOffline());
        if (_tmp == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp);
        }
        stmt.bindLong(28, value.getMAllowTransfer());
        final String _tmp_1;
        _tmp_1 = __converters.accumlateToJson(value.getAccumulatedEntity());
        if (_tmp_1 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.limitModelToJson(value.getLimitUser());
        if (_tmp_2 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converters.limitModelToJson(value.getLimitNetwork());
        if (_tmp_3 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __converters.accumlateToJson(value.getAccumulatedNetwork());
        if (_tmp_4 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converters.limitModelToJson(value.getCompanyLimitNetwork());
        if (_tmp_5 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converters.accumlateToJson(value.getCompanyAccumulatedNetwork());
        if (_tmp_6 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converters.scheduletoJson(value.getSchedule());
        if (_tmp_7 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_7);
        }
        stmt.bindString(36, value.getMiniVersionOS());
        final String _tmp_8;
        _tmp_8 = __converters.fieldstoJson(value.getFields());
        if (_tmp_8 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_8);
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getUpdated_at());
        }
        final String _tmp_9;
        _tmp_9 = __converters.toTanks(value.getTanksTransfer());
        if (_tmp_9 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, _tmp_9);
        }
        // Position 40 feeds WHERE id = ?. Column 1 receives the same getId value, so this update
        // never changes a row's id; it only rewrites the other 38 columns. An entity whose id
        // matches no row updates nothing.
        stmt.bindString(40, value.getId());
      }
    };
    // Removes every user row whose pinen equals the bound value. Nothing here limits the statement
    // to one row, so if several rows share a pinen, all of them are removed.
    this.__preparedStmtOfDeleteByPinEn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from user where pinen=?";
        return _query;
      }
    };
    // Removes the row whose id equals the bound value. It has the same effect as the deletion
    // binder, but it takes a bare id string.
    this.__preparedStmtOfDeleteByID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from user where id=?";
        return _query;
      }
    };
    // Empties the user table in one statement. The statement names only `user`, so what happens to
    // rows in `tank` depends on how that table is declared, not on this code.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserEntity user) {
    // Fails here, before a transaction is opened, when called from inside a coroutine-based
    // transaction. Blocking DAO calls are not mixed into suspending ones.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final UserEntity userEntity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The callable still opens its own transaction, so the DELETE commits only when handle
        // returns normally. Any exception rolls it back and reaches the suspended caller.
        __db.beginTransaction();
        try {
          __deletionAdapterOfUserEntity.handle(userEntity);
          __db.setTransactionSuccessful();
          // Returns Unit because the interface declares no result. The deleted-row count that
          // handle produces is not passed on, so callers cannot tell whether a row existed.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void update(final UserEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPinEn(final String pin_en) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPinEn.acquire();
    int _argIndex = 1;
    // pin_en goes straight to bindString, not through a bindNull branch, so null is not mapped to
    // SQL NULL here. Even as SQL, pinen=NULL would match no row, because comparing with NULL never
    // yields true.
    _stmt.bindString(_argIndex, pin_en);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of removed rows, and that number is ignored. A
        // pin matching zero rows is not an error and still commits an empty transaction.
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
  public void deleteByID(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByID.acquire();
    int _argIndex = 1;
    // The id is bound at index 1, the single placeholder in `DELETE from user where id=?`. An id
    // with no matching row leaves the table unchanged.
    _stmt.bindString(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is dropped, so callers get no signal whether the id existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByID.release(_stmt);
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    try {
      __db.beginTransaction();
      try {
        // There are no arguments, so the statement runs exactly as acquired. One execution clears
        // every row, however many there are; on an already empty table it removes zero rows
        // without error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<UserLoginModel> getAll() {
    final String _sql = "SELECT * from user";
    // Zero arguments, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Every column index is found by name once, before any row is read. getColumnIndexOrThrow
      // throws if a column is missing, so a table lacking any of these 39 columns fails here
      // rather than partway through the rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessid = CursorUtil.getColumnIndexOrThrow(_cursor, "sessid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSessionName = CursorUtil.getColumnIndexOrThrow(_cursor, "session_name");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfTwofa = CursorUtil.getColumnIndexOrThrow(_cursor, "twofa");
      final int _cursorIndexOfPinen = CursorUtil.getColumnIndexOrThrow(_cursor, "pinen");
      final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfFillAddInternalAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_add_internal_asset");
      final int _cursorIndexOfFillAddCustomerAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_add_customer_asset");
      final int _cursorIndexOfDriverType = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_type");
      final int _cursorIndexOfReturnToPumpScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "return_to_pump_screen");
      final int _cursorIndexOfFirmwarePublish = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_publish");
      final int _cursorIndexOfFirmwareForced = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_forced");
      final int _cursorIndexOfFirmwareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_url");
      final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_version");
      final int _cursorIndexOfFirmwareMinimumVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_minimum_version");
      final int _cursorIndexOfFirmwareMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_md5");
      final int _cursorIndexOfFuelTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_timer");
      final int _cursorIndexOfCurrentDateUtcTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date_utc_timestamp");
      final int _cursorIndexOfInventoryUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_units");
      final int _cursorIndexOfTanksOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "tanks_offline");
      final int _cursorIndexOfMAllowTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_transfer");
      final int _cursorIndexOfAccumulatedEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "accumulatedEntity");
      final int _cursorIndexOfLimitUser = CursorUtil.getColumnIndexOrThrow(_cursor, "limitUser");
      final int _cursorIndexOfLimitNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "limitNetwork");
      final int _cursorIndexOfAccumulatedNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "accumulatedNetwork");
      final int _cursorIndexOfCompanyLimitNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLimitNetwork");
      final int _cursorIndexOfCompanyAccumulatedNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAccumulatedNetwork");
      final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
      final int _cursorIndexOfMiniVersionOS = CursorUtil.getColumnIndexOrThrow(_cursor, "mini_version_os");
      final int _cursorIndexOfFields = CursorUtil.getColumnIndexOrThrow(_cursor, "fields");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfTanksTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "tanks_transfer");
      // Maps each distinct non-null user id to a tank list that starts empty. The helper uses its
      // keys for the IN clause and appends tanks into its lists in place. For example, rows with
      // ids a and b give two keys, each with an empty list.
      final ArrayMap<String, ArrayList<TankEntity>> _collectionTank = new ArrayMap<String, ArrayList<TankEntity>>();
      // First pass: only collects keys. A row whose id is NULL is skipped here. The containsKey
      // check means a repeated id keeps the first list, so both rows would later share the same
      // tank list.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfId);
        }
        if (_tmpKey != null) {
          if (!_collectionTank.containsKey(_tmpKey)) {
            _collectionTank.put(_tmpKey, new ArrayList<TankEntity>());
          }
        }
      }
      // Rewinds to just before the first row, so the second moveToNext loop starts again at row 0.
      // Without the rewind, the cursor would already be past the last row and the result would be
      // empty.
      _cursor.moveToPosition(-1);
      // Fills every list in _collectionTank before any model is built, so each model gets a list
      // that is already complete. When the map is empty, the helper returns without querying.
      __fetchRelationshiptankAsandroidFuelcloudDatabasesTankEntity(_collectionTank);
      // Sized to the row count, because every user row yields exactly one model, including rows
      // whose UserEntity ends up null.
      final List<UserLoginModel> _result = new ArrayList<UserLoginModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserEntity _item;
        final boolean _tmp;
        // The UserEntity is built only when at least one of the 39 columns is non-null. A row in
        // which all 39 are NULL gives _tmp false and a model whose userEntity is null. A row with
        // just id set, or just any one column set, still builds an entity.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSessid) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfSessionName) && _cursor.isNull(_cursorIndexOfToken) && _cursor.isNull(_cursorIndexOfTwofa) && _cursor.isNull(_cursorIndexOfPinen) && _cursor.isNull(_cursorIndexOfRoles) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfCompanyID) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfFillAddInternalAsset) && _cursor.isNull(_cursorIndexOfFillAddCustomerAsset) && _cursor.isNull(_cursorIndexOfDriverType) && _cursor.isNull(_cursorIndexOfReturnToPumpScreen) && _cursor.isNull(_cursorIndexOfFirmwarePublish) && _cursor.isNull(_cursorIndexOfFirmwareForced) && _cursor.isNull(_cursorIndexOfFirmwareUrl) && _cursor.isNull(_cursorIndexOfFirmwareVersion) && _cursor.isNull(_cursorIndexOfFirmwareMinimumVersion) && _cursor.isNull(_cursorIndexOfFirmwareMd5) && _cursor.isNull(_cursorIndexOfFuelTimer) && _cursor.isNull(_cursorIndexOfCurrentDateUtcTimestamp) && _cursor.isNull(_cursorIndexOfInventoryUnits) && _cursor.isNull(_cursorIndexOfTanksOffline) && _cursor.isNull(_cursorIndexOfMAllowTransfer) && _cursor.isNull(_cursorIndexOfAccumulatedEntity) && _cursor.isNull(_cursorIndexOfLimitUser) && _cursor.isNull(_cursorIndexOfLimitNetwork) && _cursor.isNull(_cursorIndexOfAccumulatedNetwork) && _cursor.isNull(_cursorIndexOfCompanyLimitNetwork) && _cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork) && _cursor.isNull(_cursorIndexOfSchedule) && _cursor.isNull(_cursorIndexOfMiniVersionOS) && _cursor.isNull(_cursorIndexOfFields) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfTanksTransfer)) {
          _tmp = false;
        } else {
          _tmp = true;
        }
        if (_tmp) {
          _item = new UserEntity();
          final String _tmpId;
          // id is read without an isNull check, unlike the nullable text columns after it. In this
          // branch another column may be what made the row non-empty, so id itself is not
          // guaranteed to be set.
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpSessid;
          if (_cursor.isNull(_cursorIndexOfSessid)) {
            _tmpSessid = null;
          } else {
            _tmpSessid = _cursor.getString(_cursorIndexOfSessid);
          }
          _item.setSessid(_tmpSessid);
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          _item.setStatus(_tmpStatus);
          final String _tmpSessionName;
          if (_cursor.isNull(_cursorIndexOfSessionName)) {
            _tmpSessionName = null;
          } else {
            _tmpSessionName = _cursor.getString(_cursorIndexOfSessionName);
          }
          _item.setSessionName(_tmpSessionName);
          final String _tmpToken;
          if (_cursor.isNull(_cursorIndexOfToken)) {
            _tmpToken = null;
          } else {
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
          }
          _item.setToken(_tmpToken);
          final String _tmpTwofa;
          if (_cursor.isNull(_cursorIndexOfTwofa)) {
            _tmpTwofa = null;
          } else {
            _tmpTwofa = _cursor.getString(_cursorIndexOfTwofa);
          }
          _item.setTwofa(_tmpTwofa);
          final String _tmpPinen;
          if (_cursor.isNull(_cursorIndexOfPinen)) {
            _tmpPinen = null;
          } else {
            _tmpPinen = _cursor.getString(_cursorIndexOfPinen);
          }
          _item.setPinen(_tmpPinen);
          final String _tmpRoles;
          if (_cursor.isNull(_cursorIndexOfRoles)) {
            _tmpRoles = null;
          } else {
            _tmpRoles = _cursor.getString(_cursorIndexOfRoles);
          }
          _item.setRoles(_tmpRoles);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpCompanyName;
          if (_cursor.isNull(_cursorIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
          }
          _item.setCompanyName(_tmpCompanyName);
          final String _tmpCompanyID;
          if (_cursor.isNull(_cursorIndexOfCompanyID)) {
            _tmpCompanyID = null;
          } else {
            _tmpCompanyID = _cursor.getString(_cursorIndexOfCompanyID);
          }
          _item.setCompanyID(_tmpCompanyID);
          final String _tmpLanguage;
          if (_cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
          }
          _item.setLanguage(_tmpLanguage);
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          _item.setPhone(_tmpPhone);
          final Integer _tmpFillAddInternalAsset;
          if (_cursor.isNull(_cursorIndexOfFillAddInternalAsset)) {
            _tmpFillAddInternalAsset = null;
          } else {
            _tmpFillAddInternalAsset = _cursor.getInt(_cursorIndexOfFillAddInternalAsset);
          }
          _item.setFillAddInternalAsset(_tmpFillAddInternalAsset);
          final Integer _tmpFillAddCustomerAsset;
          if (_cursor.isNull(_cursorIndexOfFillAddCustomerAsset)) {
            _tmpFillAddCustomerAsset = null;
          } else {
            _tmpFillAddCustomerAsset = _cursor.getInt(_cursorIndexOfFillAddCustomerAsset);
          }
          _item.setFillAddCustomerAsset(_tmpFillAddCustomerAsset);
          // These four primitive columns are read with getInt and no isNull check. On an Android
          // SQLite cursor, a NULL stored here reads as 0, so null and 0 cannot be told apart for
          // these fields.
          _item.setDriverType(_cursor.getInt(_cursorIndexOfDriverType));
          _item.setReturnToPumpScreen(_cursor.getInt(_cursorIndexOfReturnToPumpScreen));
          _item.setFirmwarePublish(_cursor.getInt(_cursorIndexOfFirmwarePublish));
          _item.setFirmwareForced(_cursor.getInt(_cursorIndexOfFirmwareForced));
          final String _tmpFirmwareUrl;
          if (_cursor.isNull(_cursorIndexOfFirmwareUrl)) {
            _tmpFirmwareUrl = null;
          } else {
            _tmpFirmwareUrl = _cursor.getString(_cursorIndexOfFirmwareUrl);
          }
          _item.setFirmwareUrl(_tmpFirmwareUrl);
          final String _tmpFirmwareVersion;
          if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
            _tmpFirmwareVersion = null;
          } else {
            _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
          }
          _item.setFirmwareVersion(_tmpFirmwareVersion);
          final String _tmpFirmwareMinimumVersion;
          if (_cursor.isNull(_cursorIndexOfFirmwareMinimumVersion)) {
            _tmpFirmwareMinimumVersion = null;
          } else {
            _tmpFirmwareMinimumVersion = _cursor.getString(_cursorIndexOfFirmwareMinimumVersion);
          }
          _item.setFirmwareMinimumVersion(_tmpFirmwareMinimumVersion);
          final String _tmpFirmwareMd5;
          if (_cursor.isNull(_cursorIndexOfFirmwareMd5)) {
            _tmpFirmwareMd5 = null;
          } else {
            _tmpFirmwareMd5 = _cursor.getString(_cursorIndexOfFirmwareMd5);
          }
          _item.setFirmwareMd5(_tmpFirmwareMd5);
          final Long _tmpFuelTimer;
          if (_cursor.isNull(_cursorIndexOfFuelTimer)) {
            _tmpFuelTimer = null;
          } else {
            _tmpFuelTimer = _cursor.getLong(_cursorIndexOfFuelTimer);
          }
          _item.setFuelTimer(_tmpFuelTimer);
          final Long _tmpCurrentDateUtcTimestamp;
          if (_cursor.isNull(_cursorIndexOfCurrentDateUtcTimestamp)) {
            _tmpCurrentDateUtcTimestamp = null;
          } else {
            _tmpCurrentDateUtcTimestamp = _cursor.getLong(_cursorIndexOfCurrentDateUtcTimestamp);
          }
          _item.setCurrentDateUtcTimestamp(_tmpCurrentDateUtcTimestamp);
          final String _tmpInventoryUnits;
          if (_cursor.isNull(_cursorIndexOfInventoryUnits)) {
            _tmpInventoryUnits = null;
          } else {
            _tmpInventoryUnits = _cursor.getString(_cursorIndexOfInventoryUnits);
          }
          _item.setInventoryUnits(_tmpInventoryUnits);
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfTanksOffline)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfTanksOffline);
          }
          // The stored text, or null, goes through fromTanks to rebuild the offline list. This
          // must stay the inverse of the toTanks call the insert and update binders make for
          // column 27.
          _item.setTanksOffline(__converters.fromTanks(_tmp_1));
          // The transfer flag is a primitive int, read with getInt and no null check, matching the
          // unconditional bindLong on the write side.
          _item.setMAllowTransfer(_cursor.getInt(_cursorIndexOfMAllowTransfer));
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfAccumulatedEntity)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfAccumulatedEntity);
          }
          // Each accumulation column is parsed with accumlateFromJson, and each limit column with
          // limitModelFromJson, in the same pairing the binders used when writing. Swapping a pair
          // would parse one shape with the other converter.
          _item.setAccumulatedEntity(__converters.accumlateFromJson(_tmp_2));
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfLimitUser)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfLimitUser);
          }
          _item.setLimitUser(__converters.limitModelFromJson(_tmp_3));
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfLimitNetwork)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfLimitNetwork);
          }
          _item.setLimitNetwork(__converters.limitModelFromJson(_tmp_4));
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfAccumulatedNetwork)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfAccumulatedNetwork);
          }
          _item.setAccumulatedNetwork(__converters.accumlateFromJson(_tmp_5));
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfCompanyLimitNetwork)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfCompanyLimitNetwork);
          }
          _item.setCompanyLimitNetwork(__converters.limitModelFromJson(_tmp_6));
          final String _tmp_7;
          if (_cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfCompanyAccumulatedNetwork);
          }
          _item.setCompanyAccumulatedNetwork(__converters.accumlateFromJson(_tmp_7));
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfSchedule)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfSchedule);
          }
          // The schedule text goes back through scheduleformJson, the counterpart of
          // scheduletoJson in the binders.
          _item.setSchedule(__converters.scheduleformJson(_tmp_8));
          final String _tmpMiniVersionOS;
          // mini_version_os is read without isNull, like id. It mirrors the unchecked bindString
          // on the write side.
          _tmpMiniVersionOS = _cursor.getString(_cursorIndexOfMiniVersionOS);
          _item.setMiniVersionOS(_tmpMiniVersionOS);
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfFields)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfFields);
          }
          // fieldsfromJson rebuilds the fields object from the text that fieldstoJson wrote.
          _item.setFields(__converters.fieldsfromJson(_tmp_9));
          final Long _tmpUpdated_at;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdated_at = null;
          } else {
            _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item.setUpdated_at(_tmpUpdated_at);
          final String _tmp_10;
          if (_cursor.isNull(_cursorIndexOfTanksTransfer)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getString(_cursorIndexOfTanksTransfer);
          }
          // The transfer list is rebuilt with fromTanks, the same converter used for the offline
          // list.
          _item.setTanksTransfer(__converters.fromTanks(_tmp_10));
        } else {
          // Only reached when all 39 columns are NULL. The model is still added, with a null
          // entity.
          _item = null;
        }
        // The id is read a second time as the lookup key, independent of whether an entity was
        // built. This way even a model with a null entity still receives a tank list.
        final String _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
        }
        final ArrayList<TankEntity> _tmpTankCollection;
        // A non-null id always finds a list here, because the first pass put one in the map for
        // every non-null id. A null id gets a fresh empty list, so setTankEntity never receives
        // null. For example, a user with no tanks gets the empty list created in the first pass.
        if (_tmpKey_1 != null) {
          _tmpTankCollection = _collectionTank.get(_tmpKey_1);
        } else {
          _tmpTankCollection = new ArrayList<TankEntity>();
        }
        // Every row produces a model, even when the entity is null and the tank list is empty. The
        // result order follows the cursor order of the SELECT.
        final UserLoginModel _item_1 = new UserLoginModel();
        _item_1.setUserEntity(_item);
        _item_1.setTankEntity(_tmpTankCollection);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object is released on success and on exception alike.
      // release hands the RoomSQLiteQuery back to Room's shared pool, so _statement must not be
      // used after this.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserEntity getById(final String id) {
    final String _sql = "SELECT * from user WHERE id=?";
    // One argument, matching the single placeholder in `WHERE id=?`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id goes through bindString, not bindNull, so a null argument is not turned into SQL NULL
    // here. And `id=NULL` would match no row in SQL anyway.
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The transaction only wraps a read. Committing or rolling it back leaves the data the same,
    // but it holds open until the cursor is closed and the query released in the inner finally.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Indexes are looked up by name, so the order of columns in `SELECT *` does not matter. A
        // missing column throws before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSessid = CursorUtil.getColumnIndexOrThrow(_cursor, "sessid");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfSessionName = CursorUtil.getColumnIndexOrThrow(_cursor, "session_name");
        final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
        final int _cursorIndexOfTwofa = CursorUtil.getColumnIndexOrThrow(_cursor, "twofa");
        final int _cursorIndexOfPinen = CursorUtil.getColumnIndexOrThrow(_cursor, "pinen");
        final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
        final int _cursorIndexOfCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        final int _cursorIndexOfFillAddInternalAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_add_internal_asset");
        final int _cursorIndexOfFillAddCustomerAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_add_customer_asset");
        final int _cursorIndexOfDriverType = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_type");
        final int _cursorIndexOfReturnToPumpScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "return_to_pump_screen");
        final int _cursorIndexOfFirmwarePublish = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_publish");
        final int _cursorIndexOfFirmwareForced = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_forced");
        final int _cursorIndexOfFirmwareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_url");
        final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_version");
        final int _cursorIndexOfFirmwareMinimumVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_minimum_version");
        final int _cursorIndexOfFirmwareMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_md5");
        final int _cursorIndexOfFuelTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_timer");
        final int _cursorIndexOfCurrentDateUtcTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date_utc_timestamp");
        final int _cursorIndexOfInventoryUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_units");
        final int _cursorIndexOfTanksOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "tanks_offline");
        final int _cursorIndexOfMAllowTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_transfer");
        final int _cursorIndexOfAccumulatedEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "accumulatedEntity");
        final int _cursorIndexOfLimitUser = CursorUtil.getColumnIndexOrThrow(_cursor, "limitUser");
        final int _cursorIndexOfLimitNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "limitNetwork");
        final int _cursorIndexOfAccumulatedNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "accumulatedNetwork");
        final int _cursorIndexOfCompanyLimitNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLimitNetwork");
        final int _cursorIndexOfCompanyAccumulatedNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAccumulatedNetwork");
        final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfMiniVersionOS = CursorUtil.getColumnIndexOrThrow(_cursor, "mini_version_os");
        final int _cursorIndexOfFields = CursorUtil.getColumnIndexOrThrow(_cursor, "fields");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final int _cursorIndexOfTanksTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "tanks_transfer");
        final UserEntity _result;
        // moveToFirst returns false on an empty result, giving null instead of an exception. Only
        // the first row is read, so at most one entity is returned.
        if(_cursor.moveToFirst()) {
          _result = new UserEntity();
          final String _tmpId;
          // id is read without isNull, like mini_version_os further down. Both mirror the
          // unchecked binds in the write path.
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _result.setId(_tmpId);
          final String _tmpSessid;
          if (_cursor.isNull(_cursorIndexOfSessid)) {
            _tmpSessid = null;
          } else {
            _tmpSessid = _cursor.getString(_cursorIndexOfSessid);
          }
          _result.setSessid(_tmpSessid);
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          _result.setStatus(_tmpStatus);
          final String _tmpSessionName;
          if (_cursor.isNull(_cursorIndexOfSessionName)) {
            _tmpSessionName = null;
          } else {
            _tmpSessionName = _cursor.getString(_cursorIndexOfSessionName);
          }
          _result.setSessionName(_tmpSessionName);
          final String _tmpToken;
          if (_cursor.isNull(_cursorIndexOfToken)) {
            _tmpToken = null;
          } else {
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
          }
          _result.setToken(_tmpToken);
          final String _tmpTwofa;
          if (_cursor.isNull(_cursorIndexOfTwofa)) {
            _tmpTwofa = null;
          } else {
            _tmpTwofa = _cursor.getString(_cursorIndexOfTwofa);
          }
          _result.setTwofa(_tmpTwofa);
          final String _tmpPinen;
          if (_cursor.isNull(_cursorIndexOfPinen)) {
            _tmpPinen = null;
          } else {
            _tmpPinen = _cursor.getString(_cursorIndexOfPinen);
          }
          _result.setPinen(_tmpPinen);
          final String _tmpRoles;
          if (_cursor.isNull(_cursorIndexOfRoles)) {
            _tmpRoles = null;
          } else {
            _tmpRoles = _cursor.getString(_cursorIndexOfRoles);
          }
          _result.setRoles(_tmpRoles);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _result.setName(_tmpName);
          final String _tmpCompanyName;
          if (_cursor.isNull(_cursorIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
          }
          _result.setCompanyName(_tmpCompanyName);
          final String _tmpCompanyID;
          if (_cursor.isNull(_cursorIndexOfCompanyID)) {
            _tmpCompanyID = null;
          } else {
            _tmpCompanyID = _cursor.getString(_cursorIndexOfCompanyID);
          }
          _result.setCompanyID(_tmpCompanyID);
          final String _tmpLanguage;
          if (_cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
          }
          _result.setLanguage(_tmpLanguage);
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          _result.setPhone(_tmpPhone);
          // Boxed Integer columns check isNull before getInt, so a stored NULL comes back as null
          // rather than 0.
          final Integer _tmpFillAddInternalAsset;
          if (_cursor.isNull(_cursorIndexOfFillAddInternalAsset)) {
            _tmpFillAddInternalAsset = null;
          } else {
            _tmpFillAddInternalAsset = _cursor.getInt(_cursorIndexOfFillAddInternalAsset);
          }
          _result.setFillAddInternalAsset(_tmpFillAddInternalAsset);
          final Integer _tmpFillAddCustomerAsset;
          if (_cursor.isNull(_cursorIndexOfFillAddCustomerAsset)) {
            _tmpFillAddCustomerAsset = null;
          } else {
            _tmpFillAddCustomerAsset = _cursor.getInt(_cursorIndexOfFillAddCustomerAsset);
          }
          _result.setFillAddCustomerAsset(_tmpFillAddCustomerAsset);
          // The four primitive int fields are read with no null check. On an Android SQLite
          // cursor, a stored NULL reads as 0 here.
          _result.setDriverType(_cursor.getInt(_cursorIndexOfDriverType));
          _result.setReturnToPumpScreen(_cursor.getInt(_cursorIndexOfReturnToPumpScreen));
          _result.setFirmwarePublish(_cursor.getInt(_cursorIndexOfFirmwarePublish));
          _result.setFirmwareForced(_cursor.getInt(_cursorIndexOfFirmwareForced));
          final String _tmpFirmwareUrl;
          if (_cursor.isNull(_cursorIndexOfFirmwareUrl)) {
            _tmpFirmwareUrl = null;
          } else {
            _tmpFirmwareUrl = _cursor.getString(_cursorIndexOfFirmwareUrl);
          }
          _result.setFirmwareUrl(_tmpFirmwareUrl);
          final String _tmpFirmwareVersion;
          if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
            _tmpFirmwareVersion = null;
          } else {
            _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
          }
          _result.setFirmwareVersion(_tmpFirmwareVersion);
          final String _tmpFirmwareMinimumVersion;
          if (_cursor.isNull(_cursorIndexOfFirmwareMinimumVersion)) {
            _tmpFirmwareMinimumVersion = null;
          } else {
            _tmpFirmwareMinimumVersion = _cursor.getString(_cursorIndexOfFirmwareMinimumVersion);
          }
          _result.setFirmwareMinimumVersion(_tmpFirmwareMinimumVersion);
          final String _tmpFirmwareMd5;
          if (_cursor.isNull(_cursorIndexOfFirmwareMd5)) {
            _tmpFirmwareMd5 = null;
          } else {
            _tmpFirmwareMd5 = _cursor.getString(_cursorIndexOfFirmwareMd5);
          }
          _result.setFirmwareMd5(_tmpFirmwareMd5);
          final Long _tmpFuelTimer;
          if (_cursor.isNull(_cursorIndexOfFuelTimer)) {
            _tmpFuelTimer = null;
          } else {
            _tmpFuelTimer = _cursor.getLong(_cursorIndexOfFuelTimer);
          }
          _result.setFuelTimer(_tmpFuelTimer);
          final Long _tmpCurrentDateUtcTimestamp;
          if (_cursor.isNull(_cursorIndexOfCurrentDateUtcTimestamp)) {
            _tmpCurrentDateUtcTimestamp = null;
          } else {
            _tmpCurrentDateUtcTimestamp = _cursor.getLong(_cursorIndexOfCurrentDateUtcTimestamp);
          }
          _result.setCurrentDateUtcTimestamp(_tmpCurrentDateUtcTimestamp);
          final String _tmpInventoryUnits;
          if (_cursor.isNull(_cursorIndexOfInventoryUnits)) {
            _tmpInventoryUnits = null;
          } else {
            _tmpInventoryUnits = _cursor.getString(_cursorIndexOfInventoryUnits);
          }
          _result.setInventoryUnits(_tmpInventoryUnits);
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfTanksOffline)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfTanksOffline);
          }
          // Converted columns are read as text, or null, and parsed with the same converter
          // pairing the binders use. A parse failure inside a converter would skip
          // setTransactionSuccessful below.
          _result.setTanksOffline(__converters.fromTanks(_tmp));
          _result.setMAllowTransfer(_cursor.getInt(_cursorIndexOfMAllowTransfer));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfAccumulatedEntity)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfAccumulatedEntity);
          }
          _result.setAccumulatedEntity(__converters.accumlateFromJson(_tmp_1));
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLimitUser)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfLimitUser);
          }
          _result.setLimitUser(__converters.limitModelFromJson(_tmp_2));
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfLimitNetwork)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfLimitNetwork);
          }
          _result.setLimitNetwork(__converters.limitModelFromJson(_tmp_3));
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfAccumulatedNetwork)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfAccumulatedNetwork);
          }
          _result.setAccumulatedNetwork(__converters.accumlateFromJson(_tmp_4));
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfCompanyLimitNetwork)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfCompanyLimitNetwork);
          }
          _result.setCompanyLimitNetwork(__converters.limitModelFromJson(_tmp_5));
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfCompanyAccumulatedNetwork);
          }
          _result.setCompanyAccumulatedNetwork(__converters.accumlateFromJson(_tmp_6));
          final String _tmp_7;
          if (_cursor.isNull(_cursorIndexOfSchedule)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfSchedule);
          }
          // The schedule column is parsed with scheduleformJson, the reverse of scheduletoJson on
          // the write side.
          _result.setSchedule(__converters.scheduleformJson(_tmp_7));
          final String _tmpMiniVersionOS;
          _tmpMiniVersionOS = _cursor.getString(_cursorIndexOfMiniVersionOS);
          _result.setMiniVersionOS(_tmpMiniVersionOS);
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfFields)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfFields);
          }
          _result.setFields(__converters.fieldsfromJson(_tmp_8));
          final Long _tmpUpdated_at;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdated_at = null;
          } else {
            _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _result.setUpdated_at(_tmpUpdated_at);
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfTanksTransfer)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfTanksTransfer);
          }
          _result.setTanksTransfer(__converters.fromTanks(_tmp_9));
        } else {
          _result = null;
        }
        // Reached only after every column has been copied. If any getter or converter throws, the
        // outer finally ends the transaction without this mark.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query released before the outer finally ends the
        // transaction. So the read is fully finished before the transaction closes.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserEntity getByPinEn(final String pinen) {
    final String _sql = "SELECT * from user WHERE pinen=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // pinen is bound with bindString, so a null argument is not mapped to SQL NULL. Rows with a
    // NULL pinen can never match `pinen=?`.
    _statement.bindString(_argIndex, pinen);
    __db.assertNotSuspendingTransaction();
    // The read runs in a transaction that commits only after the entity is fully built. Since
    // nothing is written, the commit does not change stored data.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSessid = CursorUtil.getColumnIndexOrThrow(_cursor, "sessid");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfSessionName = CursorUtil.getColumnIndexOrThrow(_cursor, "session_name");
        final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
        final int _cursorIndexOfTwofa = CursorUtil.getColumnIndexOrThrow(_cursor, "twofa");
        final int _cursorIndexOfPinen = CursorUtil.getColumnIndexOrThrow(_cursor, "pinen");
        final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
        final int _cursorIndexOfCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        final int _cursorIndexOfFillAddInternalAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_add_internal_asset");
        final int _cursorIndexOfFillAddCustomerAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_add_customer_asset");
        final int _cursorIndexOfDriverType = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_type");
        final int _cursorIndexOfReturnToPumpScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "return_to_pump_screen");
        final int _cursorIndexOfFirmwarePublish = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_publish");
        final int _cursorIndexOfFirmwareForced = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_forced");
        final int _cursorIndexOfFirmwareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_url");
        final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_version");
        final int _cursorIndexOfFirmwareMinimumVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_minimum_version");
        final int _cursorIndexOfFirmwareMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_md5");
        final int _cursorIndexOfFuelTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_timer");
        final int _cursorIndexOfCurrentDateUtcTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date_utc_timestamp");
        final int _cursorIndexOfInventoryUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_units");
        final int _cursorIndexOfTanksOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "tanks_offline");
        final int _cursorIndexOfMAllowTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_transfer");
        final int _cursorIndexOfAccumulatedEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "accumulatedEntity");
        final int _cursorIndexOfLimitUser = CursorUtil.getColumnIndexOrThrow(_cursor, "limitUser");
        final int _cursorIndexOfLimitNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "limitNetwork");
        final int _cursorIndexOfAccumulatedNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "accumulatedNetwork");
        final int _cursorIndexOfCompanyLimitNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLimitNetwork");
        final int _cursorIndexOfCompanyAccumulatedNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAccumulatedNetwork");
        final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfMiniVersionOS = CursorUtil.getColumnIndexOrThrow(_cursor, "mini_version_os");
        final int _cursorIndexOfFields = CursorUtil.getColumnIndexOrThrow(_cursor, "fields");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final int _cursorIndexOfTanksTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "tanks_transfer");
        final UserEntity _result;
        // An empty result makes moveToFirst false, and the method returns null.
        if(_cursor.moveToFirst()) {
          _result = new UserEntity();
          final String _tmpId;
          // The id is read unchecked, as in the other two readers.
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _result.setId(_tmpId);
          final String _tmpSessid;
          if (_cursor.isNull(_cursorIndexOfSessid)) {
            _tmpSessid = null;
          } else {
            _tmpSessid = _cursor.getString(_cursorIndexOfSessid);
          }
          _result.setSessid(_tmpSessid);
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          _result.setStatus(_tmpStatus);
          final String _tmpSessionName;
          if (_cursor.isNull(_cursorIndexOfSessionName)) {
            _tmpSessionName = null;
          } else {
            _tmpSessionName = _cursor.getString(_cursorIndexOfSessionName);
          }
          _result.setSessionName(_tmpSessionName);
          final String _tmpToken;
          if (_cursor.isNull(_cursorIndexOfToken)) {
            _tmpToken = null;
          } else {
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
          }
          _result.setToken(_tmpToken);
          final String _tmpTwofa;
          if (_cursor.isNull(_cursorIndexOfTwofa)) {
            _tmpTwofa = null;
          } else {
            _tmpTwofa = _cursor.getString(_cursorIndexOfTwofa);
          }
          _result.setTwofa(_tmpTwofa);
          final String _tmpPinen;
          if (_cursor.isNull(_cursorIndexOfPinen)) {
            _tmpPinen = null;
          } else {
            _tmpPinen = _cursor.getString(_cursorIndexOfPinen);
          }
          _result.setPinen(_tmpPinen);
          final String _tmpRoles;
          if (_cursor.isNull(_cursorIndexOfRoles)) {
            _tmpRoles = null;
          } else {
            _tmpRoles = _cursor.getString(_cursorIndexOfRoles);
          }
          _result.setRoles(_tmpRoles);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _result.setName(_tmpName);
          final String _tmpCompanyName;
          if (_cursor.isNull(_cursorIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
          }
          _result.setCompanyName(_tmpCompanyName);
          final String _tmpCompanyID;
          if (_cursor.isNull(_cursorIndexOfCompanyID)) {
            _tmpCompanyID = null;
          } else {
            _tmpCompanyID = _cursor.getString(_cursorIndexOfCompanyID);
          }
          _result.setCompanyID(_tmpCompanyID);
          final String _tmpLanguage;
          if (_cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
          }
          _result.setLanguage(_tmpLanguage);
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          _result.setPhone(_tmpPhone);
          final Integer _tmpFillAddInternalAsset;
          if (_cursor.isNull(_cursorIndexOfFillAddInternalAsset)) {
            _tmpFillAddInternalAsset = null;
          } else {
            _tmpFillAddInternalAsset = _cursor.getInt(_cursorIndexOfFillAddInternalAsset);
          }
          _result.setFillAddInternalAsset(_tmpFillAddInternalAsset);
          final Integer _tmpFillAddCustomerAsset;
          if (_cursor.isNull(_cursorIndexOfFillAddCustomerAsset)) {
            _tmpFillAddCustomerAsset = null;
          } else {
            _tmpFillAddCustomerAsset = _cursor.getInt(_cursorIndexOfFillAddCustomerAsset);
          }
          _result.setFillAddCustomerAsset(_tmpFillAddCustomerAsset);
          // Primitive ints are read directly, so a NULL in these four columns appears as 0.
          _result.setDriverType(_cursor.getInt(_cursorIndexOfDriverType));
          _result.setReturnToPumpScreen(_cursor.getInt(_cursorIndexOfReturnToPumpScreen));
          _result.setFirmwarePublish(_cursor.getInt(_cursorIndexOfFirmwarePublish));
          _result.setFirmwareForced(_cursor.getInt(_cursorIndexOfFirmwareForced));
          final String _tmpFirmwareUrl;
          if (_cursor.isNull(_cursorIndexOfFirmwareUrl)) {
            _tmpFirmwareUrl = null;
          } else {
            _tmpFirmwareUrl = _cursor.getString(_cursorIndexOfFirmwareUrl);
          }
          _result.setFirmwareUrl(_tmpFirmwareUrl);
          final String _tmpFirmwareVersion;
          if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
            _tmpFirmwareVersion = null;
          } else {
            _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
          }
          _result.setFirmwareVersion(_tmpFirmwareVersion);
          final String _tmpFirmwareMinimumVersion;
          if (_cursor.isNull(_cursorIndexOfFirmwareMinimumVersion)) {
            _tmpFirmwareMinimumVersion = null;
          } else {
            _tmpFirmwareMinimumVersion = _cursor.getString(_cursorIndexOfFirmwareMinimumVersion);
          }
          _result.setFirmwareMinimumVersion(_tmpFirmwareMinimumVersion);
          final String _tmpFirmwareMd5;
          if (_cursor.isNull(_cursorIndexOfFirmwareMd5)) {
            _tmpFirmwareMd5 = null;
          } else {
            _tmpFirmwareMd5 = _cursor.getString(_cursorIndexOfFirmwareMd5);
          }
          _result.setFirmwareMd5(_tmpFirmwareMd5);
          final Long _tmpFuelTimer;
          if (_cursor.isNull(_cursorIndexOfFuelTimer)) {
            _tmpFuelTimer = null;
          } else {
            _tmpFuelTimer = _cursor.getLong(_cursorIndexOfFuelTimer);
          }
          _result.setFuelTimer(_tmpFuelTimer);
          final Long _tmpCurrentDateUtcTimestamp;
          if (_cursor.isNull(_cursorIndexOfCurrentDateUtcTimestamp)) {
            _tmpCurrentDateUtcTimestamp = null;
          } else {
            _tmpCurrentDateUtcTimestamp = _cursor.getLong(_cursorIndexOfCurrentDateUtcTimestamp);
          }
          _result.setCurrentDateUtcTimestamp(_tmpCurrentDateUtcTimestamp);
          final String _tmpInventoryUnits;
          if (_cursor.isNull(_cursorIndexOfInventoryUnits)) {
            _tmpInventoryUnits = null;
          } else {
            _tmpInventoryUnits = _cursor.getString(_cursorIndexOfInventoryUnits);
          }
          _result.setInventoryUnits(_tmpInventoryUnits);
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfTanksOffline)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfTanksOffline);
          }
          // The offline and transfer tank lists both come back through fromTanks. The other
          // converted columns use their paired FromJson methods, exactly as in getById.
          _result.setTanksOffline(__converters.fromTanks(_tmp));
          _result.setMAllowTransfer(_cursor.getInt(_cursorIndexOfMAllowTransfer));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfAccumulatedEntity)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfAccumulatedEntity);
          }
          _result.setAccumulatedEntity(__converters.accumlateFromJson(_tmp_1));
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLimitUser)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfLimitUser);
          }
          _result.setLimitUser(__converters.limitModelFromJson(_tmp_2));
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfLimitNetwork)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfLimitNetwork);
          }
          _result.setLimitNetwork(__converters.limitModelFromJson(_tmp_3));
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfAccumulatedNetwork)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfAccumulatedNetwork);
          }
          _result.setAccumulatedNetwork(__converters.accumlateFromJson(_tmp_4));
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfCompanyLimitNetwork)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfCompanyLimitNetwork);
          }
          _result.setCompanyLimitNetwork(__converters.limitModelFromJson(_tmp_5));
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfCompanyAccumulatedNetwork);
          }
          _result.setCompanyAccumulatedNetwork(__converters.accumlateFromJson(_tmp_6));
          final String _tmp_7;
          if (_cursor.isNull(_cursorIndexOfSchedule)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfSchedule);
          }
          _result.setSchedule(__converters.scheduleformJson(_tmp_7));
          final String _tmpMiniVersionOS;
          // mini_version_os is read without isNull, matching its unchecked bind when written.
          _tmpMiniVersionOS = _cursor.getString(_cursorIndexOfMiniVersionOS);
          _result.setMiniVersionOS(_tmpMiniVersionOS);
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfFields)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfFields);
          }
          _result.setFields(__converters.fieldsfromJson(_tmp_8));
          final Long _tmpUpdated_at;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdated_at = null;
          } else {
            _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _result.setUpdated_at(_tmpUpdated_at);
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfTanksTransfer)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfTanksTransfer);
          }
          _result.setTanksTransfer(__converters.fromTanks(_tmp_9));
        } else {
          _result = null;
        }
        // Set only after the whole entity is built. A throw from any converter leaves the
        // transaction unmarked when it ends.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and query are cleaned up before endTransaction in the outer finally, on every
        // path.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reports that no type converters are supplied from outside. The Converters this class needs is
   * created in its own field instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills each list in _map with the tank rows whose user_id equals that list's key. Only the list
   * contents change, never the keys. A key that matches no tank keeps its empty list, so getAll
   * still hands that user an empty, non-null list.
   */
  private void __fetchRelationshiptankAsandroidFuelcloudDatabasesTankEntity(
      final ArrayMap<String, ArrayList<TankEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set means getAll saw no non-null user id. Returning early avoids building an
    // `IN ()` clause with no placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are split into chunks to stay within SQLite's bind-variable limit.
    if (_map.size() > 999) {
      // recursiveFetchArrayMap feeds this method sub-maps of at most 999 keys, each of which then
      // takes the direct path below. The sub-maps hold the same list objects as _map, so filling
      // them fills _map. For example, 2500 keys give batches of 999, 999 and 502.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshiptankAsandroidFuelcloudDatabasesTankEntity(map);
        return Unit.INSTANCE;
      }
      );
      // Returns because the batched calls have already done all the fetching. Falling through
      // would run one more query with all 2500-style keys, which is what the batching exists to
      // avoid.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The explicit column list fixes the positions that the hard-coded indexes below rely on: 0 is
    // autoId, 2 is user_id and 95 is companyAccumulatedNetwork. Adding or moving a column here
    // means renumbering every index that follows.
    _stringBuilder.append("SELECT `autoId`,`id`,`user_id`,`name`,`inventory_unit`,`inventory_units`,`type`,`require_2fa`,`subscription`,`status`,`device_type`,`parent_device_type`,`location_name`,`location_id`,`location_type`,`location_type_real`,`location_address`,`distance`,`inventory`,`tank_capacity`,`device_id`,`device_name`,`product_name`,`product_id`,`product_type_code`,`product_type_name`,`wrong_pin_attempts`,`driver_pin_length`,`jobber_pin_length`,`is_sms_verify_authenticate`,`offline_transaction_limit`,`is_delete`,`serial`,`company_id`,`company_name`,`barcode_1`,`barcode_2`,`barcode_3`,`code`,`register_type`,`price`,`tax_rate_per_unit`,`simulator_value`,`is_auto_printing`,`is_require_search_vehicle`,`minimum_character_search`,`is_track_inventory`,`fill_selection`,`is_use_dimension`,`id_product`,`name_product`,`type_code`,`type_name`,`type_product`,`code_product`,`autoId_device`,`id_device`,`serial_device`,`name_device`,`relay_label`,`cb_fw`,`noflow_timeout`,`timeout`,`status_device`,`kfactor`,`device_type_device`,`parent_device_type_device`,`fw_log_level`,`fw_enable_logging`,`autoId_location`,`id_location`,`name_location`,`address`,`city`,`country`,`state`,`time_zone`,`is_loading_rack`,`tz_location`,`autoId_register`,`node_register`,`port_register`,`connection_type`,`ip_register`,`ssID_register`,`password_register`,`security_type_register`,`id_network`,`name_network`,`radius_network`,`owner_id_network`,`owner_network`,`customer_id_network`,`customer_name_network`,`companyLimitNetwork`,`companyAccumulatedNetwork` FROM `tank` WHERE `user_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // appendPlaceholders writes one question mark per key, separated by commas. With 3 keys the
    // clause ends `IN (?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count given to acquire must equal the number of placeholders just written,
    // which is the key count.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Placeholders are bound from 1 upward in key-set iteration order. Order does not matter for
    // an IN test, only that every key is bound exactly once.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // user_id is looked up by name without throwing. If the column were absent, the index would
      // be -1, and the method returns through the finally below with every list left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "user_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // From here on the indexes are fixed positions in the SELECT list above, not name lookups.
      // Reordering that list without renumbering these would read the wrong columns without any
      // error.
      final int _cursorIndexOfAutoId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfUserID = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfInventoryUnit = 4;
      final int _cursorIndexOfInventoryUnits = 5;
      final int _cursorIndexOfType = 6;
      final int _cursorIndexOfRequire2fa = 7;
      final int _cursorIndexOfSubscription = 8;
      final int _cursorIndexOfStatus = 9;
      final int _cursorIndexOfDeviceType = 10;
      final int _cursorIndexOfParentDeviceType = 11;
      final int _cursorIndexOfLocationName = 12;
      final int _cursorIndexOfLocationID = 13;
      final int _cursorIndexOfLocationType = 14;
      final int _cursorIndexOfLocationTypeReal = 15;
      final int _cursorIndexOfLocationAddress = 16;
      final int _cursorIndexOfDistance = 17;
      final int _cursorIndexOfInventory = 18;
      final int _cursorIndexOfTankCapacity = 19;
      final int _cursorIndexOfDeviceID = 20;
      final int _cursorIndexOfDeviceName = 21;
      final int _cursorIndexOfProductName = 22;
      final int _cursorIndexOfProductID = 23;
      final int _cursorIndexOfProductTypeCode = 24;
      final int _cursorIndexOfProductTypeName = 25;
      final int _cursorIndexOfWrongPinAttempts = 26;
      final int _cursorIndexOfDriverPinLength = 27;
      final int _cursorIndexOfJobberPinLength = 28;
      final int _cursorIndexOfSmsVerifyAuthenticate = 29;
      final int _cursorIndexOfOfflineTransactionLimit = 30;
      final int _cursorIndexOfMDelete = 31;
      final int _cursorIndexOfSerial = 32;
      final int _cursorIndexOfCompanyID = 33;
      final int _cursorIndexOfCompanyName = 34;
      final int _cursorIndexOfBarcode1 = 35;
      final int _cursorIndexOfBarcode2 = 36;
      final int _cursorIndexOfBarcode3 = 37;
      final int _cursorIndexOfCode = 38;
      final int _cursorIndexOfRegisterType = 39;
      final int _cursorIndexOfPrice = 40;
      final int _cursorIndexOfTaxRatePerUnit = 41;
      final int _cursorIndexOfSimulatorValue = 42;
      final int _cursorIndexOfMAutoPrinting = 43;
      final int _cursorIndexOfMRequireSearchVehicle = 44;
      final int _cursorIndexOfMinimumCharacterSearch = 45;
      final int _cursorIndexOfTrackInventory = 46;
      final int _cursorIndexOfFillSelection = 47;
      final int _cursorIndexOfUseDimension = 48;
      final int _cursorIndexOfId_1 = 49;
      final int _cursorIndexOfName_1 = 50;
      final int _cursorIndexOfTypeCode = 51;
      final int _cursorIndexOfTypeName = 52;
      final int _cursorIndexOfType_1 = 53;
      final int _cursorIndexOfCode_1 = 54;
      final int _cursorIndexOfAutoId_1 = 55;
      final int _cursorIndexOfId_2 = 56;
      final int _cursorIndexOfSerial_1 = 57;
      final int _cursorIndexOfName_2 = 58;
      final int _cursorIndexOfRelayLabel = 59;
      final int _cursorIndexOfCbFw = 60;
      final int _cursorIndexOfNoflowTimeout = 61;
      final int _cursorIndexOfTimeout = 62;
      final int _cursorIndexOfStatus_1 = 63;
      final int _cursorIndexOfKfactor = 64;
      final int _cursorIndexOfDeviceType_1 = 65;
      final int _cursorIndexOfParentDeviceType_1 = 66;
      final int _cursorIndexOfFwLogLevel = 67;
      final int _cursorIndexOfFwEnableLogging = 68;
      final int _cursorIndexOfAutoId_2 = 69;
      final int _cursorIndexOfId_3 = 70;
      final int _cursorIndexOfName_3 = 71;
      final int _cursorIndexOfAddress = 72;
      final int _cursorIndexOfCity = 73;
      final int _cursorIndexOfCountry = 74;
      final int _cursorIndexOfState = 75;
      final int _cursorIndexOfTimeZone = 76;
      final int _cursorIndexOfMLoadingRack = 77;
      final int _cursorIndexOfTzLocation = 78;
      final int _cursorIndexOfAutoId_3 = 79;
      final int _cursorIndexOfNode = 80;
      final int _cursorIndexOfPort = 81;
      final int _cursorIndexOfConnectionType = 82;
      final int _cursorIndexOfIp = 83;
      final int _cursorIndexOfSsID = 84;
      final int _cursorIndexOfPassword = 85;
      final int _cursorIndexOfSecurityType = 86;
      final int _cursorIndexOfId_4 = 87;
      final int _cursorIndexOfName_4 = 88;
      final int _cursorIndexOfRadius = 89;
      final int _cursorIndexOfOwnerID = 90;
      final int _cursorIndexOfOwner = 91;
      final int _cursorIndexOfCustomerID = 92;
      final int _cursorIndexOfCustomerName = 93;
      final int _cursorIndexOfCompanyLimitNetwork = 94;
      final int _cursorIndexOfCompanyAccumulatedNetwork = 95;
      while (_cursor.moveToNext()) {
        // Each tank row is routed to the list for its user_id. A key with no list in _map gives
        // null and the row is skipped. Several tanks for one user are appended to the same list in
        // cursor order.
        final ArrayList<TankEntity> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final ProductEntity _tmpProduct;
          final boolean _tmp;
          // A ProductEntity is built only when at least one of its six columns, positions 49 to
          // 54, is non-null. Otherwise the tank's product is null. One non-null column, for
          // example only the product name, is enough to build it.
          if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfTypeCode) && _cursor.isNull(_cursorIndexOfTypeName) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfCode_1)) {
            _tmp = false;
          } else {
            _tmp = true;
          }
          if (_tmp) {
            _tmpProduct = new ProductEntity();
            final String _tmpId;
            // Product id, name, type code and type name are read without isNull. Only type and
            // code below map NULL to null.
            _tmpId = _cursor.getString(_cursorIndexOfId_1);
            _tmpProduct.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName_1);
            _tmpProduct.setName(_tmpName);
            final String _tmpTypeCode;
            _tmpTypeCode = _cursor.getString(_cursorIndexOfTypeCode);
            _tmpProduct.setTypeCode(_tmpTypeCode);
            final String _tmpTypeName;
            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            _tmpProduct.setTypeName(_tmpTypeName);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType_1)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType_1);
            }
            _tmpProduct.setType(_tmpType);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode_1)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode_1);
            }
            _tmpProduct.setCode(_tmpCode);
          } else {
            _tmpProduct = null;
          }
          final DeviceEntity _tmpDevice;
          final boolean _tmp_1;
          // A DeviceEntity is built when any of positions 55 to 68 is non-null. If all fourteen
          // are NULL, the tank gets a null device.
          if (_cursor.isNull(_cursorIndexOfAutoId_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfSerial_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfRelayLabel) && _cursor.isNull(_cursorIndexOfCbFw) && _cursor.isNull(_cursorIndexOfNoflowTimeout) && _cursor.isNull(_cursorIndexOfTimeout) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfKfactor) && _cursor.isNull(_cursorIndexOfDeviceType_1) && _cursor.isNull(_cursorIndexOfParentDeviceType_1) && _cursor.isNull(_cursorIndexOfFwLogLevel) && _cursor.isNull(_cursorIndexOfFwEnableLogging)) {
            _tmp_1 = false;
          } else {
            _tmp_1 = true;
          }
          if (_tmp_1) {
            _tmpDevice = new DeviceEntity();
            final long _tmpAutoId;
            // autoId, both timeouts, status, kfactor, device type and the logging flag are
            // primitives, read without isNull. On an Android SQLite cursor, a NULL there comes
            // back as 0 or 0.0.
            _tmpAutoId = _cursor.getLong(_cursorIndexOfAutoId_1);
            _tmpDevice.setAutoId(_tmpAutoId);
            final String _tmpId_1;
            _tmpId_1 = _cursor.getString(_cursorIndexOfId_2);
            _tmpDevice.setId(_tmpId_1);
            final String _tmpSerial;
            if (_cursor.isNull(_cursorIndexOfSerial_1)) {
              _tmpSerial = null;
            } else {
              _tmpSerial = _cursor.getString(_cursorIndexOfSerial_1);
            }
            _tmpDevice.setSerial(_tmpSerial);
            final String _tmpName_1;
            _tmpName_1 = _cursor.getString(_cursorIndexOfName_2);
            _tmpDevice.setName(_tmpName_1);
            final String _tmpRelayLabel;
            _tmpRelayLabel = _cursor.getString(_cursorIndexOfRelayLabel);
            _tmpDevice.setRelayLabel(_tmpRelayLabel);
            final String _tmpCbFw;
            if (_cursor.isNull(_cursorIndexOfCbFw)) {
              _tmpCbFw = null;
            } else {
              _tmpCbFw = _cursor.getString(_cursorIndexOfCbFw);
            }
            _tmpDevice.setCbFw(_tmpCbFw);
            final long _tmpNoflowTimeout;
            _tmpNoflowTimeout = _cursor.getLong(_cursorIndexOfNoflowTimeout);
            _tmpDevice.setNoflowTimeout(_tmpNoflowTimeout);
            final long _tmpTimeout;
            _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
            _tmpDevice.setTimeout(_tmpTimeout);
            final int _tmpStatus_1;
            _tmpStatus_1 = _cursor.getInt(_cursorIndexOfStatus_1);
            _tmpDevice.setStatus(_tmpStatus_1);
            final double _tmpKfactor;
            _tmpKfactor = _cursor.getDouble(_cursorIndexOfKfactor);
            _tmpDevice.setKfactor(_tmpKfactor);
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType_1);
            _tmpDevice.setDeviceType(_tmpDeviceType);
            final Integer _tmpParentDeviceType;
            // The parent device type is a boxed Integer, so NULL stays null here instead of
            // becoming 0 like the primitive device type above.
            if (_cursor.isNull(_cursorIndexOfParentDeviceType_1)) {
              _tmpParentDeviceType = null;
            } else {
              _tmpParentDeviceType = _cursor.getInt(_cursorIndexOfParentDeviceType_1);
            }
            _tmpDevice.setParentDeviceType(_tmpParentDeviceType);
            final String _tmpFwLogLevel;
            if (_cursor.isNull(_cursorIndexOfFwLogLevel)) {
              _tmpFwLogLevel = null;
            } else {
              _tmpFwLogLevel = _cursor.getString(_cursorIndexOfFwLogLevel);
            }
            _tmpDevice.setFwLogLevel(_tmpFwLogLevel);
            final int _tmpFwEnableLogging;
            _tmpFwEnableLogging = _cursor.getInt(_cursorIndexOfFwEnableLogging);
            _tmpDevice.setFwEnableLogging(_tmpFwEnableLogging);
          } else {
            _tmpDevice = null;
          }
          final LocationEntity _tmpLocation;
          final boolean _tmp_2;
          // A LocationEntity is built when any of positions 69 to 78 is non-null. Apart from the
          // primitive autoId, every location field maps NULL to null.
          if (_cursor.isNull(_cursorIndexOfAutoId_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfName_3) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfMLoadingRack) && _cursor.isNull(_cursorIndexOfTzLocation)) {
            _tmp_2 = false;
          } else {
            _tmp_2 = true;
          }
          if (_tmp_2) {
            _tmpLocation = new LocationEntity();
            final long _tmpAutoId_1;
            _tmpAutoId_1 = _cursor.getLong(_cursorIndexOfAutoId_2);
            _tmpLocation.setAutoId(_tmpAutoId_1);
            final String _tmpId_2;
            if (_cursor.isNull(_cursorIndexOfId_3)) {
              _tmpId_2 = null;
            } else {
              _tmpId_2 = _cursor.getString(_cursorIndexOfId_3);
            }
            _tmpLocation.setId(_tmpId_2);
            final String _tmpName_2;
            if (_cursor.isNull(_cursorIndexOfName_3)) {
              _tmpName_2 = null;
            } else {
              _tmpName_2 = _cursor.getString(_cursorIndexOfName_3);
            }
            _tmpLocation.setName(_tmpName_2);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _tmpLocation.setAddress(_tmpAddress);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            _tmpLocation.setCity(_tmpCity);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            _tmpLocation.setCountry(_tmpCountry);
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            _tmpLocation.setState(_tmpState);
            final Integer _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              // Time zone and the loading-rack flag are boxed Integers read with getInt after an
              // isNull check, so an unset value stays null.
              _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
            }
            _tmpLocation.setTimeZone(_tmpTimeZone);
            final Integer _tmpMLoadingRack;
            if (_cursor.isNull(_cursorIndexOfMLoadingRack)) {
              _tmpMLoadingRack = null;
            } else {
              _tmpMLoadingRack = _cursor.getInt(_cursorIndexOfMLoadingRack);
            }
            _tmpLocation.setMLoadingRack(_tmpMLoadingRack);
            final String _tmpTzLocation;
            if (_cursor.isNull(_cursorIndexOfTzLocation)) {
              _tmpTzLocation = null;
            } else {
              _tmpTzLocation = _cursor.getString(_cursorIndexOfTzLocation);
            }
            _tmpLocation.setTzLocation(_tmpTzLocation);
          } else {
            _tmpLocation = null;
          }
          final RegisterEntity _tmpRegister;
          final boolean _tmp_3;
          // A RegisterEntity is built when any of positions 79 to 86 is non-null. Its node, port
          // and connection type are primitives, so NULL in those reads as 0.
          if (_cursor.isNull(_cursorIndexOfAutoId_3) && _cursor.isNull(_cursorIndexOfNode) && _cursor.isNull(_cursorIndexOfPort) && _cursor.isNull(_cursorIndexOfConnectionType) && _cursor.isNull(_cursorIndexOfIp) && _cursor.isNull(_cursorIndexOfSsID) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfSecurityType)) {
            _tmp_3 = false;
          } else {
            _tmp_3 = true;
          }
          if (_tmp_3) {
            _tmpRegister = new RegisterEntity();
            final long _tmpAutoId_2;
            _tmpAutoId_2 = _cursor.getLong(_cursorIndexOfAutoId_3);
            _tmpRegister.setAutoId(_tmpAutoId_2);
            final int _tmpNode;
            _tmpNode = _cursor.getInt(_cursorIndexOfNode);
            _tmpRegister.setNode(_tmpNode);
            final int _tmpPort;
            _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            _tmpRegister.setPort(_tmpPort);
            final int _tmpConnectionType;
            _tmpConnectionType = _cursor.getInt(_cursorIndexOfConnectionType);
            _tmpRegister.setConnectionType(_tmpConnectionType);
            final String _tmpIp;
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
            _tmpRegister.setIp(_tmpIp);
            final String _tmpSsID;
            _tmpSsID = _cursor.getString(_cursorIndexOfSsID);
            _tmpRegister.setSsID(_tmpSsID);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            _tmpRegister.setPassword(_tmpPassword);
            final String _tmpSecurityType;
            _tmpSecurityType = _cursor.getString(_cursorIndexOfSecurityType);
            _tmpRegister.setSecurityType(_tmpSecurityType);
          } else {
            _tmpRegister = null;
          }
          final NetworkEntity _tmpNetwork;
          final boolean _tmp_4;
          // The network is treated as present when any of positions 87 to 95 is non-null. That
          // range includes the two text columns the converters parse into limit and accumulation
          // values, so a row with only those two set still builds a NetworkEntity.
          if (_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfName_4) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfOwnerID) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfCustomerID) && _cursor.isNull(_cursorIndexOfCustomerName) && (_cursor.isNull(_cursorIndexOfCompanyLimitNetwork) && _cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork))) {
            _tmp_4 = false;
          } else {
            _tmp_4 = true;
          }
          if (_tmp_4) {
            _tmpNetwork = new NetworkEntity();
            final String _tmpId_3;
            _tmpId_3 = _cursor.getString(_cursorIndexOfId_4);
            _tmpNetwork.setId(_tmpId_3);
            final String _tmpName_3;
            if (_cursor.isNull(_cursorIndexOfName_4)) {
              _tmpName_3 = null;
            } else {
              _tmpName_3 = _cursor.getString(_cursorIndexOfName_4);
            }
            _tmpNetwork.setName(_tmpName_3);
            final Double _tmpRadius;
            if (_cursor.isNull(_cursorIndexOfRadius)) {
              _tmpRadius = null;
            } else {
              // Radius is a boxed Double, so a NULL radius stays null rather than becoming 0.0.
              _tmpRadius = _cursor.getDouble(_cursorIndexOfRadius);
            }
            _tmpNetwork.setRadius(_tmpRadius);
            final String _tmpOwnerID;
            if (_cursor.isNull(_cursorIndexOfOwnerID)) {
              _tmpOwnerID = null;
            } else {
              _tmpOwnerID = _cursor.getString(_cursorIndexOfOwnerID);
            }
            _tmpNetwork.setOwnerID(_tmpOwnerID);
            final String _tmpOwner;
            if (_cursor.isNull(_cursorIndexOfOwner)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            }
            _tmpNetwork.setOwner(_tmpOwner);
            final String _tmpCustomerID;
            if (_cursor.isNull(_cursorIndexOfCustomerID)) {
              _tmpCustomerID = null;
            } else {
              _tmpCustomerID = _cursor.getString(_cursorIndexOfCustomerID);
            }
            _tmpNetwork.setCustomerID(_tmpCustomerID);
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            _tmpNetwork.setCustomerName(_tmpCustomerName);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCompanyLimitNetwork)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCompanyLimitNetwork);
            }
            // The network's limit and accumulation text is parsed with the same converter methods
            // used for the user's company columns. Both tables share one stored format.
            _tmpNetwork.setCompanyLimitNetwork(__converters.limitModelFromJson(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCompanyAccumulatedNetwork);
            }
            _tmpNetwork.setCompanyAccumulatedNetwork(__converters.accumlateFromJson(_tmp_6));
          } else {
            _tmpNetwork = null;
          }
          // The tank is built unconditionally, unlike its five nested objects. A row reached this
          // point only because its user_id is a key in _map.
          final TankEntity _item;
          _item = new TankEntity();
          final long _tmpAutoId_3;
          // autoId, id, user_id and name are read without isNull. The tank's own autoId is
          // primitive, so a NULL there would read as 0.
          _tmpAutoId_3 = _cursor.getLong(_cursorIndexOfAutoId);
          _item.setAutoId(_tmpAutoId_3);
          final String _tmpId_4;
          _tmpId_4 = _cursor.getString(_cursorIndexOfId);
          _item.setId(_tmpId_4);
          final String _tmpUserID;
          _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
          _item.setUserID(_tmpUserID);
          final String _tmpName_4;
          _tmpName_4 = _cursor.getString(_cursorIndexOfName);
          _item.setName(_tmpName_4);
          final String _tmpInventoryUnit;
          if (_cursor.isNull(_cursorIndexOfInventoryUnit)) {
            _tmpInventoryUnit = null;
          } else {
            _tmpInventoryUnit = _cursor.getString(_cursorIndexOfInventoryUnit);
          }
          _item.setInventoryUnit(_tmpInventoryUnit);
          final String _tmpInventoryUnits;
          if (_cursor.isNull(_cursorIndexOfInventoryUnits)) {
            _tmpInventoryUnits = null;
          } else {
            _tmpInventoryUnits = _cursor.getString(_cursorIndexOfInventoryUnits);
          }
          _item.setInventoryUnits(_tmpInventoryUnits);
          final int _tmpType_2;
          _tmpType_2 = _cursor.getInt(_cursorIndexOfType);
          _item.setType(_tmpType_2);
          final int _tmpRequire2fa;
          _tmpRequire2fa = _cursor.getInt(_cursorIndexOfRequire2fa);
          _item.setRequire2fa(_tmpRequire2fa);
          final int _tmpSubscription;
          _tmpSubscription = _cursor.getInt(_cursorIndexOfSubscription);
          _item.setSubscription(_tmpSubscription);
          final int _tmpStatus_2;
          _tmpStatus_2 = _cursor.getInt(_cursorIndexOfStatus);
          _item.setStatus(_tmpStatus_2);
          final int _tmpDeviceType_2;
          _tmpDeviceType_2 = _cursor.getInt(_cursorIndexOfDeviceType);
          _item.setDeviceType(_tmpDeviceType_2);
          final Integer _tmpParentDeviceType_2;
          if (_cursor.isNull(_cursorIndexOfParentDeviceType)) {
            _tmpParentDeviceType_2 = null;
          } else {
            _tmpParentDeviceType_2 = _cursor.getInt(_cursorIndexOfParentDeviceType);
          }
          _item.setParentDeviceType(_tmpParentDeviceType_2);
          final String _tmpLocationName;
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
          _item.setLocationName(_tmpLocationName);
          final String _tmpLocationID;
          _tmpLocationID = _cursor.getString(_cursorIndexOfLocationID);
          _item.setLocationID(_tmpLocationID);
          final String _tmpLocationType;
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
          _item.setLocationType(_tmpLocationType);
          final String _tmpLocationTypeReal;
          _tmpLocationTypeReal = _cursor.getString(_cursorIndexOfLocationTypeReal);
          _item.setLocationTypeReal(_tmpLocationTypeReal);
          final String _tmpLocationAddress;
          _tmpLocationAddress = _cursor.getString(_cursorIndexOfLocationAddress);
          _item.setLocationAddress(_tmpLocationAddress);
          final double _tmpDistance;
          // Distance and inventory are primitive doubles, read without a null check. Tank
          // capacity, price and tax rate below are boxed and keep NULL as null.
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
          _item.setDistance(_tmpDistance);
          final double _tmpInventory;
          _tmpInventory = _cursor.getDouble(_cursorIndexOfInventory);
          _item.setInventory(_tmpInventory);
          final Double _tmpTankCapacity;
          if (_cursor.isNull(_cursorIndexOfTankCapacity)) {
            _tmpTankCapacity = null;
          } else {
            _tmpTankCapacity = _cursor.getDouble(_cursorIndexOfTankCapacity);
          }
          _item.setTankCapacity(_tmpTankCapacity);
          final String _tmpDeviceID;
          if (_cursor.isNull(_cursorIndexOfDeviceID)) {
            _tmpDeviceID = null;
          } else {
            _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
          }
          _item.setDeviceID(_tmpDeviceID);
          final String _tmpDeviceName;
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
          _item.setDeviceName(_tmpDeviceName);
          final String _tmpProductName;
          if (_cursor.isNull(_cursorIndexOfProductName)) {
            _tmpProductName = null;
          } else {
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
          }
          _item.setProductName(_tmpProductName);
          final String _tmpProductID;
          if (_cursor.isNull(_cursorIndexOfProductID)) {
            _tmpProductID = null;
          } else {
            _tmpProductID = _cursor.getString(_cursorIndexOfProductID);
          }
          _item.setProductID(_tmpProductID);
          final String _tmpProductTypeCode;
          _tmpProductTypeCode = _cursor.getString(_cursorIndexOfProductTypeCode);
          _item.setProductTypeCode(_tmpProductTypeCode);
          final String _tmpProductTypeName;
          _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
          _item.setProductTypeName(_tmpProductTypeName);
          final int _tmpWrongPinAttempts;
          _tmpWrongPinAttempts = _cursor.getInt(_cursorIndexOfWrongPinAttempts);
          _item.setWrongPinAttempts(_tmpWrongPinAttempts);
          final int _tmpDriverPinLength;
          _tmpDriverPinLength = _cursor.getInt(_cursorIndexOfDriverPinLength);
          _item.setDriverPinLength(_tmpDriverPinLength);
          final int _tmpJobberPinLength;
          _tmpJobberPinLength = _cursor.getInt(_cursorIndexOfJobberPinLength);
          _item.setJobberPinLength(_tmpJobberPinLength);
          final Integer _tmpSmsVerifyAuthenticate;
          if (_cursor.isNull(_cursorIndexOfSmsVerifyAuthenticate)) {
            _tmpSmsVerifyAuthenticate = null;
          } else {
            _tmpSmsVerifyAuthenticate = _cursor.getInt(_cursorIndexOfSmsVerifyAuthenticate);
          }
          _item.setSmsVerifyAuthenticate(_tmpSmsVerifyAuthenticate);
          final int _tmpOfflineTransactionLimit;
          _tmpOfflineTransactionLimit = _cursor.getInt(_cursorIndexOfOfflineTransactionLimit);
          _item.setOfflineTransactionLimit(_tmpOfflineTransactionLimit);
          final Integer _tmpMDelete;
          if (_cursor.isNull(_cursorIndexOfMDelete)) {
            _tmpMDelete = null;
          } else {
            _tmpMDelete = _cursor.getInt(_cursorIndexOfMDelete);
          }
          _item.setMDelete(_tmpMDelete);
          final String _tmpSerial_1;
          _tmpSerial_1 = _cursor.getString(_cursorIndexOfSerial);
          _item.setSerial(_tmpSerial_1);
          final String _tmpCompanyID_1;
          _tmpCompanyID_1 = _cursor.getString(_cursorIndexOfCompanyID);
          _item.setCompanyID(_tmpCompanyID_1);
          final String _tmpCompanyName_1;
          _tmpCompanyName_1 = _cursor.getString(_cursorIndexOfCompanyName);
          _item.setCompanyName(_tmpCompanyName_1);
          final String _tmpBarcode1;
          if (_cursor.isNull(_cursorIndexOfBarcode1)) {
            _tmpBarcode1 = null;
          } else {
            _tmpBarcode1 = _cursor.getString(_cursorIndexOfBarcode1);
          }
          _item.setBarcode1(_tmpBarcode1);
          final String _tmpBarcode2;
          if (_cursor.isNull(_cursorIndexOfBarcode2)) {
            _tmpBarcode2 = null;
          } else {
            _tmpBarcode2 = _cursor.getString(_cursorIndexOfBarcode2);
          }
          _item.setBarcode2(_tmpBarcode2);
          final String _tmpBarcode3;
          if (_cursor.isNull(_cursorIndexOfBarcode3)) {
            _tmpBarcode3 = null;
          } else {
            _tmpBarcode3 = _cursor.getString(_cursorIndexOfBarcode3);
          }
          _item.setBarcode3(_tmpBarcode3);
          final String _tmpCode_1;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode_1 = null;
          } else {
            _tmpCode_1 = _cursor.getString(_cursorIndexOfCode);
          }
          _item.setCode(_tmpCode_1);
          final Integer _tmpRegisterType;
          if (_cursor.isNull(_cursorIndexOfRegisterType)) {
            _tmpRegisterType = null;
          } else {
            _tmpRegisterType = _cursor.getInt(_cursorIndexOfRegisterType);
          }
          _item.setRegisterType(_tmpRegisterType);
          final Double _tmpPrice;
          if (_cursor.isNull(_cursorIndexOfPrice)) {
            _tmpPrice = null;
          } else {
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
          }
          _item.setPrice(_tmpPrice);
          final Double _tmpTaxRatePerUnit;
          if (_cursor.isNull(_cursorIndexOfTaxRatePerUnit)) {
            _tmpTaxRatePerUnit = null;
          } else {
            _tmpTaxRatePerUnit = _cursor.getDouble(_cursorIndexOfTaxRatePerUnit);
          }
          _item.setTaxRatePerUnit(_tmpTaxRatePerUnit);
          final boolean _tmpSimulatorValue;
          final int _tmp_7;
          // simulator_value is stored as an integer and turned into a boolean by comparing with
          // zero. 0 gives false, while 1 or any other value, such as 2, gives true. A NULL reads
          // as 0, so it also gives false.
          _tmp_7 = _cursor.getInt(_cursorIndexOfSimulatorValue);
          _tmpSimulatorValue = _tmp_7 != 0;
          _item.setSimulatorValue(_tmpSimulatorValue);
          // Auto printing, vehicle search and minimum search length are primitive ints with no
          // null check. Track inventory, fill selection and use dimension below are boxed and keep
          // null.
          final int _tmpMAutoPrinting;
          _tmpMAutoPrinting = _cursor.getInt(_cursorIndexOfMAutoPrinting);
          _item.setMAutoPrinting(_tmpMAutoPrinting);
          final int _tmpMRequireSearchVehicle;
          _tmpMRequireSearchVehicle = _cursor.getInt(_cursorIndexOfMRequireSearchVehicle);
          _item.setMRequireSearchVehicle(_tmpMRequireSearchVehicle);
          final int _tmpMinimumCharacterSearch;
          _tmpMinimumCharacterSearch = _cursor.getInt(_cursorIndexOfMinimumCharacterSearch);
          _item.setMinimumCharacterSearch(_tmpMinimumCharacterSearch);
          final Integer _tmpTrackInventory;
          if (_cursor.isNull(_cursorIndexOfTrackInventory)) {
            _tmpTrackInventory = null;
          } else {
            _tmpTrackInventory = _cursor.getInt(_cursorIndexOfTrackInventory);
          }
          _item.setTrackInventory(_tmpTrackInventory);
          final Integer _tmpFillSelection;
          if (_cursor.isNull(_cursorIndexOfFillSelection)) {
            _tmpFillSelection = null;
          } else {
            _tmpFillSelection = _cursor.getInt(_cursorIndexOfFillSelection);
          }
          _item.setFillSelection(_tmpFillSelection);
          final Integer _tmpUseDimension;
          if (_cursor.isNull(_cursorIndexOfUseDimension)) {
            _tmpUseDimension = null;
          } else {
            _tmpUseDimension = _cursor.getInt(_cursorIndexOfUseDimension);
          }
          _item.setUseDimension(_tmpUseDimension);
          // The five nested objects, each possibly null, are attached last. The finished tank is
          // then appended to its user's list.
          _item.setProduct(_tmpProduct);
          _item.setDevice(_tmpDevice);
          _item.setLocation(_tmpLocation);
          _item.setRegister(_tmpRegister);
          _item.setNetwork(_tmpNetwork);
          _tmpRelation.add(_item);
        }
      }
    } finally {
      // Only the cursor is closed here. This finally also runs on the early return taken when the
      // user_id column is missing.
      _cursor.close();
    }
  }
}

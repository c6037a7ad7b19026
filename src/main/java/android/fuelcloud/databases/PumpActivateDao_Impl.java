/*
 * Persists the activated-pump state of each relay as one wide `pump_activate` row, keyed by
 * relayID. The constructor prepares four reusable statements: an INSERT OR REPLACE and an UPDATE
 * OR REPLACE that bind the same 48 columns in the same order, plus two DELETEs. The read methods
 * walk a cursor and turn 0/1 integers back into booleans. Every method blocks its calling thread,
 * and each write runs inside its own transaction on __db.
 */
package android.fuelcloud.databases;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * Data access for the `pump_activate` table. Rows are read back through the entity constructor,
 * with the field and transaction lists decoded from their JSON text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PumpActivateDao_Impl implements PumpActivateDao {
  // Instantiated here rather than passed in through the database builder, which is why
  // getRequiredConverters is empty. It is used only for the field and transaction list columns,
  // indexes 41 and 42.
  private final Converters __converters = new Converters();

  // The database every statement runs on. Each method begins and ends its own transaction on it.
  private final RoomDatabase __db;

  // Built once. insert(pump) binds the entity through this adapter and executes the prepared
  // INSERT OR REPLACE.
  private final EntityInsertionAdapter<PumpActivateEntity> __insertionAdapterOfPumpActivateEntity;

  // Update adapter: handle(pump) binds 49 values, the last of which is the row's relayID for the
  // WHERE clause.
  private final EntityDeletionOrUpdateAdapter<PumpActivateEntity> __updateAdapterOfPumpActivateEntity;

  // acquire lends the cached compiled statement, or a fresh one while the cached one is in use,
  // and release hands it back.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRelayID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PumpActivateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPumpActivateEntity = new EntityInsertionAdapter<PumpActivateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes bind indexes 1 to 48: relayID is 1, autoClose is 47 and ip-connect
        // is 48. Under REPLACE, an existing row with the same key is deleted and this one written
        // in its place. Inserting the same relay twice therefore leaves one row with the second
        // call's values. ip-connect needs backticks because of its hyphen.
        return "INSERT OR REPLACE INTO `pump_activate` (`relayID`,`relayName`,`deviceID`,`tankID`,`tankOffset`,`serial`,`siteName`,`productId`,`productName`,`unit`,`lcrDevice`,`networkPump`,`mGroupId`,`relaySessid`,`targetName`,`targetTankID`,`targetCompanyID`,`targetCompanyName`,`targetProductName`,`userId`,`mShiftID`,`presetValue`,`capacity`,`kFactor`,`transactionId`,`inactivityTimer`,`inactivityPumpingTimer`,`fuelTimer`,`transactionTimer`,`pumpVolume`,`isPumping`,`timeOut`,`lcrSaleName`,`deviceInfo`,`priceWithTax`,`mPresetType`,`mPresetVolume`,`userRole`,`showNoFlow`,`showInactivate`,`mMapFieldData`,`listTransaction`,`sendEndPump`,`errorCodeShow`,`priceEnable`,`needResume`,`autoClose`,`ip-connect`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final PumpActivateEntity value) {
        // relayID through unit are non-null properties and are bound directly. The nullable
        // properties further down bind SQL NULL when absent.
        stmt.bindString(1, value.getRelayID());
        stmt.bindString(2, value.getRelayName());
        stmt.bindString(3, value.getDeviceID());
        stmt.bindString(4, value.getTankID());
        // tankOffset is an Int widened to a long for SQLite's INTEGER column.
        stmt.bindLong(5, value.getTankOffset());
        stmt.bindString(6, value.getSerial());
        stmt.bindString(7, value.getSiteName());
        stmt.bindString(8, value.getProductId());
        stmt.bindString(9, value.getProductName());
        stmt.bindString(10, value.getUnit());
        // Booleans are stored as 1 or 0. Reading treats any non-zero value as true, so a stored
        // true round-trips as 1 and back to true.
        final int _tmp = value.getLcrDevice() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1 = value.getNetworkPump() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        // mGroupId is a long and needs no widening.
        stmt.bindLong(13, value.getMGroupId());
        if (value.getRelaySessid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRelaySessid());
        }
        if (value.getTargetName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTargetName());
        }
        if (value.getTargetTankID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTargetTankID());
        }
        if (value.getTargetCompanyID() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTargetCompanyID());
        }
        if (value.getTargetCompanyName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTargetCompanyName());
        }
        if (value.getTargetProductName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTargetProductName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUserId());
        }
        if (value.getMShiftID() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMShiftID());
        }
        // presetValue is a nullable Double. Binding NULL for it lets a later read tell "no preset"
        // apart from a preset of 0.0.
        if (value.getPresetValue() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getPresetValue());
        }
        // capacity and kFactor are primitive doubles, bound as REAL with no null case.
        stmt.bindDouble(23, value.getCapacity());
        stmt.bindDouble(24, value.getKFactor());
        if (value.getTransactionId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTransactionId());
        }
        // The four timers are longs bound as they are. No unit conversion happens on the way in or
        // out, so the reader gets back exactly the numbers written.
        stmt.bindLong(26, value.getInactivityTimer());
        stmt.bindLong(27, value.getInactivityPumpingTimer());
        stmt.bindLong(28, value.getFuelTimer());
        stmt.bindLong(29, value.getTransactionTimer());
        // pumpVolume is a plain double, so the volume pumped so far is written on every insert or
        // update.
        stmt.bindDouble(30, value.getPumpVolume());
        final int _tmp_2 = value.isPumping() ? 1 : 0;
        stmt.bindLong(31, _tmp_2);
        stmt.bindLong(32, value.getTimeOut());
        if (value.getLcrSaleName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getLcrSaleName());
        }
        if (value.getDeviceInfo() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDeviceInfo());
        }
        // priceWithTax is a primitive double, so it is never NULL in the row.
        stmt.bindDouble(35, value.getPriceWithTax());
        if (value.getMPresetType() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getMPresetType());
        }
        if (value.getMPresetVolume() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getMPresetVolume());
        }
        // userRole is an Int bound as a long.
        stmt.bindLong(38, value.getUserRole());
        final int _tmp_3 = value.getShowNoFlow() ? 1 : 0;
        stmt.bindLong(39, _tmp_3);
        final int _tmp_4 = value.getShowInactivate() ? 1 : 0;
        stmt.bindLong(40, _tmp_4);
        // The field answers are stored as JSON text through Converters. A null list binds NULL,
        // and an empty one binds "[]".
        final String _tmp_5 = __converters.fieldstoJson(value.getMMapFieldData());
        if (_tmp_5 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, _tmp_5);
        }
        // All of the relay's transactions are stored as one JSON array in this column. The whole
        // array is serialized again on every insert or update, so its cost grows with the list.
        final String _tmp_6 = __converters.transactionsToJson(value.getListTransaction());
        if (_tmp_6 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _tmp_6);
        }
        // sendEndPump follows the same 1/0 rule as the other flags.
        final int _tmp_7 = value.getSendEndPump() ? 1 : 0;
        stmt.bindLong(43, _tmp_7);
        // errorCodeShow is stored as a plain integer, not a flag, so any int value survives the
        // round trip.
        stmt.bindLong(44, value.getErrorCodeShow());
        final int _tmp_8 = value.getPriceEnable() ? 1 : 0;
        stmt.bindLong(45, _tmp_8);
        final int _tmp_9 = value.getNeedResume() ? 1 : 0;
        stmt.bindLong(46, _tmp_9);
        // autoClose is written as 1 or 0 like the other flags. Rows that existed before the column
        // was added got its DEFAULT TRUE, which SQLite stores as 1.
        final int _tmp_10 = value.getAutoClose() ? 1 : 0;
        stmt.bindLong(47, _tmp_10);
        // The column is declared NOT NULL, and the property is non-null, so it is bound with
        // bindString and no null branch.
        stmt.bindString(48, value.getMIPConnect());
      }
    };
    this.__updateAdapterOfPumpActivateEntity = new EntityDeletionOrUpdateAdapter<PumpActivateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET order matches the insert, so indexes 1 to 48 line up, and index 49 is the WHERE
        // value. Only an existing row with that relayID changes. If none exists, nothing is
        // written and no row is added.
        return "UPDATE OR REPLACE `pump_activate` SET `relayID` = ?,`relayName` = ?,`deviceID` = ?,`tankID` = ?,`tankOffset` = ?,`serial` = ?,`siteName` = ?,`productId` = ?,`productName` = ?,`unit` = ?,`lcrDevice` = ?,`networkPump` = ?,`mGroupId` = ?,`relaySessid` = ?,`targetName` = ?,`targetTankID` = ?,`targetCompanyID` = ?,`targetCompanyName` = ?,`targetProductName` = ?,`userId` = ?,`mShiftID` = ?,`presetValue` = ?,`capacity` = ?,`kFactor` = ?,`transactionId` = ?,`inactivityTimer` = ?,`inactivityPumpingTimer` = ?,`fuelTimer` = ?,`transactionTimer` = ?,`pumpVolume` = ?,`isPumping` = ?,`timeOut` = ?,`lcrSaleName` = ?,`deviceInfo` = ?,`priceWithTax` = ?,`mPresetType` = ?,`mPresetVolume` = ?,`userRole` = ?,`showNoFlow` = ?,`showInactivate` = ?,`mMapFieldData` = ?,`listTransaction` = ?,`sendEndPump` = ?,`errorCodeShow` = ?,`priceEnable` = ?,`needResume` = ?,`autoClose` = ?,`ip-connect` = ? WHERE `relayID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final PumpActivateEntity value) {
        // Bindings 1 to 48 repeat the insert adapter's exactly. A column added to one adapter must
        // be added to the other at the same index.
        stmt.bindString(1, value.getRelayID());
        stmt.bindString(2, value.getRelayName());
        stmt.bindString(3, value.getDeviceID());
        stmt.bindString(4, value.getTankID());
        stmt.bindLong(5, value.getTankOffset());
        stmt.bindString(6, value.getSerial());
        stmt.bindString(7, value.getSiteName());
        stmt.bindString(8, value.getProductId());
        stmt.bindString(9, value.getProductName());
        stmt.bindString(10, value.getUnit());
        final int _tmp = value.getLcrDevice() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1 = value.getNetworkPump() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        stmt.bindLong(13, value.getMGroupId());
        if (value.getRelaySessid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRelaySessid());
        }
        if (value.getTargetName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTargetName());
        }
        if (value.getTargetTankID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTargetTankID());
        }
        if (value.getTargetCompanyID() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTargetCompanyID());
        }
        if (value.getTargetCompanyName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTargetCompanyName());
        }
        if (value.getTargetProductName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTargetProductName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUserId());
        }
        if (value.getMShiftID() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMShiftID());
        }
        if (value.getPresetValue() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getPresetValue());
        }
        stmt.bindDouble(23, value.getCapacity());
        stmt.bindDouble(24, value.getKFactor());
        if (value.getTransactionId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTransactionId());
        }
        stmt.bindLong(26, value.getInactivityTimer());
        stmt.bindLong(27, value.getInactivityPumpingTimer());
        stmt.bindLong(28, value.getFuelTimer());
        stmt.bindLong(29, value.getTransactionTimer());
        stmt.bindDouble(30, value.getPumpVolume());
        final int _tmp_2 = value.isPumping() ? 1 : 0;
        stmt.bindLong(31, _tmp_2);
        stmt.bindLong(32, value.getTimeOut());
        if (value.getLcrSaleName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getLcrSaleName());
        }
        if (value.getDeviceInfo() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDeviceInfo());
        }
        stmt.bindDouble(35, value.getPriceWithTax());
        if (value.getMPresetType() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getMPresetType());
        }
        if (value.getMPresetVolume() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getMPresetVolume());
        }
        stmt.bindLong(38, value.getUserRole());
        final int _tmp_3 = value.getShowNoFlow() ? 1 : 0;
        stmt.bindLong(39, _tmp_3);
        final int _tmp_4 = value.getShowInactivate() ? 1 : 0;
        stmt.bindLong(40, _tmp_4);
        final String _tmp_5 = __converters.fieldstoJson(value.getMMapFieldData());
        if (_tmp_5 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, _tmp_5);
        }
        final String _tmp_6 = __converters.transactionsToJson(value.getListTransaction());
        if (_tmp_6 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _tmp_6);
        }
        final int _tmp_7 = value.getSendEndPump() ? 1 : 0;
        stmt.bindLong(43, _tmp_7);
        stmt.bindLong(44, value.getErrorCodeShow());
        final int _tmp_8 = value.getPriceEnable() ? 1 : 0;
        stmt.bindLong(45, _tmp_8);
        final int _tmp_9 = value.getNeedResume() ? 1 : 0;
        stmt.bindLong(46, _tmp_9);
        final int _tmp_10 = value.getAutoClose() ? 1 : 0;
        stmt.bindLong(47, _tmp_10);
        stmt.bindString(48, value.getMIPConnect());
        // The WHERE value is the same relayID written to column 1, so an update can never move a
        // row to another relay.
        stmt.bindString(49, value.getRelayID());
      }
    };
    // Prepared once. deleteByRelayID binds the relay id to its single placeholder.
    this.__preparedStmtOfDeleteByRelayID = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM pump_activate WHERE relayID = ?";
        return _query;
      }
    };
    // Clears the state of every relay in one statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM pump_activate";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PumpActivateEntity pump) {
    // Throws if the thread is inside a suspending Room transaction, since this method blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPumpActivateEntity.insert(pump);
      // Success is marked before endTransaction. If the adapter throws, this line is skipped and
      // the insert is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PumpActivateEntity pump) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's count of changed rows is dropped and the method returns nothing, so an update for
      // a relay with no row passes silently.
      __updateAdapterOfPumpActivateEntity.handle(pump);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PumpActivateEntity getById(final String relayId) {
    final String _sql = "SELECT * FROM pump_activate WHERE relayID = ?";
    // A pooled query with one argument slot, given back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // relayId is bound as a parameter and never spliced into the SQL text, so any string, quotes
    // included, is matched literally.
    _statement.bindString(_argIndex, relayId);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly instead of being copied first. null means there is
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is found by name once per query. A column absent from the result throws
      // IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfRelayID = CursorUtil.getColumnIndexOrThrow(_cursor, "relayID");
      final int _cursorIndexOfRelayName = CursorUtil.getColumnIndexOrThrow(_cursor, "relayName");
      final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
      final int _cursorIndexOfTankID = CursorUtil.getColumnIndexOrThrow(_cursor, "tankID");
      final int _cursorIndexOfTankOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tankOffset");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfLcrDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "lcrDevice");
      final int _cursorIndexOfNetworkPump = CursorUtil.getColumnIndexOrThrow(_cursor, "networkPump");
      final int _cursorIndexOfMGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "mGroupId");
      final int _cursorIndexOfRelaySessid = CursorUtil.getColumnIndexOrThrow(_cursor, "relaySessid");
      final int _cursorIndexOfTargetName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetName");
      final int _cursorIndexOfTargetTankID = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTankID");
      final int _cursorIndexOfTargetCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "targetCompanyID");
      final int _cursorIndexOfTargetCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetCompanyName");
      final int _cursorIndexOfTargetProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetProductName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMShiftID = CursorUtil.getColumnIndexOrThrow(_cursor, "mShiftID");
      final int _cursorIndexOfPresetValue = CursorUtil.getColumnIndexOrThrow(_cursor, "presetValue");
      final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
      final int _cursorIndexOfKFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "kFactor");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfInactivityTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityTimer");
      final int _cursorIndexOfInactivityPumpingTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityPumpingTimer");
      final int _cursorIndexOfFuelTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelTimer");
      final int _cursorIndexOfTransactionTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionTimer");
      final int _cursorIndexOfPumpVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "pumpVolume");
      final int _cursorIndexOfIsPumping = CursorUtil.getColumnIndexOrThrow(_cursor, "isPumping");
      final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
      final int _cursorIndexOfLcrSaleName = CursorUtil.getColumnIndexOrThrow(_cursor, "lcrSaleName");
      final int _cursorIndexOfDeviceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfo");
      final int _cursorIndexOfPriceWithTax = CursorUtil.getColumnIndexOrThrow(_cursor, "priceWithTax");
      final int _cursorIndexOfMPresetType = CursorUtil.getColumnIndexOrThrow(_cursor, "mPresetType");
      final int _cursorIndexOfMPresetVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "mPresetVolume");
      final int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "userRole");
      final int _cursorIndexOfShowNoFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "showNoFlow");
      final int _cursorIndexOfShowInactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "showInactivate");
      final int _cursorIndexOfMMapFieldData = CursorUtil.getColumnIndexOrThrow(_cursor, "mMapFieldData");
      final int _cursorIndexOfListTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "listTransaction");
      final int _cursorIndexOfSendEndPump = CursorUtil.getColumnIndexOrThrow(_cursor, "sendEndPump");
      final int _cursorIndexOfErrorCodeShow = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCodeShow");
      final int _cursorIndexOfPriceEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "priceEnable");
      final int _cursorIndexOfNeedResume = CursorUtil.getColumnIndexOrThrow(_cursor, "needResume");
      final int _cursorIndexOfAutoClose = CursorUtil.getColumnIndexOrThrow(_cursor, "autoClose");
      // The Kotlin property for this column is mIPConnect, while the cursor lookup keeps the
      // hyphenated SQL name.
      final int _cursorIndexOfMIPConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "ip-connect");
      final PumpActivateEntity _result;
      // Only the first matching row is used. When nothing matches, the result is null.
      if (_cursor.moveToFirst()) {
        final PumpActivateEntity _item;
        final String _tmpRelayID;
        // Columns backed by non-null properties are read without an isNull check.
        _tmpRelayID = _cursor.getString(_cursorIndexOfRelayID);
        final String _tmpRelayName;
        _tmpRelayName = _cursor.getString(_cursorIndexOfRelayName);
        final String _tmpDeviceID;
        _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
        final String _tmpTankID;
        _tmpTankID = _cursor.getString(_cursorIndexOfTankID);
        final int _tmpTankOffset;
        _tmpTankOffset = _cursor.getInt(_cursorIndexOfTankOffset);
        final String _tmpSerial;
        _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        final String _tmpSiteName;
        _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        final boolean _tmpLcrDevice;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLcrDevice);
        // Any non-zero integer reads as true, so 1 gives true and 0 gives false.
        _tmpLcrDevice = _tmp != 0;
        final boolean _tmpNetworkPump;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNetworkPump);
        _tmpNetworkPump = _tmp_1 != 0;
        final long _tmpMGroupId;
        _tmpMGroupId = _cursor.getLong(_cursorIndexOfMGroupId);
        final String _tmpRelaySessid;
        // Nullable text columns are checked with isNull first, so SQL NULL becomes a Kotlin null
        // rather than a string.
        if (_cursor.isNull(_cursorIndexOfRelaySessid)) {
          _tmpRelaySessid = null;
        } else {
          _tmpRelaySessid = _cursor.getString(_cursorIndexOfRelaySessid);
        }
        final String _tmpTargetName;
        if (_cursor.isNull(_cursorIndexOfTargetName)) {
          _tmpTargetName = null;
        } else {
          _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        }
        final String _tmpTargetTankID;
        if (_cursor.isNull(_cursorIndexOfTargetTankID)) {
          _tmpTargetTankID = null;
        } else {
          _tmpTargetTankID = _cursor.getString(_cursorIndexOfTargetTankID);
        }
        final String _tmpTargetCompanyID;
        if (_cursor.isNull(_cursorIndexOfTargetCompanyID)) {
          _tmpTargetCompanyID = null;
        } else {
          _tmpTargetCompanyID = _cursor.getString(_cursorIndexOfTargetCompanyID);
        }
        final String _tmpTargetCompanyName;
        if (_cursor.isNull(_cursorIndexOfTargetCompanyName)) {
          _tmpTargetCompanyName = null;
        } else {
          _tmpTargetCompanyName = _cursor.getString(_cursorIndexOfTargetCompanyName);
        }
        final String _tmpTargetProductName;
        if (_cursor.isNull(_cursorIndexOfTargetProductName)) {
          _tmpTargetProductName = null;
        } else {
          _tmpTargetProductName = _cursor.getString(_cursorIndexOfTargetProductName);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpMShiftID;
        if (_cursor.isNull(_cursorIndexOfMShiftID)) {
          _tmpMShiftID = null;
        } else {
          _tmpMShiftID = _cursor.getString(_cursorIndexOfMShiftID);
        }
        final Double _tmpPresetValue;
        // The isNull check keeps a missing preset as null instead of a numeric default, matching
        // the NULL bound on write.
        if (_cursor.isNull(_cursorIndexOfPresetValue)) {
          _tmpPresetValue = null;
        } else {
          _tmpPresetValue = _cursor.getDouble(_cursorIndexOfPresetValue);
        }
        final double _tmpCapacity;
        _tmpCapacity = _cursor.getDouble(_cursorIndexOfCapacity);
        final double _tmpKFactor;
        _tmpKFactor = _cursor.getDouble(_cursorIndexOfKFactor);
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final long _tmpInactivityTimer;
        _tmpInactivityTimer = _cursor.getLong(_cursorIndexOfInactivityTimer);
        final long _tmpInactivityPumpingTimer;
        _tmpInactivityPumpingTimer = _cursor.getLong(_cursorIndexOfInactivityPumpingTimer);
        final long _tmpFuelTimer;
        _tmpFuelTimer = _cursor.getLong(_cursorIndexOfFuelTimer);
        final long _tmpTransactionTimer;
        _tmpTransactionTimer = _cursor.getLong(_cursorIndexOfTransactionTimer);
        final double _tmpPumpVolume;
        _tmpPumpVolume = _cursor.getDouble(_cursorIndexOfPumpVolume);
        final boolean _tmpIsPumping;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPumping);
        _tmpIsPumping = _tmp_2 != 0;
        final long _tmpTimeOut;
        _tmpTimeOut = _cursor.getLong(_cursorIndexOfTimeOut);
        final String _tmpLcrSaleName;
        if (_cursor.isNull(_cursorIndexOfLcrSaleName)) {
          _tmpLcrSaleName = null;
        } else {
          _tmpLcrSaleName = _cursor.getString(_cursorIndexOfLcrSaleName);
        }
        final String _tmpDeviceInfo;
        if (_cursor.isNull(_cursorIndexOfDeviceInfo)) {
          _tmpDeviceInfo = null;
        } else {
          _tmpDeviceInfo = _cursor.getString(_cursorIndexOfDeviceInfo);
        }
        final double _tmpPriceWithTax;
        _tmpPriceWithTax = _cursor.getDouble(_cursorIndexOfPriceWithTax);
        final String _tmpMPresetType;
        if (_cursor.isNull(_cursorIndexOfMPresetType)) {
          _tmpMPresetType = null;
        } else {
          _tmpMPresetType = _cursor.getString(_cursorIndexOfMPresetType);
        }
        final String _tmpMPresetVolume;
        if (_cursor.isNull(_cursorIndexOfMPresetVolume)) {
          _tmpMPresetVolume = null;
        } else {
          _tmpMPresetVolume = _cursor.getString(_cursorIndexOfMPresetVolume);
        }
        final int _tmpUserRole;
        _tmpUserRole = _cursor.getInt(_cursorIndexOfUserRole);
        final boolean _tmpShowNoFlow;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowNoFlow);
        _tmpShowNoFlow = _tmp_3 != 0;
        final boolean _tmpShowInactivate;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowInactivate);
        _tmpShowInactivate = _tmp_4 != 0;
        final ArrayList<FieldEntity> _tmpMMapFieldData;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMMapFieldData)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMMapFieldData);
        }
        // NULL text stays null through fieldsfromJson, and "[]" becomes an empty ArrayList of
        // FieldEntity.
        _tmpMMapFieldData = __converters.fieldsfromJson(_tmp_5);
        final ArrayList<TransactionEntity> _tmpListTransaction;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfListTransaction)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfListTransaction);
        }
        // The transaction list is decoded the same way, with the whole JSON array parsed on every
        // read of the row.
        _tmpListTransaction = __converters.transactionsFromJson(_tmp_6);
        final boolean _tmpSendEndPump;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSendEndPump);
        _tmpSendEndPump = _tmp_7 != 0;
        final int _tmpErrorCodeShow;
        _tmpErrorCodeShow = _cursor.getInt(_cursorIndexOfErrorCodeShow);
        final boolean _tmpPriceEnable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfPriceEnable);
        _tmpPriceEnable = _tmp_8 != 0;
        final boolean _tmpNeedResume;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfNeedResume);
        _tmpNeedResume = _tmp_9 != 0;
        final boolean _tmpAutoClose;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAutoClose);
        // A row migrated with DEFAULT TRUE holds 1 here and reads as true.
        _tmpAutoClose = _tmp_10 != 0;
        final String _tmpMIPConnect;
        _tmpMIPConnect = _cursor.getString(_cursorIndexOfMIPConnect);
        // The 48 arguments must follow the constructor's parameter order, which here matches the
        // column order. A mismatch between two parameters of the same type would compile and
        // silently swap their values.
        _item = new PumpActivateEntity(_tmpRelayID,_tmpRelayName,_tmpDeviceID,_tmpTankID,_tmpTankOffset,_tmpSerial,_tmpSiteName,_tmpProductId,_tmpProductName,_tmpUnit,_tmpLcrDevice,_tmpNetworkPump,_tmpMGroupId,_tmpRelaySessid,_tmpTargetName,_tmpTargetTankID,_tmpTargetCompanyID,_tmpTargetCompanyName,_tmpTargetProductName,_tmpUserId,_tmpMShiftID,_tmpPresetValue,_tmpCapacity,_tmpKFactor,_tmpTransactionId,_tmpInactivityTimer,_tmpInactivityPumpingTimer,_tmpFuelTimer,_tmpTransactionTimer,_tmpPumpVolume,_tmpIsPumping,_tmpTimeOut,_tmpLcrSaleName,_tmpDeviceInfo,_tmpPriceWithTax,_tmpMPresetType,_tmpMPresetVolume,_tmpUserRole,_tmpShowNoFlow,_tmpShowInactivate,_tmpMMapFieldData,_tmpListTransaction,_tmpSendEndPump,_tmpErrorCodeShow,_tmpPriceEnable,_tmpNeedResume,_tmpAutoClose,_tmpMIPConnect);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The finally block also runs on the return path, so the cursor is closed and the pooled
      // query released even after a mapping exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PumpActivateEntity> getAllPump() {
    final String _sql = "SELECT * FROM pump_activate";
    // The query takes no arguments, so the pooled query has zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRelayID = CursorUtil.getColumnIndexOrThrow(_cursor, "relayID");
      final int _cursorIndexOfRelayName = CursorUtil.getColumnIndexOrThrow(_cursor, "relayName");
      final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
      final int _cursorIndexOfTankID = CursorUtil.getColumnIndexOrThrow(_cursor, "tankID");
      final int _cursorIndexOfTankOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tankOffset");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfLcrDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "lcrDevice");
      final int _cursorIndexOfNetworkPump = CursorUtil.getColumnIndexOrThrow(_cursor, "networkPump");
      final int _cursorIndexOfMGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "mGroupId");
      final int _cursorIndexOfRelaySessid = CursorUtil.getColumnIndexOrThrow(_cursor, "relaySessid");
      final int _cursorIndexOfTargetName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetName");
      final int _cursorIndexOfTargetTankID = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTankID");
      final int _cursorIndexOfTargetCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "targetCompanyID");
      final int _cursorIndexOfTargetCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetCompanyName");
      final int _cursorIndexOfTargetProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetProductName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfMShiftID = CursorUtil.getColumnIndexOrThrow(_cursor, "mShiftID");
      final int _cursorIndexOfPresetValue = CursorUtil.getColumnIndexOrThrow(_cursor, "presetValue");
      final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
      final int _cursorIndexOfKFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "kFactor");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfInactivityTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityTimer");
      final int _cursorIndexOfInactivityPumpingTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityPumpingTimer");
      final int _cursorIndexOfFuelTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelTimer");
      final int _cursorIndexOfTransactionTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionTimer");
      final int _cursorIndexOfPumpVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "pumpVolume");
      final int _cursorIndexOfIsPumping = CursorUtil.getColumnIndexOrThrow(_cursor, "isPumping");
      final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
      final int _cursorIndexOfLcrSaleName = CursorUtil.getColumnIndexOrThrow(_cursor, "lcrSaleName");
      final int _cursorIndexOfDeviceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfo");
      final int _cursorIndexOfPriceWithTax = CursorUtil.getColumnIndexOrThrow(_cursor, "priceWithTax");
      final int _cursorIndexOfMPresetType = CursorUtil.getColumnIndexOrThrow(_cursor, "mPresetType");
      final int _cursorIndexOfMPresetVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "mPresetVolume");
      final int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "userRole");
      final int _cursorIndexOfShowNoFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "showNoFlow");
      final int _cursorIndexOfShowInactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "showInactivate");
      final int _cursorIndexOfMMapFieldData = CursorUtil.getColumnIndexOrThrow(_cursor, "mMapFieldData");
      final int _cursorIndexOfListTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "listTransaction");
      final int _cursorIndexOfSendEndPump = CursorUtil.getColumnIndexOrThrow(_cursor, "sendEndPump");
      final int _cursorIndexOfErrorCodeShow = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCodeShow");
      final int _cursorIndexOfPriceEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "priceEnable");
      final int _cursorIndexOfNeedResume = CursorUtil.getColumnIndexOrThrow(_cursor, "needResume");
      final int _cursorIndexOfAutoClose = CursorUtil.getColumnIndexOrThrow(_cursor, "autoClose");
      final int _cursorIndexOfMIPConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "ip-connect");
      // Presized to the row count. An empty table yields an empty list, never null.
      final List<PumpActivateEntity> _result = new ArrayList<PumpActivateEntity>(_cursor.getCount());
      // Each row is decoded exactly as in getById, JSON lists included, so each relay row costs
      // two JSON parses.
      while (_cursor.moveToNext()) {
        final PumpActivateEntity _item;
        final String _tmpRelayID;
        _tmpRelayID = _cursor.getString(_cursorIndexOfRelayID);
        final String _tmpRelayName;
        _tmpRelayName = _cursor.getString(_cursorIndexOfRelayName);
        final String _tmpDeviceID;
        _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
        final String _tmpTankID;
        _tmpTankID = _cursor.getString(_cursorIndexOfTankID);
        final int _tmpTankOffset;
        _tmpTankOffset = _cursor.getInt(_cursorIndexOfTankOffset);
        final String _tmpSerial;
        _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        final String _tmpSiteName;
        _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        final boolean _tmpLcrDevice;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLcrDevice);
        _tmpLcrDevice = _tmp != 0;
        final boolean _tmpNetworkPump;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNetworkPump);
        _tmpNetworkPump = _tmp_1 != 0;
        final long _tmpMGroupId;
        _tmpMGroupId = _cursor.getLong(_cursorIndexOfMGroupId);
        final String _tmpRelaySessid;
        if (_cursor.isNull(_cursorIndexOfRelaySessid)) {
          _tmpRelaySessid = null;
        } else {
          _tmpRelaySessid = _cursor.getString(_cursorIndexOfRelaySessid);
        }
        final String _tmpTargetName;
        if (_cursor.isNull(_cursorIndexOfTargetName)) {
          _tmpTargetName = null;
        } else {
          _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        }
        final String _tmpTargetTankID;
        if (_cursor.isNull(_cursorIndexOfTargetTankID)) {
          _tmpTargetTankID = null;
        } else {
          _tmpTargetTankID = _cursor.getString(_cursorIndexOfTargetTankID);
        }
        final String _tmpTargetCompanyID;
        if (_cursor.isNull(_cursorIndexOfTargetCompanyID)) {
          _tmpTargetCompanyID = null;
        } else {
          _tmpTargetCompanyID = _cursor.getString(_cursorIndexOfTargetCompanyID);
        }
        final String _tmpTargetCompanyName;
        if (_cursor.isNull(_cursorIndexOfTargetCompanyName)) {
          _tmpTargetCompanyName = null;
        } else {
          _tmpTargetCompanyName = _cursor.getString(_cursorIndexOfTargetCompanyName);
        }
        final String _tmpTargetProductName;
        if (_cursor.isNull(_cursorIndexOfTargetProductName)) {
          _tmpTargetProductName = null;
        } else {
          _tmpTargetProductName = _cursor.getString(_cursorIndexOfTargetProductName);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpMShiftID;
        if (_cursor.isNull(_cursorIndexOfMShiftID)) {
          _tmpMShiftID = null;
        } else {
          _tmpMShiftID = _cursor.getString(_cursorIndexOfMShiftID);
        }
        final Double _tmpPresetValue;
        if (_cursor.isNull(_cursorIndexOfPresetValue)) {
          _tmpPresetValue = null;
        } else {
          _tmpPresetValue = _cursor.getDouble(_cursorIndexOfPresetValue);
        }
        final double _tmpCapacity;
        _tmpCapacity = _cursor.getDouble(_cursorIndexOfCapacity);
        final double _tmpKFactor;
        _tmpKFactor = _cursor.getDouble(_cursorIndexOfKFactor);
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final long _tmpInactivityTimer;
        _tmpInactivityTimer = _cursor.getLong(_cursorIndexOfInactivityTimer);
        final long _tmpInactivityPumpingTimer;
        _tmpInactivityPumpingTimer = _cursor.getLong(_cursorIndexOfInactivityPumpingTimer);
        final long _tmpFuelTimer;
        _tmpFuelTimer = _cursor.getLong(_cursorIndexOfFuelTimer);
        final long _tmpTransactionTimer;
        _tmpTransactionTimer = _cursor.getLong(_cursorIndexOfTransactionTimer);
        final double _tmpPumpVolume;
        _tmpPumpVolume = _cursor.getDouble(_cursorIndexOfPumpVolume);
        final boolean _tmpIsPumping;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPumping);
        _tmpIsPumping = _tmp_2 != 0;
        final long _tmpTimeOut;
        _tmpTimeOut = _cursor.getLong(_cursorIndexOfTimeOut);
        final String _tmpLcrSaleName;
        if (_cursor.isNull(_cursorIndexOfLcrSaleName)) {
          _tmpLcrSaleName = null;
        } else {
          _tmpLcrSaleName = _cursor.getString(_cursorIndexOfLcrSaleName);
        }
        final String _tmpDeviceInfo;
        if (_cursor.isNull(_cursorIndexOfDeviceInfo)) {
          _tmpDeviceInfo = null;
        } else {
          _tmpDeviceInfo = _cursor.getString(_cursorIndexOfDeviceInfo);
        }
        final double _tmpPriceWithTax;
        _tmpPriceWithTax = _cursor.getDouble(_cursorIndexOfPriceWithTax);
        final String _tmpMPresetType;
        if (_cursor.isNull(_cursorIndexOfMPresetType)) {
          _tmpMPresetType = null;
        } else {
          _tmpMPresetType = _cursor.getString(_cursorIndexOfMPresetType);
        }
        final String _tmpMPresetVolume;
        if (_cursor.isNull(_cursorIndexOfMPresetVolume)) {
          _tmpMPresetVolume = null;
        } else {
          _tmpMPresetVolume = _cursor.getString(_cursorIndexOfMPresetVolume);
        }
        final int _tmpUserRole;
        _tmpUserRole = _cursor.getInt(_cursorIndexOfUserRole);
        final boolean _tmpShowNoFlow;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowNoFlow);
        _tmpShowNoFlow = _tmp_3 != 0;
        final boolean _tmpShowInactivate;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowInactivate);
        _tmpShowInactivate = _tmp_4 != 0;
        final ArrayList<FieldEntity> _tmpMMapFieldData;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMMapFieldData)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMMapFieldData);
        }
        _tmpMMapFieldData = __converters.fieldsfromJson(_tmp_5);
        final ArrayList<TransactionEntity> _tmpListTransaction;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfListTransaction)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfListTransaction);
        }
        _tmpListTransaction = __converters.transactionsFromJson(_tmp_6);
        final boolean _tmpSendEndPump;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSendEndPump);
        _tmpSendEndPump = _tmp_7 != 0;
        final int _tmpErrorCodeShow;
        _tmpErrorCodeShow = _cursor.getInt(_cursorIndexOfErrorCodeShow);
        final boolean _tmpPriceEnable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfPriceEnable);
        _tmpPriceEnable = _tmp_8 != 0;
        final boolean _tmpNeedResume;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfNeedResume);
        _tmpNeedResume = _tmp_9 != 0;
        final boolean _tmpAutoClose;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAutoClose);
        _tmpAutoClose = _tmp_10 != 0;
        final String _tmpMIPConnect;
        _tmpMIPConnect = _cursor.getString(_cursorIndexOfMIPConnect);
        // Each row gets its own entity. Without an ORDER BY, rows come back in whatever order
        // SQLite returns them.
        _item = new PumpActivateEntity(_tmpRelayID,_tmpRelayName,_tmpDeviceID,_tmpTankID,_tmpTankOffset,_tmpSerial,_tmpSiteName,_tmpProductId,_tmpProductName,_tmpUnit,_tmpLcrDevice,_tmpNetworkPump,_tmpMGroupId,_tmpRelaySessid,_tmpTargetName,_tmpTargetTankID,_tmpTargetCompanyID,_tmpTargetCompanyName,_tmpTargetProductName,_tmpUserId,_tmpMShiftID,_tmpPresetValue,_tmpCapacity,_tmpKFactor,_tmpTransactionId,_tmpInactivityTimer,_tmpInactivityPumpingTimer,_tmpFuelTimer,_tmpTransactionTimer,_tmpPumpVolume,_tmpIsPumping,_tmpTimeOut,_tmpLcrSaleName,_tmpDeviceInfo,_tmpPriceWithTax,_tmpMPresetType,_tmpMPresetVolume,_tmpUserRole,_tmpShowNoFlow,_tmpShowInactivate,_tmpMMapFieldData,_tmpListTransaction,_tmpSendEndPump,_tmpErrorCodeShow,_tmpPriceEnable,_tmpNeedResume,_tmpAutoClose,_tmpMIPConnect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByRelayID(final String relayId) {
    // Throws if the thread is inside a suspending Room transaction, since this method blocks.
    __db.assertNotSuspendingTransaction();
    // acquire lends the shared compiled statement, which the outer finally returns whether the
    // delete commits or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRelayID.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction begins. An id that matches no row deletes nothing and
    // raises no error.
    _stmt.bindString(_argIndex, relayId);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is dropped, so the caller cannot tell whether a row existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByRelayID.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, execute and release pattern as deleteByRelayID, with nothing to
    // bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        // Removes every row in one statement inside the transaction. On an empty table it does
        // nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because Converters is instantiated in this class rather than supplied through the
    // database builder.
    return Collections.emptyList();
  }
}

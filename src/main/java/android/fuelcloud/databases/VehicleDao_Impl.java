/*
 * Stores and reads vehicle rows using prepared SQLite statements that the instance holds. There is
 * an insert-or-replace adapter, an update adapter that matches rows on relay, driver and vehicle
 * id, and a shared delete statement for one driver on one relay. A select rebuilds VehicleEntity
 * objects column by column. Each of the three writes runs in its own database transaction, and the
 * delete statement, the select query and its cursor are released in finally blocks, so a thrown
 * error still returns them. Each of the four DAO methods first checks that no suspending
 * transaction is active, because these calls block the calling thread.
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
 * Data access for the `vehicle` table, keyed by relay, driver and vehicle id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl implements VehicleDao {
  // The only value that goes through this converter is the product list, which is turned into JSON
  // text for the `product` column when writing and read back from that text when reading.
  private final Converters __converters = new Converters();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VehicleEntity> __insertionAdapterOfVehicleEntity;

  private final EntityDeletionOrUpdateAdapter<VehicleEntity> __updateAdapterOfVehicleEntity;

  // This single compiled DELETE is reused across calls. It must be acquired before binding and
  // released afterwards, or later calls cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRelayId;

  public VehicleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicleEntity = new EntityInsertionAdapter<VehicleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 22 placeholders follow the column list in order, so bind() must use the same
        // positions: index 1 is autoId and index 22 is product. Adding a column means changing
        // both the list and every index after it.
        return "INSERT OR REPLACE INTO `vehicle` (`autoId`,`relay_id`,`user_id`,`id_vehicle`,`name`,`code`,`barcode_1`,`barcode_2`,`barcode_3`,`last_known_odometer`,`max_known_odometer`,`odometer`,`capacity`,`is_all_products`,`unit`,`vehicle_type`,`product_type`,`product_id`,`original_last_known_odometer`,`min_value_odometer_setting`,`max_value_odometer_setting`,`product`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final VehicleEntity value) {
        // autoId is a primitive long, so it is always bound as a number. Relay id, user id,
        // vehicle id and name are bound as text with no null check, so the entity must hold
        // non-null strings there.
        stmt.bindLong(1, value.getAutoId());
        stmt.bindString(2, value.getRelayID());
        stmt.bindString(3, value.getUserID());
        stmt.bindString(4, value.getId());
        stmt.bindString(5, value.getName());
        // Each nullable field from here on writes SQL NULL when it is null, so an unknown value
        // stays unknown instead of becoming 0 or an empty string.
        if (value.getCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCode());
        }
        if (value.getBarcode1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBarcode1());
        }
        if (value.getBarcode2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBarcode2());
        }
        if (value.getBarcode3() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBarcode3());
        }
        if (value.getLastKnownOdometer() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLastKnownOdometer());
        }
        if (value.getMaxKnownOdometer() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMaxKnownOdometer());
        }
        if (value.getOdometer() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getOdometer());
        }
        if (value.getCapacity() == null) {
          stmt.bindNull(13);
        } else {
          // Capacity is the only REAL column. For example, 120.5 is stored as 120.5, not
          // truncated.
          stmt.bindDouble(13, value.getCapacity());
        }
        if (value.getAllProducts() == null) {
          stmt.bindNull(14);
        } else {
          // The is_all_products flag is an Integer on the entity but is bound as a long, because
          // SQLite has only one integer type.
          stmt.bindLong(14, value.getAllProducts());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUnit());
        }
        if (value.getVehicleType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVehicleType());
        }
        if (value.getProductType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getProductType());
        }
        if (value.getProductID() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProductID());
        }
        if (value.getOriginalLastKnownOdometer() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getOriginalLastKnownOdometer());
        }
        if (value.getMinValueOdometerSetting() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMinValueOdometerSetting());
        }
        if (value.getMaxValueOdometerSetting() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getMaxValueOdometerSetting());
        }
        // The product list is written as the converter's JSON text. If the converter returns null,
        // the column stays NULL.
        final String _tmp = __converters.productsToJson(value.getProduct());
        if (_tmp == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp);
        }
      }
    };
    this.__updateAdapterOfVehicleEntity = new EntityDeletionOrUpdateAdapter<VehicleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR REPLACE finds the row by the three ids in the WHERE clause. If no row matches,
        // nothing changes and the caller is not told. If the new values clash with a uniqueness
        // rule on another row, SQLite deletes that other row rather than failing.
        return "UPDATE OR REPLACE `vehicle` SET `autoId` = ?,`relay_id` = ?,`user_id` = ?,`id_vehicle` = ?,`name` = ?,`code` = ?,`barcode_1` = ?,`barcode_2` = ?,`barcode_3` = ?,`last_known_odometer` = ?,`max_known_odometer` = ?,`odometer` = ?,`capacity` = ?,`is_all_products` = ?,`unit` = ?,`vehicle_type` = ?,`product_type` = ?,`product_id` = ?,`original_last_known_odometer` = ?,`min_value_odometer_setting` = ?,`max_value_odometer_setting` = ?,`product` = ? WHERE `relay_id` = ? AND `user_id` = ? AND `id_vehicle` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final VehicleEntity value) {
        // Positions 1 to 22 mirror the insert binding exactly, so the two bind() bodies must be
        // kept in step when a column changes.
        stmt.bindLong(1, value.getAutoId());
        stmt.bindString(2, value.getRelayID());
        stmt.bindString(3, value.getUserID());
        stmt.bindString(4, value.getId());
        stmt.bindString(5, value.getName());
        if (value.getCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCode());
        }
        if (value.getBarcode1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBarcode1());
        }
        if (value.getBarcode2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBarcode2());
        }
        if (value.getBarcode3() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBarcode3());
        }
        if (value.getLastKnownOdometer() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLastKnownOdometer());
        }
        if (value.getMaxKnownOdometer() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMaxKnownOdometer());
        }
        if (value.getOdometer() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getOdometer());
        }
        if (value.getCapacity() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getCapacity());
        }
        if (value.getAllProducts() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getAllProducts());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUnit());
        }
        if (value.getVehicleType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVehicleType());
        }
        if (value.getProductType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getProductType());
        }
        if (value.getProductID() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProductID());
        }
        if (value.getOriginalLastKnownOdometer() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getOriginalLastKnownOdometer());
        }
        if (value.getMinValueOdometerSetting() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMinValueOdometerSetting());
        }
        if (value.getMaxValueOdometerSetting() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getMaxValueOdometerSetting());
        }
        final String _tmp = __converters.productsToJson(value.getProduct());
        if (_tmp == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp);
        }
        // Positions 23 to 25 fill the WHERE clause with the same relay, user and vehicle id as
        // positions 2 to 4. A vehicle keeps its key during an update, and a new key simply matches
        // no row.
        stmt.bindString(23, value.getRelayID());
        stmt.bindString(24, value.getUserID());
        stmt.bindString(25, value.getId());
      }
    };
    this.__preparedStmtOfDeleteRelayId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The user id comes before the relay id here, which is the same order as the method
        // parameters, so the bindings below must use index 1 for the user id and index 2 for the
        // relay id.
        final String _query = "DELETE FROM vehicle WHERE user_id = ? AND relay_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VehicleEntity vehicle) {
    // The insert, update and delete each run in their own transaction. setTransactionSuccessful is
    // reached only when the statement did not throw, so endTransaction commits a finished write
    // and rolls back a failed one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVehicleEntity.insert(vehicle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVehicle(final VehicleEntity vehicle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds and runs the UPDATE. Its count of changed rows is dropped here.
      __updateAdapterOfVehicleEntity.handle(vehicle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRelayId(final String userId, final String relayId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before its arguments are bound. The outer finally releases
    // it even if the delete or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelayId.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, userId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, relayId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRelayId.release(_stmt);
    }
  }

  @Override
  public List<VehicleEntity> getVehicleByUserRelay(final String userId, final String relayId) {
    final String _sql = "SELECT * FROM vehicle WHERE user_id = ? AND relay_id = ?";
    // The query object comes from a pool sized for two arguments. The finally at the end releases
    // it back to the pool together with closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, relayId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. If any listed column is
      // missing from the table, this throws before a single row is read.
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfRelayID = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_id");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_vehicle");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfBarcode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_1");
      final int _cursorIndexOfBarcode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_2");
      final int _cursorIndexOfBarcode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_3");
      final int _cursorIndexOfLastKnownOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "last_known_odometer");
      final int _cursorIndexOfMaxKnownOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "max_known_odometer");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "capacity");
      final int _cursorIndexOfAllProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "is_all_products");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_type");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfOriginalLastKnownOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "original_last_known_odometer");
      final int _cursorIndexOfMinValueOdometerSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "min_value_odometer_setting");
      final int _cursorIndexOfMaxValueOdometerSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "max_value_odometer_setting");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      // The list is given the cursor's row count up front, so adding the rows does not make it
      // grow again.
      final List<VehicleEntity> _result = new ArrayList<VehicleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VehicleEntity _item;
        _item = new VehicleEntity();
        final long _tmpAutoId;
        // autoId, the three ids and the name are read without an isNull check. A NULL in autoId
        // would come back as 0.
        _tmpAutoId = _cursor.getLong(_cursorIndexOfAutoId);
        _item.setAutoId(_tmpAutoId);
        final String _tmpRelayID;
        _tmpRelayID = _cursor.getString(_cursorIndexOfRelayID);
        _item.setRelayID(_tmpRelayID);
        final String _tmpUserID;
        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
        _item.setUserID(_tmpUserID);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCode;
        // Nullable columns are checked with isNull before they are read, so NULL becomes a null
        // field. Without the check the getters would give 0 for numbers and 0.0 for capacity.
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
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
        final Long _tmpLastKnownOdometer;
        if (_cursor.isNull(_cursorIndexOfLastKnownOdometer)) {
          _tmpLastKnownOdometer = null;
        } else {
          _tmpLastKnownOdometer = _cursor.getLong(_cursorIndexOfLastKnownOdometer);
        }
        _item.setLastKnownOdometer(_tmpLastKnownOdometer);
        final Long _tmpMaxKnownOdometer;
        if (_cursor.isNull(_cursorIndexOfMaxKnownOdometer)) {
          _tmpMaxKnownOdometer = null;
        } else {
          _tmpMaxKnownOdometer = _cursor.getLong(_cursorIndexOfMaxKnownOdometer);
        }
        _item.setMaxKnownOdometer(_tmpMaxKnownOdometer);
        final Long _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getLong(_cursorIndexOfOdometer);
        }
        _item.setOdometer(_tmpOdometer);
        final Double _tmpCapacity;
        if (_cursor.isNull(_cursorIndexOfCapacity)) {
          _tmpCapacity = null;
        } else {
          _tmpCapacity = _cursor.getDouble(_cursorIndexOfCapacity);
        }
        _item.setCapacity(_tmpCapacity);
        final Integer _tmpAllProducts;
        if (_cursor.isNull(_cursorIndexOfAllProducts)) {
          _tmpAllProducts = null;
        } else {
          // The integer flag is read back with getInt into an Integer, which matches the long it
          // was written with for values in the int range, such as 0 or 1.
          _tmpAllProducts = _cursor.getInt(_cursorIndexOfAllProducts);
        }
        _item.setAllProducts(_tmpAllProducts);
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        _item.setUnit(_tmpUnit);
        final String _tmpVehicleType;
        if (_cursor.isNull(_cursorIndexOfVehicleType)) {
          _tmpVehicleType = null;
        } else {
          _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
        }
        _item.setVehicleType(_tmpVehicleType);
        final String _tmpProductType;
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmpProductType = null;
        } else {
          _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
        }
        _item.setProductType(_tmpProductType);
        final String _tmpProductID;
        if (_cursor.isNull(_cursorIndexOfProductID)) {
          _tmpProductID = null;
        } else {
          _tmpProductID = _cursor.getString(_cursorIndexOfProductID);
        }
        _item.setProductID(_tmpProductID);
        final Long _tmpOriginalLastKnownOdometer;
        if (_cursor.isNull(_cursorIndexOfOriginalLastKnownOdometer)) {
          _tmpOriginalLastKnownOdometer = null;
        } else {
          _tmpOriginalLastKnownOdometer = _cursor.getLong(_cursorIndexOfOriginalLastKnownOdometer);
        }
        _item.setOriginalLastKnownOdometer(_tmpOriginalLastKnownOdometer);
        final Long _tmpMinValueOdometerSetting;
        if (_cursor.isNull(_cursorIndexOfMinValueOdometerSetting)) {
          _tmpMinValueOdometerSetting = null;
        } else {
          _tmpMinValueOdometerSetting = _cursor.getLong(_cursorIndexOfMinValueOdometerSetting);
        }
        _item.setMinValueOdometerSetting(_tmpMinValueOdometerSetting);
        final Long _tmpMaxValueOdometerSetting;
        if (_cursor.isNull(_cursorIndexOfMaxValueOdometerSetting)) {
          _tmpMaxValueOdometerSetting = null;
        } else {
          _tmpMaxValueOdometerSetting = _cursor.getLong(_cursorIndexOfMaxValueOdometerSetting);
        }
        _item.setMaxValueOdometerSetting(_tmpMaxValueOdometerSetting);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProduct);
        }
        // The JSON text, or null when the column is NULL, is turned back into the product list by
        // the same converter instance that wrote it.
        _item.setProduct(__converters.productsFromJson(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

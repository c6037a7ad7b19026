/*
 * Implements the tank DAO against a Room database: single and batch insert-or-replace of tanks,
 * delete by tank id, and clearing the table. One insertion adapter flattens a tank into a
 * 96-column row. It writes the tank's own fields first, then the embedded product, device,
 * location, register and network groups. When one of these objects is absent, its whole group is
 * bound NULL. The two deletes reuse statements from holders built in the constructor, and each
 * method wraps its write in a transaction on the calling thread.
 */
package android.fuelcloud.databases;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `tank` table. Writes bind the tank row with its embedded product, device,
 * location, register and network columns in the column order of the table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TankDao_Impl implements TankDao {
  // This Converters instance is used only to turn the network's company limit and accumulated
  // totals into JSON text for bind positions 95 and 96.
  private final Converters __converters = new Converters();

  // The adapter and both holders use this database for compiling statements and running
  // transactions.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TankEntity> __insertionAdapterOfTankEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTankID;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public TankDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO; insertTank and insertAll both write through this adapter, so they store
    // identical rows for the same tank.
    this.__insertionAdapterOfTankEntity = new EntityInsertionAdapter<TankEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and placeholders must line up with the bind indexes below: tank fields 1
        // to 49, product 50 to 55, device 56 to 69, location 70 to 79, register 80 to 87, network
        // 88 to 96. A new column needs its name, a placeholder and a bind at the matching index.
        // OR REPLACE makes SQLite delete any row clashing on the primary key or a unique column
        // before inserting.
        return "INSERT OR REPLACE INTO `tank` (`autoId`,`id`,`user_id`,`name`,`inventory_unit`,`inventory_units`,`type`,`require_2fa`,`subscription`,`status`,`device_type`,`parent_device_type`,`location_name`,`location_id`,`location_type`,`location_type_real`,`location_address`,`distance`,`inventory`,`tank_capacity`,`device_id`,`device_name`,`product_name`,`product_id`,`product_type_code`,`product_type_name`,`wrong_pin_attempts`,`driver_pin_length`,`jobber_pin_length`,`is_sms_verify_authenticate`,`offline_transaction_limit`,`is_delete`,`serial`,`company_id`,`company_name`,`barcode_1`,`barcode_2`,`barcode_3`,`code`,`register_type`,`price`,`tax_rate_per_unit`,`simulator_value`,`is_auto_printing`,`is_require_search_vehicle`,`minimum_character_search`,`is_track_inventory`,`fill_selection`,`is_use_dimension`,`id_product`,`name_product`,`type_code`,`type_name`,`type_product`,`code_product`,`autoId_device`,`id_device`,`serial_device`,`name_device`,`relay_label`,`cb_fw`,`noflow_timeout`,`timeout`,`status_device`,`kfactor`,`device_type_device`,`parent_device_type_device`,`fw_log_level`,`fw_enable_logging`,`autoId_location`,`id_location`,`name_location`,`address`,`city`,`country`,`state`,`time_zone`,`is_loading_rack`,`tz_location`,`autoId_register`,`node_register`,`port_register`,`connection_type`,`ip_register`,`ssID_register`,`password_register`,`security_type_register`,`id_network`,`name_network`,`radius_network`,`owner_id_network`,`owner_network`,`customer_id_network`,`customer_name_network`,`companyLimitNetwork`,`companyAccumulatedNetwork`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final TankEntity value) {
        stmt.bindLong(1, value.getAutoId());
        // autoId is bound as held on the object. Strings bound with no null check, such as id,
        // userID and name, must be non-null, because the Android SQLite binding throws on a null
        // string instead of storing NULL. Nullable fields such as inventoryUnit go through the
        // bindNull branch.
        stmt.bindString(2, value.getId());
        stmt.bindString(3, value.getUserID());
        stmt.bindString(4, value.getName());
        if (value.getInventoryUnit() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInventoryUnit());
        }
        if (value.getInventoryUnits() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInventoryUnits());
        }
        // These Int flags and codes bind as SQLite integers; nothing here checks their values.
        stmt.bindLong(7, value.getType());
        stmt.bindLong(8, value.getRequire2fa());
        stmt.bindLong(9, value.getSubscription());
        stmt.bindLong(10, value.getStatus());
        stmt.bindLong(11, value.getDeviceType());
        // parentDeviceType is nullable, so an unknown parent is stored as NULL rather than 0.
        if (value.getParentDeviceType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getParentDeviceType());
        }
        stmt.bindString(13, value.getLocationName());
        stmt.bindString(14, value.getLocationID());
        stmt.bindString(15, value.getLocationType());
        stmt.bindString(16, value.getLocationTypeReal());
        stmt.bindString(17, value.getLocationAddress());
        // distance and inventory are non-null doubles, while tankCapacity below is nullable and
        // may be stored as NULL.
        stmt.bindDouble(18, value.getDistance());
        stmt.bindDouble(19, value.getInventory());
        if (value.getTankCapacity() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getTankCapacity());
        }
        if (value.getDeviceID() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeviceID());
        }
        stmt.bindString(22, value.getDeviceName());
        if (value.getProductName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getProductName());
        }
        if (value.getProductID() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getProductID());
        }
        stmt.bindString(25, value.getProductTypeCode());
        stmt.bindString(26, value.getProductTypeName());
        // The wrong-attempt count and the two PIN lengths are stored as given; nothing here limits
        // their range.
        stmt.bindLong(27, value.getWrongPinAttempts());
        stmt.bindLong(28, value.getDriverPinLength());
        stmt.bindLong(29, value.getJobberPinLength());
        if (value.getSmsVerifyAuthenticate() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getSmsVerifyAuthenticate());
        }
        // offlineTransactionLimit is a non-null Int, while smsVerifyAuthenticate before it and
        // mDelete after it may be NULL.
        stmt.bindLong(31, value.getOfflineTransactionLimit());
        if (value.getMDelete() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getMDelete());
        }
        // serial, companyID and companyName are non-null strings; the three barcodes and code that
        // follow are nullable.
        stmt.bindString(33, value.getSerial());
        stmt.bindString(34, value.getCompanyID());
        stmt.bindString(35, value.getCompanyName());
        if (value.getBarcode1() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getBarcode1());
        }
        if (value.getBarcode2() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getBarcode2());
        }
        if (value.getBarcode3() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getBarcode3());
        }
        if (value.getCode() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getCode());
        }
        if (value.getRegisterType() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getRegisterType());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindDouble(41, value.getPrice());
        }
        if (value.getTaxRatePerUnit() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindDouble(42, value.getTaxRatePerUnit());
        }
        // SQLite has no boolean type, so simulatorValue is stored as 1 for true and 0 for false.
        final int _tmp = value.getSimulatorValue() ? 1 : 0;
        stmt.bindLong(43, _tmp);
        // mAutoPrinting and mRequireSearchVehicle are Int columns, not booleans, and are bound
        // without conversion.
        stmt.bindLong(44, value.getMAutoPrinting());
        stmt.bindLong(45, value.getMRequireSearchVehicle());
        stmt.bindLong(46, value.getMinimumCharacterSearch());
        if (value.getTrackInventory() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, value.getTrackInventory());
        }
        if (value.getFillSelection() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getFillSelection());
        }
        if (value.getUseDimension() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, value.getUseDimension());
        }
        // Embedded product: when present, its columns 50 to 55 come from it, with id, name,
        // typeCode and typeName bound as non-null strings. When the tank has no product, all six
        // are bound NULL.
        final ProductEntity _tmpProduct = value.getProduct();
        if (_tmpProduct != null) {
          stmt.bindString(50, _tmpProduct.getId());
          stmt.bindString(51, _tmpProduct.getName());
          stmt.bindString(52, _tmpProduct.getTypeCode());
          stmt.bindString(53, _tmpProduct.getTypeName());
          if (_tmpProduct.getType() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmpProduct.getType());
          }
          if (_tmpProduct.getCode() == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _tmpProduct.getCode());
          }
        } else {
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
        }
        // The embedded device fills 56 to 69. serial, cbFw, parentDeviceType and fwLogLevel may be
        // NULL, while id, name and relayLabel are bound as non-null strings.
        final DeviceEntity _tmpDevice = value.getDevice();
        if (_tmpDevice != null) {
          stmt.bindLong(56, _tmpDevice.getAutoId());
          stmt.bindString(57, _tmpDevice.getId());
          if (_tmpDevice.getSerial() == null) {
            stmt.bindNull(58);
          } else {
            stmt.bindString(58, _tmpDevice.getSerial());
          }
          stmt.bindString(59, _tmpDevice.getName());
          stmt.bindString(60, _tmpDevice.getRelayLabel());
          if (_tmpDevice.getCbFw() == null) {
            stmt.bindNull(61);
          } else {
            stmt.bindString(61, _tmpDevice.getCbFw());
          }
          stmt.bindLong(62, _tmpDevice.getNoflowTimeout());
          stmt.bindLong(63, _tmpDevice.getTimeout());
          stmt.bindLong(64, _tmpDevice.getStatus());
          stmt.bindDouble(65, _tmpDevice.getKfactor());
          stmt.bindLong(66, _tmpDevice.getDeviceType());
          if (_tmpDevice.getParentDeviceType() == null) {
            stmt.bindNull(67);
          } else {
            stmt.bindLong(67, _tmpDevice.getParentDeviceType());
          }
          if (_tmpDevice.getFwLogLevel() == null) {
            stmt.bindNull(68);
          } else {
            stmt.bindString(68, _tmpDevice.getFwLogLevel());
          }
          stmt.bindLong(69, _tmpDevice.getFwEnableLogging());
        } else {
          // With no device, all fourteen device columns are NULL, including numeric ones such as
          // timeout and kfactor.
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
          stmt.bindNull(69);
        }
        // The embedded location fills 70 to 79. Apart from autoId, each field is nullable and
        // binds NULL when unset, so a partly known location is stored as far as it is known.
        final LocationEntity _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          stmt.bindLong(70, _tmpLocation.getAutoId());
          if (_tmpLocation.getId() == null) {
            stmt.bindNull(71);
          } else {
            stmt.bindString(71, _tmpLocation.getId());
          }
          if (_tmpLocation.getName() == null) {
            stmt.bindNull(72);
          } else {
            stmt.bindString(72, _tmpLocation.getName());
          }
          if (_tmpLocation.getAddress() == null) {
            stmt.bindNull(73);
          } else {
            stmt.bindString(73, _tmpLocation.getAddress());
          }
          if (_tmpLocation.getCity() == null) {
            stmt.bindNull(74);
          } else {
            stmt.bindString(74, _tmpLocation.getCity());
          }
          if (_tmpLocation.getCountry() == null) {
            stmt.bindNull(75);
          } else {
            stmt.bindString(75, _tmpLocation.getCountry());
          }
          if (_tmpLocation.getState() == null) {
            stmt.bindNull(76);
          } else {
            stmt.bindString(76, _tmpLocation.getState());
          }
          if (_tmpLocation.getTimeZone() == null) {
            stmt.bindNull(77);
          } else {
            // timeZone is bound as a number, while tzLocation at 79 is a string, so the two are
            // stored in different column types.
            stmt.bindLong(77, _tmpLocation.getTimeZone());
          }
          if (_tmpLocation.getMLoadingRack() == null) {
            stmt.bindNull(78);
          } else {
            stmt.bindLong(78, _tmpLocation.getMLoadingRack());
          }
          if (_tmpLocation.getTzLocation() == null) {
            stmt.bindNull(79);
          } else {
            stmt.bindString(79, _tmpLocation.getTzLocation());
          }
        } else {
          stmt.bindNull(70);
          stmt.bindNull(71);
          stmt.bindNull(72);
          stmt.bindNull(73);
          stmt.bindNull(74);
          stmt.bindNull(75);
          stmt.bindNull(76);
          stmt.bindNull(77);
          stmt.bindNull(78);
          stmt.bindNull(79);
        }
        // The embedded register fills 80 to 87. ip, ssID, password and securityType are bound as
        // non-null strings, so a register with any of them null throws here.
        final RegisterEntity _tmpRegister = value.getRegister();
        if (_tmpRegister != null) {
          stmt.bindLong(80, _tmpRegister.getAutoId());
          stmt.bindLong(81, _tmpRegister.getNode());
          stmt.bindLong(82, _tmpRegister.getPort());
          stmt.bindLong(83, _tmpRegister.getConnectionType());
          stmt.bindString(84, _tmpRegister.getIp());
          stmt.bindString(85, _tmpRegister.getSsID());
          stmt.bindString(86, _tmpRegister.getPassword());
          stmt.bindString(87, _tmpRegister.getSecurityType());
        } else {
          stmt.bindNull(80);
          stmt.bindNull(81);
          stmt.bindNull(82);
          stmt.bindNull(83);
          stmt.bindNull(84);
          stmt.bindNull(85);
          stmt.bindNull(86);
          stmt.bindNull(87);
        }
        // The embedded network fills 88 to 96, and only its id is bound without a null check.
        final NetworkEntity _tmpNetwork = value.getNetwork();
        if (_tmpNetwork != null) {
          stmt.bindString(88, _tmpNetwork.getId());
          if (_tmpNetwork.getName() == null) {
            stmt.bindNull(89);
          } else {
            stmt.bindString(89, _tmpNetwork.getName());
          }
          if (_tmpNetwork.getRadius() == null) {
            stmt.bindNull(90);
          } else {
            stmt.bindDouble(90, _tmpNetwork.getRadius());
          }
          if (_tmpNetwork.getOwnerID() == null) {
            stmt.bindNull(91);
          } else {
            stmt.bindString(91, _tmpNetwork.getOwnerID());
          }
          if (_tmpNetwork.getOwner() == null) {
            stmt.bindNull(92);
          } else {
            stmt.bindString(92, _tmpNetwork.getOwner());
          }
          if (_tmpNetwork.getCustomerID() == null) {
            stmt.bindNull(93);
          } else {
            stmt.bindString(93, _tmpNetwork.getCustomerID());
          }
          if (_tmpNetwork.getCustomerName() == null) {
            stmt.bindNull(94);
          } else {
            stmt.bindString(94, _tmpNetwork.getCustomerName());
          }
          // The company limit object goes through Converters to JSON text; if the converter
          // returns null, column 95 is NULL.
          final String _tmp_1 = __converters.limitModelToJson(_tmpNetwork.getCompanyLimitNetwork());
          if (_tmp_1 == null) {
            stmt.bindNull(95);
          } else {
            stmt.bindString(95, _tmp_1);
          }
          // In the same way, accumulated totals go to column 96 through the converter's own JSON
          // method.
          final String _tmp_2 = __converters.accumlateToJson(_tmpNetwork.getCompanyAccumulatedNetwork());
          if (_tmp_2 == null) {
            stmt.bindNull(96);
          } else {
            stmt.bindString(96, _tmp_2);
          }
        } else {
          // With no network, all nine network columns are NULL, including both JSON columns.
          stmt.bindNull(88);
          stmt.bindNull(89);
          stmt.bindNull(90);
          stmt.bindNull(91);
          stmt.bindNull(92);
          stmt.bindNull(93);
          stmt.bindNull(94);
          stmt.bindNull(95);
          stmt.bindNull(96);
        }
      }
    };
    // Built once and reused: acquire hands back the cached statement unless another call is
    // holding it, in which case a new one is compiled.
    this.__preparedStmtOfDeleteTankID = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tank WHERE id = ?";
        return _query;
      }
    };
    // DELETE with no WHERE removes every tank row, so this holder needs no bound arguments.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tank";
        return _query;
      }
    };
  }

  @Override
  public void insertTank(final TankEntity tank) {
    __db.assertNotSuspendingTransaction();
    // The single insert runs in a transaction; if binding or the insert throws, endTransaction
    // rolls it back without setTransactionSuccessful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTankEntity.insert(tank);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final TankEntity... tanks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All tanks go in one transaction. If any of them throws, for example on a null string in a
      // column bound without a null check, endTransaction rolls back the whole batch and none is
      // stored. An empty array commits an empty transaction.
      __insertionAdapterOfTankEntity.insert(tanks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTankID(final String id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts; the outer finally returns
    // it to the holder even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTankID.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // An id with no stored tank deletes nothing and raises no error; otherwise every row with
        // that id is removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTankID.release(_stmt);
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // There is nothing to bind, because the statement deletes the whole table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    try {
      __db.beginTransaction();
      try {
        // It runs in a transaction like the other writes, so the table is either fully cleared or
        // left as it was.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  // Empty because Converters is created inline in this class rather than supplied by the database
  // builder.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

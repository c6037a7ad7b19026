/*
 * Saves and loads relays in the `relays` table through Room, flattening each RelayEntity into one
 * row of 112 columns. The row holds the relay's own fields, then its optional tank, then the
 * tank's optional product, device, location, register and network. The insertion adapter's bind
 * writes every column by fixed position, while the three readers rebuild the object tree by
 * looking columns up by name, so the SQL text, the bind indexes and the names read back must
 * change together. Writes go through insertRelay or the suspending insertAll, deletes through two
 * reusable shared statements, and reads through getRelayByID, getAllRelay and the suspending
 * getRelaysLock. Every blocking method first checks that no suspending transaction is active.
 */
package android.fuelcloud.databases;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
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
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the `relays` table. A relay row carries its own 16 columns followed by the 96
 * columns of the tank it belongs to; a relay read back without any tank column set has no tank.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RelayDao_Impl implements RelayDao {
  // One Converters instance is created here and used in both directions. bind turns the network's
  // company limit and accumulated values into strings for columns 111 and 112, and each reader
  // turns those strings back into objects. Because the instance is built in this field instead of
  // being supplied to the database builder, getRequiredConverters can return an empty list.
  private final Converters __converters = new Converters();

  // Every statement, query and transaction here runs against this database. The insertion adapter
  // and both shared statements are built with it too, so they share its connection and its
  // transaction state with the methods below.
  private final RoomDatabase __db;

  // Owns the one INSERT OR REPLACE statement. insertRelay hands it a single entity and insertAll
  // hands it a list. For a list, the adapter reuses the same compiled statement: it binds and
  // executes once per entity.
  private final EntityInsertionAdapter<RelayEntity> __insertionAdapterOfRelayEntity;

  // A reusable compiled DELETE filtered on relay_id. deleteRelayID takes it out with acquire and
  // gives it back with release; while one caller holds it, another acquire gets a freshly compiled
  // copy.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRelayID;

  // A reusable compiled DELETE with no WHERE clause, used only by deleteAllRelay. It empties the
  // whole table on each run.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRelay;

  // Builds only the three statement holders and runs no SQL. Each holder asks for its query text
  // through createQuery only when a statement is first acquired, so creating the DAO costs no
  // database work.
  public RelayDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // createQuery and bind must agree exactly: the value bound at index i fills the i-th
    // placeholder, and the i-th placeholder sits under the i-th name in the column list. Adding a
    // stored field therefore means adding a column name, a placeholder and a bind call at one
    // consistent position. If they drift, values land in the wrong columns without any error.
    this.__insertionAdapterOfRelayEntity = new EntityInsertionAdapter<RelayEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With INSERT OR REPLACE, a new row that clashes with an existing one on a primary key or
        // unique constraint deletes the old row before it is inserted. Inserting two entities with
        // the same key therefore leaves one row, holding the later entity's values. The list names
        // 112 columns and has 112 placeholders: 16 for the relay, then 96 for its tank and the
        // tank's nested objects.
        return "INSERT OR REPLACE INTO `relays` (`relay_id`,`device_id_relays`,`name_relays`,`kfactor_relays`,`cb_fw_relays`,`serial_relays`,`w_n_m_enabled`,`in_calibration`,`device_status`,`unit`,`port`,`unit_price_enabled`,`tank_id`,`current_date_utc`,`isLocked`,`timeLock`,`autoId`,`id`,`user_id`,`name`,`inventory_unit`,`inventory_units`,`type`,`require_2fa`,`subscription`,`status`,`device_type`,`parent_device_type`,`location_name`,`location_id`,`location_type`,`location_type_real`,`location_address`,`distance`,`inventory`,`tank_capacity`,`device_id`,`device_name`,`product_name`,`product_id`,`product_type_code`,`product_type_name`,`wrong_pin_attempts`,`driver_pin_length`,`jobber_pin_length`,`is_sms_verify_authenticate`,`offline_transaction_limit`,`is_delete`,`serial`,`company_id`,`company_name`,`barcode_1`,`barcode_2`,`barcode_3`,`code`,`register_type`,`price`,`tax_rate_per_unit`,`simulator_value`,`is_auto_printing`,`is_require_search_vehicle`,`minimum_character_search`,`is_track_inventory`,`fill_selection`,`is_use_dimension`,`id_product`,`name_product`,`type_code`,`type_name`,`type_product`,`code_product`,`autoId_device`,`id_device`,`serial_device`,`name_device`,`relay_label`,`cb_fw`,`noflow_timeout`,`timeout`,`status_device`,`kfactor`,`device_type_device`,`parent_device_type_device`,`fw_log_level`,`fw_enable_logging`,`autoId_location`,`id_location`,`name_location`,`address`,`city`,`country`,`state`,`time_zone`,`is_loading_rack`,`tz_location`,`autoId_register`,`node_register`,`port_register`,`connection_type`,`ip_register`,`ssID_register`,`password_register`,`security_type_register`,`id_network`,`name_network`,`radius_network`,`owner_id_network`,`owner_network`,`customer_id_network`,`customer_name_network`,`companyLimitNetwork`,`companyAccumulatedNetwork`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final RelayEntity value) {
        // Index 1 takes relay_id with no null branch. The code relies on every RelayEntity
        // carrying an id. The same applies to name at index 3 and to every other bind in this
        // method that has no isNull-style branch in front of it.
        stmt.bindString(1, value.getRelayId());
        // Nullable relay fields bind SQL NULL instead of a value. On read, the matching isNull
        // test turns that NULL back into Java null rather than an empty string, so null and ""
        // stay distinct after a round trip.
        if (value.getDeviceID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceID());
        }
        stmt.bindString(3, value.getName());
        // kfactor is a primitive double. It is written with bindDouble and read back with
        // getDouble, so it has no null case. A value such as 1.25 comes back as 1.25.
        stmt.bindDouble(4, value.getKfactor());
        if (value.getCbFw() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCbFw());
        }
        // The relay's own serial lives in serial_relays. The tank's serial goes to the separate
        // serial column at index 49, and the device's to serial_device at index 74. The three are
        // stored and read independently.
        if (value.getSerial() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSerial());
        }
        // Indexes 7 through 12 are six int fields, written as SQLite integers without a null case.
        // The readers fetch them back with getInt and pass them to the matching setters unchanged.
        stmt.bindLong(7, value.getW_n_m_enabled());
        stmt.bindLong(8, value.getIn_calibration());
        stmt.bindLong(9, value.getDevice_status());
        stmt.bindLong(10, value.getUnit());
        stmt.bindLong(11, value.getPort());
        stmt.bindLong(12, value.getUnitPriceEnabled());
        // tank_id is a plain nullable text column on the relay row itself. It is separate from the
        // embedded tank's own id column at index 18, and no code here checks that the two agree.
        if (value.getTankID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTankID());
        }
        // current_date_utc holds a boxed Long. Null becomes SQL NULL and is read back as null. A
        // value such as 42 is stored as the integer 42 and unboxed again by the readers.
        if (value.getCurrentDateUtc() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCurrentDateUtc());
        }
        // SQLite has no boolean type, so isLocked is stored as 1 for true and 0 for false.
        // getRelaysLock selects on isLocked = 1. Since only 0 or 1 is written here, that filter
        // matches exactly the relays saved with isLocked() true.
        final int _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        // The timeLock column receives getTimerLock. The column name and the accessor name differ,
        // and the readers map the column back through setTimerLock, so a rename must touch all
        // three places.
        stmt.bindLong(16, value.getTimerLock());
        // Indexes 17 to 112 all belong to the embedded tank. If the relay has no tank, the final
        // else branch writes NULL into all 96 of them. That all-NULL pattern is exactly what the
        // readers test to decide that a relay has no tank.
        final TankEntity _tmpTankEntity = value.getTankEntity();
        if (_tmpTankEntity != null) {
          // autoId is written with bindLong and is never NULL. So a relay stored with a tank
          // always has a non-NULL autoId column and is always rebuilt with a tank, even when every
          // other tank field is empty.
          stmt.bindLong(17, _tmpTankEntity.getAutoId());
          // id, user_id and name are bound without null checks, so a tank handed to insert is
          // expected to have all three set.
          stmt.bindString(18, _tmpTankEntity.getId());
          stmt.bindString(19, _tmpTankEntity.getUserID());
          stmt.bindString(20, _tmpTankEntity.getName());
          // inventory_unit and inventory_units are separate columns with separate null handling.
          // One may be NULL while the other holds text, and the readers restore each of them on
          // its own.
          if (_tmpTankEntity.getInventoryUnit() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpTankEntity.getInventoryUnit());
          }
          if (_tmpTankEntity.getInventoryUnits() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpTankEntity.getInventoryUnits());
          }
          // type, require_2fa, subscription, status and device_type are primitive ints with no
          // NULL case. On a present tank they always hold numbers.
          stmt.bindLong(23, _tmpTankEntity.getType());
          stmt.bindLong(24, _tmpTankEntity.getRequire2fa());
          stmt.bindLong(25, _tmpTankEntity.getSubscription());
          stmt.bindLong(26, _tmpTankEntity.getStatus());
          stmt.bindLong(27, _tmpTankEntity.getDeviceType());
          // parentDeviceType is a boxed Integer. Null becomes NULL here, and the readers test
          // isNull before getInt, so it comes back as null rather than as 0.
          if (_tmpTankEntity.getParentDeviceType() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindLong(28, _tmpTankEntity.getParentDeviceType());
          }
          // The five location text fields copied onto the tank go in unchecked. They are stored
          // apart from the nested LocationEntity at indexes 86 to 95, so the two can hold
          // different values.
          stmt.bindString(29, _tmpTankEntity.getLocationName());
          stmt.bindString(30, _tmpTankEntity.getLocationID());
          stmt.bindString(31, _tmpTankEntity.getLocationType());
          stmt.bindString(32, _tmpTankEntity.getLocationTypeReal());
          stmt.bindString(33, _tmpTankEntity.getLocationAddress());
          // distance and inventory are primitive doubles, so they are always stored as numbers.
          // tank_capacity, just below, is a boxed Double and may be NULL.
          stmt.bindDouble(34, _tmpTankEntity.getDistance());
          stmt.bindDouble(35, _tmpTankEntity.getInventory());
          if (_tmpTankEntity.getTankCapacity() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindDouble(36, _tmpTankEntity.getTankCapacity());
          }
          // The tank's device_id (index 37) and device_name (index 38) are plain tank fields,
          // distinct from the nested device's id_device and name_device. device_id may be NULL,
          // while device_name is bound without a check.
          if (_tmpTankEntity.getDeviceID() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpTankEntity.getDeviceID());
          }
          stmt.bindString(38, _tmpTankEntity.getDeviceName());
          if (_tmpTankEntity.getProductName() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpTankEntity.getProductName());
          }
          if (_tmpTankEntity.getProductID() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpTankEntity.getProductID());
          }
          stmt.bindString(41, _tmpTankEntity.getProductTypeCode());
          stmt.bindString(42, _tmpTankEntity.getProductTypeName());
          // The wrong-pin count and the driver and jobber pin lengths are plain ints, stored
          // exactly as the getters return them.
          stmt.bindLong(43, _tmpTankEntity.getWrongPinAttempts());
          stmt.bindLong(44, _tmpTankEntity.getDriverPinLength());
          stmt.bindLong(45, _tmpTankEntity.getJobberPinLength());
          // Boxed Integer fields (indexes 28, 46, 48, 56, 63, 64 and 65) keep three states: null,
          // zero or another number. A primitive column could not do that. The readers keep it by
          // checking isNull before getInt.
          if (_tmpTankEntity.getSmsVerifyAuthenticate() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindLong(46, _tmpTankEntity.getSmsVerifyAuthenticate());
          }
          stmt.bindLong(47, _tmpTankEntity.getOfflineTransactionLimit());
          if (_tmpTankEntity.getMDelete() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindLong(48, _tmpTankEntity.getMDelete());
          }
          // serial, company_id and company_name are bound without null checks and are expected on
          // every stored tank.
          stmt.bindString(49, _tmpTankEntity.getSerial());
          stmt.bindString(50, _tmpTankEntity.getCompanyID());
          stmt.bindString(51, _tmpTankEntity.getCompanyName());
          // The three barcodes are nullable and handled one by one. For example, a tank with only
          // barcode_2 set stores NULL, text and NULL at indexes 52 to 54.
          if (_tmpTankEntity.getBarcode1() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpTankEntity.getBarcode1());
          }
          if (_tmpTankEntity.getBarcode2() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpTankEntity.getBarcode2());
          }
          if (_tmpTankEntity.getBarcode3() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmpTankEntity.getBarcode3());
          }
          if (_tmpTankEntity.getCode() == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _tmpTankEntity.getCode());
          }
          if (_tmpTankEntity.getRegisterType() == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindLong(56, _tmpTankEntity.getRegisterType());
          }
          // price and tax_rate_per_unit are boxed Doubles. An unset price is stored as NULL and
          // comes back as null, not as 0.0, so callers can tell "no price" from a price of zero.
          if (_tmpTankEntity.getPrice() == null) {
            stmt.bindNull(57);
          } else {
            stmt.bindDouble(57, _tmpTankEntity.getPrice());
          }
          if (_tmpTankEntity.getTaxRatePerUnit() == null) {
            stmt.bindNull(58);
          } else {
            stmt.bindDouble(58, _tmpTankEntity.getTaxRatePerUnit());
          }
          // simulatorValue is a boolean stored as 1 or 0. The readers turn any non-zero integer
          // back into true.
          final int _tmp_1 = _tmpTankEntity.getSimulatorValue() ? 1 : 0;
          stmt.bindLong(59, _tmp_1);
          // is_auto_printing and is_require_search_vehicle are ints in the entity, not booleans.
          // They are stored as whatever integer the getters return rather than being reduced to 0
          // or 1.
          stmt.bindLong(60, _tmpTankEntity.getMAutoPrinting());
          stmt.bindLong(61, _tmpTankEntity.getMRequireSearchVehicle());
          stmt.bindLong(62, _tmpTankEntity.getMinimumCharacterSearch());
          if (_tmpTankEntity.getTrackInventory() == null) {
            stmt.bindNull(63);
          } else {
            stmt.bindLong(63, _tmpTankEntity.getTrackInventory());
          }
          if (_tmpTankEntity.getFillSelection() == null) {
            stmt.bindNull(64);
          } else {
            stmt.bindLong(64, _tmpTankEntity.getFillSelection());
          }
          if (_tmpTankEntity.getUseDimension() == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindLong(65, _tmpTankEntity.getUseDimension());
          }
          // The tank's nested product fills indexes 66 to 71. A null product writes six NULLs.
          // When the product is present, its id is bound with bindString, so a stored product
          // always has a non-NULL id_product and is always rebuilt as an object.
          final ProductEntity _tmpProduct = _tmpTankEntity.getProduct();
          if (_tmpProduct != null) {
            stmt.bindString(66, _tmpProduct.getId());
            stmt.bindString(67, _tmpProduct.getName());
            stmt.bindString(68, _tmpProduct.getTypeCode());
            stmt.bindString(69, _tmpProduct.getTypeName());
            if (_tmpProduct.getType() == null) {
              stmt.bindNull(70);
            } else {
              stmt.bindString(70, _tmpProduct.getType());
            }
            if (_tmpProduct.getCode() == null) {
              stmt.bindNull(71);
            } else {
              stmt.bindString(71, _tmpProduct.getCode());
            }
          } else {
            // All six product columns are bound to NULL explicitly because the compiled statement
            // is reused from one entity to the next. An index skipped here would keep the product
            // of the previously inserted relay.
            stmt.bindNull(66);
            stmt.bindNull(67);
            stmt.bindNull(68);
            stmt.bindNull(69);
            stmt.bindNull(70);
            stmt.bindNull(71);
          }
          // The nested device fills indexes 72 to 85. autoId_device is bound with bindLong
          // whenever a device exists, so a stored device can never look absent when read back.
          final DeviceEntity _tmpDevice = _tmpTankEntity.getDevice();
          if (_tmpDevice != null) {
            stmt.bindLong(72, _tmpDevice.getAutoId());
            stmt.bindString(73, _tmpDevice.getId());
            if (_tmpDevice.getSerial() == null) {
              stmt.bindNull(74);
            } else {
              stmt.bindString(74, _tmpDevice.getSerial());
            }
            // name_device and relay_label are bound unchecked; serial_device and cb_fw around them
            // have null branches.
            stmt.bindString(75, _tmpDevice.getName());
            stmt.bindString(76, _tmpDevice.getRelayLabel());
            if (_tmpDevice.getCbFw() == null) {
              stmt.bindNull(77);
            } else {
              stmt.bindString(77, _tmpDevice.getCbFw());
            }
            // noflow_timeout, timeout, status, kfactor and device_type are primitives without null
            // branches. Inside a present device, only serial, cb_fw, parent_device_type and
            // fw_log_level may be NULL.
            stmt.bindLong(78, _tmpDevice.getNoflowTimeout());
            stmt.bindLong(79, _tmpDevice.getTimeout());
            stmt.bindLong(80, _tmpDevice.getStatus());
            stmt.bindDouble(81, _tmpDevice.getKfactor());
            stmt.bindLong(82, _tmpDevice.getDeviceType());
            if (_tmpDevice.getParentDeviceType() == null) {
              stmt.bindNull(83);
            } else {
              stmt.bindLong(83, _tmpDevice.getParentDeviceType());
            }
            if (_tmpDevice.getFwLogLevel() == null) {
              stmt.bindNull(84);
            } else {
              stmt.bindString(84, _tmpDevice.getFwLogLevel());
            }
            stmt.bindLong(85, _tmpDevice.getFwEnableLogging());
          } else {
            // Fourteen NULLs, one per device column. This is exactly the set the readers test to
            // decide that the tank has no device.
            stmt.bindNull(72);
            stmt.bindNull(73);
            stmt.bindNull(74);
            stmt.bindNull(75);
            stmt.bindNull(76);
            stmt.bindNull(77);
            stmt.bindNull(78);
            stmt.bindNull(79);
            stmt.bindNull(80);
            stmt.bindNull(81);
            stmt.bindNull(82);
            stmt.bindNull(83);
            stmt.bindNull(84);
            stmt.bindNull(85);
          }
          // The nested location fills indexes 86 to 95. Every field except autoId is nullable, so
          // a present location can be almost empty, yet it still reads back as an object because
          // autoId_location is never NULL for it.
          final LocationEntity _tmpLocation = _tmpTankEntity.getLocation();
          if (_tmpLocation != null) {
            stmt.bindLong(86, _tmpLocation.getAutoId());
            if (_tmpLocation.getId() == null) {
              stmt.bindNull(87);
            } else {
              stmt.bindString(87, _tmpLocation.getId());
            }
            if (_tmpLocation.getName() == null) {
              stmt.bindNull(88);
            } else {
              stmt.bindString(88, _tmpLocation.getName());
            }
            if (_tmpLocation.getAddress() == null) {
              stmt.bindNull(89);
            } else {
              stmt.bindString(89, _tmpLocation.getAddress());
            }
            if (_tmpLocation.getCity() == null) {
              stmt.bindNull(90);
            } else {
              stmt.bindString(90, _tmpLocation.getCity());
            }
            if (_tmpLocation.getCountry() == null) {
              stmt.bindNull(91);
            } else {
              stmt.bindString(91, _tmpLocation.getCountry());
            }
            if (_tmpLocation.getState() == null) {
              stmt.bindNull(92);
            } else {
              stmt.bindString(92, _tmpLocation.getState());
            }
            // time_zone is a boxed Integer stored as an integer, while tz_location is stored as
            // text. Both are written, and either may be NULL on its own.
            if (_tmpLocation.getTimeZone() == null) {
              stmt.bindNull(93);
            } else {
              stmt.bindLong(93, _tmpLocation.getTimeZone());
            }
            if (_tmpLocation.getMLoadingRack() == null) {
              stmt.bindNull(94);
            } else {
              stmt.bindLong(94, _tmpLocation.getMLoadingRack());
            }
            if (_tmpLocation.getTzLocation() == null) {
              stmt.bindNull(95);
            } else {
              stmt.bindString(95, _tmpLocation.getTzLocation());
            }
          } else {
            // Ten NULLs covering the location block's full span, 86 to 95.
            stmt.bindNull(86);
            stmt.bindNull(87);
            stmt.bindNull(88);
            stmt.bindNull(89);
            stmt.bindNull(90);
            stmt.bindNull(91);
            stmt.bindNull(92);
            stmt.bindNull(93);
            stmt.bindNull(94);
            stmt.bindNull(95);
          }
          // The nested register fills indexes 96 to 103. Inside a present register nothing is
          // NULL: the four numbers use bindLong, and ip, ssID, password and securityType use
          // bindString without null checks.
          final RegisterEntity _tmpRegister = _tmpTankEntity.getRegister();
          if (_tmpRegister != null) {
            stmt.bindLong(96, _tmpRegister.getAutoId());
            stmt.bindLong(97, _tmpRegister.getNode());
            stmt.bindLong(98, _tmpRegister.getPort());
            stmt.bindLong(99, _tmpRegister.getConnectionType());
            stmt.bindString(100, _tmpRegister.getIp());
            stmt.bindString(101, _tmpRegister.getSsID());
            stmt.bindString(102, _tmpRegister.getPassword());
            stmt.bindString(103, _tmpRegister.getSecurityType());
          } else {
            // Eight NULLs for an absent register. They are written even when the tank itself is
            // present, so a tank saved without a register reads back with getRegister() returning
            // null.
            stmt.bindNull(96);
            stmt.bindNull(97);
            stmt.bindNull(98);
            stmt.bindNull(99);
            stmt.bindNull(100);
            stmt.bindNull(101);
            stmt.bindNull(102);
            stmt.bindNull(103);
          }
          // The nested network fills indexes 104 to 112. Its id goes in unchecked; name, radius,
          // owner, customer and both converted values may each be NULL.
          final NetworkEntity _tmpNetwork = _tmpTankEntity.getNetwork();
          if (_tmpNetwork != null) {
            stmt.bindString(104, _tmpNetwork.getId());
            if (_tmpNetwork.getName() == null) {
              stmt.bindNull(105);
            } else {
              stmt.bindString(105, _tmpNetwork.getName());
            }
            if (_tmpNetwork.getRadius() == null) {
              stmt.bindNull(106);
            } else {
              stmt.bindDouble(106, _tmpNetwork.getRadius());
            }
            if (_tmpNetwork.getOwnerID() == null) {
              stmt.bindNull(107);
            } else {
              stmt.bindString(107, _tmpNetwork.getOwnerID());
            }
            if (_tmpNetwork.getOwner() == null) {
              stmt.bindNull(108);
            } else {
              stmt.bindString(108, _tmpNetwork.getOwner());
            }
            if (_tmpNetwork.getCustomerID() == null) {
              stmt.bindNull(109);
            } else {
              stmt.bindString(109, _tmpNetwork.getCustomerID());
            }
            if (_tmpNetwork.getCustomerName() == null) {
              stmt.bindNull(110);
            } else {
              stmt.bindString(110, _tmpNetwork.getCustomerName());
            }
            // The shared Converters instance turns the company limit object into a string. If the
            // converter returns null, the column is set to NULL. On read, that NULL reaches
            // limitModelFromJson as null.
            final String _tmp_2 = __converters.limitModelToJson(_tmpNetwork.getCompanyLimitNetwork());
            if (_tmp_2 == null) {
              stmt.bindNull(111);
            } else {
              stmt.bindString(111, _tmp_2);
            }
            // The accumulated value at index 112 follows the same pattern and is read back through
            // accumlateFromJson. The converter method names must match the ones declared in
            // Converters exactly.
            final String _tmp_3 = __converters.accumlateToJson(_tmpNetwork.getCompanyAccumulatedNetwork());
            if (_tmp_3 == null) {
              stmt.bindNull(112);
            } else {
              stmt.bindString(112, _tmp_3);
            }
          } else {
            // Nine NULLs for an absent network, covering 104 to 112.
            stmt.bindNull(104);
            stmt.bindNull(105);
            stmt.bindNull(106);
            stmt.bindNull(107);
            stmt.bindNull(108);
            stmt.bindNull(109);
            stmt.bindNull(110);
            stmt.bindNull(111);
            stmt.bindNull(112);
          }
        } else {
          // No tank, so all 96 tank-side indexes, 17 through 112, are bound to NULL. Binding them
          // explicitly matters because insertAll reuses one compiled statement for the whole
          // batch. An index left unbound would keep the previous entity's value and give a
          // tankless relay the previous relay's tank.
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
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
          stmt.bindNull(80);
          stmt.bindNull(81);
          stmt.bindNull(82);
          stmt.bindNull(83);
          stmt.bindNull(84);
          stmt.bindNull(85);
          stmt.bindNull(86);
          stmt.bindNull(87);
          stmt.bindNull(88);
          stmt.bindNull(89);
          stmt.bindNull(90);
          stmt.bindNull(91);
          stmt.bindNull(92);
          stmt.bindNull(93);
          stmt.bindNull(94);
          stmt.bindNull(95);
          stmt.bindNull(96);
          stmt.bindNull(97);
          stmt.bindNull(98);
          stmt.bindNull(99);
          stmt.bindNull(100);
          stmt.bindNull(101);
          stmt.bindNull(102);
          stmt.bindNull(103);
          stmt.bindNull(104);
          stmt.bindNull(105);
          stmt.bindNull(106);
          stmt.bindNull(107);
          stmt.bindNull(108);
          stmt.bindNull(109);
          stmt.bindNull(110);
          stmt.bindNull(111);
          stmt.bindNull(112);
        }
      }
    };
    // A shared DELETE keyed by relay_id. It is compiled on first use and handed out again after
    // each release.
    this.__preparedStmtOfDeleteRelayID = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The single placeholder receives the id passed to deleteRelayID. An id matching no row
        // deletes nothing and raises no error.
        final String _query = "DELETE FROM relays WHERE relay_id = ?";
        return _query;
      }
    };
    // A shared unconditional DELETE. It has no placeholder, so nothing is bound before it runs.
    this.__preparedStmtOfDeleteAllRelay = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every relay row goes, whether or not it has a tank.
        final String _query = "DELETE FROM relays";
        return _query;
      }
    };
  }

  // A blocking single insert. It checks that no suspending transaction is active, opens a
  // transaction, lets the adapter bind and run the INSERT OR REPLACE, and marks success before
  // endTransaction so the write commits. If bind or execute throws, setTransactionSuccessful is
  // skipped and endTransaction rolls the write back.
  @Override
  public void insertRelay(final RelayEntity relay) {
    // Room throws here if the current thread is inside a suspending transaction, which keeps this
    // blocking path from being used inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds all 112 columns from this one relay, executes,
      // and releases the statement. insertRelay returns nothing to its caller.
      __insertionAdapterOfRelayEntity.insert(relay);
      // Only reached if the insert did not throw. Without this call, endTransaction would roll the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, so a failed insert cannot leave the transaction open on this connection.
      __db.endTransaction();
    }
  }

  // A suspending batch insert. CoroutinesRoom.execute runs the Callable as a transaction because
  // its second argument is true, and the explicit begin and end inside put the whole list into one
  // transaction. Either every entity is written or, on an exception, none of them is.
  @Override
  public Object insertAll(final List<RelayEntity> relayEntities, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Opened inside the Callable, so it runs on the thread CoroutinesRoom.execute chose, not
        // on the caller's.
        __db.beginTransaction();
        try {
          // The adapter acquires the statement once, then binds and executes it for each entity in
          // list order, then releases it. An empty list executes nothing and commits an empty
          // transaction. With INSERT OR REPLACE, two entities sharing a key in one list leave only
          // the later one in the table.
          __insertionAdapterOfRelayEntity.insert(relayEntities);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is what the Kotlin caller receives when the suspension resumes.
          return Unit.INSTANCE;
        } finally {
          // Rolls back the whole batch if any entity's bind or execute threw, because
          // setTransactionSuccessful was never reached.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // A blocking delete of the rows whose relay_id equals relayId. The shared statement is acquired
  // and bound before the transaction starts, executed inside it, and always released in the outer
  // finally, even when the delete throws, so later callers get the cached statement back.
  @Override
  public void deleteRelayID(final String relayId) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement if no one else holds it, or compiles a new one
    // otherwise.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelayID.acquire();
    int _argIndex = 1;
    // The id is bound to the only placeholder without a null check.
    _stmt.bindString(_argIndex, relayId);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete reports how many rows it removed. deleteRelayID returns void, so
        // callers cannot tell from it whether any row matched.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release hands the compiled statement back to the shared holder. Without it, the holder
      // would stay marked as in use and every later acquire would compile a fresh copy.
      __preparedStmtOfDeleteRelayID.release(_stmt);
    }
  }

  // A blocking wipe of the table inside a transaction. Afterwards getAllRelay returns an empty
  // list, getRelayByID returns null, and getRelaysLock yields an empty list.
  @Override
  public void deleteAllRelay() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRelay.acquire();
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        // Runs the DELETE with no bindings; the transaction around it means the wipe either fully
        // commits or is rolled back.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The statement is returned in this outer finally, so it is released even if beginning or
      // ending the transaction throws.
      __preparedStmtOfDeleteAllRelay.release(_stmt);
    }
  }

  // A blocking lookup of one relay by id. It binds relayId into a pooled query, reads the cursor,
  // and rebuilds the relay and its nested tank from the first row only. It returns null when no
  // row matches, and the query and cursor are released whether mapping succeeds or throws.
  @Override
  public RelayEntity getRelayByID(final String relayId) {
    final String _sql = "SELECT * FROM relays WHERE relay_id = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It must be
    // released once the cursor is closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, relayId);
    // Checked just before querying, so a call inside a suspending transaction fails before any
    // cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT without copying the cursor and without a cancellation signal. The finally
    // block below closes the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is found by column name, so the column order returned by SELECT * does not
      // matter. If any name here is missing from the table, getColumnIndexOrThrow throws before
      // any row is read.
      final int _cursorIndexOfRelayId = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_id");
      final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id_relays");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_relays");
      final int _cursorIndexOfKfactor = CursorUtil.getColumnIndexOrThrow(_cursor, "kfactor_relays");
      final int _cursorIndexOfCbFw = CursorUtil.getColumnIndexOrThrow(_cursor, "cb_fw_relays");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_relays");
      final int _cursorIndexOfW_n_m_enabled = CursorUtil.getColumnIndexOrThrow(_cursor, "w_n_m_enabled");
      final int _cursorIndexOfIn_calibration = CursorUtil.getColumnIndexOrThrow(_cursor, "in_calibration");
      final int _cursorIndexOfDevice_status = CursorUtil.getColumnIndexOrThrow(_cursor, "device_status");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfUnitPriceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price_enabled");
      final int _cursorIndexOfTankID = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_id");
      final int _cursorIndexOfCurrentDateUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date_utc");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfTimerLock = CursorUtil.getColumnIndexOrThrow(_cursor, "timeLock");
      // The tank's columns start here. Plain names such as id, name, type and status belong to the
      // tank. The relay's own columns and the nested objects' columns carry suffixes such as
      // _relays, _product or _device, which keeps all 112 names distinct in one row.
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfInventoryUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_unit");
      final int _cursorIndexOfInventoryUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_units");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRequire2fa = CursorUtil.getColumnIndexOrThrow(_cursor, "require_2fa");
      final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfLocationID = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
      final int _cursorIndexOfLocationTypeReal = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type_real");
      final int _cursorIndexOfLocationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "location_address");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
      final int _cursorIndexOfTankCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_capacity");
      final int _cursorIndexOfDeviceID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfProductTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type_code");
      final int _cursorIndexOfProductTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type_name");
      final int _cursorIndexOfWrongPinAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_pin_attempts");
      final int _cursorIndexOfDriverPinLength = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_pin_length");
      final int _cursorIndexOfJobberPinLength = CursorUtil.getColumnIndexOrThrow(_cursor, "jobber_pin_length");
      final int _cursorIndexOfSmsVerifyAuthenticate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sms_verify_authenticate");
      final int _cursorIndexOfOfflineTransactionLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_transaction_limit");
      final int _cursorIndexOfMDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfSerial_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfBarcode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_1");
      final int _cursorIndexOfBarcode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_2");
      final int _cursorIndexOfBarcode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_3");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfRegisterType = CursorUtil.getColumnIndexOrThrow(_cursor, "register_type");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfTaxRatePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_rate_per_unit");
      final int _cursorIndexOfSimulatorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "simulator_value");
      final int _cursorIndexOfMAutoPrinting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_auto_printing");
      final int _cursorIndexOfMRequireSearchVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "is_require_search_vehicle");
      final int _cursorIndexOfMinimumCharacterSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_character_search");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "is_track_inventory");
      final int _cursorIndexOfFillSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_selection");
      final int _cursorIndexOfUseDimension = CursorUtil.getColumnIndexOrThrow(_cursor, "is_use_dimension");
      // The six product columns, which the product presence test further down checks together.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_product");
      final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_product");
      final int _cursorIndexOfTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "type_code");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type_product");
      final int _cursorIndexOfCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "code_product");
      // The fourteen device columns, mostly suffixed _device. They are the ones the device
      // presence test below checks.
      final int _cursorIndexOfAutoId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId_device");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_device");
      final int _cursorIndexOfSerial_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_device");
      final int _cursorIndexOfName_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_device");
      final int _cursorIndexOfRelayLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_label");
      final int _cursorIndexOfCbFw_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cb_fw");
      final int _cursorIndexOfNoflowTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "noflow_timeout");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "status_device");
      final int _cursorIndexOfKfactor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "kfactor");
      final int _cursorIndexOfDeviceType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_device");
      final int _cursorIndexOfParentDeviceType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type_device");
      final int _cursorIndexOfFwLogLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_log_level");
      final int _cursorIndexOfFwEnableLogging = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_enable_logging");
      // The ten location columns. address, city, country and state carry no suffix but are not
      // shared with any other block.
      final int _cursorIndexOfAutoId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId_location");
      final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_location");
      final int _cursorIndexOfName_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_location");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
      final int _cursorIndexOfMLoadingRack = CursorUtil.getColumnIndexOrThrow(_cursor, "is_loading_rack");
      final int _cursorIndexOfTzLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "tz_location");
      // The eight register columns, all suffixed _register except connection_type.
      final int _cursorIndexOfAutoId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId_register");
      final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node_register");
      final int _cursorIndexOfPort_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "port_register");
      final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip_register");
      final int _cursorIndexOfSsID = CursorUtil.getColumnIndexOrThrow(_cursor, "ssID_register");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password_register");
      final int _cursorIndexOfSecurityType = CursorUtil.getColumnIndexOrThrow(_cursor, "security_type_register");
      // The nine network columns. The last two hold converter strings rather than plain values.
      final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_network");
      final int _cursorIndexOfName_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_network");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius_network");
      final int _cursorIndexOfOwnerID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id_network");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_network");
      final int _cursorIndexOfCustomerID = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id_network");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name_network");
      final int _cursorIndexOfCompanyLimitNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLimitNetwork");
      final int _cursorIndexOfCompanyAccumulatedNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAccumulatedNetwork");
      final RelayEntity _result;
      // moveToFirst returns false when no row matched, and the method then returns null. If more
      // than one row matched, only the first is mapped and the rest are ignored.
      if (_cursor.moveToFirst()) {
        final RelayEntity _item;
        final TankEntity _tmpTankEntity;
        final boolean _tmp;
        // The tank counts as absent only when all 96 of its columns are NULL, matching what bind
        // writes for a relay with no tank. One non-NULL value is enough to build it. For example,
        // a row whose only tank value is price 2.5 still yields a TankEntity, with its numeric
        // fields read as 0, its unchecked text fields as null, and its nested objects null.
        if (_cursor.isNull(_cursorIndexOfAutoId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserID) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfInventoryUnit) && _cursor.isNull(_cursorIndexOfInventoryUnits) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfRequire2fa) && _cursor.isNull(_cursorIndexOfSubscription) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfDeviceType) && _cursor.isNull(_cursorIndexOfParentDeviceType) && _cursor.isNull(_cursorIndexOfLocationName) && _cursor.isNull(_cursorIndexOfLocationID) && _cursor.isNull(_cursorIndexOfLocationType) && _cursor.isNull(_cursorIndexOfLocationTypeReal) && _cursor.isNull(_cursorIndexOfLocationAddress) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfInventory) && _cursor.isNull(_cursorIndexOfTankCapacity) && _cursor.isNull(_cursorIndexOfDeviceID_1) && _cursor.isNull(_cursorIndexOfDeviceName) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfProductTypeCode) && _cursor.isNull(_cursorIndexOfProductTypeName) && _cursor.isNull(_cursorIndexOfWrongPinAttempts) && _cursor.isNull(_cursorIndexOfDriverPinLength) && _cursor.isNull(_cursorIndexOfJobberPinLength) && _cursor.isNull(_cursorIndexOfSmsVerifyAuthenticate) && _cursor.isNull(_cursorIndexOfOfflineTransactionLimit) && _cursor.isNull(_cursorIndexOfMDelete) && _cursor.isNull(_cursorIndexOfSerial_1) && _cursor.isNull(_cursorIndexOfCompanyID) && _cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfBarcode1) && _cursor.isNull(_cursorIndexOfBarcode2) && _cursor.isNull(_cursorIndexOfBarcode3) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfRegisterType) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfTaxRatePerUnit) && _cursor.isNull(_cursorIndexOfSimulatorValue) && _cursor.isNull(_cursorIndexOfMAutoPrinting) && _cursor.isNull(_cursorIndexOfMRequireSearchVehicle) && _cursor.isNull(_cursorIndexOfMinimumCharacterSearch) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfFillSelection) && _cursor.isNull(_cursorIndexOfUseDimension) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfTypeCode) && _cursor.isNull(_cursorIndexOfTypeName) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfCode_1) && _cursor.isNull(_cursorIndexOfAutoId_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfSerial_2) && _cursor.isNull(_cursorIndexOfName_3) && _cursor.isNull(_cursorIndexOfRelayLabel) && _cursor.isNull(_cursorIndexOfCbFw_1) && _cursor.isNull(_cursorIndexOfNoflowTimeout) && _cursor.isNull(_cursorIndexOfTimeout) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfKfactor_1) && _cursor.isNull(_cursorIndexOfDeviceType_1) && _cursor.isNull(_cursorIndexOfParentDeviceType_1) && _cursor.isNull(_cursorIndexOfFwLogLevel) && _cursor.isNull(_cursorIndexOfFwEnableLogging) && _cursor.isNull(_cursorIndexOfAutoId_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfName_4) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfMLoadingRack) && _cursor.isNull(_cursorIndexOfTzLocation) && _cursor.isNull(_cursorIndexOfAutoId_3) && _cursor.isNull(_cursorIndexOfNode) && _cursor.isNull(_cursorIndexOfPort_1) && _cursor.isNull(_cursorIndexOfConnectionType) && _cursor.isNull(_cursorIndexOfIp) && _cursor.isNull(_cursorIndexOfSsID) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfSecurityType) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfName_5) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfOwnerID) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfCustomerID) && _cursor.isNull(_cursorIndexOfCustomerName) && _cursor.isNull(_cursorIndexOfCompanyLimitNetwork) && _cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork)) {
          _tmp = false;
        } else {
          _tmp = true;
        }
        // The nested objects are built first and attached to the tank at the end. Each has its own
        // all-NULL test, so a present tank can carry any mix of present and absent product,
        // device, location, register and network.
        if (_tmp) {
          final ProductEntity _tmpProduct;
          final boolean _tmp_1;
          // The product is absent only if all six of id_product, name_product, type_code,
          // type_name, type_product and code_product are NULL. Because bind always writes a string
          // id for a present product, a product that was stored is always rebuilt.
          if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfTypeCode) && _cursor.isNull(_cursorIndexOfTypeName) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfCode_1)) {
            _tmp_1 = false;
          } else {
            _tmp_1 = true;
          }
          if (_tmp_1) {
            _tmpProduct = new ProductEntity();
            final String _tmpId;
            // id, name, typeCode and typeName are read with getString and no isNull test. In a
            // block where only some columns are filled, a NULL here reaches the setter as null.
            _tmpId = _cursor.getString(_cursorIndexOfId_1);
            _tmpProduct.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName_2);
            _tmpProduct.setName(_tmpName);
            final String _tmpTypeCode;
            _tmpTypeCode = _cursor.getString(_cursorIndexOfTypeCode);
            _tmpProduct.setTypeCode(_tmpTypeCode);
            final String _tmpTypeName;
            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            _tmpProduct.setTypeName(_tmpTypeName);
            final String _tmpType;
            // type and code keep their NULLs explicitly, mirroring the null branches in bind.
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
          final boolean _tmp_2;
          // A present device always has autoId_device set by bind, so this test only treats a
          // device as absent if it was null when written.
          if (_cursor.isNull(_cursorIndexOfAutoId_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfSerial_2) && _cursor.isNull(_cursorIndexOfName_3) && _cursor.isNull(_cursorIndexOfRelayLabel) && _cursor.isNull(_cursorIndexOfCbFw_1) && _cursor.isNull(_cursorIndexOfNoflowTimeout) && _cursor.isNull(_cursorIndexOfTimeout) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfKfactor_1) && _cursor.isNull(_cursorIndexOfDeviceType_1) && _cursor.isNull(_cursorIndexOfParentDeviceType_1) && _cursor.isNull(_cursorIndexOfFwLogLevel) && _cursor.isNull(_cursorIndexOfFwEnableLogging)) {
            _tmp_2 = false;
          } else {
            _tmp_2 = true;
          }
          if (_tmp_2) {
            _tmpDevice = new DeviceEntity();
            final long _tmpAutoId;
            // autoId, noflow_timeout and timeout are read as longs, matching the bindLong calls
            // that wrote them. A value such as 5000000000, beyond the int range, survives the
            // round trip.
            _tmpAutoId = _cursor.getLong(_cursorIndexOfAutoId_1);
            _tmpDevice.setAutoId(_tmpAutoId);
            final String _tmpId_1;
            _tmpId_1 = _cursor.getString(_cursorIndexOfId_2);
            _tmpDevice.setId(_tmpId_1);
            final String _tmpSerial;
            if (_cursor.isNull(_cursorIndexOfSerial_2)) {
              _tmpSerial = null;
            } else {
              _tmpSerial = _cursor.getString(_cursorIndexOfSerial_2);
            }
            _tmpDevice.setSerial(_tmpSerial);
            final String _tmpName_1;
            _tmpName_1 = _cursor.getString(_cursorIndexOfName_3);
            _tmpDevice.setName(_tmpName_1);
            final String _tmpRelayLabel;
            _tmpRelayLabel = _cursor.getString(_cursorIndexOfRelayLabel);
            _tmpDevice.setRelayLabel(_tmpRelayLabel);
            final String _tmpCbFw;
            if (_cursor.isNull(_cursorIndexOfCbFw_1)) {
              _tmpCbFw = null;
            } else {
              _tmpCbFw = _cursor.getString(_cursorIndexOfCbFw_1);
            }
            _tmpDevice.setCbFw(_tmpCbFw);
            final long _tmpNoflowTimeout;
            _tmpNoflowTimeout = _cursor.getLong(_cursorIndexOfNoflowTimeout);
            _tmpDevice.setNoflowTimeout(_tmpNoflowTimeout);
            final long _tmpTimeout;
            _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
            _tmpDevice.setTimeout(_tmpTimeout);
            final int _tmpStatus;
            // status and device_type come back through getInt, and fw_enable_logging further down
            // does the same. These match the int setters they feed.
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus_1);
            _tmpDevice.setStatus(_tmpStatus);
            final double _tmpKfactor;
            _tmpKfactor = _cursor.getDouble(_cursorIndexOfKfactor_1);
            _tmpDevice.setKfactor(_tmpKfactor);
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType_1);
            _tmpDevice.setDeviceType(_tmpDeviceType);
            final Integer _tmpParentDeviceType;
            // parent_device_type_device is checked for NULL first, so an unset parent type stays
            // null instead of becoming 0.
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
          final boolean _tmp_3;
          // The location is absent only when all ten location columns are NULL. A stored location
          // always has autoId_location, so this is true only for a location that was null when
          // written.
          if (_cursor.isNull(_cursorIndexOfAutoId_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfName_4) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfMLoadingRack) && _cursor.isNull(_cursorIndexOfTzLocation)) {
            _tmp_3 = false;
          } else {
            _tmp_3 = true;
          }
          if (_tmp_3) {
            _tmpLocation = new LocationEntity();
            final long _tmpAutoId_1;
            // autoId_location is read directly, with no isNull test, because a present location
            // always has it.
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
            if (_cursor.isNull(_cursorIndexOfName_4)) {
              _tmpName_2 = null;
            } else {
              _tmpName_2 = _cursor.getString(_cursorIndexOfName_4);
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
              // time_zone goes back through getInt into a boxed Integer, and NULL is kept as null
              // by the test before it.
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
          final boolean _tmp_4;
          // The register is absent only when its eight columns are all NULL. A present register
          // always has autoId_register, node_register, port_register and connection_type set, so a
          // stored register is always rebuilt.
          if (_cursor.isNull(_cursorIndexOfAutoId_3) && _cursor.isNull(_cursorIndexOfNode) && _cursor.isNull(_cursorIndexOfPort_1) && _cursor.isNull(_cursorIndexOfConnectionType) && _cursor.isNull(_cursorIndexOfIp) && _cursor.isNull(_cursorIndexOfSsID) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfSecurityType)) {
            _tmp_4 = false;
          } else {
            _tmp_4 = true;
          }
          if (_tmp_4) {
            _tmpRegister = new RegisterEntity();
            final long _tmpAutoId_2;
            _tmpAutoId_2 = _cursor.getLong(_cursorIndexOfAutoId_3);
            _tmpRegister.setAutoId(_tmpAutoId_2);
            final int _tmpNode;
            _tmpNode = _cursor.getInt(_cursorIndexOfNode);
            _tmpRegister.setNode(_tmpNode);
            final int _tmpPort;
            _tmpPort = _cursor.getInt(_cursorIndexOfPort_1);
            _tmpRegister.setPort(_tmpPort);
            final int _tmpConnectionType;
            _tmpConnectionType = _cursor.getInt(_cursorIndexOfConnectionType);
            _tmpRegister.setConnectionType(_tmpConnectionType);
            final String _tmpIp;
            // ip, ssID, password and security type are read with plain getString, matching bind,
            // which stored them without null branches.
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
          final boolean _tmp_5;
          // The network is absent only when its nine columns are all NULL. bind always stores a
          // string id for a present network, so this test catches only networks that were null
          // when written.
          if (_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfName_5) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfOwnerID) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfCustomerID) && _cursor.isNull(_cursorIndexOfCustomerName) && _cursor.isNull(_cursorIndexOfCompanyLimitNetwork) && _cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork)) {
            _tmp_5 = false;
          } else {
            _tmp_5 = true;
          }
          if (_tmp_5) {
            _tmpNetwork = new NetworkEntity();
            final String _tmpId_3;
            // The network id is read unchecked; every other network field has its own isNull
            // guard.
            _tmpId_3 = _cursor.getString(_cursorIndexOfId_4);
            _tmpNetwork.setId(_tmpId_3);
            final String _tmpName_3;
            if (_cursor.isNull(_cursorIndexOfName_5)) {
              _tmpName_3 = null;
            } else {
              _tmpName_3 = _cursor.getString(_cursorIndexOfName_5);
            }
            _tmpNetwork.setName(_tmpName_3);
            final Double _tmpRadius;
            if (_cursor.isNull(_cursorIndexOfRadius)) {
              _tmpRadius = null;
            } else {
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
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCompanyLimitNetwork)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCompanyLimitNetwork);
            }
            // The stored string, or null when the column is NULL, goes through limitModelFromJson
            // before reaching the setter. What a null or unreadable string turns into is left to
            // that converter.
            _tmpNetwork.setCompanyLimitNetwork(__converters.limitModelFromJson(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCompanyAccumulatedNetwork);
            }
            // The accumulated value is rebuilt the same way, through accumlateFromJson on the
            // shared Converters instance.
            _tmpNetwork.setCompanyAccumulatedNetwork(__converters.accumlateFromJson(_tmp_7));
          } else {
            _tmpNetwork = null;
          }
          // The TankEntity is created only now, after its nested parts, and filled field by field
          // through setters. Mapping therefore relies on a no-argument constructor and a setter
          // for every stored field.
          _tmpTankEntity = new TankEntity();
          final long _tmpAutoId_3;
          // autoId is read with getLong and no isNull test. For a tank that was stored, bind
          // always wrote it, so it holds the saved value.
          _tmpAutoId_3 = _cursor.getLong(_cursorIndexOfAutoId);
          _tmpTankEntity.setAutoId(_tmpAutoId_3);
          final String _tmpId_4;
          _tmpId_4 = _cursor.getString(_cursorIndexOfId);
          _tmpTankEntity.setId(_tmpId_4);
          final String _tmpUserID;
          _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
          _tmpTankEntity.setUserID(_tmpUserID);
          final String _tmpName_4;
          _tmpName_4 = _cursor.getString(_cursorIndexOfName_1);
          _tmpTankEntity.setName(_tmpName_4);
          final String _tmpInventoryUnit;
          if (_cursor.isNull(_cursorIndexOfInventoryUnit)) {
            _tmpInventoryUnit = null;
          } else {
            _tmpInventoryUnit = _cursor.getString(_cursorIndexOfInventoryUnit);
          }
          _tmpTankEntity.setInventoryUnit(_tmpInventoryUnit);
          final String _tmpInventoryUnits;
          if (_cursor.isNull(_cursorIndexOfInventoryUnits)) {
            _tmpInventoryUnits = null;
          } else {
            _tmpInventoryUnits = _cursor.getString(_cursorIndexOfInventoryUnits);
          }
          _tmpTankEntity.setInventoryUnits(_tmpInventoryUnits);
          final int _tmpType_1;
          // type, require_2fa, subscription, status and device_type are read with getInt and no
          // null test, mirroring the primitive binds.
          _tmpType_1 = _cursor.getInt(_cursorIndexOfType);
          _tmpTankEntity.setType(_tmpType_1);
          final int _tmpRequire2fa;
          _tmpRequire2fa = _cursor.getInt(_cursorIndexOfRequire2fa);
          _tmpTankEntity.setRequire2fa(_tmpRequire2fa);
          final int _tmpSubscription;
          _tmpSubscription = _cursor.getInt(_cursorIndexOfSubscription);
          _tmpTankEntity.setSubscription(_tmpSubscription);
          final int _tmpStatus_1;
          _tmpStatus_1 = _cursor.getInt(_cursorIndexOfStatus);
          _tmpTankEntity.setStatus(_tmpStatus_1);
          final int _tmpDeviceType_1;
          _tmpDeviceType_1 = _cursor.getInt(_cursorIndexOfDeviceType);
          _tmpTankEntity.setDeviceType(_tmpDeviceType_1);
          final Integer _tmpParentDeviceType_1;
          if (_cursor.isNull(_cursorIndexOfParentDeviceType)) {
            _tmpParentDeviceType_1 = null;
          } else {
            _tmpParentDeviceType_1 = _cursor.getInt(_cursorIndexOfParentDeviceType);
          }
          _tmpTankEntity.setParentDeviceType(_tmpParentDeviceType_1);
          final String _tmpLocationName;
          // The five location strings held on the tank itself are read without null tests, as bind
          // wrote them unconditionally.
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
          _tmpTankEntity.setLocationName(_tmpLocationName);
          final String _tmpLocationID;
          _tmpLocationID = _cursor.getString(_cursorIndexOfLocationID);
          _tmpTankEntity.setLocationID(_tmpLocationID);
          final String _tmpLocationType;
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
          _tmpTankEntity.setLocationType(_tmpLocationType);
          final String _tmpLocationTypeReal;
          _tmpLocationTypeReal = _cursor.getString(_cursorIndexOfLocationTypeReal);
          _tmpTankEntity.setLocationTypeReal(_tmpLocationTypeReal);
          final String _tmpLocationAddress;
          _tmpLocationAddress = _cursor.getString(_cursorIndexOfLocationAddress);
          _tmpTankEntity.setLocationAddress(_tmpLocationAddress);
          final double _tmpDistance;
          // distance and inventory are read as primitive doubles. tank_capacity, just below, keeps
          // its NULL as a null Double.
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
          _tmpTankEntity.setDistance(_tmpDistance);
          final double _tmpInventory;
          _tmpInventory = _cursor.getDouble(_cursorIndexOfInventory);
          _tmpTankEntity.setInventory(_tmpInventory);
          final Double _tmpTankCapacity;
          if (_cursor.isNull(_cursorIndexOfTankCapacity)) {
            _tmpTankCapacity = null;
          } else {
            _tmpTankCapacity = _cursor.getDouble(_cursorIndexOfTankCapacity);
          }
          _tmpTankEntity.setTankCapacity(_tmpTankCapacity);
          final String _tmpDeviceID;
          // The tank's device_id may be NULL, so it is tested first. device_name, right after, is
          // read directly.
          if (_cursor.isNull(_cursorIndexOfDeviceID_1)) {
            _tmpDeviceID = null;
          } else {
            _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID_1);
          }
          _tmpTankEntity.setDeviceID(_tmpDeviceID);
          final String _tmpDeviceName;
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
          _tmpTankEntity.setDeviceName(_tmpDeviceName);
          final String _tmpProductName;
          if (_cursor.isNull(_cursorIndexOfProductName)) {
            _tmpProductName = null;
          } else {
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
          }
          _tmpTankEntity.setProductName(_tmpProductName);
          final String _tmpProductID;
          if (_cursor.isNull(_cursorIndexOfProductID)) {
            _tmpProductID = null;
          } else {
            _tmpProductID = _cursor.getString(_cursorIndexOfProductID);
          }
          _tmpTankEntity.setProductID(_tmpProductID);
          final String _tmpProductTypeCode;
          _tmpProductTypeCode = _cursor.getString(_cursorIndexOfProductTypeCode);
          _tmpTankEntity.setProductTypeCode(_tmpProductTypeCode);
          final String _tmpProductTypeName;
          _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
          _tmpTankEntity.setProductTypeName(_tmpProductTypeName);
          final int _tmpWrongPinAttempts;
          // The pin lengths, the wrong-pin count and the offline transaction limit are plain ints.
          // They come back exactly as bind stored them.
          _tmpWrongPinAttempts = _cursor.getInt(_cursorIndexOfWrongPinAttempts);
          _tmpTankEntity.setWrongPinAttempts(_tmpWrongPinAttempts);
          final int _tmpDriverPinLength;
          _tmpDriverPinLength = _cursor.getInt(_cursorIndexOfDriverPinLength);
          _tmpTankEntity.setDriverPinLength(_tmpDriverPinLength);
          final int _tmpJobberPinLength;
          _tmpJobberPinLength = _cursor.getInt(_cursorIndexOfJobberPinLength);
          _tmpTankEntity.setJobberPinLength(_tmpJobberPinLength);
          final Integer _tmpSmsVerifyAuthenticate;
          if (_cursor.isNull(_cursorIndexOfSmsVerifyAuthenticate)) {
            _tmpSmsVerifyAuthenticate = null;
          } else {
            _tmpSmsVerifyAuthenticate = _cursor.getInt(_cursorIndexOfSmsVerifyAuthenticate);
          }
          _tmpTankEntity.setSmsVerifyAuthenticate(_tmpSmsVerifyAuthenticate);
          final int _tmpOfflineTransactionLimit;
          _tmpOfflineTransactionLimit = _cursor.getInt(_cursorIndexOfOfflineTransactionLimit);
          _tmpTankEntity.setOfflineTransactionLimit(_tmpOfflineTransactionLimit);
          final Integer _tmpMDelete;
          // is_delete maps to setMDelete as a boxed Integer, so null, 0 and 1 stay three distinct
          // states.
          if (_cursor.isNull(_cursorIndexOfMDelete)) {
            _tmpMDelete = null;
          } else {
            _tmpMDelete = _cursor.getInt(_cursorIndexOfMDelete);
          }
          _tmpTankEntity.setMDelete(_tmpMDelete);
          final String _tmpSerial_1;
          _tmpSerial_1 = _cursor.getString(_cursorIndexOfSerial_1);
          _tmpTankEntity.setSerial(_tmpSerial_1);
          final String _tmpCompanyID;
          _tmpCompanyID = _cursor.getString(_cursorIndexOfCompanyID);
          _tmpTankEntity.setCompanyID(_tmpCompanyID);
          final String _tmpCompanyName;
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
          _tmpTankEntity.setCompanyName(_tmpCompanyName);
          final String _tmpBarcode1;
          // Each barcode is tested separately, so any one of the three can be null while the
          // others hold text.
          if (_cursor.isNull(_cursorIndexOfBarcode1)) {
            _tmpBarcode1 = null;
          } else {
            _tmpBarcode1 = _cursor.getString(_cursorIndexOfBarcode1);
          }
          _tmpTankEntity.setBarcode1(_tmpBarcode1);
          final String _tmpBarcode2;
          if (_cursor.isNull(_cursorIndexOfBarcode2)) {
            _tmpBarcode2 = null;
          } else {
            _tmpBarcode2 = _cursor.getString(_cursorIndexOfBarcode2);
          }
          _tmpTankEntity.setBarcode2(_tmpBarcode2);
          final String _tmpBarcode3;
          if (_cursor.isNull(_cursorIndexOfBarcode3)) {
            _tmpBarcode3 = null;
          } else {
            _tmpBarcode3 = _cursor.getString(_cursorIndexOfBarcode3);
          }
          _tmpTankEntity.setBarcode3(_tmpBarcode3);
          final String _tmpCode_1;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode_1 = null;
          } else {
            _tmpCode_1 = _cursor.getString(_cursorIndexOfCode);
          }
          _tmpTankEntity.setCode(_tmpCode_1);
          final Integer _tmpRegisterType;
          if (_cursor.isNull(_cursorIndexOfRegisterType)) {
            _tmpRegisterType = null;
          } else {
            _tmpRegisterType = _cursor.getInt(_cursorIndexOfRegisterType);
          }
          _tmpTankEntity.setRegisterType(_tmpRegisterType);
          final Double _tmpPrice;
          // price and tax rate are read into boxed Doubles. For example, a stored NULL price gives
          // null, and a stored 3.5 gives 3.5.
          if (_cursor.isNull(_cursorIndexOfPrice)) {
            _tmpPrice = null;
          } else {
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
          }
          _tmpTankEntity.setPrice(_tmpPrice);
          final Double _tmpTaxRatePerUnit;
          if (_cursor.isNull(_cursorIndexOfTaxRatePerUnit)) {
            _tmpTaxRatePerUnit = null;
          } else {
            _tmpTaxRatePerUnit = _cursor.getDouble(_cursorIndexOfTaxRatePerUnit);
          }
          _tmpTankEntity.setTaxRatePerUnit(_tmpTaxRatePerUnit);
          // A stored 1 gives true and 0 gives false. Any other integer, such as 2, also gives
          // true, because the test is != 0.
          final boolean _tmpSimulatorValue;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfSimulatorValue);
          _tmpSimulatorValue = _tmp_8 != 0;
          _tmpTankEntity.setSimulatorValue(_tmpSimulatorValue);
          final int _tmpMAutoPrinting;
          // is_auto_printing and is_require_search_vehicle are read back as ints, not turned into
          // booleans, matching the int setters.
          _tmpMAutoPrinting = _cursor.getInt(_cursorIndexOfMAutoPrinting);
          _tmpTankEntity.setMAutoPrinting(_tmpMAutoPrinting);
          final int _tmpMRequireSearchVehicle;
          _tmpMRequireSearchVehicle = _cursor.getInt(_cursorIndexOfMRequireSearchVehicle);
          _tmpTankEntity.setMRequireSearchVehicle(_tmpMRequireSearchVehicle);
          final int _tmpMinimumCharacterSearch;
          _tmpMinimumCharacterSearch = _cursor.getInt(_cursorIndexOfMinimumCharacterSearch);
          _tmpTankEntity.setMinimumCharacterSearch(_tmpMinimumCharacterSearch);
          final Integer _tmpTrackInventory;
          // is_track_inventory, fill_selection and is_use_dimension keep their NULLs as null
          // Integers, mirroring the boxed binds.
          if (_cursor.isNull(_cursorIndexOfTrackInventory)) {
            _tmpTrackInventory = null;
          } else {
            _tmpTrackInventory = _cursor.getInt(_cursorIndexOfTrackInventory);
          }
          _tmpTankEntity.setTrackInventory(_tmpTrackInventory);
          final Integer _tmpFillSelection;
          if (_cursor.isNull(_cursorIndexOfFillSelection)) {
            _tmpFillSelection = null;
          } else {
            _tmpFillSelection = _cursor.getInt(_cursorIndexOfFillSelection);
          }
          _tmpTankEntity.setFillSelection(_tmpFillSelection);
          final Integer _tmpUseDimension;
          if (_cursor.isNull(_cursorIndexOfUseDimension)) {
            _tmpUseDimension = null;
          } else {
            _tmpUseDimension = _cursor.getInt(_cursorIndexOfUseDimension);
          }
          _tmpTankEntity.setUseDimension(_tmpUseDimension);
          // The nested objects are attached last. A null from any presence test above is set
          // explicitly, replacing whatever value the TankEntity constructor gave that field.
          _tmpTankEntity.setProduct(_tmpProduct);
          _tmpTankEntity.setDevice(_tmpDevice);
          _tmpTankEntity.setLocation(_tmpLocation);
          _tmpTankEntity.setRegister(_tmpRegister);
          _tmpTankEntity.setNetwork(_tmpNetwork);
        } else {
          // No tank column held a value, so the relay gets a null tank. This mirrors a relay
          // inserted with getTankEntity() returning null.
          _tmpTankEntity = null;
        }
        // The relay is built after its tank, from the 16 relay-only columns, and receives the tank
        // last.
        _item = new RelayEntity();
        final String _tmpRelayId;
        // relay_id is read without an isNull test, as bind always wrote it.
        _tmpRelayId = _cursor.getString(_cursorIndexOfRelayId);
        _item.setRelayId(_tmpRelayId);
        final String _tmpDeviceID_1;
        if (_cursor.isNull(_cursorIndexOfDeviceID)) {
          _tmpDeviceID_1 = null;
        } else {
          _tmpDeviceID_1 = _cursor.getString(_cursorIndexOfDeviceID);
        }
        _item.setDeviceID(_tmpDeviceID_1);
        final String _tmpName_5;
        _tmpName_5 = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName_5);
        final double _tmpKfactor_1;
        _tmpKfactor_1 = _cursor.getDouble(_cursorIndexOfKfactor);
        _item.setKfactor(_tmpKfactor_1);
        final String _tmpCbFw_1;
        if (_cursor.isNull(_cursorIndexOfCbFw)) {
          _tmpCbFw_1 = null;
        } else {
          _tmpCbFw_1 = _cursor.getString(_cursorIndexOfCbFw);
        }
        _item.setCbFw(_tmpCbFw_1);
        final String _tmpSerial_2;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial_2 = null;
        } else {
          _tmpSerial_2 = _cursor.getString(_cursorIndexOfSerial);
        }
        _item.setSerial(_tmpSerial_2);
        final int _tmpW_n_m_enabled;
        // The six int fields from w_n_m_enabled to unit_price_enabled are read with getInt, in the
        // same order bind wrote them.
        _tmpW_n_m_enabled = _cursor.getInt(_cursorIndexOfW_n_m_enabled);
        _item.setW_n_m_enabled(_tmpW_n_m_enabled);
        final int _tmpIn_calibration;
        _tmpIn_calibration = _cursor.getInt(_cursorIndexOfIn_calibration);
        _item.setIn_calibration(_tmpIn_calibration);
        final int _tmpDevice_status;
        _tmpDevice_status = _cursor.getInt(_cursorIndexOfDevice_status);
        _item.setDevice_status(_tmpDevice_status);
        final int _tmpUnit;
        _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final int _tmpPort_1;
        _tmpPort_1 = _cursor.getInt(_cursorIndexOfPort);
        _item.setPort(_tmpPort_1);
        final int _tmpUnitPriceEnabled;
        _tmpUnitPriceEnabled = _cursor.getInt(_cursorIndexOfUnitPriceEnabled);
        _item.setUnitPriceEnabled(_tmpUnitPriceEnabled);
        final String _tmpTankID;
        // tank_id is restored on its own. The code does not compare it with the embedded tank's
        // id.
        if (_cursor.isNull(_cursorIndexOfTankID)) {
          _tmpTankID = null;
        } else {
          _tmpTankID = _cursor.getString(_cursorIndexOfTankID);
        }
        _item.setTankID(_tmpTankID);
        final Long _tmpCurrentDateUtc;
        // current_date_utc is tested for NULL first, so an unset value stays null rather than
        // reading as 0.
        if (_cursor.isNull(_cursorIndexOfCurrentDateUtc)) {
          _tmpCurrentDateUtc = null;
        } else {
          _tmpCurrentDateUtc = _cursor.getLong(_cursorIndexOfCurrentDateUtc);
        }
        _item.setCurrentDateUtc(_tmpCurrentDateUtc);
        final boolean _tmpIsLocked;
        final int _tmp_9;
        // A stored 1 gives isLocked true and a stored 0 gives false. bind writes nothing else into
        // this column.
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_9 != 0;
        _item.setLocked(_tmpIsLocked);
        final long _tmpTimerLock;
        // The timeLock column maps back through setTimerLock, matching the getTimerLock used when
        // writing.
        _tmpTimerLock = _cursor.getLong(_cursorIndexOfTimerLock);
        _item.setTimerLock(_tmpTimerLock);
        // The tank may be null from the presence test above, and a null tank is attached as null.
        _item.setTankEntity(_tmpTankEntity);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. This happens on the normal
      // return path and when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // A blocking read of every row, returned in whatever order SQLite yields since there is no ORDER
  // BY. Each row is mapped by the same steps as getRelayByID. An empty table gives an empty list,
  // never null.
  @Override
  public List<RelayEntity> getAllRelay() {
    final String _sql = "SELECT * FROM relays";
    // The query has zero arguments, so nothing is bound into it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like the other blocking calls, this fails fast inside a suspending transaction before the
    // query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop, and reused for every row. If one name
      // is missing, the read fails before any row is mapped.
      final int _cursorIndexOfRelayId = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_id");
      final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id_relays");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_relays");
      final int _cursorIndexOfKfactor = CursorUtil.getColumnIndexOrThrow(_cursor, "kfactor_relays");
      final int _cursorIndexOfCbFw = CursorUtil.getColumnIndexOrThrow(_cursor, "cb_fw_relays");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_relays");
      final int _cursorIndexOfW_n_m_enabled = CursorUtil.getColumnIndexOrThrow(_cursor, "w_n_m_enabled");
      final int _cursorIndexOfIn_calibration = CursorUtil.getColumnIndexOrThrow(_cursor, "in_calibration");
      final int _cursorIndexOfDevice_status = CursorUtil.getColumnIndexOrThrow(_cursor, "device_status");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfUnitPriceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price_enabled");
      final int _cursorIndexOfTankID = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_id");
      final int _cursorIndexOfCurrentDateUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date_utc");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfTimerLock = CursorUtil.getColumnIndexOrThrow(_cursor, "timeLock");
      final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfInventoryUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_unit");
      final int _cursorIndexOfInventoryUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_units");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRequire2fa = CursorUtil.getColumnIndexOrThrow(_cursor, "require_2fa");
      final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfLocationID = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
      final int _cursorIndexOfLocationTypeReal = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type_real");
      final int _cursorIndexOfLocationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "location_address");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
      final int _cursorIndexOfTankCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_capacity");
      final int _cursorIndexOfDeviceID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfProductTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type_code");
      final int _cursorIndexOfProductTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type_name");
      final int _cursorIndexOfWrongPinAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_pin_attempts");
      final int _cursorIndexOfDriverPinLength = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_pin_length");
      final int _cursorIndexOfJobberPinLength = CursorUtil.getColumnIndexOrThrow(_cursor, "jobber_pin_length");
      final int _cursorIndexOfSmsVerifyAuthenticate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sms_verify_authenticate");
      final int _cursorIndexOfOfflineTransactionLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_transaction_limit");
      final int _cursorIndexOfMDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfSerial_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfBarcode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_1");
      final int _cursorIndexOfBarcode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_2");
      final int _cursorIndexOfBarcode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_3");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfRegisterType = CursorUtil.getColumnIndexOrThrow(_cursor, "register_type");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfTaxRatePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_rate_per_unit");
      final int _cursorIndexOfSimulatorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "simulator_value");
      final int _cursorIndexOfMAutoPrinting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_auto_printing");
      final int _cursorIndexOfMRequireSearchVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "is_require_search_vehicle");
      final int _cursorIndexOfMinimumCharacterSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_character_search");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "is_track_inventory");
      final int _cursorIndexOfFillSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_selection");
      final int _cursorIndexOfUseDimension = CursorUtil.getColumnIndexOrThrow(_cursor, "is_use_dimension");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_product");
      final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_product");
      final int _cursorIndexOfTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "type_code");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type_product");
      final int _cursorIndexOfCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "code_product");
      final int _cursorIndexOfAutoId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId_device");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_device");
      final int _cursorIndexOfSerial_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_device");
      final int _cursorIndexOfName_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_device");
      final int _cursorIndexOfRelayLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_label");
      final int _cursorIndexOfCbFw_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cb_fw");
      final int _cursorIndexOfNoflowTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "noflow_timeout");
      final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
      final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "status_device");
      final int _cursorIndexOfKfactor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "kfactor");
      final int _cursorIndexOfDeviceType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_device");
      final int _cursorIndexOfParentDeviceType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type_device");
      final int _cursorIndexOfFwLogLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_log_level");
      final int _cursorIndexOfFwEnableLogging = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_enable_logging");
      final int _cursorIndexOfAutoId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId_location");
      final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_location");
      final int _cursorIndexOfName_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_location");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
      final int _cursorIndexOfMLoadingRack = CursorUtil.getColumnIndexOrThrow(_cursor, "is_loading_rack");
      final int _cursorIndexOfTzLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "tz_location");
      final int _cursorIndexOfAutoId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId_register");
      final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node_register");
      final int _cursorIndexOfPort_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "port_register");
      final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip_register");
      final int _cursorIndexOfSsID = CursorUtil.getColumnIndexOrThrow(_cursor, "ssID_register");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password_register");
      final int _cursorIndexOfSecurityType = CursorUtil.getColumnIndexOrThrow(_cursor, "security_type_register");
      final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_network");
      final int _cursorIndexOfName_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_network");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius_network");
      final int _cursorIndexOfOwnerID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id_network");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_network");
      final int _cursorIndexOfCustomerID = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id_network");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name_network");
      final int _cursorIndexOfCompanyLimitNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLimitNetwork");
      final int _cursorIndexOfCompanyAccumulatedNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAccumulatedNetwork");
      // The list is presized to the cursor's row count so it does not grow during the loop. A
      // count of 0 gives an empty list.
      final List<RelayEntity> _result = new ArrayList<RelayEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while (_cursor.moveToNext()) {
        final RelayEntity _item;
        final TankEntity _tmpTankEntity;
        final boolean _tmp;
        // This is the same all-96-NULL test as in getRelayByID, run separately for each row, so
        // one list can mix relays with and without tanks.
        if (_cursor.isNull(_cursorIndexOfAutoId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserID) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfInventoryUnit) && _cursor.isNull(_cursorIndexOfInventoryUnits) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfRequire2fa) && _cursor.isNull(_cursorIndexOfSubscription) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfDeviceType) && _cursor.isNull(_cursorIndexOfParentDeviceType) && _cursor.isNull(_cursorIndexOfLocationName) && _cursor.isNull(_cursorIndexOfLocationID) && _cursor.isNull(_cursorIndexOfLocationType) && _cursor.isNull(_cursorIndexOfLocationTypeReal) && _cursor.isNull(_cursorIndexOfLocationAddress) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfInventory) && _cursor.isNull(_cursorIndexOfTankCapacity) && _cursor.isNull(_cursorIndexOfDeviceID_1) && _cursor.isNull(_cursorIndexOfDeviceName) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfProductTypeCode) && _cursor.isNull(_cursorIndexOfProductTypeName) && _cursor.isNull(_cursorIndexOfWrongPinAttempts) && _cursor.isNull(_cursorIndexOfDriverPinLength) && _cursor.isNull(_cursorIndexOfJobberPinLength) && _cursor.isNull(_cursorIndexOfSmsVerifyAuthenticate) && _cursor.isNull(_cursorIndexOfOfflineTransactionLimit) && _cursor.isNull(_cursorIndexOfMDelete) && _cursor.isNull(_cursorIndexOfSerial_1) && _cursor.isNull(_cursorIndexOfCompanyID) && _cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfBarcode1) && _cursor.isNull(_cursorIndexOfBarcode2) && _cursor.isNull(_cursorIndexOfBarcode3) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfRegisterType) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfTaxRatePerUnit) && _cursor.isNull(_cursorIndexOfSimulatorValue) && _cursor.isNull(_cursorIndexOfMAutoPrinting) && _cursor.isNull(_cursorIndexOfMRequireSearchVehicle) && _cursor.isNull(_cursorIndexOfMinimumCharacterSearch) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfFillSelection) && _cursor.isNull(_cursorIndexOfUseDimension) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfTypeCode) && _cursor.isNull(_cursorIndexOfTypeName) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfCode_1) && _cursor.isNull(_cursorIndexOfAutoId_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfSerial_2) && _cursor.isNull(_cursorIndexOfName_3) && _cursor.isNull(_cursorIndexOfRelayLabel) && _cursor.isNull(_cursorIndexOfCbFw_1) && _cursor.isNull(_cursorIndexOfNoflowTimeout) && _cursor.isNull(_cursorIndexOfTimeout) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfKfactor_1) && _cursor.isNull(_cursorIndexOfDeviceType_1) && _cursor.isNull(_cursorIndexOfParentDeviceType_1) && _cursor.isNull(_cursorIndexOfFwLogLevel) && _cursor.isNull(_cursorIndexOfFwEnableLogging) && _cursor.isNull(_cursorIndexOfAutoId_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfName_4) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfMLoadingRack) && _cursor.isNull(_cursorIndexOfTzLocation) && _cursor.isNull(_cursorIndexOfAutoId_3) && _cursor.isNull(_cursorIndexOfNode) && _cursor.isNull(_cursorIndexOfPort_1) && _cursor.isNull(_cursorIndexOfConnectionType) && _cursor.isNull(_cursorIndexOfIp) && _cursor.isNull(_cursorIndexOfSsID) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfSecurityType) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfName_5) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfOwnerID) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfCustomerID) && _cursor.isNull(_cursorIndexOfCustomerName) && _cursor.isNull(_cursorIndexOfCompanyLimitNetwork) && _cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork)) {
          _tmp = false;
        } else {
          _tmp = true;
        }
        if (_tmp) {
          final ProductEntity _tmpProduct;
          final boolean _tmp_1;
          // The product test runs per row as well. Two relays in the result can differ in whether
          // their tanks have a product.
          if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfTypeCode) && _cursor.isNull(_cursorIndexOfTypeName) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfCode_1)) {
            _tmp_1 = false;
          } else {
            _tmp_1 = true;
          }
          if (_tmp_1) {
            _tmpProduct = new ProductEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId_1);
            _tmpProduct.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName_2);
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
          final boolean _tmp_2;
          // The device test runs per row; a tank from one row can have a device while the next
          // row's tank does not.
          if (_cursor.isNull(_cursorIndexOfAutoId_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfSerial_2) && _cursor.isNull(_cursorIndexOfName_3) && _cursor.isNull(_cursorIndexOfRelayLabel) && _cursor.isNull(_cursorIndexOfCbFw_1) && _cursor.isNull(_cursorIndexOfNoflowTimeout) && _cursor.isNull(_cursorIndexOfTimeout) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfKfactor_1) && _cursor.isNull(_cursorIndexOfDeviceType_1) && _cursor.isNull(_cursorIndexOfParentDeviceType_1) && _cursor.isNull(_cursorIndexOfFwLogLevel) && _cursor.isNull(_cursorIndexOfFwEnableLogging)) {
            _tmp_2 = false;
          } else {
            _tmp_2 = true;
          }
          if (_tmp_2) {
            _tmpDevice = new DeviceEntity();
            final long _tmpAutoId;
            // Device numbers are read directly once the block is known to be present; the
            // unchecked getLong and getInt calls rely on bind having written them.
            _tmpAutoId = _cursor.getLong(_cursorIndexOfAutoId_1);
            _tmpDevice.setAutoId(_tmpAutoId);
            final String _tmpId_1;
            _tmpId_1 = _cursor.getString(_cursorIndexOfId_2);
            _tmpDevice.setId(_tmpId_1);
            final String _tmpSerial;
            if (_cursor.isNull(_cursorIndexOfSerial_2)) {
              _tmpSerial = null;
            } else {
              _tmpSerial = _cursor.getString(_cursorIndexOfSerial_2);
            }
            _tmpDevice.setSerial(_tmpSerial);
            final String _tmpName_1;
            _tmpName_1 = _cursor.getString(_cursorIndexOfName_3);
            _tmpDevice.setName(_tmpName_1);
            final String _tmpRelayLabel;
            _tmpRelayLabel = _cursor.getString(_cursorIndexOfRelayLabel);
            _tmpDevice.setRelayLabel(_tmpRelayLabel);
            final String _tmpCbFw;
            if (_cursor.isNull(_cursorIndexOfCbFw_1)) {
              _tmpCbFw = null;
            } else {
              _tmpCbFw = _cursor.getString(_cursorIndexOfCbFw_1);
            }
            _tmpDevice.setCbFw(_tmpCbFw);
            final long _tmpNoflowTimeout;
            _tmpNoflowTimeout = _cursor.getLong(_cursorIndexOfNoflowTimeout);
            _tmpDevice.setNoflowTimeout(_tmpNoflowTimeout);
            final long _tmpTimeout;
            _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
            _tmpDevice.setTimeout(_tmpTimeout);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus_1);
            _tmpDevice.setStatus(_tmpStatus);
            final double _tmpKfactor;
            _tmpKfactor = _cursor.getDouble(_cursorIndexOfKfactor_1);
            _tmpDevice.setKfactor(_tmpKfactor);
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType_1);
            _tmpDevice.setDeviceType(_tmpDeviceType);
            final Integer _tmpParentDeviceType;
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
          final boolean _tmp_3;
          // The location test runs per row, covering all ten location columns.
          if (_cursor.isNull(_cursorIndexOfAutoId_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfName_4) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfMLoadingRack) && _cursor.isNull(_cursorIndexOfTzLocation)) {
            _tmp_3 = false;
          } else {
            _tmp_3 = true;
          }
          if (_tmp_3) {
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
            if (_cursor.isNull(_cursorIndexOfName_4)) {
              _tmpName_2 = null;
            } else {
              _tmpName_2 = _cursor.getString(_cursorIndexOfName_4);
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
          final boolean _tmp_4;
          // The register test runs per row, across all eight register columns.
          if (_cursor.isNull(_cursorIndexOfAutoId_3) && _cursor.isNull(_cursorIndexOfNode) && _cursor.isNull(_cursorIndexOfPort_1) && _cursor.isNull(_cursorIndexOfConnectionType) && _cursor.isNull(_cursorIndexOfIp) && _cursor.isNull(_cursorIndexOfSsID) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfSecurityType)) {
            _tmp_4 = false;
          } else {
            _tmp_4 = true;
          }
          if (_tmp_4) {
            _tmpRegister = new RegisterEntity();
            final long _tmpAutoId_2;
            _tmpAutoId_2 = _cursor.getLong(_cursorIndexOfAutoId_3);
            _tmpRegister.setAutoId(_tmpAutoId_2);
            final int _tmpNode;
            _tmpNode = _cursor.getInt(_cursorIndexOfNode);
            _tmpRegister.setNode(_tmpNode);
            final int _tmpPort;
            _tmpPort = _cursor.getInt(_cursorIndexOfPort_1);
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
          final boolean _tmp_5;
          // The network test runs per row. Only rows that pass it call the two converters.
          if (_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfName_5) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfOwnerID) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfCustomerID) && _cursor.isNull(_cursorIndexOfCustomerName) && _cursor.isNull(_cursorIndexOfCompanyLimitNetwork) && _cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork)) {
            _tmp_5 = false;
          } else {
            _tmp_5 = true;
          }
          if (_tmp_5) {
            _tmpNetwork = new NetworkEntity();
            final String _tmpId_3;
            _tmpId_3 = _cursor.getString(_cursorIndexOfId_4);
            _tmpNetwork.setId(_tmpId_3);
            final String _tmpName_3;
            if (_cursor.isNull(_cursorIndexOfName_5)) {
              _tmpName_3 = null;
            } else {
              _tmpName_3 = _cursor.getString(_cursorIndexOfName_5);
            }
            _tmpNetwork.setName(_tmpName_3);
            final Double _tmpRadius;
            if (_cursor.isNull(_cursorIndexOfRadius)) {
              _tmpRadius = null;
            } else {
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
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCompanyLimitNetwork)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCompanyLimitNetwork);
            }
            // The converters run once per row that has a network. A list of 50 relays that all
            // have networks makes 100 converter calls, two per row.
            _tmpNetwork.setCompanyLimitNetwork(__converters.limitModelFromJson(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCompanyAccumulatedNetwork);
            }
            _tmpNetwork.setCompanyAccumulatedNetwork(__converters.accumlateFromJson(_tmp_7));
          } else {
            _tmpNetwork = null;
          }
          // A fresh TankEntity is created per row. No entity object is shared between items of the
          // list.
          _tmpTankEntity = new TankEntity();
          final long _tmpAutoId_3;
          _tmpAutoId_3 = _cursor.getLong(_cursorIndexOfAutoId);
          _tmpTankEntity.setAutoId(_tmpAutoId_3);
          final String _tmpId_4;
          _tmpId_4 = _cursor.getString(_cursorIndexOfId);
          _tmpTankEntity.setId(_tmpId_4);
          final String _tmpUserID;
          _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
          _tmpTankEntity.setUserID(_tmpUserID);
          final String _tmpName_4;
          _tmpName_4 = _cursor.getString(_cursorIndexOfName_1);
          _tmpTankEntity.setName(_tmpName_4);
          final String _tmpInventoryUnit;
          if (_cursor.isNull(_cursorIndexOfInventoryUnit)) {
            _tmpInventoryUnit = null;
          } else {
            _tmpInventoryUnit = _cursor.getString(_cursorIndexOfInventoryUnit);
          }
          _tmpTankEntity.setInventoryUnit(_tmpInventoryUnit);
          final String _tmpInventoryUnits;
          if (_cursor.isNull(_cursorIndexOfInventoryUnits)) {
            _tmpInventoryUnits = null;
          } else {
            _tmpInventoryUnits = _cursor.getString(_cursorIndexOfInventoryUnits);
          }
          _tmpTankEntity.setInventoryUnits(_tmpInventoryUnits);
          final int _tmpType_1;
          _tmpType_1 = _cursor.getInt(_cursorIndexOfType);
          _tmpTankEntity.setType(_tmpType_1);
          final int _tmpRequire2fa;
          _tmpRequire2fa = _cursor.getInt(_cursorIndexOfRequire2fa);
          _tmpTankEntity.setRequire2fa(_tmpRequire2fa);
          final int _tmpSubscription;
          _tmpSubscription = _cursor.getInt(_cursorIndexOfSubscription);
          _tmpTankEntity.setSubscription(_tmpSubscription);
          final int _tmpStatus_1;
          _tmpStatus_1 = _cursor.getInt(_cursorIndexOfStatus);
          _tmpTankEntity.setStatus(_tmpStatus_1);
          final int _tmpDeviceType_1;
          _tmpDeviceType_1 = _cursor.getInt(_cursorIndexOfDeviceType);
          _tmpTankEntity.setDeviceType(_tmpDeviceType_1);
          final Integer _tmpParentDeviceType_1;
          if (_cursor.isNull(_cursorIndexOfParentDeviceType)) {
            _tmpParentDeviceType_1 = null;
          } else {
            _tmpParentDeviceType_1 = _cursor.getInt(_cursorIndexOfParentDeviceType);
          }
          _tmpTankEntity.setParentDeviceType(_tmpParentDeviceType_1);
          final String _tmpLocationName;
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
          _tmpTankEntity.setLocationName(_tmpLocationName);
          final String _tmpLocationID;
          _tmpLocationID = _cursor.getString(_cursorIndexOfLocationID);
          _tmpTankEntity.setLocationID(_tmpLocationID);
          final String _tmpLocationType;
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
          _tmpTankEntity.setLocationType(_tmpLocationType);
          final String _tmpLocationTypeReal;
          _tmpLocationTypeReal = _cursor.getString(_cursorIndexOfLocationTypeReal);
          _tmpTankEntity.setLocationTypeReal(_tmpLocationTypeReal);
          final String _tmpLocationAddress;
          _tmpLocationAddress = _cursor.getString(_cursorIndexOfLocationAddress);
          _tmpTankEntity.setLocationAddress(_tmpLocationAddress);
          final double _tmpDistance;
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
          _tmpTankEntity.setDistance(_tmpDistance);
          final double _tmpInventory;
          _tmpInventory = _cursor.getDouble(_cursorIndexOfInventory);
          _tmpTankEntity.setInventory(_tmpInventory);
          final Double _tmpTankCapacity;
          if (_cursor.isNull(_cursorIndexOfTankCapacity)) {
            _tmpTankCapacity = null;
          } else {
            _tmpTankCapacity = _cursor.getDouble(_cursorIndexOfTankCapacity);
          }
          _tmpTankEntity.setTankCapacity(_tmpTankCapacity);
          final String _tmpDeviceID;
          if (_cursor.isNull(_cursorIndexOfDeviceID_1)) {
            _tmpDeviceID = null;
          } else {
            _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID_1);
          }
          _tmpTankEntity.setDeviceID(_tmpDeviceID);
          final String _tmpDeviceName;
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
          _tmpTankEntity.setDeviceName(_tmpDeviceName);
          final String _tmpProductName;
          if (_cursor.isNull(_cursorIndexOfProductName)) {
            _tmpProductName = null;
          } else {
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
          }
          _tmpTankEntity.setProductName(_tmpProductName);
          final String _tmpProductID;
          if (_cursor.isNull(_cursorIndexOfProductID)) {
            _tmpProductID = null;
          } else {
            _tmpProductID = _cursor.getString(_cursorIndexOfProductID);
          }
          _tmpTankEntity.setProductID(_tmpProductID);
          final String _tmpProductTypeCode;
          _tmpProductTypeCode = _cursor.getString(_cursorIndexOfProductTypeCode);
          _tmpTankEntity.setProductTypeCode(_tmpProductTypeCode);
          final String _tmpProductTypeName;
          _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
          _tmpTankEntity.setProductTypeName(_tmpProductTypeName);
          final int _tmpWrongPinAttempts;
          _tmpWrongPinAttempts = _cursor.getInt(_cursorIndexOfWrongPinAttempts);
          _tmpTankEntity.setWrongPinAttempts(_tmpWrongPinAttempts);
          final int _tmpDriverPinLength;
          _tmpDriverPinLength = _cursor.getInt(_cursorIndexOfDriverPinLength);
          _tmpTankEntity.setDriverPinLength(_tmpDriverPinLength);
          final int _tmpJobberPinLength;
          _tmpJobberPinLength = _cursor.getInt(_cursorIndexOfJobberPinLength);
          _tmpTankEntity.setJobberPinLength(_tmpJobberPinLength);
          final Integer _tmpSmsVerifyAuthenticate;
          if (_cursor.isNull(_cursorIndexOfSmsVerifyAuthenticate)) {
            _tmpSmsVerifyAuthenticate = null;
          } else {
            _tmpSmsVerifyAuthenticate = _cursor.getInt(_cursorIndexOfSmsVerifyAuthenticate);
          }
          _tmpTankEntity.setSmsVerifyAuthenticate(_tmpSmsVerifyAuthenticate);
          final int _tmpOfflineTransactionLimit;
          _tmpOfflineTransactionLimit = _cursor.getInt(_cursorIndexOfOfflineTransactionLimit);
          _tmpTankEntity.setOfflineTransactionLimit(_tmpOfflineTransactionLimit);
          final Integer _tmpMDelete;
          if (_cursor.isNull(_cursorIndexOfMDelete)) {
            _tmpMDelete = null;
          } else {
            _tmpMDelete = _cursor.getInt(_cursorIndexOfMDelete);
          }
          _tmpTankEntity.setMDelete(_tmpMDelete);
          final String _tmpSerial_1;
          _tmpSerial_1 = _cursor.getString(_cursorIndexOfSerial_1);
          _tmpTankEntity.setSerial(_tmpSerial_1);
          final String _tmpCompanyID;
          _tmpCompanyID = _cursor.getString(_cursorIndexOfCompanyID);
          _tmpTankEntity.setCompanyID(_tmpCompanyID);
          final String _tmpCompanyName;
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
          _tmpTankEntity.setCompanyName(_tmpCompanyName);
          final String _tmpBarcode1;
          if (_cursor.isNull(_cursorIndexOfBarcode1)) {
            _tmpBarcode1 = null;
          } else {
            _tmpBarcode1 = _cursor.getString(_cursorIndexOfBarcode1);
          }
          _tmpTankEntity.setBarcode1(_tmpBarcode1);
          final String _tmpBarcode2;
          if (_cursor.isNull(_cursorIndexOfBarcode2)) {
            _tmpBarcode2 = null;
          } else {
            _tmpBarcode2 = _cursor.getString(_cursorIndexOfBarcode2);
          }
          _tmpTankEntity.setBarcode2(_tmpBarcode2);
          final String _tmpBarcode3;
          if (_cursor.isNull(_cursorIndexOfBarcode3)) {
            _tmpBarcode3 = null;
          } else {
            _tmpBarcode3 = _cursor.getString(_cursorIndexOfBarcode3);
          }
          _tmpTankEntity.setBarcode3(_tmpBarcode3);
          final String _tmpCode_1;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode_1 = null;
          } else {
            _tmpCode_1 = _cursor.getString(_cursorIndexOfCode);
          }
          _tmpTankEntity.setCode(_tmpCode_1);
          final Integer _tmpRegisterType;
          if (_cursor.isNull(_cursorIndexOfRegisterType)) {
            _tmpRegisterType = null;
          } else {
            _tmpRegisterType = _cursor.getInt(_cursorIndexOfRegisterType);
          }
          _tmpTankEntity.setRegisterType(_tmpRegisterType);
          final Double _tmpPrice;
          if (_cursor.isNull(_cursorIndexOfPrice)) {
            _tmpPrice = null;
          } else {
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
          }
          _tmpTankEntity.setPrice(_tmpPrice);
          final Double _tmpTaxRatePerUnit;
          if (_cursor.isNull(_cursorIndexOfTaxRatePerUnit)) {
            _tmpTaxRatePerUnit = null;
          } else {
            _tmpTaxRatePerUnit = _cursor.getDouble(_cursorIndexOfTaxRatePerUnit);
          }
          _tmpTankEntity.setTaxRatePerUnit(_tmpTaxRatePerUnit);
          final boolean _tmpSimulatorValue;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfSimulatorValue);
          // simulator_value goes through the same != 0 test here as in getRelayByID.
          _tmpSimulatorValue = _tmp_8 != 0;
          _tmpTankEntity.setSimulatorValue(_tmpSimulatorValue);
          final int _tmpMAutoPrinting;
          _tmpMAutoPrinting = _cursor.getInt(_cursorIndexOfMAutoPrinting);
          _tmpTankEntity.setMAutoPrinting(_tmpMAutoPrinting);
          final int _tmpMRequireSearchVehicle;
          _tmpMRequireSearchVehicle = _cursor.getInt(_cursorIndexOfMRequireSearchVehicle);
          _tmpTankEntity.setMRequireSearchVehicle(_tmpMRequireSearchVehicle);
          final int _tmpMinimumCharacterSearch;
          _tmpMinimumCharacterSearch = _cursor.getInt(_cursorIndexOfMinimumCharacterSearch);
          _tmpTankEntity.setMinimumCharacterSearch(_tmpMinimumCharacterSearch);
          final Integer _tmpTrackInventory;
          if (_cursor.isNull(_cursorIndexOfTrackInventory)) {
            _tmpTrackInventory = null;
          } else {
            _tmpTrackInventory = _cursor.getInt(_cursorIndexOfTrackInventory);
          }
          _tmpTankEntity.setTrackInventory(_tmpTrackInventory);
          final Integer _tmpFillSelection;
          if (_cursor.isNull(_cursorIndexOfFillSelection)) {
            _tmpFillSelection = null;
          } else {
            _tmpFillSelection = _cursor.getInt(_cursorIndexOfFillSelection);
          }
          _tmpTankEntity.setFillSelection(_tmpFillSelection);
          final Integer _tmpUseDimension;
          if (_cursor.isNull(_cursorIndexOfUseDimension)) {
            _tmpUseDimension = null;
          } else {
            _tmpUseDimension = _cursor.getInt(_cursorIndexOfUseDimension);
          }
          _tmpTankEntity.setUseDimension(_tmpUseDimension);
          _tmpTankEntity.setProduct(_tmpProduct);
          _tmpTankEntity.setDevice(_tmpDevice);
          _tmpTankEntity.setLocation(_tmpLocation);
          _tmpTankEntity.setRegister(_tmpRegister);
          _tmpTankEntity.setNetwork(_tmpNetwork);
        } else {
          _tmpTankEntity = null;
        }
        // A new RelayEntity is created for each row before it is added to the list.
        _item = new RelayEntity();
        final String _tmpRelayId;
        _tmpRelayId = _cursor.getString(_cursorIndexOfRelayId);
        _item.setRelayId(_tmpRelayId);
        final String _tmpDeviceID_1;
        if (_cursor.isNull(_cursorIndexOfDeviceID)) {
          _tmpDeviceID_1 = null;
        } else {
          _tmpDeviceID_1 = _cursor.getString(_cursorIndexOfDeviceID);
        }
        _item.setDeviceID(_tmpDeviceID_1);
        final String _tmpName_5;
        _tmpName_5 = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName_5);
        final double _tmpKfactor_1;
        _tmpKfactor_1 = _cursor.getDouble(_cursorIndexOfKfactor);
        _item.setKfactor(_tmpKfactor_1);
        final String _tmpCbFw_1;
        if (_cursor.isNull(_cursorIndexOfCbFw)) {
          _tmpCbFw_1 = null;
        } else {
          _tmpCbFw_1 = _cursor.getString(_cursorIndexOfCbFw);
        }
        _item.setCbFw(_tmpCbFw_1);
        final String _tmpSerial_2;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial_2 = null;
        } else {
          _tmpSerial_2 = _cursor.getString(_cursorIndexOfSerial);
        }
        _item.setSerial(_tmpSerial_2);
        final int _tmpW_n_m_enabled;
        _tmpW_n_m_enabled = _cursor.getInt(_cursorIndexOfW_n_m_enabled);
        _item.setW_n_m_enabled(_tmpW_n_m_enabled);
        final int _tmpIn_calibration;
        _tmpIn_calibration = _cursor.getInt(_cursorIndexOfIn_calibration);
        _item.setIn_calibration(_tmpIn_calibration);
        final int _tmpDevice_status;
        _tmpDevice_status = _cursor.getInt(_cursorIndexOfDevice_status);
        _item.setDevice_status(_tmpDevice_status);
        final int _tmpUnit;
        _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final int _tmpPort_1;
        _tmpPort_1 = _cursor.getInt(_cursorIndexOfPort);
        _item.setPort(_tmpPort_1);
        final int _tmpUnitPriceEnabled;
        _tmpUnitPriceEnabled = _cursor.getInt(_cursorIndexOfUnitPriceEnabled);
        _item.setUnitPriceEnabled(_tmpUnitPriceEnabled);
        final String _tmpTankID;
        if (_cursor.isNull(_cursorIndexOfTankID)) {
          _tmpTankID = null;
        } else {
          _tmpTankID = _cursor.getString(_cursorIndexOfTankID);
        }
        _item.setTankID(_tmpTankID);
        final Long _tmpCurrentDateUtc;
        if (_cursor.isNull(_cursorIndexOfCurrentDateUtc)) {
          _tmpCurrentDateUtc = null;
        } else {
          _tmpCurrentDateUtc = _cursor.getLong(_cursorIndexOfCurrentDateUtc);
        }
        _item.setCurrentDateUtc(_tmpCurrentDateUtc);
        final boolean _tmpIsLocked;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsLocked);
        // This full read returns both locked and unlocked relays. getRelaysLock narrows the set to
        // isLocked = 1 in SQL instead.
        _tmpIsLocked = _tmp_9 != 0;
        _item.setLocked(_tmpIsLocked);
        final long _tmpTimerLock;
        _tmpTimerLock = _cursor.getLong(_cursorIndexOfTimerLock);
        _item.setTimerLock(_tmpTimerLock);
        _item.setTankEntity(_tmpTankEntity);
        // Rows are appended in cursor order, so the list keeps the order in which SQLite returned
        // them.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query on every path, including when a row fails
      // to map.
      _cursor.close();
      _statement.release();
    }
  }

  // A suspending read of the relays whose isLocked column is 1. The pooled query and the
  // cancellation signal are created in the caller's context. CoroutinesRoom.execute then runs the
  // Callable outside a transaction, since its second argument is false. Each row is mapped the
  // same way as in getAllRelay.
  @Override
  public Object getRelaysLock(final Continuation<? super List<RelayEntity>> $completion) {
    // bind writes isLocked as exactly 1 or 0, so this matches the relays saved with isLocked()
    // true.
    final String _sql = "SELECT * FROM relays WHERE isLocked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // CoroutinesRoom.execute receives this signal together with the Callable and cancels it if the
    // calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RelayEntity>>() {
      @Override
      @NonNull
      public List<RelayEntity> call() throws Exception {
        // The cursor is opened inside call. The pooled query is released in this Callable's
        // finally, so it goes back to the pool once call has run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name inside the Callable, after the query runs on
          // Room's dispatcher.
          final int _cursorIndexOfRelayId = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_id");
          final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id_relays");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_relays");
          final int _cursorIndexOfKfactor = CursorUtil.getColumnIndexOrThrow(_cursor, "kfactor_relays");
          final int _cursorIndexOfCbFw = CursorUtil.getColumnIndexOrThrow(_cursor, "cb_fw_relays");
          final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_relays");
          final int _cursorIndexOfW_n_m_enabled = CursorUtil.getColumnIndexOrThrow(_cursor, "w_n_m_enabled");
          final int _cursorIndexOfIn_calibration = CursorUtil.getColumnIndexOrThrow(_cursor, "in_calibration");
          final int _cursorIndexOfDevice_status = CursorUtil.getColumnIndexOrThrow(_cursor, "device_status");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfUnitPriceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price_enabled");
          final int _cursorIndexOfTankID = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_id");
          final int _cursorIndexOfCurrentDateUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date_utc");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfTimerLock = CursorUtil.getColumnIndexOrThrow(_cursor, "timeLock");
          final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfInventoryUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_unit");
          final int _cursorIndexOfInventoryUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_units");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRequire2fa = CursorUtil.getColumnIndexOrThrow(_cursor, "require_2fa");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfParentDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
          final int _cursorIndexOfLocationID = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
          final int _cursorIndexOfLocationTypeReal = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type_real");
          final int _cursorIndexOfLocationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "location_address");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
          final int _cursorIndexOfTankCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_capacity");
          final int _cursorIndexOfDeviceID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type_code");
          final int _cursorIndexOfProductTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type_name");
          final int _cursorIndexOfWrongPinAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_pin_attempts");
          final int _cursorIndexOfDriverPinLength = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_pin_length");
          final int _cursorIndexOfJobberPinLength = CursorUtil.getColumnIndexOrThrow(_cursor, "jobber_pin_length");
          final int _cursorIndexOfSmsVerifyAuthenticate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sms_verify_authenticate");
          final int _cursorIndexOfOfflineTransactionLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_transaction_limit");
          final int _cursorIndexOfMDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
          final int _cursorIndexOfSerial_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
          final int _cursorIndexOfCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfBarcode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_1");
          final int _cursorIndexOfBarcode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_2");
          final int _cursorIndexOfBarcode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_3");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfRegisterType = CursorUtil.getColumnIndexOrThrow(_cursor, "register_type");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTaxRatePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_rate_per_unit");
          final int _cursorIndexOfSimulatorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "simulator_value");
          final int _cursorIndexOfMAutoPrinting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_auto_printing");
          final int _cursorIndexOfMRequireSearchVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "is_require_search_vehicle");
          final int _cursorIndexOfMinimumCharacterSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_character_search");
          final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "is_track_inventory");
          final int _cursorIndexOfFillSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_selection");
          final int _cursorIndexOfUseDimension = CursorUtil.getColumnIndexOrThrow(_cursor, "is_use_dimension");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_product");
          final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_product");
          final int _cursorIndexOfTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "type_code");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type_product");
          final int _cursorIndexOfCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "code_product");
          final int _cursorIndexOfAutoId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId_device");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_device");
          final int _cursorIndexOfSerial_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_device");
          final int _cursorIndexOfName_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_device");
          final int _cursorIndexOfRelayLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_label");
          final int _cursorIndexOfCbFw_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "cb_fw");
          final int _cursorIndexOfNoflowTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "noflow_timeout");
          final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
          final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "status_device");
          final int _cursorIndexOfKfactor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "kfactor");
          final int _cursorIndexOfDeviceType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_device");
          final int _cursorIndexOfParentDeviceType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_type_device");
          final int _cursorIndexOfFwLogLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_log_level");
          final int _cursorIndexOfFwEnableLogging = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_enable_logging");
          final int _cursorIndexOfAutoId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId_location");
          final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_location");
          final int _cursorIndexOfName_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_location");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
          final int _cursorIndexOfMLoadingRack = CursorUtil.getColumnIndexOrThrow(_cursor, "is_loading_rack");
          final int _cursorIndexOfTzLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "tz_location");
          final int _cursorIndexOfAutoId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId_register");
          final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node_register");
          final int _cursorIndexOfPort_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "port_register");
          final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip_register");
          final int _cursorIndexOfSsID = CursorUtil.getColumnIndexOrThrow(_cursor, "ssID_register");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password_register");
          final int _cursorIndexOfSecurityType = CursorUtil.getColumnIndexOrThrow(_cursor, "security_type_register");
          final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "id_network");
          final int _cursorIndexOfName_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_network");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius_network");
          final int _cursorIndexOfOwnerID = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id_network");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_network");
          final int _cursorIndexOfCustomerID = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id_network");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name_network");
          final int _cursorIndexOfCompanyLimitNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLimitNetwork");
          final int _cursorIndexOfCompanyAccumulatedNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAccumulatedNetwork");
          // The list is presized to the matched row count. If no relay is locked, the result is
          // empty, not null.
          final List<RelayEntity> _result = new ArrayList<RelayEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RelayEntity _item;
            final TankEntity _tmpTankEntity;
            final boolean _tmp;
            // The same all-96-NULL test decides per row whether a locked relay has a tank.
            if (_cursor.isNull(_cursorIndexOfAutoId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserID) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfInventoryUnit) && _cursor.isNull(_cursorIndexOfInventoryUnits) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfRequire2fa) && _cursor.isNull(_cursorIndexOfSubscription) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfDeviceType) && _cursor.isNull(_cursorIndexOfParentDeviceType) && _cursor.isNull(_cursorIndexOfLocationName) && _cursor.isNull(_cursorIndexOfLocationID) && _cursor.isNull(_cursorIndexOfLocationType) && _cursor.isNull(_cursorIndexOfLocationTypeReal) && _cursor.isNull(_cursorIndexOfLocationAddress) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfInventory) && _cursor.isNull(_cursorIndexOfTankCapacity) && _cursor.isNull(_cursorIndexOfDeviceID_1) && _cursor.isNull(_cursorIndexOfDeviceName) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfProductTypeCode) && _cursor.isNull(_cursorIndexOfProductTypeName) && _cursor.isNull(_cursorIndexOfWrongPinAttempts) && _cursor.isNull(_cursorIndexOfDriverPinLength) && _cursor.isNull(_cursorIndexOfJobberPinLength) && _cursor.isNull(_cursorIndexOfSmsVerifyAuthenticate) && _cursor.isNull(_cursorIndexOfOfflineTransactionLimit) && _cursor.isNull(_cursorIndexOfMDelete) && _cursor.isNull(_cursorIndexOfSerial_1) && _cursor.isNull(_cursorIndexOfCompanyID) && _cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfBarcode1) && _cursor.isNull(_cursorIndexOfBarcode2) && _cursor.isNull(_cursorIndexOfBarcode3) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfRegisterType) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfTaxRatePerUnit) && _cursor.isNull(_cursorIndexOfSimulatorValue) && _cursor.isNull(_cursorIndexOfMAutoPrinting) && _cursor.isNull(_cursorIndexOfMRequireSearchVehicle) && _cursor.isNull(_cursorIndexOfMinimumCharacterSearch) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfFillSelection) && _cursor.isNull(_cursorIndexOfUseDimension) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfTypeCode) && _cursor.isNull(_cursorIndexOfTypeName) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfCode_1) && _cursor.isNull(_cursorIndexOfAutoId_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfSerial_2) && _cursor.isNull(_cursorIndexOfName_3) && _cursor.isNull(_cursorIndexOfRelayLabel) && _cursor.isNull(_cursorIndexOfCbFw_1) && _cursor.isNull(_cursorIndexOfNoflowTimeout) && _cursor.isNull(_cursorIndexOfTimeout) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfKfactor_1) && _cursor.isNull(_cursorIndexOfDeviceType_1) && _cursor.isNull(_cursorIndexOfParentDeviceType_1) && _cursor.isNull(_cursorIndexOfFwLogLevel) && _cursor.isNull(_cursorIndexOfFwEnableLogging) && _cursor.isNull(_cursorIndexOfAutoId_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfName_4) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfMLoadingRack) && _cursor.isNull(_cursorIndexOfTzLocation) && _cursor.isNull(_cursorIndexOfAutoId_3) && _cursor.isNull(_cursorIndexOfNode) && _cursor.isNull(_cursorIndexOfPort_1) && _cursor.isNull(_cursorIndexOfConnectionType) && _cursor.isNull(_cursorIndexOfIp) && _cursor.isNull(_cursorIndexOfSsID) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfSecurityType) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfName_5) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfOwnerID) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfCustomerID) && _cursor.isNull(_cursorIndexOfCustomerName) && _cursor.isNull(_cursorIndexOfCompanyLimitNetwork) && _cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork)) {
              _tmp = false;
            } else {
              _tmp = true;
            }
            if (_tmp) {
              final ProductEntity _tmpProduct;
              final boolean _tmp_1;
              // The product presence test is the same six-column check used by the other readers.
              if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfTypeCode) && _cursor.isNull(_cursorIndexOfTypeName) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfCode_1)) {
                _tmp_1 = false;
              } else {
                _tmp_1 = true;
              }
              if (_tmp_1) {
                _tmpProduct = new ProductEntity();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId_1);
                _tmpProduct.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName_2);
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
              final boolean _tmp_2;
              // The device presence test is the same fourteen-column check used by the other
              // readers.
              if (_cursor.isNull(_cursorIndexOfAutoId_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfSerial_2) && _cursor.isNull(_cursorIndexOfName_3) && _cursor.isNull(_cursorIndexOfRelayLabel) && _cursor.isNull(_cursorIndexOfCbFw_1) && _cursor.isNull(_cursorIndexOfNoflowTimeout) && _cursor.isNull(_cursorIndexOfTimeout) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfKfactor_1) && _cursor.isNull(_cursorIndexOfDeviceType_1) && _cursor.isNull(_cursorIndexOfParentDeviceType_1) && _cursor.isNull(_cursorIndexOfFwLogLevel) && _cursor.isNull(_cursorIndexOfFwEnableLogging)) {
                _tmp_2 = false;
              } else {
                _tmp_2 = true;
              }
              if (_tmp_2) {
                _tmpDevice = new DeviceEntity();
                final long _tmpAutoId;
                _tmpAutoId = _cursor.getLong(_cursorIndexOfAutoId_1);
                _tmpDevice.setAutoId(_tmpAutoId);
                final String _tmpId_1;
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_2);
                _tmpDevice.setId(_tmpId_1);
                final String _tmpSerial;
                if (_cursor.isNull(_cursorIndexOfSerial_2)) {
                  _tmpSerial = null;
                } else {
                  _tmpSerial = _cursor.getString(_cursorIndexOfSerial_2);
                }
                _tmpDevice.setSerial(_tmpSerial);
                final String _tmpName_1;
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_3);
                _tmpDevice.setName(_tmpName_1);
                final String _tmpRelayLabel;
                _tmpRelayLabel = _cursor.getString(_cursorIndexOfRelayLabel);
                _tmpDevice.setRelayLabel(_tmpRelayLabel);
                final String _tmpCbFw;
                if (_cursor.isNull(_cursorIndexOfCbFw_1)) {
                  _tmpCbFw = null;
                } else {
                  _tmpCbFw = _cursor.getString(_cursorIndexOfCbFw_1);
                }
                _tmpDevice.setCbFw(_tmpCbFw);
                final long _tmpNoflowTimeout;
                _tmpNoflowTimeout = _cursor.getLong(_cursorIndexOfNoflowTimeout);
                _tmpDevice.setNoflowTimeout(_tmpNoflowTimeout);
                final long _tmpTimeout;
                _tmpTimeout = _cursor.getLong(_cursorIndexOfTimeout);
                _tmpDevice.setTimeout(_tmpTimeout);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus_1);
                _tmpDevice.setStatus(_tmpStatus);
                final double _tmpKfactor;
                _tmpKfactor = _cursor.getDouble(_cursorIndexOfKfactor_1);
                _tmpDevice.setKfactor(_tmpKfactor);
                final int _tmpDeviceType;
                _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType_1);
                _tmpDevice.setDeviceType(_tmpDeviceType);
                final Integer _tmpParentDeviceType;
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
              final boolean _tmp_3;
              // The location presence test covers the same ten columns as in the other readers.
              if (_cursor.isNull(_cursorIndexOfAutoId_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfName_4) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfMLoadingRack) && _cursor.isNull(_cursorIndexOfTzLocation)) {
                _tmp_3 = false;
              } else {
                _tmp_3 = true;
              }
              if (_tmp_3) {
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
                if (_cursor.isNull(_cursorIndexOfName_4)) {
                  _tmpName_2 = null;
                } else {
                  _tmpName_2 = _cursor.getString(_cursorIndexOfName_4);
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
              final boolean _tmp_4;
              // The register presence test covers the same eight columns as in the other readers.
              if (_cursor.isNull(_cursorIndexOfAutoId_3) && _cursor.isNull(_cursorIndexOfNode) && _cursor.isNull(_cursorIndexOfPort_1) && _cursor.isNull(_cursorIndexOfConnectionType) && _cursor.isNull(_cursorIndexOfIp) && _cursor.isNull(_cursorIndexOfSsID) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfSecurityType)) {
                _tmp_4 = false;
              } else {
                _tmp_4 = true;
              }
              if (_tmp_4) {
                _tmpRegister = new RegisterEntity();
                final long _tmpAutoId_2;
                _tmpAutoId_2 = _cursor.getLong(_cursorIndexOfAutoId_3);
                _tmpRegister.setAutoId(_tmpAutoId_2);
                final int _tmpNode;
                _tmpNode = _cursor.getInt(_cursorIndexOfNode);
                _tmpRegister.setNode(_tmpNode);
                final int _tmpPort;
                _tmpPort = _cursor.getInt(_cursorIndexOfPort_1);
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
              final boolean _tmp_5;
              // The network presence test covers the same nine columns. Only rows that pass it
              // reach the converters.
              if (_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfName_5) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfOwnerID) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfCustomerID) && _cursor.isNull(_cursorIndexOfCustomerName) && _cursor.isNull(_cursorIndexOfCompanyLimitNetwork) && _cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork)) {
                _tmp_5 = false;
              } else {
                _tmp_5 = true;
              }
              if (_tmp_5) {
                _tmpNetwork = new NetworkEntity();
                final String _tmpId_3;
                _tmpId_3 = _cursor.getString(_cursorIndexOfId_4);
                _tmpNetwork.setId(_tmpId_3);
                final String _tmpName_3;
                if (_cursor.isNull(_cursorIndexOfName_5)) {
                  _tmpName_3 = null;
                } else {
                  _tmpName_3 = _cursor.getString(_cursorIndexOfName_5);
                }
                _tmpNetwork.setName(_tmpName_3);
                final Double _tmpRadius;
                if (_cursor.isNull(_cursorIndexOfRadius)) {
                  _tmpRadius = null;
                } else {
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
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfCompanyLimitNetwork)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfCompanyLimitNetwork);
                }
                // limitModelFromJson runs on Room's dispatcher thread here, since the whole
                // Callable does.
                _tmpNetwork.setCompanyLimitNetwork(__converters.limitModelFromJson(_tmp_6));
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfCompanyAccumulatedNetwork)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(_cursorIndexOfCompanyAccumulatedNetwork);
                }
                // accumlateFromJson likewise runs inside the Callable, on the same thread as the
                // query.
                _tmpNetwork.setCompanyAccumulatedNetwork(__converters.accumlateFromJson(_tmp_7));
              } else {
                _tmpNetwork = null;
              }
              // The tank is built after its nested objects, exactly as in the blocking readers.
              _tmpTankEntity = new TankEntity();
              final long _tmpAutoId_3;
              _tmpAutoId_3 = _cursor.getLong(_cursorIndexOfAutoId);
              _tmpTankEntity.setAutoId(_tmpAutoId_3);
              final String _tmpId_4;
              _tmpId_4 = _cursor.getString(_cursorIndexOfId);
              _tmpTankEntity.setId(_tmpId_4);
              final String _tmpUserID;
              _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
              _tmpTankEntity.setUserID(_tmpUserID);
              final String _tmpName_4;
              _tmpName_4 = _cursor.getString(_cursorIndexOfName_1);
              _tmpTankEntity.setName(_tmpName_4);
              final String _tmpInventoryUnit;
              if (_cursor.isNull(_cursorIndexOfInventoryUnit)) {
                _tmpInventoryUnit = null;
              } else {
                _tmpInventoryUnit = _cursor.getString(_cursorIndexOfInventoryUnit);
              }
              _tmpTankEntity.setInventoryUnit(_tmpInventoryUnit);
              final String _tmpInventoryUnits;
              if (_cursor.isNull(_cursorIndexOfInventoryUnits)) {
                _tmpInventoryUnits = null;
              } else {
                _tmpInventoryUnits = _cursor.getString(_cursorIndexOfInventoryUnits);
              }
              _tmpTankEntity.setInventoryUnits(_tmpInventoryUnits);
              final int _tmpType_1;
              _tmpType_1 = _cursor.getInt(_cursorIndexOfType);
              _tmpTankEntity.setType(_tmpType_1);
              final int _tmpRequire2fa;
              _tmpRequire2fa = _cursor.getInt(_cursorIndexOfRequire2fa);
              _tmpTankEntity.setRequire2fa(_tmpRequire2fa);
              final int _tmpSubscription;
              _tmpSubscription = _cursor.getInt(_cursorIndexOfSubscription);
              _tmpTankEntity.setSubscription(_tmpSubscription);
              final int _tmpStatus_1;
              _tmpStatus_1 = _cursor.getInt(_cursorIndexOfStatus);
              _tmpTankEntity.setStatus(_tmpStatus_1);
              final int _tmpDeviceType_1;
              _tmpDeviceType_1 = _cursor.getInt(_cursorIndexOfDeviceType);
              _tmpTankEntity.setDeviceType(_tmpDeviceType_1);
              final Integer _tmpParentDeviceType_1;
              if (_cursor.isNull(_cursorIndexOfParentDeviceType)) {
                _tmpParentDeviceType_1 = null;
              } else {
                _tmpParentDeviceType_1 = _cursor.getInt(_cursorIndexOfParentDeviceType);
              }
              _tmpTankEntity.setParentDeviceType(_tmpParentDeviceType_1);
              final String _tmpLocationName;
              _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
              _tmpTankEntity.setLocationName(_tmpLocationName);
              final String _tmpLocationID;
              _tmpLocationID = _cursor.getString(_cursorIndexOfLocationID);
              _tmpTankEntity.setLocationID(_tmpLocationID);
              final String _tmpLocationType;
              _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
              _tmpTankEntity.setLocationType(_tmpLocationType);
              final String _tmpLocationTypeReal;
              _tmpLocationTypeReal = _cursor.getString(_cursorIndexOfLocationTypeReal);
              _tmpTankEntity.setLocationTypeReal(_tmpLocationTypeReal);
              final String _tmpLocationAddress;
              _tmpLocationAddress = _cursor.getString(_cursorIndexOfLocationAddress);
              _tmpTankEntity.setLocationAddress(_tmpLocationAddress);
              final double _tmpDistance;
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              _tmpTankEntity.setDistance(_tmpDistance);
              final double _tmpInventory;
              _tmpInventory = _cursor.getDouble(_cursorIndexOfInventory);
              _tmpTankEntity.setInventory(_tmpInventory);
              final Double _tmpTankCapacity;
              if (_cursor.isNull(_cursorIndexOfTankCapacity)) {
                _tmpTankCapacity = null;
              } else {
                _tmpTankCapacity = _cursor.getDouble(_cursorIndexOfTankCapacity);
              }
              _tmpTankEntity.setTankCapacity(_tmpTankCapacity);
              final String _tmpDeviceID;
              if (_cursor.isNull(_cursorIndexOfDeviceID_1)) {
                _tmpDeviceID = null;
              } else {
                _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID_1);
              }
              _tmpTankEntity.setDeviceID(_tmpDeviceID);
              final String _tmpDeviceName;
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
              _tmpTankEntity.setDeviceName(_tmpDeviceName);
              final String _tmpProductName;
              if (_cursor.isNull(_cursorIndexOfProductName)) {
                _tmpProductName = null;
              } else {
                _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
              }
              _tmpTankEntity.setProductName(_tmpProductName);
              final String _tmpProductID;
              if (_cursor.isNull(_cursorIndexOfProductID)) {
                _tmpProductID = null;
              } else {
                _tmpProductID = _cursor.getString(_cursorIndexOfProductID);
              }
              _tmpTankEntity.setProductID(_tmpProductID);
              final String _tmpProductTypeCode;
              _tmpProductTypeCode = _cursor.getString(_cursorIndexOfProductTypeCode);
              _tmpTankEntity.setProductTypeCode(_tmpProductTypeCode);
              final String _tmpProductTypeName;
              _tmpProductTypeName = _cursor.getString(_cursorIndexOfProductTypeName);
              _tmpTankEntity.setProductTypeName(_tmpProductTypeName);
              final int _tmpWrongPinAttempts;
              _tmpWrongPinAttempts = _cursor.getInt(_cursorIndexOfWrongPinAttempts);
              _tmpTankEntity.setWrongPinAttempts(_tmpWrongPinAttempts);
              final int _tmpDriverPinLength;
              _tmpDriverPinLength = _cursor.getInt(_cursorIndexOfDriverPinLength);
              _tmpTankEntity.setDriverPinLength(_tmpDriverPinLength);
              final int _tmpJobberPinLength;
              _tmpJobberPinLength = _cursor.getInt(_cursorIndexOfJobberPinLength);
              _tmpTankEntity.setJobberPinLength(_tmpJobberPinLength);
              final Integer _tmpSmsVerifyAuthenticate;
              if (_cursor.isNull(_cursorIndexOfSmsVerifyAuthenticate)) {
                _tmpSmsVerifyAuthenticate = null;
              } else {
                _tmpSmsVerifyAuthenticate = _cursor.getInt(_cursorIndexOfSmsVerifyAuthenticate);
              }
              _tmpTankEntity.setSmsVerifyAuthenticate(_tmpSmsVerifyAuthenticate);
              final int _tmpOfflineTransactionLimit;
              _tmpOfflineTransactionLimit = _cursor.getInt(_cursorIndexOfOfflineTransactionLimit);
              _tmpTankEntity.setOfflineTransactionLimit(_tmpOfflineTransactionLimit);
              final Integer _tmpMDelete;
              if (_cursor.isNull(_cursorIndexOfMDelete)) {
                _tmpMDelete = null;
              } else {
                _tmpMDelete = _cursor.getInt(_cursorIndexOfMDelete);
              }
              _tmpTankEntity.setMDelete(_tmpMDelete);
              final String _tmpSerial_1;
              _tmpSerial_1 = _cursor.getString(_cursorIndexOfSerial_1);
              _tmpTankEntity.setSerial(_tmpSerial_1);
              final String _tmpCompanyID;
              _tmpCompanyID = _cursor.getString(_cursorIndexOfCompanyID);
              _tmpTankEntity.setCompanyID(_tmpCompanyID);
              final String _tmpCompanyName;
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
              _tmpTankEntity.setCompanyName(_tmpCompanyName);
              final String _tmpBarcode1;
              if (_cursor.isNull(_cursorIndexOfBarcode1)) {
                _tmpBarcode1 = null;
              } else {
                _tmpBarcode1 = _cursor.getString(_cursorIndexOfBarcode1);
              }
              _tmpTankEntity.setBarcode1(_tmpBarcode1);
              final String _tmpBarcode2;
              if (_cursor.isNull(_cursorIndexOfBarcode2)) {
                _tmpBarcode2 = null;
              } else {
                _tmpBarcode2 = _cursor.getString(_cursorIndexOfBarcode2);
              }
              _tmpTankEntity.setBarcode2(_tmpBarcode2);
              final String _tmpBarcode3;
              if (_cursor.isNull(_cursorIndexOfBarcode3)) {
                _tmpBarcode3 = null;
              } else {
                _tmpBarcode3 = _cursor.getString(_cursorIndexOfBarcode3);
              }
              _tmpTankEntity.setBarcode3(_tmpBarcode3);
              final String _tmpCode_1;
              if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmpCode_1 = null;
              } else {
                _tmpCode_1 = _cursor.getString(_cursorIndexOfCode);
              }
              _tmpTankEntity.setCode(_tmpCode_1);
              final Integer _tmpRegisterType;
              if (_cursor.isNull(_cursorIndexOfRegisterType)) {
                _tmpRegisterType = null;
              } else {
                _tmpRegisterType = _cursor.getInt(_cursorIndexOfRegisterType);
              }
              _tmpTankEntity.setRegisterType(_tmpRegisterType);
              final Double _tmpPrice;
              if (_cursor.isNull(_cursorIndexOfPrice)) {
                _tmpPrice = null;
              } else {
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
              }
              _tmpTankEntity.setPrice(_tmpPrice);
              final Double _tmpTaxRatePerUnit;
              if (_cursor.isNull(_cursorIndexOfTaxRatePerUnit)) {
                _tmpTaxRatePerUnit = null;
              } else {
                _tmpTaxRatePerUnit = _cursor.getDouble(_cursorIndexOfTaxRatePerUnit);
              }
              _tmpTankEntity.setTaxRatePerUnit(_tmpTaxRatePerUnit);
              final boolean _tmpSimulatorValue;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfSimulatorValue);
              // The same != 0 rule turns simulator_value into a boolean.
              _tmpSimulatorValue = _tmp_8 != 0;
              _tmpTankEntity.setSimulatorValue(_tmpSimulatorValue);
              final int _tmpMAutoPrinting;
              _tmpMAutoPrinting = _cursor.getInt(_cursorIndexOfMAutoPrinting);
              _tmpTankEntity.setMAutoPrinting(_tmpMAutoPrinting);
              final int _tmpMRequireSearchVehicle;
              _tmpMRequireSearchVehicle = _cursor.getInt(_cursorIndexOfMRequireSearchVehicle);
              _tmpTankEntity.setMRequireSearchVehicle(_tmpMRequireSearchVehicle);
              final int _tmpMinimumCharacterSearch;
              _tmpMinimumCharacterSearch = _cursor.getInt(_cursorIndexOfMinimumCharacterSearch);
              _tmpTankEntity.setMinimumCharacterSearch(_tmpMinimumCharacterSearch);
              final Integer _tmpTrackInventory;
              if (_cursor.isNull(_cursorIndexOfTrackInventory)) {
                _tmpTrackInventory = null;
              } else {
                _tmpTrackInventory = _cursor.getInt(_cursorIndexOfTrackInventory);
              }
              _tmpTankEntity.setTrackInventory(_tmpTrackInventory);
              final Integer _tmpFillSelection;
              if (_cursor.isNull(_cursorIndexOfFillSelection)) {
                _tmpFillSelection = null;
              } else {
                _tmpFillSelection = _cursor.getInt(_cursorIndexOfFillSelection);
              }
              _tmpTankEntity.setFillSelection(_tmpFillSelection);
              final Integer _tmpUseDimension;
              if (_cursor.isNull(_cursorIndexOfUseDimension)) {
                _tmpUseDimension = null;
              } else {
                _tmpUseDimension = _cursor.getInt(_cursorIndexOfUseDimension);
              }
              _tmpTankEntity.setUseDimension(_tmpUseDimension);
              _tmpTankEntity.setProduct(_tmpProduct);
              _tmpTankEntity.setDevice(_tmpDevice);
              _tmpTankEntity.setLocation(_tmpLocation);
              _tmpTankEntity.setRegister(_tmpRegister);
              _tmpTankEntity.setNetwork(_tmpNetwork);
            } else {
              _tmpTankEntity = null;
            }
            // A new RelayEntity is built for each locked row.
            _item = new RelayEntity();
            final String _tmpRelayId;
            _tmpRelayId = _cursor.getString(_cursorIndexOfRelayId);
            _item.setRelayId(_tmpRelayId);
            final String _tmpDeviceID_1;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID_1 = null;
            } else {
              _tmpDeviceID_1 = _cursor.getString(_cursorIndexOfDeviceID);
            }
            _item.setDeviceID(_tmpDeviceID_1);
            final String _tmpName_5;
            _tmpName_5 = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName_5);
            final double _tmpKfactor_1;
            _tmpKfactor_1 = _cursor.getDouble(_cursorIndexOfKfactor);
            _item.setKfactor(_tmpKfactor_1);
            final String _tmpCbFw_1;
            if (_cursor.isNull(_cursorIndexOfCbFw)) {
              _tmpCbFw_1 = null;
            } else {
              _tmpCbFw_1 = _cursor.getString(_cursorIndexOfCbFw);
            }
            _item.setCbFw(_tmpCbFw_1);
            final String _tmpSerial_2;
            if (_cursor.isNull(_cursorIndexOfSerial)) {
              _tmpSerial_2 = null;
            } else {
              _tmpSerial_2 = _cursor.getString(_cursorIndexOfSerial);
            }
            _item.setSerial(_tmpSerial_2);
            final int _tmpW_n_m_enabled;
            _tmpW_n_m_enabled = _cursor.getInt(_cursorIndexOfW_n_m_enabled);
            _item.setW_n_m_enabled(_tmpW_n_m_enabled);
            final int _tmpIn_calibration;
            _tmpIn_calibration = _cursor.getInt(_cursorIndexOfIn_calibration);
            _item.setIn_calibration(_tmpIn_calibration);
            final int _tmpDevice_status;
            _tmpDevice_status = _cursor.getInt(_cursorIndexOfDevice_status);
            _item.setDevice_status(_tmpDevice_status);
            final int _tmpUnit;
            _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
            _item.setUnit(_tmpUnit);
            final int _tmpPort_1;
            _tmpPort_1 = _cursor.getInt(_cursorIndexOfPort);
            _item.setPort(_tmpPort_1);
            final int _tmpUnitPriceEnabled;
            _tmpUnitPriceEnabled = _cursor.getInt(_cursorIndexOfUnitPriceEnabled);
            _item.setUnitPriceEnabled(_tmpUnitPriceEnabled);
            final String _tmpTankID;
            if (_cursor.isNull(_cursorIndexOfTankID)) {
              _tmpTankID = null;
            } else {
              _tmpTankID = _cursor.getString(_cursorIndexOfTankID);
            }
            _item.setTankID(_tmpTankID);
            final Long _tmpCurrentDateUtc;
            if (_cursor.isNull(_cursorIndexOfCurrentDateUtc)) {
              _tmpCurrentDateUtc = null;
            } else {
              _tmpCurrentDateUtc = _cursor.getLong(_cursorIndexOfCurrentDateUtc);
            }
            _item.setCurrentDateUtc(_tmpCurrentDateUtc);
            final boolean _tmpIsLocked;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_9 != 0;
            // For rows matched by the WHERE clause this is always true, since the stored value is
            // 1 and 1 != 0.
            _item.setLocked(_tmpIsLocked);
            final long _tmpTimerLock;
            _tmpTimerLock = _cursor.getLong(_cursorIndexOfTimerLock);
            _item.setTimerLock(_tmpTimerLock);
            _item.setTankEntity(_tmpTankEntity);
            // Locked relays are appended in the order the cursor returns them.
            _result.add(_item);
          }
          // The filled list is what the suspended caller receives when it resumes.
          return _result;
        } finally {
          // Closing the cursor and then releasing the query happens on every path through call.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Room asks each DAO for the converter classes that must be supplied to the database builder.
  // Converters is created in a field initializer instead, so nothing is required and the list is
  // empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Stores TransactionEntity objects as rows of the transactions table and reads them back, all
 * through the Room database handle given to the constructor. Three statement adapters built once
 * in the constructor do the writing. Insert and update bind every entity property to numbered
 * placeholders, delete binds only the id, and each public write runs its adapter inside a database
 * transaction. The four readers run a SELECT with a pooled query object, find column positions by
 * name, and copy each row into a fresh entity through its setters. Binders and readers walk the
 * same column list, so a new column has to be added to every one of them.
 */
package android.fuelcloud.databases;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `transactions` table. Answered questions and the extra array are stored
 * as JSON text through the converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDao_Impl implements TransactionDao {
  // One converter instance is shared by both binders and all four readers. On write it turns the
  // fields and array properties into text for placeholders 57 and 68. On read it turns the stored
  // text back into those properties. Whatever text it produces is what lands in the table, so a
  // change to its output format also changes how rows already stored are parsed on their next
  // read.
  private final Converters __converters = new Converters();

  // The database every operation here runs against. The write methods open and end transactions on
  // it, the readers query through it, and the three adapters are created against this same handle.
  // Their statements therefore run inside the transactions that insert, update and delete open.
  private final RoomDatabase __db;

  // Used only by insert. It pairs the INSERT OR REPLACE text with the binder that fills its 69
  // placeholders from an entity.
  private final EntityInsertionAdapter<TransactionEntity> __insertionAdapterOfTransactionEntity;

  // Used only by delete. Its statement picks the row by id alone, so every other property of the
  // entity passed in plays no part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<TransactionEntity> __deletionAdapterOfTransactionEntity;

  // Used only by update. Its statement rewrites all 69 columns of the row whose id equals the
  // entity's id, whether or not a given property has changed.
  private final EntityDeletionOrUpdateAdapter<TransactionEntity> __updateAdapterOfTransactionEntity;

  // Keeps the database handle and builds the three write adapters against it. Building them once
  // here lets each write method reuse its adapter rather than assemble SQL on every call. The
  // readers do not use these adapters; each reader builds its own query per call.
  public TransactionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter. Its two overrides supply the statement text and fill the placeholders
    // from an entity, and the insert method is its only caller in this class.
    this.__insertionAdapterOfTransactionEntity = new EntityInsertionAdapter<TransactionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholders match this column list by position, as the binder below numbers them: the
        // first takes id, the 38th offline, the 53rd is_finish and the 69th errorCode. Adding or
        // moving a column here without renumbering every later bind would store values under the
        // wrong columns. OR REPLACE means that when the new row clashes with a stored row on the
        // table's key or a unique column, the stored row is deleted and the new one written. The
        // call then overwrites instead of failing.
        return "INSERT OR REPLACE INTO `transactions` (`id`,`status`,`type`,`relay_id`,`created`,`created_time`,`created_string`,`driver_id`,`tank_id`,`vehicle_id`,`serial`,`device_id`,`source`,`target_name`,`unit_type`,`destination_id`,`destination_company_name`,`destination_company_id`,`target_product_name`,`group_type`,`inventory_unit`,`ending_inches`,`price_per_gallon`,`starting_inches`,`ref_destination_name`,`bol_number`,`gallons_filled`,`fill_selection`,`ref_company_name`,`site_name`,`delivery_company`,`delivery_driver`,`relay_sessid`,`unit`,`port`,`close_reason`,`tank_offset`,`offline`,`lcr_decimal`,`price`,`tax`,`pump_volume`,`pre_volume`,`start_totalizer`,`end_totalizer`,`longitude`,`latitude`,`timestamp`,`shift_id`,`group_id`,`start_epoc`,`end_epoc`,`is_finish`,`send_to_server`,`tran_tank_unit`,`kfactor`,`fields`,`noFlowTimer`,`pumpRate`,`pump_status`,`lcr_sale_number`,`tank_name`,`product_name`,`product_id`,`location_name`,`register_name`,`register_id`,`array`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds placeholders 1 to 69 from the entity's getters, in the order of the column list.
      // Most properties are nullable and get a null test first. Id, status, offline, is_finish,
      // send_to_server, pumpRate and errorCode are bound with no such test. The id must therefore
      // be set on the entity before it is written.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final TransactionEntity value) {
        stmt.bindString(1, value.getId());
        // Booleans are stored as 1 or 0. The readers turn any non-zero back into true, so a stored
        // true comes back as true and a stored false as false.
        final int _tmp = value.getStatus() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // This is the null test used for every nullable property. A null getter result becomes SQL
        // NULL rather than an empty string. The readers test isNull first, so they can hand back
        // null instead of "".
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getRelayID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRelayID());
        }
        // Created, created_time, timestamp, start_epoc and end_epoc are Long properties stored as
        // integers through bindLong. The value is unboxed only in the non-null branch, which is
        // why each null test comes before its bind.
        if (value.getCreated() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCreated());
        }
        // Created_time is the sort key of getAllFinish. A transaction written with a null
        // created_time is stored as NULL, and in that ascending sort it comes ahead of every row
        // that has a time.
        if (value.getCreatedTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreatedTime());
        }
        if (value.getCreatedString() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedString());
        }
        if (value.getDriverId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDriverId());
        }
        // Tank_id is the column getTankTransaction filters on. A transaction written with a null
        // tank id is stored as NULL here and is returned for no tank, because in SQL a NULL column
        // never equals a bound value.
        if (value.getTankId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTankId());
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVehicleId());
        }
        if (value.getSerial() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSerial());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeviceId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSource());
        }
        if (value.getTargetName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTargetName());
        }
        if (value.getUnitType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUnitType());
        }
        // The destination id and the two destination company values are separate nullable strings.
        // Any mix of them can be stored, such as a company name with a NULL id, and each reads
        // back independently.
        if (value.getDestinationID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDestinationID());
        }
        if (value.getDestinationCompanyName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDestinationCompanyName());
        }
        if (value.getDestinationCompanyID() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDestinationCompanyID());
        }
        if (value.getTargetProductName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTargetProductName());
        }
        if (value.getGroupType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getGroupType());
        }
        if (value.getInventoryUnit() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getInventoryUnit());
        }
        // Ending_inches, price_per_gallon, starting_inches and gallons_filled are bound with
        // bindString and read back with getString. This class keeps them as text and converts
        // nothing, so any arithmetic on these readings happens outside it.
        if (value.getEndingInches() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEndingInches());
        }
        if (value.getPricePerGallon() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPricePerGallon());
        }
        if (value.getStartingInches() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getStartingInches());
        }
        if (value.getRefDestinationName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getRefDestinationName());
        }
        if (value.getBolNumber() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getBolNumber());
        }
        if (value.getGallonsFilled() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getGallonsFilled());
        }
        // Fill_selection is an Integer property. BindLong widens it to a long for SQLite, and the
        // readers narrow it back with getInt into a boxed Integer.
        if (value.getFillSelection() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getFillSelection());
        }
        if (value.getRefCompanyName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getRefCompanyName());
        }
        if (value.getSiteName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSiteName());
        }
        if (value.getDeliveryCompany() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDeliveryCompany());
        }
        if (value.getDeliveryDriver() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getDeliveryDriver());
        }
        if (value.getRelaySessID() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getRelaySessID());
        }
        // Unit, port, close_reason and tank_offset follow the same Integer pattern as
        // fill_selection. A null property is stored as NULL, otherwise the whole number is stored,
        // and the readers take it back with getInt.
        if (value.getUnit() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getUnit());
        }
        if (value.getPort() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getPort());
        }
        if (value.getCloseReason() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getCloseReason());
        }
        if (value.getTankOffset() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getTankOffset());
        }
        // Offline is bound straight from the getter with no null test. Rows written here hold a
        // number in this column even when it is zero, and the readers likewise read it with no
        // isNull test.
        stmt.bindLong(38, value.getOffline());
        if (value.getLcrDecimal() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getLcrDecimal());
        }
        // Price, tax, pump_volume, pre_volume and the two totalizer columns are Double properties
        // bound with bindDouble. A null one becomes NULL rather than 0.0, so an unset value and a
        // real zero stay apart after a round trip through the table.
        if (value.getPrice() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindDouble(40, value.getPrice());
        }
        if (value.getTax() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindDouble(41, value.getTax());
        }
        // The entity's volume property lives in the column named pump_volume, and the readers map
        // that column back through setVolume. Renaming either side means changing the SQL strings,
        // both binders and all four readers together.
        if (value.getVolume() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindDouble(42, value.getVolume());
        }
        if (value.getPreVolume() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindDouble(43, value.getPreVolume());
        }
        if (value.getStartTotalizer() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindDouble(44, value.getStartTotalizer());
        }
        if (value.getEndTotalizer() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindDouble(45, value.getEndTotalizer());
        }
        // Longitude and latitude are stored as text with bindString rather than as numbers, and
        // they come back as the same strings. This class neither parses nor range-checks them.
        if (value.getLongitude() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getLatitude());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getTimestamp());
        }
        // Shift_id and group_id are plain nullable strings. Nothing in this class links them to
        // other tables or checks them.
        if (value.getShiftID() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getShiftID());
        }
        if (value.getGroupID() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getGroupID());
        }
        // Start_epoc and end_epoc are nullable Longs, like created. A fill can be stored with
        // start_epoc set and end_epoc NULL, and it reads back that way, with a null end.
        if (value.getStartEpoc() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindLong(51, value.getStartEpoc());
        }
        if (value.getEndEpoc() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, value.getEndEpoc());
        }
        // Is_finish gets 1 when getTranFinish is true and 0 otherwise. GetAllFinish selects
        // is_finish = 1, which is exactly the value written here. A transaction inserted as
        // finished therefore appears in that query's result at once.
        final int _tmp_1 = value.getTranFinish() ? 1 : 0;
        stmt.bindLong(53, _tmp_1);
        // Send_to_server uses the same 1-or-0 encoding. None of the four queries in this class
        // filter on it, so its value only changes what the readers copy back into the entity.
        final int _tmp_2 = value.getSendToServer() ? 1 : 0;
        stmt.bindLong(54, _tmp_2);
        // The tankUnit property is stored under the column named tran_tank_unit. The readers look
        // up that same name, so the column string in the SQL and in each reader must stay in step.
        if (value.getTankUnit() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getTankUnit());
        }
        // Kfactor is a nullable Double like price. NULL is stored when the entity has none, and a
        // reader hands back null for it.
        if (value.getKfactor() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindDouble(56, value.getKfactor());
        }
        // The shared converter turns the fields property into text before binding. If the
        // converter gives back null, placeholder 57 is bound to NULL, and a reader later passes
        // that null string to fieldsfromJson.
        final String _tmp_3 = __converters.fieldstoJson(value.getFields());
        if (_tmp_3 == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, _tmp_3);
        }
        // NoFlowTimer is a nullable Integer. It is stored as a whole number, or as NULL when
        // unset.
        if (value.getNoFlowTimer() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindLong(58, value.getNoFlowTimer());
        }
        // PumpRate is bound with no null test and read back into a double with no isNull test.
        // This column is treated as always holding a number, both on the way in and on the way
        // out.
        stmt.bindDouble(59, value.getPumpRate());
        if (value.getPumpStatus() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getPumpStatus());
        }
        // Lcr_sale_number is the lookup key of getBySaleNumber. A transaction saved without a sale
        // number is stored as NULL, and that lookup cannot find it, since NULL never equals the
        // bound argument.
        if (value.getLcrSaleNumber() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getLcrSaleNumber());
        }
        if (value.getTankName() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getTankName());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getProductName());
        }
        if (value.getProductID() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getProductID());
        }
        // Location_name and the two register columns after it are nullable strings, copied as they
        // are with no conversion.
        if (value.getLocationName() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getLocationName());
        }
        // The SRegisterName and SRegisterID properties are stored in the columns named
        // register_name and register_id. The readers map those columns back through
        // setSRegisterName and setSRegisterID.
        if (value.getSRegisterName() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getSRegisterName());
        }
        if (value.getSRegisterID() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getSRegisterID());
        }
        // The array property goes through arrayToJson. As with fields, a null result from the
        // converter binds NULL at placeholder 68, and a reader later passes that NULL on to
        // arrayFromJson.
        final String _tmp_4 = __converters.arrayToJson(value.getArray());
        if (_tmp_4 == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, _tmp_4);
        }
        // ErrorCode is the last placeholder, 69, and is bound with no null test. This matches the
        // readers, which read it with getInt and no isNull check.
        stmt.bindLong(69, value.getErrorCode());
      }
    };
    // The delete adapter. It shares nothing with the insert binder except the id getter, so
    // changes to any other column never need to touch it.
    this.__deletionAdapterOfTransactionEntity = new EntityDeletionOrUpdateAdapter<TransactionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches rows on id only. If no row has the id, the statement deletes nothing and raises
        // no error. A second delete of the same entity simply removes nothing.
        return "DELETE FROM `transactions` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final TransactionEntity value) {
        // Only the id is bound. An entity carrying just the right id deletes the same row as a
        // fully loaded one would.
        stmt.bindString(1, value.getId());
      }
    };
    // The update adapter. Its binder repeats the insert binder's 69 positions and adds the id once
    // more for the WHERE clause.
    this.__updateAdapterOfTransactionEntity = new EntityDeletionOrUpdateAdapter<TransactionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 69 SET placeholders follow the insert's column order, and the 70th, in the WHERE
        // clause, picks the row by id. Unlike insert, an entity whose id is not stored writes
        // nothing and creates no row. OR REPLACE applies only when the new values would clash with
        // a different row on a unique constraint. In that case the other row is deleted so the
        // update can finish.
        return "UPDATE OR REPLACE `transactions` SET `id` = ?,`status` = ?,`type` = ?,`relay_id` = ?,`created` = ?,`created_time` = ?,`created_string` = ?,`driver_id` = ?,`tank_id` = ?,`vehicle_id` = ?,`serial` = ?,`device_id` = ?,`source` = ?,`target_name` = ?,`unit_type` = ?,`destination_id` = ?,`destination_company_name` = ?,`destination_company_id` = ?,`target_product_name` = ?,`group_type` = ?,`inventory_unit` = ?,`ending_inches` = ?,`price_per_gallon` = ?,`starting_inches` = ?,`ref_destination_name` = ?,`bol_number` = ?,`gallons_filled` = ?,`fill_selection` = ?,`ref_company_name` = ?,`site_name` = ?,`delivery_company` = ?,`delivery_driver` = ?,`relay_sessid` = ?,`unit` = ?,`port` = ?,`close_reason` = ?,`tank_offset` = ?,`offline` = ?,`lcr_decimal` = ?,`price` = ?,`tax` = ?,`pump_volume` = ?,`pre_volume` = ?,`start_totalizer` = ?,`end_totalizer` = ?,`longitude` = ?,`latitude` = ?,`timestamp` = ?,`shift_id` = ?,`group_id` = ?,`start_epoc` = ?,`end_epoc` = ?,`is_finish` = ?,`send_to_server` = ?,`tran_tank_unit` = ?,`kfactor` = ?,`fields` = ?,`noFlowTimer` = ?,`pumpRate` = ?,`pump_status` = ?,`lcr_sale_number` = ?,`tank_name` = ?,`product_name` = ?,`product_id` = ?,`location_name` = ?,`register_name` = ?,`register_id` = ?,`array` = ?,`errorCode` = ? WHERE `id` = ?";
      }

      // Fills positions 1 to 69 exactly as the insert binder does, then position 70 with the id. A
      // change to one binder has to be made in the other too, or inserts and updates would store
      // different things for the same entity.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final TransactionEntity value) {
        // Position 1 sets id to the entity's own id, and position 70 matches on that same id. The
        // updated row therefore keeps its id, and update cannot move a transaction to a different
        // id.
        stmt.bindString(1, value.getId());
        final int _tmp = value.getStatus() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getRelayID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRelayID());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCreated());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreatedTime());
        }
        if (value.getCreatedString() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedString());
        }
        if (value.getDriverId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDriverId());
        }
        if (value.getTankId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTankId());
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVehicleId());
        }
        if (value.getSerial() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSerial());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeviceId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSource());
        }
        if (value.getTargetName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTargetName());
        }
        if (value.getUnitType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUnitType());
        }
        if (value.getDestinationID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDestinationID());
        }
        if (value.getDestinationCompanyName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDestinationCompanyName());
        }
        if (value.getDestinationCompanyID() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDestinationCompanyID());
        }
        if (value.getTargetProductName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTargetProductName());
        }
        if (value.getGroupType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getGroupType());
        }
        if (value.getInventoryUnit() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getInventoryUnit());
        }
        if (value.getEndingInches() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEndingInches());
        }
        if (value.getPricePerGallon() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPricePerGallon());
        }
        if (value.getStartingInches() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getStartingInches());
        }
        if (value.getRefDestinationName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getRefDestinationName());
        }
        if (value.getBolNumber() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getBolNumber());
        }
        if (value.getGallonsFilled() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getGallonsFilled());
        }
        if (value.getFillSelection() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getFillSelection());
        }
        if (value.getRefCompanyName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getRefCompanyName());
        }
        if (value.getSiteName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSiteName());
        }
        if (value.getDeliveryCompany() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDeliveryCompany());
        }
        if (value.getDeliveryDriver() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getDeliveryDriver());
        }
        if (value.getRelaySessID() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getRelaySessID());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getUnit());
        }
        if (value.getPort() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getPort());
        }
        if (value.getCloseReason() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getCloseReason());
        }
        if (value.getTankOffset() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getTankOffset());
        }
        // As in the insert binder, offline is written with no null test. Every update rewrites
        // this column along with every other.
        stmt.bindLong(38, value.getOffline());
        if (value.getLcrDecimal() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getLcrDecimal());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindDouble(40, value.getPrice());
        }
        if (value.getTax() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindDouble(41, value.getTax());
        }
        if (value.getVolume() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindDouble(42, value.getVolume());
        }
        if (value.getPreVolume() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindDouble(43, value.getPreVolume());
        }
        if (value.getStartTotalizer() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindDouble(44, value.getStartTotalizer());
        }
        if (value.getEndTotalizer() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindDouble(45, value.getEndTotalizer());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getLatitude());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getTimestamp());
        }
        if (value.getShiftID() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getShiftID());
        }
        if (value.getGroupID() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getGroupID());
        }
        if (value.getStartEpoc() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindLong(51, value.getStartEpoc());
        }
        if (value.getEndEpoc() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, value.getEndEpoc());
        }
        // An update that turns tranFinish from false to true changes is_finish from 0 to 1, and
        // from then on getAllFinish returns the row. Turning it back to false takes the row out of
        // that result again on the next call.
        final int _tmp_1 = value.getTranFinish() ? 1 : 0;
        stmt.bindLong(53, _tmp_1);
        final int _tmp_2 = value.getSendToServer() ? 1 : 0;
        stmt.bindLong(54, _tmp_2);
        if (value.getTankUnit() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getTankUnit());
        }
        if (value.getKfactor() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindDouble(56, value.getKfactor());
        }
        // The fields text is rebuilt and rewritten on every update, whether or not the fields
        // changed, because the statement sets every column.
        final String _tmp_3 = __converters.fieldstoJson(value.getFields());
        if (_tmp_3 == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, _tmp_3);
        }
        if (value.getNoFlowTimer() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindLong(58, value.getNoFlowTimer());
        }
        stmt.bindDouble(59, value.getPumpRate());
        if (value.getPumpStatus() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getPumpStatus());
        }
        if (value.getLcrSaleNumber() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getLcrSaleNumber());
        }
        if (value.getTankName() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getTankName());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getProductName());
        }
        if (value.getProductID() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getProductID());
        }
        if (value.getLocationName() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getLocationName());
        }
        if (value.getSRegisterName() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getSRegisterName());
        }
        if (value.getSRegisterID() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getSRegisterID());
        }
        // The array column is rewritten the same way. An entity that was read, changed and then
        // updated stores whatever arrayToJson produces for the array it holds at that moment.
        final String _tmp_4 = __converters.arrayToJson(value.getArray());
        if (_tmp_4 == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, _tmp_4);
        }
        stmt.bindLong(69, value.getErrorCode());
        // Position 70 fills the WHERE placeholder that follows the 69 SET placeholders. Left
        // unbound, that placeholder would count as NULL in SQLite, and the WHERE clause would
        // match no row.
        stmt.bindString(70, value.getId());
      }
    };
  }

  // Runs the insert adapter in a transaction. SetTransactionSuccessful is reached only when the
  // insert returns normally, and endTransaction in the finally block then commits. If binding or
  // the insert throws, endTransaction rolls back instead: the table is left as it was, and the
  // exception still reaches the caller.
  @Override
  public void insert(final TransactionEntity transaction) {
    // Checks that this blocking call is not made from inside a suspending Room transaction, which
    // it does not support. The same check opens every DAO method in this class.
    __db.assertNotSuspendingTransaction();
    // The transaction is opened before the adapter runs, so a failure part way through the write
    // can be rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransactionEntity.insert(transaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the row that has the entity's id, inside a transaction like insert. It returns
  // nothing, so a caller cannot tell from this method whether any row matched. For an entity that
  // may not be stored yet, insert covers both cases through its OR REPLACE.
  @Override
  public void update(final TransactionEntity transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Handle binds the entity and runs the UPDATE. The count of changed rows it yields is not
      // passed on to the caller.
      __updateAdapterOfTransactionEntity.handle(transaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with the entity's id, in a transaction like the other writes. Deleting an
  // entity that was never stored changes nothing and throws nothing.
  @Override
  public void delete(final TransactionEntity transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Handle binds only the id and runs the DELETE statement.
      __deletionAdapterOfTransactionEntity.handle(transaction);
      // Success is marked only after the delete has run. If the delete threw, this line is skipped
      // and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the transaction stored under the given id, or null when no row has that id.
  @Override
  public TransactionEntity getByTranID(final String id) {
    final String _sql = "SELECT * FROM transactions WHERE id = ?";
    // Takes a query object sized for one argument from a shared pool. It is handed back in the
    // finally block after the cursor is closed, so every path returns it, including an exception
    // while a row is being read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a string at index 1, the query's first and only placeholder.
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query. False asks for the cursor as returned, without a copy, and null means no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name once, before any row is read, so the order in which
      // SELECT * returns columns does not matter. A column missing from the table makes this throw
      // rather than read the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRelayID = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfCreatedString = CursorUtil.getColumnIndexOrThrow(_cursor, "created_string");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfTankId = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTargetName = CursorUtil.getColumnIndexOrThrow(_cursor, "target_name");
      final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_type");
      final int _cursorIndexOfDestinationID = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_id");
      final int _cursorIndexOfDestinationCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_company_name");
      final int _cursorIndexOfDestinationCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_company_id");
      final int _cursorIndexOfTargetProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "target_product_name");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final int _cursorIndexOfInventoryUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_unit");
      final int _cursorIndexOfEndingInches = CursorUtil.getColumnIndexOrThrow(_cursor, "ending_inches");
      final int _cursorIndexOfPricePerGallon = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_gallon");
      final int _cursorIndexOfStartingInches = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_inches");
      final int _cursorIndexOfRefDestinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_destination_name");
      final int _cursorIndexOfBolNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bol_number");
      final int _cursorIndexOfGallonsFilled = CursorUtil.getColumnIndexOrThrow(_cursor, "gallons_filled");
      final int _cursorIndexOfFillSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_selection");
      final int _cursorIndexOfRefCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_company_name");
      final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "site_name");
      final int _cursorIndexOfDeliveryCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_company");
      final int _cursorIndexOfDeliveryDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_driver");
      final int _cursorIndexOfRelaySessID = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_sessid");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfCloseReason = CursorUtil.getColumnIndexOrThrow(_cursor, "close_reason");
      final int _cursorIndexOfTankOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_offset");
      final int _cursorIndexOfOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "offline");
      final int _cursorIndexOfLcrDecimal = CursorUtil.getColumnIndexOrThrow(_cursor, "lcr_decimal");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
      // The index for the volume property comes from the pump_volume column, the same name the
      // binders write to.
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "pump_volume");
      final int _cursorIndexOfPreVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_volume");
      final int _cursorIndexOfStartTotalizer = CursorUtil.getColumnIndexOrThrow(_cursor, "start_totalizer");
      final int _cursorIndexOfEndTotalizer = CursorUtil.getColumnIndexOrThrow(_cursor, "end_totalizer");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfShiftID = CursorUtil.getColumnIndexOrThrow(_cursor, "shift_id");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfStartEpoc = CursorUtil.getColumnIndexOrThrow(_cursor, "start_epoc");
      final int _cursorIndexOfEndEpoc = CursorUtil.getColumnIndexOrThrow(_cursor, "end_epoc");
      // Is_finish is looked up under the TranFinish name to match setTranFinish further down.
      final int _cursorIndexOfTranFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finish");
      final int _cursorIndexOfSendToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "send_to_server");
      final int _cursorIndexOfTankUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tran_tank_unit");
      final int _cursorIndexOfKfactor = CursorUtil.getColumnIndexOrThrow(_cursor, "kfactor");
      final int _cursorIndexOfFields = CursorUtil.getColumnIndexOrThrow(_cursor, "fields");
      final int _cursorIndexOfNoFlowTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "noFlowTimer");
      final int _cursorIndexOfPumpRate = CursorUtil.getColumnIndexOrThrow(_cursor, "pumpRate");
      final int _cursorIndexOfPumpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pump_status");
      final int _cursorIndexOfLcrSaleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lcr_sale_number");
      final int _cursorIndexOfTankName = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_name");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfSRegisterName = CursorUtil.getColumnIndexOrThrow(_cursor, "register_name");
      final int _cursorIndexOfSRegisterID = CursorUtil.getColumnIndexOrThrow(_cursor, "register_id");
      final int _cursorIndexOfArray = CursorUtil.getColumnIndexOrThrow(_cursor, "array");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final TransactionEntity _result;
      // MoveToFirst is false on an empty result, which sends control to the null branch. When it
      // is true, only the first row is read and any further rows are left unread.
      if (_cursor.moveToFirst()) {
        final TransactionEntity _item;
        _item = new TransactionEntity();
        final String _tmpId;
        // Id is read with no isNull test, unlike the nullable columns below. Both binders bind it
        // without a null branch, so rows written by this class carry a value here.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        // Any non-zero integer counts as true: a stored 1 gives true and a stored 0 gives false.
        _tmpStatus = _tmp != 0;
        _item.setStatus(_tmpStatus);
        final String _tmpType;
        // Each nullable column is tested with isNull before it is read. SQL NULL then becomes Java
        // null rather than an empty string or a zero.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpRelayID;
        if (_cursor.isNull(_cursorIndexOfRelayID)) {
          _tmpRelayID = null;
        } else {
          _tmpRelayID = _cursor.getString(_cursorIndexOfRelayID);
        }
        _item.setRelayID(_tmpRelayID);
        final Long _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          // Long columns are read with getLong into a boxed Long, so a stored NULL stays apart
          // from a stored 0.
          _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        }
        _item.setCreated(_tmpCreated);
        final Long _tmpCreatedTime;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmpCreatedTime = null;
        } else {
          _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        }
        _item.setCreatedTime(_tmpCreatedTime);
        final String _tmpCreatedString;
        if (_cursor.isNull(_cursorIndexOfCreatedString)) {
          _tmpCreatedString = null;
        } else {
          _tmpCreatedString = _cursor.getString(_cursorIndexOfCreatedString);
        }
        _item.setCreatedString(_tmpCreatedString);
        final String _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final String _tmpTankId;
        if (_cursor.isNull(_cursorIndexOfTankId)) {
          _tmpTankId = null;
        } else {
          _tmpTankId = _cursor.getString(_cursorIndexOfTankId);
        }
        _item.setTankId(_tmpTankId);
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        _item.setSerial(_tmpSerial);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final String _tmpTargetName;
        if (_cursor.isNull(_cursorIndexOfTargetName)) {
          _tmpTargetName = null;
        } else {
          _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        }
        _item.setTargetName(_tmpTargetName);
        final String _tmpUnitType;
        if (_cursor.isNull(_cursorIndexOfUnitType)) {
          _tmpUnitType = null;
        } else {
          _tmpUnitType = _cursor.getString(_cursorIndexOfUnitType);
        }
        _item.setUnitType(_tmpUnitType);
        final String _tmpDestinationID;
        if (_cursor.isNull(_cursorIndexOfDestinationID)) {
          _tmpDestinationID = null;
        } else {
          _tmpDestinationID = _cursor.getString(_cursorIndexOfDestinationID);
        }
        _item.setDestinationID(_tmpDestinationID);
        final String _tmpDestinationCompanyName;
        if (_cursor.isNull(_cursorIndexOfDestinationCompanyName)) {
          _tmpDestinationCompanyName = null;
        } else {
          _tmpDestinationCompanyName = _cursor.getString(_cursorIndexOfDestinationCompanyName);
        }
        _item.setDestinationCompanyName(_tmpDestinationCompanyName);
        final String _tmpDestinationCompanyID;
        if (_cursor.isNull(_cursorIndexOfDestinationCompanyID)) {
          _tmpDestinationCompanyID = null;
        } else {
          _tmpDestinationCompanyID = _cursor.getString(_cursorIndexOfDestinationCompanyID);
        }
        _item.setDestinationCompanyID(_tmpDestinationCompanyID);
        final String _tmpTargetProductName;
        if (_cursor.isNull(_cursorIndexOfTargetProductName)) {
          _tmpTargetProductName = null;
        } else {
          _tmpTargetProductName = _cursor.getString(_cursorIndexOfTargetProductName);
        }
        _item.setTargetProductName(_tmpTargetProductName);
        final String _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getString(_cursorIndexOfGroupType);
        }
        _item.setGroupType(_tmpGroupType);
        final String _tmpInventoryUnit;
        if (_cursor.isNull(_cursorIndexOfInventoryUnit)) {
          _tmpInventoryUnit = null;
        } else {
          _tmpInventoryUnit = _cursor.getString(_cursorIndexOfInventoryUnit);
        }
        _item.setInventoryUnit(_tmpInventoryUnit);
        final String _tmpEndingInches;
        if (_cursor.isNull(_cursorIndexOfEndingInches)) {
          _tmpEndingInches = null;
        } else {
          // Read back as text, as it was written; no number parsing happens here.
          _tmpEndingInches = _cursor.getString(_cursorIndexOfEndingInches);
        }
        _item.setEndingInches(_tmpEndingInches);
        final String _tmpPricePerGallon;
        if (_cursor.isNull(_cursorIndexOfPricePerGallon)) {
          _tmpPricePerGallon = null;
        } else {
          _tmpPricePerGallon = _cursor.getString(_cursorIndexOfPricePerGallon);
        }
        _item.setPricePerGallon(_tmpPricePerGallon);
        final String _tmpStartingInches;
        if (_cursor.isNull(_cursorIndexOfStartingInches)) {
          _tmpStartingInches = null;
        } else {
          _tmpStartingInches = _cursor.getString(_cursorIndexOfStartingInches);
        }
        _item.setStartingInches(_tmpStartingInches);
        final String _tmpRefDestinationName;
        if (_cursor.isNull(_cursorIndexOfRefDestinationName)) {
          _tmpRefDestinationName = null;
        } else {
          _tmpRefDestinationName = _cursor.getString(_cursorIndexOfRefDestinationName);
        }
        _item.setRefDestinationName(_tmpRefDestinationName);
        final String _tmpBolNumber;
        if (_cursor.isNull(_cursorIndexOfBolNumber)) {
          _tmpBolNumber = null;
        } else {
          _tmpBolNumber = _cursor.getString(_cursorIndexOfBolNumber);
        }
        _item.setBolNumber(_tmpBolNumber);
        final String _tmpGallonsFilled;
        if (_cursor.isNull(_cursorIndexOfGallonsFilled)) {
          _tmpGallonsFilled = null;
        } else {
          _tmpGallonsFilled = _cursor.getString(_cursorIndexOfGallonsFilled);
        }
        _item.setGallonsFilled(_tmpGallonsFilled);
        final Integer _tmpFillSelection;
        if (_cursor.isNull(_cursorIndexOfFillSelection)) {
          _tmpFillSelection = null;
        } else {
          // Integer columns written with bindLong are read with getInt into a boxed Integer.
          _tmpFillSelection = _cursor.getInt(_cursorIndexOfFillSelection);
        }
        _item.setFillSelection(_tmpFillSelection);
        final String _tmpRefCompanyName;
        if (_cursor.isNull(_cursorIndexOfRefCompanyName)) {
          _tmpRefCompanyName = null;
        } else {
          _tmpRefCompanyName = _cursor.getString(_cursorIndexOfRefCompanyName);
        }
        _item.setRefCompanyName(_tmpRefCompanyName);
        final String _tmpSiteName;
        if (_cursor.isNull(_cursorIndexOfSiteName)) {
          _tmpSiteName = null;
        } else {
          _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
        }
        _item.setSiteName(_tmpSiteName);
        final String _tmpDeliveryCompany;
        if (_cursor.isNull(_cursorIndexOfDeliveryCompany)) {
          _tmpDeliveryCompany = null;
        } else {
          _tmpDeliveryCompany = _cursor.getString(_cursorIndexOfDeliveryCompany);
        }
        _item.setDeliveryCompany(_tmpDeliveryCompany);
        final String _tmpDeliveryDriver;
        if (_cursor.isNull(_cursorIndexOfDeliveryDriver)) {
          _tmpDeliveryDriver = null;
        } else {
          _tmpDeliveryDriver = _cursor.getString(_cursorIndexOfDeliveryDriver);
        }
        _item.setDeliveryDriver(_tmpDeliveryDriver);
        final String _tmpRelaySessID;
        if (_cursor.isNull(_cursorIndexOfRelaySessID)) {
          _tmpRelaySessID = null;
        } else {
          _tmpRelaySessID = _cursor.getString(_cursorIndexOfRelaySessID);
        }
        _item.setRelaySessID(_tmpRelaySessID);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        // Unit goes back through setUnit as a boxed Integer, or as null when the column is NULL.
        _item.setUnit(_tmpUnit);
        final Integer _tmpPort;
        if (_cursor.isNull(_cursorIndexOfPort)) {
          _tmpPort = null;
        } else {
          _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        }
        _item.setPort(_tmpPort);
        final Integer _tmpCloseReason;
        if (_cursor.isNull(_cursorIndexOfCloseReason)) {
          _tmpCloseReason = null;
        } else {
          _tmpCloseReason = _cursor.getInt(_cursorIndexOfCloseReason);
        }
        _item.setCloseReason(_tmpCloseReason);
        final Integer _tmpTankOffset;
        if (_cursor.isNull(_cursorIndexOfTankOffset)) {
          _tmpTankOffset = null;
        } else {
          _tmpTankOffset = _cursor.getInt(_cursorIndexOfTankOffset);
        }
        _item.setTankOffset(_tmpTankOffset);
        final int _tmpOffline;
        // Offline is read with no isNull test, matching the binder, which writes it
        // unconditionally.
        _tmpOffline = _cursor.getInt(_cursorIndexOfOffline);
        _item.setOffline(_tmpOffline);
        final Integer _tmpLcrDecimal;
        if (_cursor.isNull(_cursorIndexOfLcrDecimal)) {
          _tmpLcrDecimal = null;
        } else {
          _tmpLcrDecimal = _cursor.getInt(_cursorIndexOfLcrDecimal);
        }
        _item.setLcrDecimal(_tmpLcrDecimal);
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          // Double columns come back through getDouble into a boxed Double, which keeps NULL apart
          // from 0.0.
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final Double _tmpTax;
        if (_cursor.isNull(_cursorIndexOfTax)) {
          _tmpTax = null;
        } else {
          _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
        }
        _item.setTax(_tmpTax);
        final Double _tmpVolume;
        if (_cursor.isNull(_cursorIndexOfVolume)) {
          _tmpVolume = null;
        } else {
          _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
        }
        _item.setVolume(_tmpVolume);
        final Double _tmpPreVolume;
        if (_cursor.isNull(_cursorIndexOfPreVolume)) {
          _tmpPreVolume = null;
        } else {
          _tmpPreVolume = _cursor.getDouble(_cursorIndexOfPreVolume);
        }
        _item.setPreVolume(_tmpPreVolume);
        final Double _tmpStartTotalizer;
        if (_cursor.isNull(_cursorIndexOfStartTotalizer)) {
          _tmpStartTotalizer = null;
        } else {
          _tmpStartTotalizer = _cursor.getDouble(_cursorIndexOfStartTotalizer);
        }
        _item.setStartTotalizer(_tmpStartTotalizer);
        final Double _tmpEndTotalizer;
        if (_cursor.isNull(_cursorIndexOfEndTotalizer)) {
          _tmpEndTotalizer = null;
        } else {
          _tmpEndTotalizer = _cursor.getDouble(_cursorIndexOfEndTotalizer);
        }
        _item.setEndTotalizer(_tmpEndTotalizer);
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        // Longitude stays a string on the way back, just as it was written.
        _item.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpShiftID;
        if (_cursor.isNull(_cursorIndexOfShiftID)) {
          _tmpShiftID = null;
        } else {
          _tmpShiftID = _cursor.getString(_cursorIndexOfShiftID);
        }
        _item.setShiftID(_tmpShiftID);
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _item.setGroupID(_tmpGroupID);
        final Long _tmpStartEpoc;
        if (_cursor.isNull(_cursorIndexOfStartEpoc)) {
          _tmpStartEpoc = null;
        } else {
          _tmpStartEpoc = _cursor.getLong(_cursorIndexOfStartEpoc);
        }
        _item.setStartEpoc(_tmpStartEpoc);
        final Long _tmpEndEpoc;
        if (_cursor.isNull(_cursorIndexOfEndEpoc)) {
          _tmpEndEpoc = null;
        } else {
          _tmpEndEpoc = _cursor.getLong(_cursorIndexOfEndEpoc);
        }
        _item.setEndEpoc(_tmpEndEpoc);
        final boolean _tmpTranFinish;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTranFinish);
        // Is_finish goes back to a boolean by the same non-zero rule as status, so a row stored as
        // finished reads back with tranFinish true.
        _tmpTranFinish = _tmp_1 != 0;
        _item.setTranFinish(_tmpTranFinish);
        final boolean _tmpSendToServer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSendToServer);
        _tmpSendToServer = _tmp_2 != 0;
        _item.setSendToServer(_tmpSendToServer);
        final String _tmpTankUnit;
        if (_cursor.isNull(_cursorIndexOfTankUnit)) {
          _tmpTankUnit = null;
        } else {
          _tmpTankUnit = _cursor.getString(_cursorIndexOfTankUnit);
        }
        _item.setTankUnit(_tmpTankUnit);
        final Double _tmpKfactor;
        if (_cursor.isNull(_cursorIndexOfKfactor)) {
          _tmpKfactor = null;
        } else {
          _tmpKfactor = _cursor.getDouble(_cursorIndexOfKfactor);
        }
        _item.setKfactor(_tmpKfactor);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFields)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFields);
        }
        // The stored text, or null for a NULL column, is handed to fieldsfromJson. Whatever that
        // call returns becomes the entity's fields.
        _item.setFields(__converters.fieldsfromJson(_tmp_3));
        final Integer _tmpNoFlowTimer;
        if (_cursor.isNull(_cursorIndexOfNoFlowTimer)) {
          _tmpNoFlowTimer = null;
        } else {
          _tmpNoFlowTimer = _cursor.getInt(_cursorIndexOfNoFlowTimer);
        }
        _item.setNoFlowTimer(_tmpNoFlowTimer);
        final double _tmpPumpRate;
        // PumpRate is read straight into a primitive double with no isNull test, matching how it
        // is bound.
        _tmpPumpRate = _cursor.getDouble(_cursorIndexOfPumpRate);
        _item.setPumpRate(_tmpPumpRate);
        final String _tmpPumpStatus;
        if (_cursor.isNull(_cursorIndexOfPumpStatus)) {
          _tmpPumpStatus = null;
        } else {
          _tmpPumpStatus = _cursor.getString(_cursorIndexOfPumpStatus);
        }
        _item.setPumpStatus(_tmpPumpStatus);
        final String _tmpLcrSaleNumber;
        if (_cursor.isNull(_cursorIndexOfLcrSaleNumber)) {
          _tmpLcrSaleNumber = null;
        } else {
          _tmpLcrSaleNumber = _cursor.getString(_cursorIndexOfLcrSaleNumber);
        }
        _item.setLcrSaleNumber(_tmpLcrSaleNumber);
        final String _tmpTankName;
        if (_cursor.isNull(_cursorIndexOfTankName)) {
          _tmpTankName = null;
        } else {
          _tmpTankName = _cursor.getString(_cursorIndexOfTankName);
        }
        _item.setTankName(_tmpTankName);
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
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocationName(_tmpLocationName);
        final String _tmpSRegisterName;
        if (_cursor.isNull(_cursorIndexOfSRegisterName)) {
          _tmpSRegisterName = null;
        } else {
          _tmpSRegisterName = _cursor.getString(_cursorIndexOfSRegisterName);
        }
        _item.setSRegisterName(_tmpSRegisterName);
        final String _tmpSRegisterID;
        if (_cursor.isNull(_cursorIndexOfSRegisterID)) {
          _tmpSRegisterID = null;
        } else {
          _tmpSRegisterID = _cursor.getString(_cursorIndexOfSRegisterID);
        }
        _item.setSRegisterID(_tmpSRegisterID);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfArray)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfArray);
        }
        // The array column goes back through arrayFromJson, the same way fields does.
        _item.setArray(__converters.arrayFromJson(_tmp_4));
        final int _tmpErrorCode;
        // ErrorCode is read with no isNull test, just as it is bound with none.
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.setErrorCode(_tmpErrorCode);
        _result = _item;
      } else {
        // When no row has the id, the method returns null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // Both calls sit in the finally block, so the cursor is closed and the query object returned
      // to the pool even if reading a row threw. The cursor is closed first, and only then is the
      // statement released.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row with the given tank id, finished or not. The query has no ORDER BY, so the
  // rows come in whatever order SQLite yields them. The list is empty, not null, when the tank has
  // no rows.
  @Override
  public List<TransactionEntity> getTankTransaction(final String tankId) {
    final String _sql = "SELECT * FROM transactions WHERE tank_id = ?";
    // Takes a pooled query object with one argument, like the single-row lookups, and releases it
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // TankId is bound as a string. Rows whose tank_id is NULL are never matched by the equality
    // test.
    _statement.bindString(_argIndex, tankId);
    __db.assertNotSuspendingTransaction();
    // The cursor is read to its end inside the try block below and closed in that block's finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRelayID = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfCreatedString = CursorUtil.getColumnIndexOrThrow(_cursor, "created_string");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      // The WHERE clause already filtered on tank_id; this index is used only to copy the value
      // into each entity.
      final int _cursorIndexOfTankId = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTargetName = CursorUtil.getColumnIndexOrThrow(_cursor, "target_name");
      final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_type");
      final int _cursorIndexOfDestinationID = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_id");
      final int _cursorIndexOfDestinationCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_company_name");
      final int _cursorIndexOfDestinationCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_company_id");
      final int _cursorIndexOfTargetProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "target_product_name");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final int _cursorIndexOfInventoryUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_unit");
      final int _cursorIndexOfEndingInches = CursorUtil.getColumnIndexOrThrow(_cursor, "ending_inches");
      final int _cursorIndexOfPricePerGallon = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_gallon");
      final int _cursorIndexOfStartingInches = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_inches");
      final int _cursorIndexOfRefDestinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_destination_name");
      final int _cursorIndexOfBolNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bol_number");
      final int _cursorIndexOfGallonsFilled = CursorUtil.getColumnIndexOrThrow(_cursor, "gallons_filled");
      final int _cursorIndexOfFillSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_selection");
      final int _cursorIndexOfRefCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_company_name");
      final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "site_name");
      final int _cursorIndexOfDeliveryCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_company");
      final int _cursorIndexOfDeliveryDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_driver");
      final int _cursorIndexOfRelaySessID = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_sessid");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfCloseReason = CursorUtil.getColumnIndexOrThrow(_cursor, "close_reason");
      final int _cursorIndexOfTankOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_offset");
      final int _cursorIndexOfOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "offline");
      final int _cursorIndexOfLcrDecimal = CursorUtil.getColumnIndexOrThrow(_cursor, "lcr_decimal");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "pump_volume");
      final int _cursorIndexOfPreVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_volume");
      final int _cursorIndexOfStartTotalizer = CursorUtil.getColumnIndexOrThrow(_cursor, "start_totalizer");
      final int _cursorIndexOfEndTotalizer = CursorUtil.getColumnIndexOrThrow(_cursor, "end_totalizer");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfShiftID = CursorUtil.getColumnIndexOrThrow(_cursor, "shift_id");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfStartEpoc = CursorUtil.getColumnIndexOrThrow(_cursor, "start_epoc");
      final int _cursorIndexOfEndEpoc = CursorUtil.getColumnIndexOrThrow(_cursor, "end_epoc");
      final int _cursorIndexOfTranFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finish");
      final int _cursorIndexOfSendToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "send_to_server");
      final int _cursorIndexOfTankUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tran_tank_unit");
      final int _cursorIndexOfKfactor = CursorUtil.getColumnIndexOrThrow(_cursor, "kfactor");
      final int _cursorIndexOfFields = CursorUtil.getColumnIndexOrThrow(_cursor, "fields");
      final int _cursorIndexOfNoFlowTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "noFlowTimer");
      final int _cursorIndexOfPumpRate = CursorUtil.getColumnIndexOrThrow(_cursor, "pumpRate");
      final int _cursorIndexOfPumpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pump_status");
      final int _cursorIndexOfLcrSaleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lcr_sale_number");
      final int _cursorIndexOfTankName = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_name");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfSRegisterName = CursorUtil.getColumnIndexOrThrow(_cursor, "register_name");
      final int _cursorIndexOfSRegisterID = CursorUtil.getColumnIndexOrThrow(_cursor, "register_id");
      final int _cursorIndexOfArray = CursorUtil.getColumnIndexOrThrow(_cursor, "array");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      // The list is sized from the cursor's row count up front, so adding the rows does not make
      // it grow. With no rows it starts empty and stays empty.
      final List<TransactionEntity> _result = new ArrayList<TransactionEntity>(_cursor.getCount());
      // A fresh cursor sits before its first row, so moveToNext visits each row once in cursor
      // order. The loop body never runs on an empty result.
      while (_cursor.moveToNext()) {
        final TransactionEntity _item;
        // A new entity is built for every row. The returned elements are separate objects, and
        // changing one does not affect another.
        _item = new TransactionEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = _tmp != 0;
        _item.setStatus(_tmpStatus);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpRelayID;
        if (_cursor.isNull(_cursorIndexOfRelayID)) {
          _tmpRelayID = null;
        } else {
          _tmpRelayID = _cursor.getString(_cursorIndexOfRelayID);
        }
        _item.setRelayID(_tmpRelayID);
        final Long _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        }
        _item.setCreated(_tmpCreated);
        final Long _tmpCreatedTime;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmpCreatedTime = null;
        } else {
          _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        }
        _item.setCreatedTime(_tmpCreatedTime);
        final String _tmpCreatedString;
        if (_cursor.isNull(_cursorIndexOfCreatedString)) {
          _tmpCreatedString = null;
        } else {
          _tmpCreatedString = _cursor.getString(_cursorIndexOfCreatedString);
        }
        _item.setCreatedString(_tmpCreatedString);
        final String _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final String _tmpTankId;
        if (_cursor.isNull(_cursorIndexOfTankId)) {
          _tmpTankId = null;
        } else {
          _tmpTankId = _cursor.getString(_cursorIndexOfTankId);
        }
        // The tank id copied back is the one the WHERE clause matched. Every entity in this list
        // therefore carries a non-null tankId.
        _item.setTankId(_tmpTankId);
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        _item.setSerial(_tmpSerial);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final String _tmpTargetName;
        if (_cursor.isNull(_cursorIndexOfTargetName)) {
          _tmpTargetName = null;
        } else {
          _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        }
        _item.setTargetName(_tmpTargetName);
        final String _tmpUnitType;
        if (_cursor.isNull(_cursorIndexOfUnitType)) {
          _tmpUnitType = null;
        } else {
          _tmpUnitType = _cursor.getString(_cursorIndexOfUnitType);
        }
        _item.setUnitType(_tmpUnitType);
        final String _tmpDestinationID;
        if (_cursor.isNull(_cursorIndexOfDestinationID)) {
          _tmpDestinationID = null;
        } else {
          _tmpDestinationID = _cursor.getString(_cursorIndexOfDestinationID);
        }
        _item.setDestinationID(_tmpDestinationID);
        final String _tmpDestinationCompanyName;
        if (_cursor.isNull(_cursorIndexOfDestinationCompanyName)) {
          _tmpDestinationCompanyName = null;
        } else {
          _tmpDestinationCompanyName = _cursor.getString(_cursorIndexOfDestinationCompanyName);
        }
        _item.setDestinationCompanyName(_tmpDestinationCompanyName);
        final String _tmpDestinationCompanyID;
        if (_cursor.isNull(_cursorIndexOfDestinationCompanyID)) {
          _tmpDestinationCompanyID = null;
        } else {
          _tmpDestinationCompanyID = _cursor.getString(_cursorIndexOfDestinationCompanyID);
        }
        _item.setDestinationCompanyID(_tmpDestinationCompanyID);
        final String _tmpTargetProductName;
        if (_cursor.isNull(_cursorIndexOfTargetProductName)) {
          _tmpTargetProductName = null;
        } else {
          _tmpTargetProductName = _cursor.getString(_cursorIndexOfTargetProductName);
        }
        _item.setTargetProductName(_tmpTargetProductName);
        final String _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getString(_cursorIndexOfGroupType);
        }
        _item.setGroupType(_tmpGroupType);
        final String _tmpInventoryUnit;
        if (_cursor.isNull(_cursorIndexOfInventoryUnit)) {
          _tmpInventoryUnit = null;
        } else {
          _tmpInventoryUnit = _cursor.getString(_cursorIndexOfInventoryUnit);
        }
        _item.setInventoryUnit(_tmpInventoryUnit);
        final String _tmpEndingInches;
        if (_cursor.isNull(_cursorIndexOfEndingInches)) {
          _tmpEndingInches = null;
        } else {
          _tmpEndingInches = _cursor.getString(_cursorIndexOfEndingInches);
        }
        _item.setEndingInches(_tmpEndingInches);
        final String _tmpPricePerGallon;
        if (_cursor.isNull(_cursorIndexOfPricePerGallon)) {
          _tmpPricePerGallon = null;
        } else {
          _tmpPricePerGallon = _cursor.getString(_cursorIndexOfPricePerGallon);
        }
        _item.setPricePerGallon(_tmpPricePerGallon);
        final String _tmpStartingInches;
        if (_cursor.isNull(_cursorIndexOfStartingInches)) {
          _tmpStartingInches = null;
        } else {
          _tmpStartingInches = _cursor.getString(_cursorIndexOfStartingInches);
        }
        _item.setStartingInches(_tmpStartingInches);
        final String _tmpRefDestinationName;
        if (_cursor.isNull(_cursorIndexOfRefDestinationName)) {
          _tmpRefDestinationName = null;
        } else {
          _tmpRefDestinationName = _cursor.getString(_cursorIndexOfRefDestinationName);
        }
        _item.setRefDestinationName(_tmpRefDestinationName);
        final String _tmpBolNumber;
        if (_cursor.isNull(_cursorIndexOfBolNumber)) {
          _tmpBolNumber = null;
        } else {
          _tmpBolNumber = _cursor.getString(_cursorIndexOfBolNumber);
        }
        _item.setBolNumber(_tmpBolNumber);
        final String _tmpGallonsFilled;
        if (_cursor.isNull(_cursorIndexOfGallonsFilled)) {
          _tmpGallonsFilled = null;
        } else {
          _tmpGallonsFilled = _cursor.getString(_cursorIndexOfGallonsFilled);
        }
        _item.setGallonsFilled(_tmpGallonsFilled);
        final Integer _tmpFillSelection;
        if (_cursor.isNull(_cursorIndexOfFillSelection)) {
          _tmpFillSelection = null;
        } else {
          _tmpFillSelection = _cursor.getInt(_cursorIndexOfFillSelection);
        }
        _item.setFillSelection(_tmpFillSelection);
        final String _tmpRefCompanyName;
        if (_cursor.isNull(_cursorIndexOfRefCompanyName)) {
          _tmpRefCompanyName = null;
        } else {
          _tmpRefCompanyName = _cursor.getString(_cursorIndexOfRefCompanyName);
        }
        _item.setRefCompanyName(_tmpRefCompanyName);
        final String _tmpSiteName;
        if (_cursor.isNull(_cursorIndexOfSiteName)) {
          _tmpSiteName = null;
        } else {
          _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
        }
        _item.setSiteName(_tmpSiteName);
        final String _tmpDeliveryCompany;
        if (_cursor.isNull(_cursorIndexOfDeliveryCompany)) {
          _tmpDeliveryCompany = null;
        } else {
          _tmpDeliveryCompany = _cursor.getString(_cursorIndexOfDeliveryCompany);
        }
        _item.setDeliveryCompany(_tmpDeliveryCompany);
        final String _tmpDeliveryDriver;
        if (_cursor.isNull(_cursorIndexOfDeliveryDriver)) {
          _tmpDeliveryDriver = null;
        } else {
          _tmpDeliveryDriver = _cursor.getString(_cursorIndexOfDeliveryDriver);
        }
        _item.setDeliveryDriver(_tmpDeliveryDriver);
        final String _tmpRelaySessID;
        if (_cursor.isNull(_cursorIndexOfRelaySessID)) {
          _tmpRelaySessID = null;
        } else {
          _tmpRelaySessID = _cursor.getString(_cursorIndexOfRelaySessID);
        }
        _item.setRelaySessID(_tmpRelaySessID);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _item.setUnit(_tmpUnit);
        final Integer _tmpPort;
        if (_cursor.isNull(_cursorIndexOfPort)) {
          _tmpPort = null;
        } else {
          _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        }
        _item.setPort(_tmpPort);
        final Integer _tmpCloseReason;
        if (_cursor.isNull(_cursorIndexOfCloseReason)) {
          _tmpCloseReason = null;
        } else {
          _tmpCloseReason = _cursor.getInt(_cursorIndexOfCloseReason);
        }
        _item.setCloseReason(_tmpCloseReason);
        final Integer _tmpTankOffset;
        if (_cursor.isNull(_cursorIndexOfTankOffset)) {
          _tmpTankOffset = null;
        } else {
          _tmpTankOffset = _cursor.getInt(_cursorIndexOfTankOffset);
        }
        _item.setTankOffset(_tmpTankOffset);
        final int _tmpOffline;
        // Nothing in this query filters on offline, is_finish or send_to_server. Unfinished and
        // finished rows of the tank come back alike, and any further selection is made on the
        // returned list.
        _tmpOffline = _cursor.getInt(_cursorIndexOfOffline);
        _item.setOffline(_tmpOffline);
        final Integer _tmpLcrDecimal;
        if (_cursor.isNull(_cursorIndexOfLcrDecimal)) {
          _tmpLcrDecimal = null;
        } else {
          _tmpLcrDecimal = _cursor.getInt(_cursorIndexOfLcrDecimal);
        }
        _item.setLcrDecimal(_tmpLcrDecimal);
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final Double _tmpTax;
        if (_cursor.isNull(_cursorIndexOfTax)) {
          _tmpTax = null;
        } else {
          _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
        }
        _item.setTax(_tmpTax);
        final Double _tmpVolume;
        if (_cursor.isNull(_cursorIndexOfVolume)) {
          _tmpVolume = null;
        } else {
          _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
        }
        _item.setVolume(_tmpVolume);
        final Double _tmpPreVolume;
        if (_cursor.isNull(_cursorIndexOfPreVolume)) {
          _tmpPreVolume = null;
        } else {
          _tmpPreVolume = _cursor.getDouble(_cursorIndexOfPreVolume);
        }
        _item.setPreVolume(_tmpPreVolume);
        final Double _tmpStartTotalizer;
        if (_cursor.isNull(_cursorIndexOfStartTotalizer)) {
          _tmpStartTotalizer = null;
        } else {
          _tmpStartTotalizer = _cursor.getDouble(_cursorIndexOfStartTotalizer);
        }
        _item.setStartTotalizer(_tmpStartTotalizer);
        final Double _tmpEndTotalizer;
        if (_cursor.isNull(_cursorIndexOfEndTotalizer)) {
          _tmpEndTotalizer = null;
        } else {
          _tmpEndTotalizer = _cursor.getDouble(_cursorIndexOfEndTotalizer);
        }
        _item.setEndTotalizer(_tmpEndTotalizer);
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpShiftID;
        if (_cursor.isNull(_cursorIndexOfShiftID)) {
          _tmpShiftID = null;
        } else {
          _tmpShiftID = _cursor.getString(_cursorIndexOfShiftID);
        }
        _item.setShiftID(_tmpShiftID);
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _item.setGroupID(_tmpGroupID);
        final Long _tmpStartEpoc;
        if (_cursor.isNull(_cursorIndexOfStartEpoc)) {
          _tmpStartEpoc = null;
        } else {
          _tmpStartEpoc = _cursor.getLong(_cursorIndexOfStartEpoc);
        }
        _item.setStartEpoc(_tmpStartEpoc);
        final Long _tmpEndEpoc;
        if (_cursor.isNull(_cursorIndexOfEndEpoc)) {
          _tmpEndEpoc = null;
        } else {
          _tmpEndEpoc = _cursor.getLong(_cursorIndexOfEndEpoc);
        }
        _item.setEndEpoc(_tmpEndEpoc);
        final boolean _tmpTranFinish;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTranFinish);
        // TranFinish is copied for every row, so a caller can tell the tank's finished rows from
        // the ones still in progress.
        _tmpTranFinish = _tmp_1 != 0;
        _item.setTranFinish(_tmpTranFinish);
        final boolean _tmpSendToServer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSendToServer);
        _tmpSendToServer = _tmp_2 != 0;
        _item.setSendToServer(_tmpSendToServer);
        final String _tmpTankUnit;
        if (_cursor.isNull(_cursorIndexOfTankUnit)) {
          _tmpTankUnit = null;
        } else {
          _tmpTankUnit = _cursor.getString(_cursorIndexOfTankUnit);
        }
        _item.setTankUnit(_tmpTankUnit);
        final Double _tmpKfactor;
        if (_cursor.isNull(_cursorIndexOfKfactor)) {
          _tmpKfactor = null;
        } else {
          _tmpKfactor = _cursor.getDouble(_cursorIndexOfKfactor);
        }
        _item.setKfactor(_tmpKfactor);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFields)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFields);
        }
        // The converter parses the fields text once per row. The work for this list grows with the
        // number of rows and with the size of each stored text.
        _item.setFields(__converters.fieldsfromJson(_tmp_3));
        final Integer _tmpNoFlowTimer;
        if (_cursor.isNull(_cursorIndexOfNoFlowTimer)) {
          _tmpNoFlowTimer = null;
        } else {
          _tmpNoFlowTimer = _cursor.getInt(_cursorIndexOfNoFlowTimer);
        }
        _item.setNoFlowTimer(_tmpNoFlowTimer);
        final double _tmpPumpRate;
        _tmpPumpRate = _cursor.getDouble(_cursorIndexOfPumpRate);
        _item.setPumpRate(_tmpPumpRate);
        final String _tmpPumpStatus;
        if (_cursor.isNull(_cursorIndexOfPumpStatus)) {
          _tmpPumpStatus = null;
        } else {
          _tmpPumpStatus = _cursor.getString(_cursorIndexOfPumpStatus);
        }
        _item.setPumpStatus(_tmpPumpStatus);
        final String _tmpLcrSaleNumber;
        if (_cursor.isNull(_cursorIndexOfLcrSaleNumber)) {
          _tmpLcrSaleNumber = null;
        } else {
          _tmpLcrSaleNumber = _cursor.getString(_cursorIndexOfLcrSaleNumber);
        }
        _item.setLcrSaleNumber(_tmpLcrSaleNumber);
        final String _tmpTankName;
        if (_cursor.isNull(_cursorIndexOfTankName)) {
          _tmpTankName = null;
        } else {
          _tmpTankName = _cursor.getString(_cursorIndexOfTankName);
        }
        _item.setTankName(_tmpTankName);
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
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocationName(_tmpLocationName);
        final String _tmpSRegisterName;
        if (_cursor.isNull(_cursorIndexOfSRegisterName)) {
          _tmpSRegisterName = null;
        } else {
          _tmpSRegisterName = _cursor.getString(_cursorIndexOfSRegisterName);
        }
        _item.setSRegisterName(_tmpSRegisterName);
        final String _tmpSRegisterID;
        if (_cursor.isNull(_cursorIndexOfSRegisterID)) {
          _tmpSRegisterID = null;
        } else {
          _tmpSRegisterID = _cursor.getString(_cursorIndexOfSRegisterID);
        }
        _item.setSRegisterID(_tmpSRegisterID);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfArray)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfArray);
        }
        _item.setArray(__converters.arrayFromJson(_tmp_4));
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.setErrorCode(_tmpErrorCode);
        // Rows are appended in the order the cursor returns them.
        _result.add(_item);
      }
      // Returned after the last row, holding one entity per matching row.
      return _result;
    } finally {
      // Reached whether the loop finished or a row failed to read, so the cursor is closed and the
      // pooled statement released on both paths.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every finished transaction, oldest created_time first, as a list that is empty rather
  // than null when there are none.
  @Override
  public List<TransactionEntity> getAllFinish() {
    // ORDER BY created_time sorts ascending, and SQLite puts NULLs before any value. For example,
    // rows with created_time 300, NULL and 100 come back as NULL, 100, 300, and rows with equal
    // times come in no fixed order. Only is_finish = 1 matches, which is the value the binders
    // write for a true tranFinish.
    final String _sql = "SELECT * FROM transactions WHERE is_finish = 1 ORDER BY created_time";
    // Zero arguments: the query has no placeholders, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same suspending-transaction check the other methods make before they touch the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRelayID = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfCreatedString = CursorUtil.getColumnIndexOrThrow(_cursor, "created_string");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfTankId = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTargetName = CursorUtil.getColumnIndexOrThrow(_cursor, "target_name");
      final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_type");
      final int _cursorIndexOfDestinationID = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_id");
      final int _cursorIndexOfDestinationCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_company_name");
      final int _cursorIndexOfDestinationCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_company_id");
      final int _cursorIndexOfTargetProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "target_product_name");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final int _cursorIndexOfInventoryUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_unit");
      final int _cursorIndexOfEndingInches = CursorUtil.getColumnIndexOrThrow(_cursor, "ending_inches");
      final int _cursorIndexOfPricePerGallon = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_gallon");
      final int _cursorIndexOfStartingInches = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_inches");
      final int _cursorIndexOfRefDestinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_destination_name");
      final int _cursorIndexOfBolNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bol_number");
      final int _cursorIndexOfGallonsFilled = CursorUtil.getColumnIndexOrThrow(_cursor, "gallons_filled");
      final int _cursorIndexOfFillSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_selection");
      final int _cursorIndexOfRefCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_company_name");
      final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "site_name");
      final int _cursorIndexOfDeliveryCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_company");
      final int _cursorIndexOfDeliveryDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_driver");
      final int _cursorIndexOfRelaySessID = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_sessid");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfCloseReason = CursorUtil.getColumnIndexOrThrow(_cursor, "close_reason");
      final int _cursorIndexOfTankOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_offset");
      final int _cursorIndexOfOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "offline");
      final int _cursorIndexOfLcrDecimal = CursorUtil.getColumnIndexOrThrow(_cursor, "lcr_decimal");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "pump_volume");
      final int _cursorIndexOfPreVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_volume");
      final int _cursorIndexOfStartTotalizer = CursorUtil.getColumnIndexOrThrow(_cursor, "start_totalizer");
      final int _cursorIndexOfEndTotalizer = CursorUtil.getColumnIndexOrThrow(_cursor, "end_totalizer");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfShiftID = CursorUtil.getColumnIndexOrThrow(_cursor, "shift_id");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfStartEpoc = CursorUtil.getColumnIndexOrThrow(_cursor, "start_epoc");
      final int _cursorIndexOfEndEpoc = CursorUtil.getColumnIndexOrThrow(_cursor, "end_epoc");
      final int _cursorIndexOfTranFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finish");
      final int _cursorIndexOfSendToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "send_to_server");
      final int _cursorIndexOfTankUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tran_tank_unit");
      final int _cursorIndexOfKfactor = CursorUtil.getColumnIndexOrThrow(_cursor, "kfactor");
      final int _cursorIndexOfFields = CursorUtil.getColumnIndexOrThrow(_cursor, "fields");
      final int _cursorIndexOfNoFlowTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "noFlowTimer");
      final int _cursorIndexOfPumpRate = CursorUtil.getColumnIndexOrThrow(_cursor, "pumpRate");
      final int _cursorIndexOfPumpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pump_status");
      final int _cursorIndexOfLcrSaleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lcr_sale_number");
      final int _cursorIndexOfTankName = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_name");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfSRegisterName = CursorUtil.getColumnIndexOrThrow(_cursor, "register_name");
      final int _cursorIndexOfSRegisterID = CursorUtil.getColumnIndexOrThrow(_cursor, "register_id");
      final int _cursorIndexOfArray = CursorUtil.getColumnIndexOrThrow(_cursor, "array");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      // Sized from the row count, so every finished row fits without the list growing.
      final List<TransactionEntity> _result = new ArrayList<TransactionEntity>(_cursor.getCount());
      // Rows are visited in ORDER BY order, so the list comes out sorted by created_time as well.
      while (_cursor.moveToNext()) {
        final TransactionEntity _item;
        _item = new TransactionEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = _tmp != 0;
        _item.setStatus(_tmpStatus);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpRelayID;
        if (_cursor.isNull(_cursorIndexOfRelayID)) {
          _tmpRelayID = null;
        } else {
          _tmpRelayID = _cursor.getString(_cursorIndexOfRelayID);
        }
        _item.setRelayID(_tmpRelayID);
        final Long _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        }
        _item.setCreated(_tmpCreated);
        final Long _tmpCreatedTime;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmpCreatedTime = null;
        } else {
          // Created_time is read back as a nullable Long. The list is already sorted on it, so a
          // caller need not sort it again.
          _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        }
        _item.setCreatedTime(_tmpCreatedTime);
        final String _tmpCreatedString;
        if (_cursor.isNull(_cursorIndexOfCreatedString)) {
          _tmpCreatedString = null;
        } else {
          _tmpCreatedString = _cursor.getString(_cursorIndexOfCreatedString);
        }
        _item.setCreatedString(_tmpCreatedString);
        final String _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final String _tmpTankId;
        if (_cursor.isNull(_cursorIndexOfTankId)) {
          _tmpTankId = null;
        } else {
          _tmpTankId = _cursor.getString(_cursorIndexOfTankId);
        }
        _item.setTankId(_tmpTankId);
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        _item.setSerial(_tmpSerial);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final String _tmpTargetName;
        if (_cursor.isNull(_cursorIndexOfTargetName)) {
          _tmpTargetName = null;
        } else {
          _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        }
        _item.setTargetName(_tmpTargetName);
        final String _tmpUnitType;
        if (_cursor.isNull(_cursorIndexOfUnitType)) {
          _tmpUnitType = null;
        } else {
          _tmpUnitType = _cursor.getString(_cursorIndexOfUnitType);
        }
        _item.setUnitType(_tmpUnitType);
        final String _tmpDestinationID;
        if (_cursor.isNull(_cursorIndexOfDestinationID)) {
          _tmpDestinationID = null;
        } else {
          _tmpDestinationID = _cursor.getString(_cursorIndexOfDestinationID);
        }
        _item.setDestinationID(_tmpDestinationID);
        final String _tmpDestinationCompanyName;
        if (_cursor.isNull(_cursorIndexOfDestinationCompanyName)) {
          _tmpDestinationCompanyName = null;
        } else {
          _tmpDestinationCompanyName = _cursor.getString(_cursorIndexOfDestinationCompanyName);
        }
        _item.setDestinationCompanyName(_tmpDestinationCompanyName);
        final String _tmpDestinationCompanyID;
        if (_cursor.isNull(_cursorIndexOfDestinationCompanyID)) {
          _tmpDestinationCompanyID = null;
        } else {
          _tmpDestinationCompanyID = _cursor.getString(_cursorIndexOfDestinationCompanyID);
        }
        _item.setDestinationCompanyID(_tmpDestinationCompanyID);
        final String _tmpTargetProductName;
        if (_cursor.isNull(_cursorIndexOfTargetProductName)) {
          _tmpTargetProductName = null;
        } else {
          _tmpTargetProductName = _cursor.getString(_cursorIndexOfTargetProductName);
        }
        _item.setTargetProductName(_tmpTargetProductName);
        final String _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getString(_cursorIndexOfGroupType);
        }
        _item.setGroupType(_tmpGroupType);
        final String _tmpInventoryUnit;
        if (_cursor.isNull(_cursorIndexOfInventoryUnit)) {
          _tmpInventoryUnit = null;
        } else {
          _tmpInventoryUnit = _cursor.getString(_cursorIndexOfInventoryUnit);
        }
        _item.setInventoryUnit(_tmpInventoryUnit);
        final String _tmpEndingInches;
        if (_cursor.isNull(_cursorIndexOfEndingInches)) {
          _tmpEndingInches = null;
        } else {
          _tmpEndingInches = _cursor.getString(_cursorIndexOfEndingInches);
        }
        _item.setEndingInches(_tmpEndingInches);
        final String _tmpPricePerGallon;
        if (_cursor.isNull(_cursorIndexOfPricePerGallon)) {
          _tmpPricePerGallon = null;
        } else {
          _tmpPricePerGallon = _cursor.getString(_cursorIndexOfPricePerGallon);
        }
        _item.setPricePerGallon(_tmpPricePerGallon);
        final String _tmpStartingInches;
        if (_cursor.isNull(_cursorIndexOfStartingInches)) {
          _tmpStartingInches = null;
        } else {
          _tmpStartingInches = _cursor.getString(_cursorIndexOfStartingInches);
        }
        _item.setStartingInches(_tmpStartingInches);
        final String _tmpRefDestinationName;
        if (_cursor.isNull(_cursorIndexOfRefDestinationName)) {
          _tmpRefDestinationName = null;
        } else {
          _tmpRefDestinationName = _cursor.getString(_cursorIndexOfRefDestinationName);
        }
        _item.setRefDestinationName(_tmpRefDestinationName);
        final String _tmpBolNumber;
        if (_cursor.isNull(_cursorIndexOfBolNumber)) {
          _tmpBolNumber = null;
        } else {
          _tmpBolNumber = _cursor.getString(_cursorIndexOfBolNumber);
        }
        _item.setBolNumber(_tmpBolNumber);
        final String _tmpGallonsFilled;
        if (_cursor.isNull(_cursorIndexOfGallonsFilled)) {
          _tmpGallonsFilled = null;
        } else {
          _tmpGallonsFilled = _cursor.getString(_cursorIndexOfGallonsFilled);
        }
        _item.setGallonsFilled(_tmpGallonsFilled);
        final Integer _tmpFillSelection;
        if (_cursor.isNull(_cursorIndexOfFillSelection)) {
          _tmpFillSelection = null;
        } else {
          _tmpFillSelection = _cursor.getInt(_cursorIndexOfFillSelection);
        }
        _item.setFillSelection(_tmpFillSelection);
        final String _tmpRefCompanyName;
        if (_cursor.isNull(_cursorIndexOfRefCompanyName)) {
          _tmpRefCompanyName = null;
        } else {
          _tmpRefCompanyName = _cursor.getString(_cursorIndexOfRefCompanyName);
        }
        _item.setRefCompanyName(_tmpRefCompanyName);
        final String _tmpSiteName;
        if (_cursor.isNull(_cursorIndexOfSiteName)) {
          _tmpSiteName = null;
        } else {
          _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
        }
        _item.setSiteName(_tmpSiteName);
        final String _tmpDeliveryCompany;
        if (_cursor.isNull(_cursorIndexOfDeliveryCompany)) {
          _tmpDeliveryCompany = null;
        } else {
          _tmpDeliveryCompany = _cursor.getString(_cursorIndexOfDeliveryCompany);
        }
        _item.setDeliveryCompany(_tmpDeliveryCompany);
        final String _tmpDeliveryDriver;
        if (_cursor.isNull(_cursorIndexOfDeliveryDriver)) {
          _tmpDeliveryDriver = null;
        } else {
          _tmpDeliveryDriver = _cursor.getString(_cursorIndexOfDeliveryDriver);
        }
        _item.setDeliveryDriver(_tmpDeliveryDriver);
        final String _tmpRelaySessID;
        if (_cursor.isNull(_cursorIndexOfRelaySessID)) {
          _tmpRelaySessID = null;
        } else {
          _tmpRelaySessID = _cursor.getString(_cursorIndexOfRelaySessID);
        }
        _item.setRelaySessID(_tmpRelaySessID);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _item.setUnit(_tmpUnit);
        final Integer _tmpPort;
        if (_cursor.isNull(_cursorIndexOfPort)) {
          _tmpPort = null;
        } else {
          _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        }
        _item.setPort(_tmpPort);
        final Integer _tmpCloseReason;
        if (_cursor.isNull(_cursorIndexOfCloseReason)) {
          _tmpCloseReason = null;
        } else {
          _tmpCloseReason = _cursor.getInt(_cursorIndexOfCloseReason);
        }
        _item.setCloseReason(_tmpCloseReason);
        final Integer _tmpTankOffset;
        if (_cursor.isNull(_cursorIndexOfTankOffset)) {
          _tmpTankOffset = null;
        } else {
          _tmpTankOffset = _cursor.getInt(_cursorIndexOfTankOffset);
        }
        _item.setTankOffset(_tmpTankOffset);
        final int _tmpOffline;
        // Offline is copied as stored. Finished rows come back whatever their offline value is,
        // since the query does not test it.
        _tmpOffline = _cursor.getInt(_cursorIndexOfOffline);
        _item.setOffline(_tmpOffline);
        final Integer _tmpLcrDecimal;
        if (_cursor.isNull(_cursorIndexOfLcrDecimal)) {
          _tmpLcrDecimal = null;
        } else {
          _tmpLcrDecimal = _cursor.getInt(_cursorIndexOfLcrDecimal);
        }
        _item.setLcrDecimal(_tmpLcrDecimal);
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final Double _tmpTax;
        if (_cursor.isNull(_cursorIndexOfTax)) {
          _tmpTax = null;
        } else {
          _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
        }
        _item.setTax(_tmpTax);
        final Double _tmpVolume;
        if (_cursor.isNull(_cursorIndexOfVolume)) {
          _tmpVolume = null;
        } else {
          _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
        }
        _item.setVolume(_tmpVolume);
        final Double _tmpPreVolume;
        if (_cursor.isNull(_cursorIndexOfPreVolume)) {
          _tmpPreVolume = null;
        } else {
          _tmpPreVolume = _cursor.getDouble(_cursorIndexOfPreVolume);
        }
        _item.setPreVolume(_tmpPreVolume);
        final Double _tmpStartTotalizer;
        if (_cursor.isNull(_cursorIndexOfStartTotalizer)) {
          _tmpStartTotalizer = null;
        } else {
          _tmpStartTotalizer = _cursor.getDouble(_cursorIndexOfStartTotalizer);
        }
        _item.setStartTotalizer(_tmpStartTotalizer);
        final Double _tmpEndTotalizer;
        if (_cursor.isNull(_cursorIndexOfEndTotalizer)) {
          _tmpEndTotalizer = null;
        } else {
          _tmpEndTotalizer = _cursor.getDouble(_cursorIndexOfEndTotalizer);
        }
        _item.setEndTotalizer(_tmpEndTotalizer);
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpShiftID;
        if (_cursor.isNull(_cursorIndexOfShiftID)) {
          _tmpShiftID = null;
        } else {
          _tmpShiftID = _cursor.getString(_cursorIndexOfShiftID);
        }
        _item.setShiftID(_tmpShiftID);
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _item.setGroupID(_tmpGroupID);
        final Long _tmpStartEpoc;
        if (_cursor.isNull(_cursorIndexOfStartEpoc)) {
          _tmpStartEpoc = null;
        } else {
          _tmpStartEpoc = _cursor.getLong(_cursorIndexOfStartEpoc);
        }
        _item.setStartEpoc(_tmpStartEpoc);
        final Long _tmpEndEpoc;
        if (_cursor.isNull(_cursorIndexOfEndEpoc)) {
          _tmpEndEpoc = null;
        } else {
          _tmpEndEpoc = _cursor.getLong(_cursorIndexOfEndEpoc);
        }
        _item.setEndEpoc(_tmpEndEpoc);
        final boolean _tmpTranFinish;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTranFinish);
        // Every row here passed is_finish = 1, so tranFinish comes back true for every entity in
        // this list.
        _tmpTranFinish = _tmp_1 != 0;
        _item.setTranFinish(_tmpTranFinish);
        final boolean _tmpSendToServer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSendToServer);
        // Send_to_server is not part of the filter, so finished rows come back whatever this flag
        // holds. A caller that wants only some of them has to check the flag on each entity.
        _tmpSendToServer = _tmp_2 != 0;
        _item.setSendToServer(_tmpSendToServer);
        final String _tmpTankUnit;
        if (_cursor.isNull(_cursorIndexOfTankUnit)) {
          _tmpTankUnit = null;
        } else {
          _tmpTankUnit = _cursor.getString(_cursorIndexOfTankUnit);
        }
        _item.setTankUnit(_tmpTankUnit);
        final Double _tmpKfactor;
        if (_cursor.isNull(_cursorIndexOfKfactor)) {
          _tmpKfactor = null;
        } else {
          _tmpKfactor = _cursor.getDouble(_cursorIndexOfKfactor);
        }
        _item.setKfactor(_tmpKfactor);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFields)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFields);
        }
        // Each finished row's fields text is parsed again here. The list holds the parsed fields,
        // not the stored text.
        _item.setFields(__converters.fieldsfromJson(_tmp_3));
        final Integer _tmpNoFlowTimer;
        if (_cursor.isNull(_cursorIndexOfNoFlowTimer)) {
          _tmpNoFlowTimer = null;
        } else {
          _tmpNoFlowTimer = _cursor.getInt(_cursorIndexOfNoFlowTimer);
        }
        _item.setNoFlowTimer(_tmpNoFlowTimer);
        final double _tmpPumpRate;
        _tmpPumpRate = _cursor.getDouble(_cursorIndexOfPumpRate);
        _item.setPumpRate(_tmpPumpRate);
        final String _tmpPumpStatus;
        if (_cursor.isNull(_cursorIndexOfPumpStatus)) {
          _tmpPumpStatus = null;
        } else {
          _tmpPumpStatus = _cursor.getString(_cursorIndexOfPumpStatus);
        }
        _item.setPumpStatus(_tmpPumpStatus);
        final String _tmpLcrSaleNumber;
        if (_cursor.isNull(_cursorIndexOfLcrSaleNumber)) {
          _tmpLcrSaleNumber = null;
        } else {
          _tmpLcrSaleNumber = _cursor.getString(_cursorIndexOfLcrSaleNumber);
        }
        _item.setLcrSaleNumber(_tmpLcrSaleNumber);
        final String _tmpTankName;
        if (_cursor.isNull(_cursorIndexOfTankName)) {
          _tmpTankName = null;
        } else {
          _tmpTankName = _cursor.getString(_cursorIndexOfTankName);
        }
        _item.setTankName(_tmpTankName);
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
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocationName(_tmpLocationName);
        final String _tmpSRegisterName;
        if (_cursor.isNull(_cursorIndexOfSRegisterName)) {
          _tmpSRegisterName = null;
        } else {
          _tmpSRegisterName = _cursor.getString(_cursorIndexOfSRegisterName);
        }
        _item.setSRegisterName(_tmpSRegisterName);
        final String _tmpSRegisterID;
        if (_cursor.isNull(_cursorIndexOfSRegisterID)) {
          _tmpSRegisterID = null;
        } else {
          _tmpSRegisterID = _cursor.getString(_cursorIndexOfSRegisterID);
        }
        _item.setSRegisterID(_tmpSRegisterID);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfArray)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfArray);
        }
        // The array text is parsed per row, as in the other readers.
        _item.setArray(__converters.arrayFromJson(_tmp_4));
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.setErrorCode(_tmpErrorCode);
        // Adding in cursor order keeps the ORDER BY sorting in the returned list.
        _result.add(_item);
      }
      // An empty list, not null, is returned when no transaction is finished.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the transaction with the given lcr_sale_number, or null when no row has it.
  @Override
  public TransactionEntity getBySaleNumber(final String saleNumber) {
    // The query has no ORDER BY. If several rows share a sale number, the one returned is
    // whichever SQLite yields first. A stored NULL sale number matches no argument.
    final String _sql = "SELECT * FROM transactions WHERE lcr_sale_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The sale number is bound as a string at the single placeholder.
    _statement.bindString(_argIndex, saleNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRelayID = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfCreatedString = CursorUtil.getColumnIndexOrThrow(_cursor, "created_string");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfTankId = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTargetName = CursorUtil.getColumnIndexOrThrow(_cursor, "target_name");
      final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_type");
      final int _cursorIndexOfDestinationID = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_id");
      final int _cursorIndexOfDestinationCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_company_name");
      final int _cursorIndexOfDestinationCompanyID = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_company_id");
      final int _cursorIndexOfTargetProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "target_product_name");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final int _cursorIndexOfInventoryUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_unit");
      final int _cursorIndexOfEndingInches = CursorUtil.getColumnIndexOrThrow(_cursor, "ending_inches");
      final int _cursorIndexOfPricePerGallon = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_gallon");
      final int _cursorIndexOfStartingInches = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_inches");
      final int _cursorIndexOfRefDestinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_destination_name");
      final int _cursorIndexOfBolNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bol_number");
      final int _cursorIndexOfGallonsFilled = CursorUtil.getColumnIndexOrThrow(_cursor, "gallons_filled");
      final int _cursorIndexOfFillSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_selection");
      final int _cursorIndexOfRefCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_company_name");
      final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "site_name");
      final int _cursorIndexOfDeliveryCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_company");
      final int _cursorIndexOfDeliveryDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_driver");
      final int _cursorIndexOfRelaySessID = CursorUtil.getColumnIndexOrThrow(_cursor, "relay_sessid");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfCloseReason = CursorUtil.getColumnIndexOrThrow(_cursor, "close_reason");
      final int _cursorIndexOfTankOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_offset");
      final int _cursorIndexOfOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "offline");
      final int _cursorIndexOfLcrDecimal = CursorUtil.getColumnIndexOrThrow(_cursor, "lcr_decimal");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "pump_volume");
      final int _cursorIndexOfPreVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_volume");
      final int _cursorIndexOfStartTotalizer = CursorUtil.getColumnIndexOrThrow(_cursor, "start_totalizer");
      final int _cursorIndexOfEndTotalizer = CursorUtil.getColumnIndexOrThrow(_cursor, "end_totalizer");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfShiftID = CursorUtil.getColumnIndexOrThrow(_cursor, "shift_id");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfStartEpoc = CursorUtil.getColumnIndexOrThrow(_cursor, "start_epoc");
      final int _cursorIndexOfEndEpoc = CursorUtil.getColumnIndexOrThrow(_cursor, "end_epoc");
      final int _cursorIndexOfTranFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finish");
      final int _cursorIndexOfSendToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "send_to_server");
      final int _cursorIndexOfTankUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tran_tank_unit");
      final int _cursorIndexOfKfactor = CursorUtil.getColumnIndexOrThrow(_cursor, "kfactor");
      final int _cursorIndexOfFields = CursorUtil.getColumnIndexOrThrow(_cursor, "fields");
      final int _cursorIndexOfNoFlowTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "noFlowTimer");
      final int _cursorIndexOfPumpRate = CursorUtil.getColumnIndexOrThrow(_cursor, "pumpRate");
      final int _cursorIndexOfPumpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pump_status");
      // Found by name like the other columns; this is the same column the WHERE clause tested.
      final int _cursorIndexOfLcrSaleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "lcr_sale_number");
      final int _cursorIndexOfTankName = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_name");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfSRegisterName = CursorUtil.getColumnIndexOrThrow(_cursor, "register_name");
      final int _cursorIndexOfSRegisterID = CursorUtil.getColumnIndexOrThrow(_cursor, "register_id");
      final int _cursorIndexOfArray = CursorUtil.getColumnIndexOrThrow(_cursor, "array");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final TransactionEntity _result;
      // An empty result makes moveToFirst false and leads to a null return. Otherwise only the
      // first matching row is turned into an entity.
      if (_cursor.moveToFirst()) {
        final TransactionEntity _item;
        _item = new TransactionEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = _tmp != 0;
        _item.setStatus(_tmpStatus);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpRelayID;
        if (_cursor.isNull(_cursorIndexOfRelayID)) {
          _tmpRelayID = null;
        } else {
          _tmpRelayID = _cursor.getString(_cursorIndexOfRelayID);
        }
        _item.setRelayID(_tmpRelayID);
        final Long _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        }
        _item.setCreated(_tmpCreated);
        final Long _tmpCreatedTime;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmpCreatedTime = null;
        } else {
          _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        }
        _item.setCreatedTime(_tmpCreatedTime);
        final String _tmpCreatedString;
        if (_cursor.isNull(_cursorIndexOfCreatedString)) {
          _tmpCreatedString = null;
        } else {
          _tmpCreatedString = _cursor.getString(_cursorIndexOfCreatedString);
        }
        _item.setCreatedString(_tmpCreatedString);
        final String _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final String _tmpTankId;
        if (_cursor.isNull(_cursorIndexOfTankId)) {
          _tmpTankId = null;
        } else {
          _tmpTankId = _cursor.getString(_cursorIndexOfTankId);
        }
        _item.setTankId(_tmpTankId);
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        _item.setSerial(_tmpSerial);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final String _tmpTargetName;
        if (_cursor.isNull(_cursorIndexOfTargetName)) {
          _tmpTargetName = null;
        } else {
          _tmpTargetName = _cursor.getString(_cursorIndexOfTargetName);
        }
        _item.setTargetName(_tmpTargetName);
        final String _tmpUnitType;
        if (_cursor.isNull(_cursorIndexOfUnitType)) {
          _tmpUnitType = null;
        } else {
          _tmpUnitType = _cursor.getString(_cursorIndexOfUnitType);
        }
        _item.setUnitType(_tmpUnitType);
        final String _tmpDestinationID;
        if (_cursor.isNull(_cursorIndexOfDestinationID)) {
          _tmpDestinationID = null;
        } else {
          _tmpDestinationID = _cursor.getString(_cursorIndexOfDestinationID);
        }
        _item.setDestinationID(_tmpDestinationID);
        final String _tmpDestinationCompanyName;
        if (_cursor.isNull(_cursorIndexOfDestinationCompanyName)) {
          _tmpDestinationCompanyName = null;
        } else {
          _tmpDestinationCompanyName = _cursor.getString(_cursorIndexOfDestinationCompanyName);
        }
        _item.setDestinationCompanyName(_tmpDestinationCompanyName);
        final String _tmpDestinationCompanyID;
        if (_cursor.isNull(_cursorIndexOfDestinationCompanyID)) {
          _tmpDestinationCompanyID = null;
        } else {
          _tmpDestinationCompanyID = _cursor.getString(_cursorIndexOfDestinationCompanyID);
        }
        _item.setDestinationCompanyID(_tmpDestinationCompanyID);
        final String _tmpTargetProductName;
        if (_cursor.isNull(_cursorIndexOfTargetProductName)) {
          _tmpTargetProductName = null;
        } else {
          _tmpTargetProductName = _cursor.getString(_cursorIndexOfTargetProductName);
        }
        _item.setTargetProductName(_tmpTargetProductName);
        final String _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getString(_cursorIndexOfGroupType);
        }
        _item.setGroupType(_tmpGroupType);
        final String _tmpInventoryUnit;
        if (_cursor.isNull(_cursorIndexOfInventoryUnit)) {
          _tmpInventoryUnit = null;
        } else {
          _tmpInventoryUnit = _cursor.getString(_cursorIndexOfInventoryUnit);
        }
        _item.setInventoryUnit(_tmpInventoryUnit);
        final String _tmpEndingInches;
        if (_cursor.isNull(_cursorIndexOfEndingInches)) {
          _tmpEndingInches = null;
        } else {
          _tmpEndingInches = _cursor.getString(_cursorIndexOfEndingInches);
        }
        _item.setEndingInches(_tmpEndingInches);
        final String _tmpPricePerGallon;
        if (_cursor.isNull(_cursorIndexOfPricePerGallon)) {
          _tmpPricePerGallon = null;
        } else {
          _tmpPricePerGallon = _cursor.getString(_cursorIndexOfPricePerGallon);
        }
        _item.setPricePerGallon(_tmpPricePerGallon);
        final String _tmpStartingInches;
        if (_cursor.isNull(_cursorIndexOfStartingInches)) {
          _tmpStartingInches = null;
        } else {
          _tmpStartingInches = _cursor.getString(_cursorIndexOfStartingInches);
        }
        _item.setStartingInches(_tmpStartingInches);
        final String _tmpRefDestinationName;
        if (_cursor.isNull(_cursorIndexOfRefDestinationName)) {
          _tmpRefDestinationName = null;
        } else {
          _tmpRefDestinationName = _cursor.getString(_cursorIndexOfRefDestinationName);
        }
        _item.setRefDestinationName(_tmpRefDestinationName);
        final String _tmpBolNumber;
        if (_cursor.isNull(_cursorIndexOfBolNumber)) {
          _tmpBolNumber = null;
        } else {
          _tmpBolNumber = _cursor.getString(_cursorIndexOfBolNumber);
        }
        _item.setBolNumber(_tmpBolNumber);
        final String _tmpGallonsFilled;
        if (_cursor.isNull(_cursorIndexOfGallonsFilled)) {
          _tmpGallonsFilled = null;
        } else {
          _tmpGallonsFilled = _cursor.getString(_cursorIndexOfGallonsFilled);
        }
        _item.setGallonsFilled(_tmpGallonsFilled);
        final Integer _tmpFillSelection;
        if (_cursor.isNull(_cursorIndexOfFillSelection)) {
          _tmpFillSelection = null;
        } else {
          _tmpFillSelection = _cursor.getInt(_cursorIndexOfFillSelection);
        }
        _item.setFillSelection(_tmpFillSelection);
        final String _tmpRefCompanyName;
        if (_cursor.isNull(_cursorIndexOfRefCompanyName)) {
          _tmpRefCompanyName = null;
        } else {
          _tmpRefCompanyName = _cursor.getString(_cursorIndexOfRefCompanyName);
        }
        _item.setRefCompanyName(_tmpRefCompanyName);
        final String _tmpSiteName;
        if (_cursor.isNull(_cursorIndexOfSiteName)) {
          _tmpSiteName = null;
        } else {
          _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
        }
        _item.setSiteName(_tmpSiteName);
        final String _tmpDeliveryCompany;
        if (_cursor.isNull(_cursorIndexOfDeliveryCompany)) {
          _tmpDeliveryCompany = null;
        } else {
          _tmpDeliveryCompany = _cursor.getString(_cursorIndexOfDeliveryCompany);
        }
        _item.setDeliveryCompany(_tmpDeliveryCompany);
        final String _tmpDeliveryDriver;
        if (_cursor.isNull(_cursorIndexOfDeliveryDriver)) {
          _tmpDeliveryDriver = null;
        } else {
          _tmpDeliveryDriver = _cursor.getString(_cursorIndexOfDeliveryDriver);
        }
        _item.setDeliveryDriver(_tmpDeliveryDriver);
        final String _tmpRelaySessID;
        if (_cursor.isNull(_cursorIndexOfRelaySessID)) {
          _tmpRelaySessID = null;
        } else {
          _tmpRelaySessID = _cursor.getString(_cursorIndexOfRelaySessID);
        }
        _item.setRelaySessID(_tmpRelaySessID);
        final Integer _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        }
        _item.setUnit(_tmpUnit);
        final Integer _tmpPort;
        if (_cursor.isNull(_cursorIndexOfPort)) {
          _tmpPort = null;
        } else {
          _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        }
        _item.setPort(_tmpPort);
        final Integer _tmpCloseReason;
        if (_cursor.isNull(_cursorIndexOfCloseReason)) {
          _tmpCloseReason = null;
        } else {
          _tmpCloseReason = _cursor.getInt(_cursorIndexOfCloseReason);
        }
        _item.setCloseReason(_tmpCloseReason);
        final Integer _tmpTankOffset;
        if (_cursor.isNull(_cursorIndexOfTankOffset)) {
          _tmpTankOffset = null;
        } else {
          _tmpTankOffset = _cursor.getInt(_cursorIndexOfTankOffset);
        }
        _item.setTankOffset(_tmpTankOffset);
        final int _tmpOffline;
        _tmpOffline = _cursor.getInt(_cursorIndexOfOffline);
        _item.setOffline(_tmpOffline);
        final Integer _tmpLcrDecimal;
        if (_cursor.isNull(_cursorIndexOfLcrDecimal)) {
          _tmpLcrDecimal = null;
        } else {
          _tmpLcrDecimal = _cursor.getInt(_cursorIndexOfLcrDecimal);
        }
        _item.setLcrDecimal(_tmpLcrDecimal);
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final Double _tmpTax;
        if (_cursor.isNull(_cursorIndexOfTax)) {
          _tmpTax = null;
        } else {
          _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
        }
        _item.setTax(_tmpTax);
        final Double _tmpVolume;
        if (_cursor.isNull(_cursorIndexOfVolume)) {
          _tmpVolume = null;
        } else {
          _tmpVolume = _cursor.getDouble(_cursorIndexOfVolume);
        }
        _item.setVolume(_tmpVolume);
        final Double _tmpPreVolume;
        if (_cursor.isNull(_cursorIndexOfPreVolume)) {
          _tmpPreVolume = null;
        } else {
          _tmpPreVolume = _cursor.getDouble(_cursorIndexOfPreVolume);
        }
        _item.setPreVolume(_tmpPreVolume);
        final Double _tmpStartTotalizer;
        if (_cursor.isNull(_cursorIndexOfStartTotalizer)) {
          _tmpStartTotalizer = null;
        } else {
          _tmpStartTotalizer = _cursor.getDouble(_cursorIndexOfStartTotalizer);
        }
        _item.setStartTotalizer(_tmpStartTotalizer);
        final Double _tmpEndTotalizer;
        if (_cursor.isNull(_cursorIndexOfEndTotalizer)) {
          _tmpEndTotalizer = null;
        } else {
          _tmpEndTotalizer = _cursor.getDouble(_cursorIndexOfEndTotalizer);
        }
        _item.setEndTotalizer(_tmpEndTotalizer);
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpShiftID;
        if (_cursor.isNull(_cursorIndexOfShiftID)) {
          _tmpShiftID = null;
        } else {
          _tmpShiftID = _cursor.getString(_cursorIndexOfShiftID);
        }
        _item.setShiftID(_tmpShiftID);
        final String _tmpGroupID;
        if (_cursor.isNull(_cursorIndexOfGroupID)) {
          _tmpGroupID = null;
        } else {
          _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
        }
        _item.setGroupID(_tmpGroupID);
        final Long _tmpStartEpoc;
        if (_cursor.isNull(_cursorIndexOfStartEpoc)) {
          _tmpStartEpoc = null;
        } else {
          _tmpStartEpoc = _cursor.getLong(_cursorIndexOfStartEpoc);
        }
        _item.setStartEpoc(_tmpStartEpoc);
        final Long _tmpEndEpoc;
        if (_cursor.isNull(_cursorIndexOfEndEpoc)) {
          _tmpEndEpoc = null;
        } else {
          _tmpEndEpoc = _cursor.getLong(_cursorIndexOfEndEpoc);
        }
        _item.setEndEpoc(_tmpEndEpoc);
        final boolean _tmpTranFinish;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTranFinish);
        _tmpTranFinish = _tmp_1 != 0;
        // A sale number lookup returns the row whether it is finished or not; tranFinish tells the
        // caller which.
        _item.setTranFinish(_tmpTranFinish);
        final boolean _tmpSendToServer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSendToServer);
        _tmpSendToServer = _tmp_2 != 0;
        _item.setSendToServer(_tmpSendToServer);
        final String _tmpTankUnit;
        if (_cursor.isNull(_cursorIndexOfTankUnit)) {
          _tmpTankUnit = null;
        } else {
          _tmpTankUnit = _cursor.getString(_cursorIndexOfTankUnit);
        }
        _item.setTankUnit(_tmpTankUnit);
        final Double _tmpKfactor;
        if (_cursor.isNull(_cursorIndexOfKfactor)) {
          _tmpKfactor = null;
        } else {
          _tmpKfactor = _cursor.getDouble(_cursorIndexOfKfactor);
        }
        _item.setKfactor(_tmpKfactor);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFields)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFields);
        }
        _item.setFields(__converters.fieldsfromJson(_tmp_3));
        final Integer _tmpNoFlowTimer;
        if (_cursor.isNull(_cursorIndexOfNoFlowTimer)) {
          _tmpNoFlowTimer = null;
        } else {
          _tmpNoFlowTimer = _cursor.getInt(_cursorIndexOfNoFlowTimer);
        }
        _item.setNoFlowTimer(_tmpNoFlowTimer);
        final double _tmpPumpRate;
        _tmpPumpRate = _cursor.getDouble(_cursorIndexOfPumpRate);
        _item.setPumpRate(_tmpPumpRate);
        final String _tmpPumpStatus;
        if (_cursor.isNull(_cursorIndexOfPumpStatus)) {
          _tmpPumpStatus = null;
        } else {
          _tmpPumpStatus = _cursor.getString(_cursorIndexOfPumpStatus);
        }
        _item.setPumpStatus(_tmpPumpStatus);
        final String _tmpLcrSaleNumber;
        if (_cursor.isNull(_cursorIndexOfLcrSaleNumber)) {
          _tmpLcrSaleNumber = null;
        } else {
          // Read like any other nullable string, though any row that reaches this point had a
          // non-NULL sale number in order to match.
          _tmpLcrSaleNumber = _cursor.getString(_cursorIndexOfLcrSaleNumber);
        }
        _item.setLcrSaleNumber(_tmpLcrSaleNumber);
        final String _tmpTankName;
        if (_cursor.isNull(_cursorIndexOfTankName)) {
          _tmpTankName = null;
        } else {
          _tmpTankName = _cursor.getString(_cursorIndexOfTankName);
        }
        _item.setTankName(_tmpTankName);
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
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocationName(_tmpLocationName);
        final String _tmpSRegisterName;
        if (_cursor.isNull(_cursorIndexOfSRegisterName)) {
          _tmpSRegisterName = null;
        } else {
          _tmpSRegisterName = _cursor.getString(_cursorIndexOfSRegisterName);
        }
        _item.setSRegisterName(_tmpSRegisterName);
        final String _tmpSRegisterID;
        if (_cursor.isNull(_cursorIndexOfSRegisterID)) {
          _tmpSRegisterID = null;
        } else {
          _tmpSRegisterID = _cursor.getString(_cursorIndexOfSRegisterID);
        }
        _item.setSRegisterID(_tmpSRegisterID);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfArray)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfArray);
        }
        _item.setArray(__converters.arrayFromJson(_tmp_4));
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.setErrorCode(_tmpErrorCode);
        _result = _item;
      } else {
        // When no row has the sale number, the method returns null and signals nothing else.
        _result = null;
      }
      return _result;
    } finally {
      // Closed and released in the finally block, as in the other readers, so an exception while
      // the entity is being built still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so this class asks for no converter instances from outside. The one
  // Converters it uses is created in its own field initializer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Defines the SQLite schema of twenty tables for the app's Room database and ties Room's create,
 * drop, open, migrate and validate steps to it. createOpenHelper hands Room a delegate that builds
 * or drops every table, stamps an identity hash, and after a migration compares each table's live
 * shape with the columns the entities expect. The invalidation tracker, clearAllTables and the
 * table lists in the delegate all name the same twenty tables, so a table added or renamed has to
 * change in each list. DAO objects are built lazily, once per database instance, under a lock on
 * the database.
 */
package android.fuelcloud.databases;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database that Room instantiates in place of AppDatabase. Every schema detail here must
 * agree with the entity classes named in the validation messages, or opening the file fails. Some
 * state is inherited rather than declared: mDatabase and mCallbacks belong to the Room base class,
 * and the open-helper delegate below sets the first and reads the second.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is filled once by its getter. volatile lets a getter's unlocked
  // first read see a fully constructed object published by another thread. Without it,
  // double-checked locking could hand out a half-built instance.
  private volatile TankDao _tankDao;

  private volatile RelayDao _relayDao;

  private volatile UserDao _userDao;

  private volatile DeviceDao _deviceDao;

  private volatile FieldDao _fieldDao;

  // Filled only by limitDao(), whose name differs from this field's.
  private volatile LimitsDao _limitsDao;

  private volatile LocationDao _locationDao;

  private volatile NetworkDao _networkDao;

  private volatile ProductDao _productDao;

  private volatile RegisterDao _registerDao;

  private volatile TransactionDao _transactionDao;

  private volatile VehicleDao _vehicleDao;

  private volatile PumpActivateDao _pumpActivateDao;

  private volatile RelayLoginDao _relayLoginDao;

  // Last of the fifteen DAO slots. Each slot has exactly one getter further down, and
  // getRequiredTypeConverters lists the same fifteen interfaces.
  private volatile ErrorCodeDao _errorCodeDao;

  // Room calls this while building the database. It packages the schema delegate into a
  // RoomOpenHelper callback and asks the configured factory for the SQLite helper that will open
  // the file. The delegate's methods run later, when that helper opens the database, not inside
  // this method.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 7 is the schema version. The helper compares it with the file's stored version to choose
    // between creating the schema, upgrading through migrations, or the destructive path. The
    // first string after the delegate is the identity hash and must equal the value written by
    // createAllTables. The second is an alternative hash the helper also accepts when it checks
    // the stored identity on open. A stored hash matching neither makes the open fail, so the app
    // never reads a table layout that may differ.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      // Runs on a file with no schema and, on the destructive path, right after dropAllTables. IF
      // NOT EXISTS lets it run over a file that already holds some of these tables without error.
      // Such an existing table keeps its old definition and is not altered here.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Keyed by relay_id. The first sixteen columns belong to the relay itself. The remaining
        // ninety-six, from autoId to companyAccumulatedNetwork, repeat the tank table's column
        // names but are all nullable, so a relay row can hold values for every tank column or
        // leave them all NULL. A column added to tank must also be added here and in shift, with
        // matching validation entries, or the three schemas drift apart.
        db.execSQL("CREATE TABLE IF NOT EXISTS `relays` (`relay_id` TEXT NOT NULL, `device_id_relays` TEXT, `name_relays` TEXT NOT NULL, `kfactor_relays` REAL NOT NULL, `cb_fw_relays` TEXT, `serial_relays` TEXT, `w_n_m_enabled` INTEGER NOT NULL, `in_calibration` INTEGER NOT NULL, `device_status` INTEGER NOT NULL, `unit` INTEGER NOT NULL, `port` INTEGER NOT NULL, `unit_price_enabled` INTEGER NOT NULL, `tank_id` TEXT, `current_date_utc` INTEGER, `isLocked` INTEGER NOT NULL, `timeLock` INTEGER NOT NULL, `autoId` INTEGER, `id` TEXT, `user_id` TEXT, `name` TEXT, `inventory_unit` TEXT, `inventory_units` TEXT, `type` INTEGER, `require_2fa` INTEGER, `subscription` INTEGER, `status` INTEGER, `device_type` INTEGER, `parent_device_type` INTEGER, `location_name` TEXT, `location_id` TEXT, `location_type` TEXT, `location_type_real` TEXT, `location_address` TEXT, `distance` REAL, `inventory` REAL, `tank_capacity` REAL, `device_id` TEXT, `device_name` TEXT, `product_name` TEXT, `product_id` TEXT, `product_type_code` TEXT, `product_type_name` TEXT, `wrong_pin_attempts` INTEGER, `driver_pin_length` INTEGER, `jobber_pin_length` INTEGER, `is_sms_verify_authenticate` INTEGER, `offline_transaction_limit` INTEGER, `is_delete` INTEGER, `serial` TEXT, `company_id` TEXT, `company_name` TEXT, `barcode_1` TEXT, `barcode_2` TEXT, `barcode_3` TEXT, `code` TEXT, `register_type` INTEGER, `price` REAL, `tax_rate_per_unit` REAL, `simulator_value` INTEGER, `is_auto_printing` INTEGER, `is_require_search_vehicle` INTEGER, `minimum_character_search` INTEGER, `is_track_inventory` INTEGER, `fill_selection` INTEGER, `is_use_dimension` INTEGER, `id_product` TEXT, `name_product` TEXT, `type_code` TEXT, `type_name` TEXT, `type_product` TEXT, `code_product` TEXT, `autoId_device` INTEGER, `id_device` TEXT, `serial_device` TEXT, `name_device` TEXT, `relay_label` TEXT, `cb_fw` TEXT, `noflow_timeout` INTEGER, `timeout` INTEGER, `status_device` INTEGER, `kfactor` REAL, `device_type_device` INTEGER, `parent_device_type_device` INTEGER, `fw_log_level` TEXT, `fw_enable_logging` INTEGER, `autoId_location` INTEGER, `id_location` TEXT, `name_location` TEXT, `address` TEXT, `city` TEXT, `country` TEXT, `state` TEXT, `time_zone` INTEGER, `is_loading_rack` INTEGER, `tz_location` TEXT, `autoId_register` INTEGER, `node_register` INTEGER, `port_register` INTEGER, `connection_type` INTEGER, `ip_register` TEXT, `ssID_register` TEXT, `password_register` TEXT, `security_type_register` TEXT, `id_network` TEXT, `name_network` TEXT, `radius_network` REAL, `owner_id_network` TEXT, `owner_network` TEXT, `customer_id_network` TEXT, `customer_name_network` TEXT, `companyLimitNetwork` TEXT, `companyAccumulatedNetwork` TEXT, PRIMARY KEY(`relay_id`))");
        // Keyed by the text id. autoId is NOT NULL but is neither the key nor auto-incremented, so
        // every insert must give it a value. After is_use_dimension come forty-seven columns whose
        // names match those of the product, device, location, register and network tables. Here
        // they are all nullable even where those tables declare NOT NULL, so a tank row may hold
        // none of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tank` (`autoId` INTEGER NOT NULL, `id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `name` TEXT NOT NULL, `inventory_unit` TEXT, `inventory_units` TEXT, `type` INTEGER NOT NULL, `require_2fa` INTEGER NOT NULL, `subscription` INTEGER NOT NULL, `status` INTEGER NOT NULL, `device_type` INTEGER NOT NULL, `parent_device_type` INTEGER, `location_name` TEXT NOT NULL, `location_id` TEXT NOT NULL, `location_type` TEXT NOT NULL, `location_type_real` TEXT NOT NULL, `location_address` TEXT NOT NULL, `distance` REAL NOT NULL, `inventory` REAL NOT NULL, `tank_capacity` REAL, `device_id` TEXT, `device_name` TEXT NOT NULL, `product_name` TEXT, `product_id` TEXT, `product_type_code` TEXT NOT NULL, `product_type_name` TEXT NOT NULL, `wrong_pin_attempts` INTEGER NOT NULL, `driver_pin_length` INTEGER NOT NULL, `jobber_pin_length` INTEGER NOT NULL, `is_sms_verify_authenticate` INTEGER, `offline_transaction_limit` INTEGER NOT NULL, `is_delete` INTEGER, `serial` TEXT NOT NULL, `company_id` TEXT NOT NULL, `company_name` TEXT NOT NULL, `barcode_1` TEXT, `barcode_2` TEXT, `barcode_3` TEXT, `code` TEXT, `register_type` INTEGER, `price` REAL, `tax_rate_per_unit` REAL, `simulator_value` INTEGER NOT NULL, `is_auto_printing` INTEGER NOT NULL, `is_require_search_vehicle` INTEGER NOT NULL, `minimum_character_search` INTEGER NOT NULL, `is_track_inventory` INTEGER, `fill_selection` INTEGER, `is_use_dimension` INTEGER, `id_product` TEXT, `name_product` TEXT, `type_code` TEXT, `type_name` TEXT, `type_product` TEXT, `code_product` TEXT, `autoId_device` INTEGER, `id_device` TEXT, `serial_device` TEXT, `name_device` TEXT, `relay_label` TEXT, `cb_fw` TEXT, `noflow_timeout` INTEGER, `timeout` INTEGER, `status_device` INTEGER, `kfactor` REAL, `device_type_device` INTEGER, `parent_device_type_device` INTEGER, `fw_log_level` TEXT, `fw_enable_logging` INTEGER, `autoId_location` INTEGER, `id_location` TEXT, `name_location` TEXT, `address` TEXT, `city` TEXT, `country` TEXT, `state` TEXT, `time_zone` INTEGER, `is_loading_rack` INTEGER, `tz_location` TEXT, `autoId_register` INTEGER, `node_register` INTEGER, `port_register` INTEGER, `connection_type` INTEGER, `ip_register` TEXT, `ssID_register` TEXT, `password_register` TEXT, `security_type_register` TEXT, `id_network` TEXT, `name_network` TEXT, `radius_network` REAL, `owner_id_network` TEXT, `owner_network` TEXT, `customer_id_network` TEXT, `customer_name_network` TEXT, `companyLimitNetwork` TEXT, `companyAccumulatedNetwork` TEXT, PRIMARY KEY(`id`))");
        // Keyed by id. mini_version_os is the only column in this table with a default. SQLite
        // lets ALTER TABLE ADD COLUMN add a NOT NULL column only when a non-null default is given,
        // and the validation entry expects the default text '0' exactly. Other NOT NULL columns,
        // such as driver_type and is_allow_transfer, have no default, so every insert must set
        // them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `sessid` TEXT, `status` TEXT, `session_name` TEXT, `token` TEXT, `twofa` TEXT, `pinen` TEXT, `roles` TEXT, `name` TEXT, `company_name` TEXT, `company_id` TEXT, `language` TEXT, `phone` TEXT, `fill_add_internal_asset` INTEGER, `fill_add_customer_asset` INTEGER, `driver_type` INTEGER NOT NULL, `return_to_pump_screen` INTEGER NOT NULL, `firmware_publish` INTEGER NOT NULL, `firmware_forced` INTEGER NOT NULL, `firmware_url` TEXT, `firmware_version` TEXT, `firmware_minimum_version` TEXT, `firmware_md5` TEXT, `fuel_timer` INTEGER, `current_date_utc_timestamp` INTEGER, `inventory_units` TEXT, `tanks_offline` TEXT, `is_allow_transfer` INTEGER NOT NULL, `accumulatedEntity` TEXT, `limitUser` TEXT, `limitNetwork` TEXT, `accumulatedNetwork` TEXT, `companyLimitNetwork` TEXT, `companyAccumulatedNetwork` TEXT, `schedule` TEXT, `mini_version_os` TEXT NOT NULL DEFAULT '0', `fields` TEXT, `updated_at` INTEGER, `tanks_transfer` TEXT, PRIMARY KEY(`id`))");
        // autoId_device is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when an insert
        // gives NULL. It never reuses a number from a deleted row, tracking the highest value in
        // sqlite_sequence. id_device is the text identifier but has no uniqueness constraint, so
        // two rows may share it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`autoId_device` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_device` TEXT NOT NULL, `serial_device` TEXT, `name_device` TEXT NOT NULL, `relay_label` TEXT NOT NULL, `cb_fw` TEXT, `noflow_timeout` INTEGER NOT NULL, `timeout` INTEGER NOT NULL, `status_device` INTEGER NOT NULL, `kfactor` REAL NOT NULL, `device_type_device` INTEGER NOT NULL, `parent_device_type_device` INTEGER, `fw_log_level` TEXT, `fw_enable_logging` INTEGER NOT NULL)");
        // Every column except the auto-increment key is nullable. user_id and relay_id are plain
        // text with no foreign key, so rows here stay when the matching user or relay row is
        // deleted; nothing in the schema removes them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fields` (`autoId_field` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_field` TEXT, `label` TEXT, `field_type` TEXT, `target_type` TEXT, `column_name` TEXT, `status_field` INTEGER, `required` INTEGER, `is_printed` INTEGER, `is_ask_network_pump` INTEGER, `is_ask_internal_pump` INTEGER, `value` TEXT, `options` TEXT, `answer` TEXT, `user_id` TEXT, `relay_id` TEXT)");
        // autoId_limits is the auto-increment key. The four data columns are all nullable TEXT, so
        // a row may exist with only its key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LimitEntity` (`autoId_limits` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `limitUser` TEXT, `accumulated` TEXT, `limitNetwork` TEXT, `accumulatedNetwork` TEXT)");
        // Holds the same ten column names as the location group inside tank, relays and shift.
        // Here, though, autoId_location is the auto-increment key and the only NOT NULL column.
        // time_zone is INTEGER while tz_location is TEXT, so two differently typed time-zone
        // values sit side by side.
        db.execSQL("CREATE TABLE IF NOT EXISTS `location` (`autoId_location` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_location` TEXT, `name_location` TEXT, `address` TEXT, `city` TEXT, `country` TEXT, `state` TEXT, `time_zone` INTEGER, `is_loading_rack` INTEGER, `tz_location` TEXT)");
        // Keyed by the text id_network, so inserting a second row with an existing id conflicts
        // instead of adding a row. What happens then is decided by the conflict strategy of the
        // statement that inserts it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `network` (`id_network` TEXT NOT NULL, `name_network` TEXT, `radius_network` REAL, `owner_id_network` TEXT, `owner_network` TEXT, `customer_id_network` TEXT, `customer_name_network` TEXT, `companyLimitNetwork` TEXT, `companyAccumulatedNetwork` TEXT, PRIMARY KEY(`id_network`))");
        // Keyed by id_product. name_product, type_code and type_name are NOT NULL here. The
        // same-named columns repeated inside tank, relays and shift are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`id_product` TEXT NOT NULL, `name_product` TEXT NOT NULL, `type_code` TEXT NOT NULL, `type_name` TEXT NOT NULL, `type_product` TEXT, `code_product` TEXT, PRIMARY KEY(`id_product`))");
        // Every column is NOT NULL without a default, so an insert must supply all seven non-key
        // values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `register` (`autoId_register` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `node_register` INTEGER NOT NULL, `port_register` INTEGER NOT NULL, `connection_type` INTEGER NOT NULL, `ip_register` TEXT NOT NULL, `ssID_register` TEXT NOT NULL, `password_register` TEXT NOT NULL, `security_type_register` TEXT NOT NULL)");
        // Keyed by the text id, so a transaction's id must be known before insert. Only status,
        // offline, is_finish, send_to_server, pumpRate and errorCode are NOT NULL; every other
        // value may be NULL. Several numeric-looking values, such as gallons_filled,
        // price_per_gallon and the inches columns, are TEXT, while price and tax are REAL.
        // Comparisons and sums on the TEXT columns therefore follow SQLite's text rules unless the
        // query casts them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `type` TEXT, `relay_id` TEXT, `created` INTEGER, `created_time` INTEGER, `created_string` TEXT, `driver_id` TEXT, `tank_id` TEXT, `vehicle_id` TEXT, `serial` TEXT, `device_id` TEXT, `source` TEXT, `target_name` TEXT, `unit_type` TEXT, `destination_id` TEXT, `destination_company_name` TEXT, `destination_company_id` TEXT, `target_product_name` TEXT, `group_type` TEXT, `inventory_unit` TEXT, `ending_inches` TEXT, `price_per_gallon` TEXT, `starting_inches` TEXT, `ref_destination_name` TEXT, `bol_number` TEXT, `gallons_filled` TEXT, `fill_selection` INTEGER, `ref_company_name` TEXT, `site_name` TEXT, `delivery_company` TEXT, `delivery_driver` TEXT, `relay_sessid` TEXT, `unit` INTEGER, `port` INTEGER, `close_reason` INTEGER, `tank_offset` INTEGER, `offline` INTEGER NOT NULL, `lcr_decimal` INTEGER, `price` REAL, `tax` REAL, `pump_volume` REAL, `pre_volume` REAL, `start_totalizer` REAL, `end_totalizer` REAL, `longitude` TEXT, `latitude` TEXT, `timestamp` INTEGER, `shift_id` TEXT, `group_id` TEXT, `start_epoc` INTEGER, `end_epoc` INTEGER, `is_finish` INTEGER NOT NULL, `send_to_server` INTEGER NOT NULL, `tran_tank_unit` TEXT, `kfactor` REAL, `fields` TEXT, `noFlowTimer` INTEGER, `pumpRate` REAL NOT NULL, `pump_status` TEXT, `lcr_sale_number` TEXT, `tank_name` TEXT, `product_name` TEXT, `product_id` TEXT, `location_name` TEXT, `register_name` TEXT, `register_id` TEXT, `array` TEXT, `errorCode` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key is the composite (relay_id, user_id, id_vehicle), so one vehicle id can appear
        // once per relay-and-user pair. For example, id_vehicle V1 can be stored twice, once for
        // relay R1 with user U1 and once for R1 with U2. autoId is NOT NULL but plays no part in
        // the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle` (`autoId` INTEGER NOT NULL, `relay_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `id_vehicle` TEXT NOT NULL, `name` TEXT NOT NULL, `code` TEXT, `barcode_1` TEXT, `barcode_2` TEXT, `barcode_3` TEXT, `last_known_odometer` INTEGER, `max_known_odometer` INTEGER, `odometer` INTEGER, `capacity` REAL, `is_all_products` INTEGER, `unit` TEXT, `vehicle_type` TEXT, `product_type` TEXT, `product_id` TEXT, `original_last_known_odometer` INTEGER, `min_value_odometer_setting` INTEGER, `max_value_odometer_setting` INTEGER, `product` TEXT, PRIMARY KEY(`relay_id`, `user_id`, `id_vehicle`))");
        // Keyed by shift_id. The nineteen columns up to truck_name belong to the shift. The
        // ninety-six after them repeat tank's column names, all nullable, exactly as in relays.
        // shift_flow, group_info and start_date_flow are NOT NULL without defaults, so every
        // insert must set them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shift` (`shift_id` TEXT NOT NULL, `shift_company_id` TEXT, `driver_id_shift` TEXT, `shift_start` TEXT, `shift_end` TEXT, `register_shift_id` TEXT, `created_at_shift` TEXT, `expired_at_shift` TEXT, `updated_at_shift` TEXT, `is_expired` INTEGER, `shift_flow` TEXT NOT NULL, `loadProduct` TEXT, `group_info` INTEGER NOT NULL, `start_date_flow` TEXT NOT NULL, `mLoadSummaries` TEXT, `mDeliverySummaries` TEXT, `mOffLoadSummaries` TEXT, `truck_id` TEXT, `truck_name` TEXT, `autoId` INTEGER, `id` TEXT, `user_id` TEXT, `name` TEXT, `inventory_unit` TEXT, `inventory_units` TEXT, `type` INTEGER, `require_2fa` INTEGER, `subscription` INTEGER, `status` INTEGER, `device_type` INTEGER, `parent_device_type` INTEGER, `location_name` TEXT, `location_id` TEXT, `location_type` TEXT, `location_type_real` TEXT, `location_address` TEXT, `distance` REAL, `inventory` REAL, `tank_capacity` REAL, `device_id` TEXT, `device_name` TEXT, `product_name` TEXT, `product_id` TEXT, `product_type_code` TEXT, `product_type_name` TEXT, `wrong_pin_attempts` INTEGER, `driver_pin_length` INTEGER, `jobber_pin_length` INTEGER, `is_sms_verify_authenticate` INTEGER, `offline_transaction_limit` INTEGER, `is_delete` INTEGER, `serial` TEXT, `company_id` TEXT, `company_name` TEXT, `barcode_1` TEXT, `barcode_2` TEXT, `barcode_3` TEXT, `code` TEXT, `register_type` INTEGER, `price` REAL, `tax_rate_per_unit` REAL, `simulator_value` INTEGER, `is_auto_printing` INTEGER, `is_require_search_vehicle` INTEGER, `minimum_character_search` INTEGER, `is_track_inventory` INTEGER, `fill_selection` INTEGER, `is_use_dimension` INTEGER, `id_product` TEXT, `name_product` TEXT, `type_code` TEXT, `type_name` TEXT, `type_product` TEXT, `code_product` TEXT, `autoId_device` INTEGER, `id_device` TEXT, `serial_device` TEXT, `name_device` TEXT, `relay_label` TEXT, `cb_fw` TEXT, `noflow_timeout` INTEGER, `timeout` INTEGER, `status_device` INTEGER, `kfactor` REAL, `device_type_device` INTEGER, `parent_device_type_device` INTEGER, `fw_log_level` TEXT, `fw_enable_logging` INTEGER, `autoId_location` INTEGER, `id_location` TEXT, `name_location` TEXT, `address` TEXT, `city` TEXT, `country` TEXT, `state` TEXT, `time_zone` INTEGER, `is_loading_rack` INTEGER, `tz_location` TEXT, `autoId_register` INTEGER, `node_register` INTEGER, `port_register` INTEGER, `connection_type` INTEGER, `ip_register` TEXT, `ssID_register` TEXT, `password_register` TEXT, `security_type_register` TEXT, `id_network` TEXT, `name_network` TEXT, `radius_network` REAL, `owner_id_network` TEXT, `owner_network` TEXT, `customer_id_network` TEXT, `customer_name_network` TEXT, `companyLimitNetwork` TEXT, `companyAccumulatedNetwork` TEXT, PRIMARY KEY(`shift_id`))");
        // Apart from the auto-increment key, all three settings columns are nullable, so a row can
        // exist with every setting unset.
        db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`autoId_setting` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status_vibration_scanning` INTEGER, `status_sound_scanning` INTEGER, `app_authentication_time_limit` INTEGER)");
        // `transaction` is an SQLite keyword. The backtick quoting used on every identifier is
        // what lets it serve as a column name, and any hand-written query naming it must quote it
        // the same way.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AccumulatedEntity` (`autoId_accum` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` REAL, `dollar` REAL, `transaction` INTEGER, `unit_accumu` TEXT, `amount_unit` REAL)");
        // `max` is also the name of an SQL function. It works as a column name once quoted, but
        // hand-written SQL should quote it as well so it is read as the column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LimitDetailsEntity` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `max` REAL, `period` TEXT, `unitLimit` TEXT, `maxUnit` REAL)");
        // In AccumulatedEntity, dollar and amount are REAL and transaction is INTEGER. Here the
        // same three names are TEXT, so values copied between the two tables change storage type
        // and sort as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LimitsModel` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dollar` TEXT, `amount` TEXT, `transaction` TEXT)");
        // Keyed by relayID, so it holds at most one row per relay. Two NOT NULL columns carry
        // defaults: autoClose defaults to TRUE, and `ip-connect` defaults to a fixed address
        // string. The hyphen in `ip-connect` makes quoting mandatory wherever it is used in SQL.
        // Both defaults must be repeated verbatim in the validation map below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pump_activate` (`relayID` TEXT NOT NULL, `relayName` TEXT NOT NULL, `deviceID` TEXT NOT NULL, `tankID` TEXT NOT NULL, `tankOffset` INTEGER NOT NULL, `serial` TEXT NOT NULL, `siteName` TEXT NOT NULL, `productId` TEXT NOT NULL, `productName` TEXT NOT NULL, `unit` TEXT NOT NULL, `lcrDevice` INTEGER NOT NULL, `networkPump` INTEGER NOT NULL, `mGroupId` INTEGER NOT NULL, `relaySessid` TEXT, `targetName` TEXT, `targetTankID` TEXT, `targetCompanyID` TEXT, `targetCompanyName` TEXT, `targetProductName` TEXT, `userId` TEXT, `mShiftID` TEXT, `presetValue` REAL, `capacity` REAL NOT NULL, `kFactor` REAL NOT NULL, `transactionId` TEXT, `inactivityTimer` INTEGER NOT NULL, `inactivityPumpingTimer` INTEGER NOT NULL, `fuelTimer` INTEGER NOT NULL, `transactionTimer` INTEGER NOT NULL, `pumpVolume` REAL NOT NULL, `isPumping` INTEGER NOT NULL, `timeOut` INTEGER NOT NULL, `lcrSaleName` TEXT, `deviceInfo` TEXT, `priceWithTax` REAL NOT NULL, `mPresetType` TEXT, `mPresetVolume` TEXT, `userRole` INTEGER NOT NULL, `showNoFlow` INTEGER NOT NULL, `showInactivate` INTEGER NOT NULL, `mMapFieldData` TEXT NOT NULL, `listTransaction` TEXT NOT NULL, `sendEndPump` INTEGER NOT NULL, `errorCodeShow` INTEGER NOT NULL, `priceEnable` INTEGER NOT NULL, `needResume` INTEGER NOT NULL, `autoClose` INTEGER NOT NULL DEFAULT TRUE, `ip-connect` TEXT NOT NULL DEFAULT '192.168.21.5', PRIMARY KEY(`relayID`))");
        // One row per relay_id. pinen, userID, tankID and sessid are all nullable, so a row may
        // exist with only its key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `relaylogin` (`relay_id` TEXT NOT NULL, `pinen` TEXT, `userID` TEXT, `tankID` TEXT, `sessid` TEXT, PRIMARY KEY(`relay_id`))");
        // Keyed by the text code, so each code is stored once. status is the only numeric column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `error_code` (`code` TEXT NOT NULL, `message` TEXT, `title` TEXT, `status` INTEGER, `category` TEXT, `attribute` TEXT, PRIMARY KEY(`code`))");
        // Room's own bookkeeping table. The helper reads the identity hash back from it on every
        // open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row, keyed 42, however often this runs. The hash
        // text must stay identical to the identity hash passed to RoomOpenHelper below, or the
        // next open rejects the file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3834ac968af44a41fa21341d3926cb58')");
      }

      // Runs on the destructive path, when no migration leads from the file's version to 7 and the
      // builder allows losing data. It removes all twenty entity tables but leaves
      // room_master_table, whose row is overwritten when the schema is rebuilt.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS turns each drop into a no-op for a table the file never had, such as one whose
        // CREATE statement is newer than the file's schema. No table has foreign keys, so the drop
        // order is free.
        db.execSQL("DROP TABLE IF EXISTS `relays`");
        db.execSQL("DROP TABLE IF EXISTS `tank`");
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `device`");
        db.execSQL("DROP TABLE IF EXISTS `fields`");
        db.execSQL("DROP TABLE IF EXISTS `LimitEntity`");
        db.execSQL("DROP TABLE IF EXISTS `location`");
        db.execSQL("DROP TABLE IF EXISTS `network`");
        db.execSQL("DROP TABLE IF EXISTS `product`");
        db.execSQL("DROP TABLE IF EXISTS `register`");
        db.execSQL("DROP TABLE IF EXISTS `transactions`");
        db.execSQL("DROP TABLE IF EXISTS `vehicle`");
        db.execSQL("DROP TABLE IF EXISTS `shift`");
        db.execSQL("DROP TABLE IF EXISTS `settings`");
        db.execSQL("DROP TABLE IF EXISTS `AccumulatedEntity`");
        db.execSQL("DROP TABLE IF EXISTS `LimitDetailsEntity`");
        db.execSQL("DROP TABLE IF EXISTS `LimitsModel`");
        db.execSQL("DROP TABLE IF EXISTS `pump_activate`");
        db.execSQL("DROP TABLE IF EXISTS `relaylogin`");
        db.execSQL("DROP TABLE IF EXISTS `error_code`");
        // mCallbacks is null when the builder registered no callbacks, so it is checked before
        // iterating.
        if (mCallbacks != null) {
          // The size is read once and callbacks run in registration order; a callback that
          // registers another during this loop would not be reached.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks hear about the lost data after the tables are dropped but before
            // createAllTables rebuilds them. Code in onDestructiveMigration must therefore not
            // expect any entity table to exist yet.
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables when the file is new, so builder callbacks can seed rows into
      // tables that already exist. An ordinary open of an existing file does not reach it.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks receive the same connection the tables were just created on; they run
            // after the identity row is written.
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on each open, after the helper has checked the identity hash. By this point the
      // schema is known to be the one this class describes.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Publishes the open connection to the base class before anything else, because the
        // tracker setup and callbacks that follow query through the database object.
        mDatabase = db;
        // Prepares the invalidation tracker on this connection, so writes to the tables listed in
        // createInvalidationTracker start notifying observers. Callbacks run only after this, so
        // changes they make are tracked too.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // onOpen callbacks run on every open, so seeding done here repeats each time unless
            // the callback checks first.
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration step. It drops Room's full-text-search sync triggers so
      // migrations cannot trip over them. This schema declares no full-text tables, so there are
      // none of its own to remove.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because, with no full-text tables, there are no sync triggers to recreate once
      // migrations finish.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds, table by table, the columns, foreign keys and indices the entities expect. It
      // reads the live definition with TableInfo.read and returns an invalid result at the first
      // table that differs. The helper calls it after migrations run, and at creation when the
      // file already held a schema. An invalid result makes the helper throw, so a migration that
      // produces the wrong shape stops the database from opening instead of letting queries
      // misread columns. Tables are checked in createAllTables order, which only decides which
      // mismatch is reported first.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The initial capacity is the column count, 112. HashMap rounds it up to 128 buckets with
        // a resize threshold of 96 at its 0.75 load factor, so filling it resizes once. Capacity
        // only affects speed, never the comparison.
        final HashMap<String, TableInfo.Column> _columnsrelays = new HashMap<String, TableInfo.Column>(112);
        // Arguments are column name, declared type, NOT NULL flag, position in the primary key (0
        // when not part of it), default value text, and the origin marker. relay_id is position 1
        // of a one-column key.
        _columnsrelays.put("relay_id", new TableInfo.Column("relay_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("device_id_relays", new TableInfo.Column("device_id_relays", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("name_relays", new TableInfo.Column("name_relays", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("kfactor_relays", new TableInfo.Column("kfactor_relays", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("cb_fw_relays", new TableInfo.Column("cb_fw_relays", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("serial_relays", new TableInfo.Column("serial_relays", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER NOT NULL columns like this one mean the entity field cannot hold null; the file
        // must report the same flag.
        _columnsrelays.put("w_n_m_enabled", new TableInfo.Column("w_n_m_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("in_calibration", new TableInfo.Column("in_calibration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("device_status", new TableInfo.Column("device_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("unit", new TableInfo.Column("unit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("unit_price_enabled", new TableInfo.Column("unit_price_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("tank_id", new TableInfo.Column("tank_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("current_date_utc", new TableInfo.Column("current_date_utc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("timeLock", new TableInfo.Column("timeLock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here to the end of this map, the entries mirror tank's column names with every NOT
        // NULL flag false. The tank map further down marks several of the same names true, so
        // entries cannot be copied between the two maps unchanged.
        _columnsrelays.put("autoId", new TableInfo.Column("autoId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("inventory_unit", new TableInfo.Column("inventory_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("inventory_units", new TableInfo.Column("inventory_units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("require_2fa", new TableInfo.Column("require_2fa", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("subscription", new TableInfo.Column("subscription", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("device_type", new TableInfo.Column("device_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("parent_device_type", new TableInfo.Column("parent_device_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("location_name", new TableInfo.Column("location_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("location_id", new TableInfo.Column("location_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("location_type", new TableInfo.Column("location_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("location_type_real", new TableInfo.Column("location_type_real", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("location_address", new TableInfo.Column("location_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("inventory", new TableInfo.Column("inventory", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("tank_capacity", new TableInfo.Column("tank_capacity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("product_type_code", new TableInfo.Column("product_type_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("product_type_name", new TableInfo.Column("product_type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("wrong_pin_attempts", new TableInfo.Column("wrong_pin_attempts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("driver_pin_length", new TableInfo.Column("driver_pin_length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("jobber_pin_length", new TableInfo.Column("jobber_pin_length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("is_sms_verify_authenticate", new TableInfo.Column("is_sms_verify_authenticate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("offline_transaction_limit", new TableInfo.Column("offline_transaction_limit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("is_delete", new TableInfo.Column("is_delete", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("serial", new TableInfo.Column("serial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("company_id", new TableInfo.Column("company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("company_name", new TableInfo.Column("company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("barcode_1", new TableInfo.Column("barcode_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("barcode_2", new TableInfo.Column("barcode_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("barcode_3", new TableInfo.Column("barcode_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("register_type", new TableInfo.Column("register_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("tax_rate_per_unit", new TableInfo.Column("tax_rate_per_unit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("simulator_value", new TableInfo.Column("simulator_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("is_auto_printing", new TableInfo.Column("is_auto_printing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("is_require_search_vehicle", new TableInfo.Column("is_require_search_vehicle", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("minimum_character_search", new TableInfo.Column("minimum_character_search", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("is_track_inventory", new TableInfo.Column("is_track_inventory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("fill_selection", new TableInfo.Column("fill_selection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("is_use_dimension", new TableInfo.Column("is_use_dimension", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("id_product", new TableInfo.Column("id_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("name_product", new TableInfo.Column("name_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("type_code", new TableInfo.Column("type_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("type_name", new TableInfo.Column("type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("type_product", new TableInfo.Column("type_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("code_product", new TableInfo.Column("code_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("autoId_device", new TableInfo.Column("autoId_device", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("id_device", new TableInfo.Column("id_device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("serial_device", new TableInfo.Column("serial_device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("name_device", new TableInfo.Column("name_device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("relay_label", new TableInfo.Column("relay_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("cb_fw", new TableInfo.Column("cb_fw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("noflow_timeout", new TableInfo.Column("noflow_timeout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("timeout", new TableInfo.Column("timeout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("status_device", new TableInfo.Column("status_device", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("kfactor", new TableInfo.Column("kfactor", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("device_type_device", new TableInfo.Column("device_type_device", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("parent_device_type_device", new TableInfo.Column("parent_device_type_device", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("fw_log_level", new TableInfo.Column("fw_log_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("fw_enable_logging", new TableInfo.Column("fw_enable_logging", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("autoId_location", new TableInfo.Column("autoId_location", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("id_location", new TableInfo.Column("id_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("name_location", new TableInfo.Column("name_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("time_zone", new TableInfo.Column("time_zone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("is_loading_rack", new TableInfo.Column("is_loading_rack", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("tz_location", new TableInfo.Column("tz_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("autoId_register", new TableInfo.Column("autoId_register", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("node_register", new TableInfo.Column("node_register", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("port_register", new TableInfo.Column("port_register", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("connection_type", new TableInfo.Column("connection_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("ip_register", new TableInfo.Column("ip_register", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("ssID_register", new TableInfo.Column("ssID_register", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("password_register", new TableInfo.Column("password_register", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("security_type_register", new TableInfo.Column("security_type_register", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("id_network", new TableInfo.Column("id_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("name_network", new TableInfo.Column("name_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("radius_network", new TableInfo.Column("radius_network", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("owner_id_network", new TableInfo.Column("owner_id_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("owner_network", new TableInfo.Column("owner_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("customer_id_network", new TableInfo.Column("customer_id_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("customer_name_network", new TableInfo.Column("customer_name_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("companyLimitNetwork", new TableInfo.Column("companyLimitNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelays.put("companyAccumulatedNetwork", new TableInfo.Column("companyAccumulatedNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean relays declares no foreign keys and no indices. The stored table must
        // have none either: an index added by hand would be read back and make the comparison
        // fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysrelays = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesrelays = new HashSet<TableInfo.Index>(0);
        // Expected shape of relays, assembled from the entity side.
        final TableInfo _inforelays = new TableInfo("relays", _columnsrelays, _foreignKeysrelays, _indicesrelays);
        final TableInfo _existingrelays = TableInfo.read(db, "relays");
        // TableInfo equality compares the table name, the column maps entry by entry (name, type
        // affinity, NOT NULL, key position and, for entity-side columns with a default, the
        // default text), foreign keys and indices. Column order in the file does not matter; only
        // the map contents do.
        if (! _inforelays.equals(_existingrelays)) {
          // The message names the table and its entity class, then prints both shapes, so the
          // first differing column shows up by reading Expected against Found. For example, a
          // migration that left tank.name nullable would fail the tank check with notNull true
          // expected and false found.
          return new RoomOpenHelper.ValidationResult(false, "relays(android.fuelcloud.databases.RelayEntity).\n"
                  + " Expected:\n" + _inforelays + "\n"
                  + " Found:\n" + _existingrelays);
        }
        // Ninety-six columns for tank, the same count that relays and shift repeat.
        final HashMap<String, TableInfo.Column> _columnstank = new HashMap<String, TableInfo.Column>(96);
        // autoId is NOT NULL with key position 0, matching the CREATE statement, where the key is
        // id rather than autoId.
        _columnstank.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is position 1 of tank's single-column key; a row's identity is this text, not autoId.
        _columnstank.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("inventory_unit", new TableInfo.Column("inventory_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("inventory_units", new TableInfo.Column("inventory_units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike the relays and shift maps, tank marks type, status and similar flags NOT NULL, so
        // the entity's fields for them cannot be null.
        _columnstank.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("require_2fa", new TableInfo.Column("require_2fa", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("subscription", new TableInfo.Column("subscription", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("parent_device_type", new TableInfo.Column("parent_device_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("location_name", new TableInfo.Column("location_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("location_id", new TableInfo.Column("location_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("location_type", new TableInfo.Column("location_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("location_type_real", new TableInfo.Column("location_type_real", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("location_address", new TableInfo.Column("location_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("inventory", new TableInfo.Column("inventory", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("tank_capacity", new TableInfo.Column("tank_capacity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("product_type_code", new TableInfo.Column("product_type_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("product_type_name", new TableInfo.Column("product_type_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("wrong_pin_attempts", new TableInfo.Column("wrong_pin_attempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("driver_pin_length", new TableInfo.Column("driver_pin_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("jobber_pin_length", new TableInfo.Column("jobber_pin_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("is_sms_verify_authenticate", new TableInfo.Column("is_sms_verify_authenticate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("offline_transaction_limit", new TableInfo.Column("offline_transaction_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("is_delete", new TableInfo.Column("is_delete", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("serial", new TableInfo.Column("serial", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("company_id", new TableInfo.Column("company_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("company_name", new TableInfo.Column("company_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("barcode_1", new TableInfo.Column("barcode_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("barcode_2", new TableInfo.Column("barcode_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("barcode_3", new TableInfo.Column("barcode_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("register_type", new TableInfo.Column("register_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("tax_rate_per_unit", new TableInfo.Column("tax_rate_per_unit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("simulator_value", new TableInfo.Column("simulator_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("is_auto_printing", new TableInfo.Column("is_auto_printing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("is_require_search_vehicle", new TableInfo.Column("is_require_search_vehicle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("minimum_character_search", new TableInfo.Column("minimum_character_search", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("is_track_inventory", new TableInfo.Column("is_track_inventory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("fill_selection", new TableInfo.Column("fill_selection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("is_use_dimension", new TableInfo.Column("is_use_dimension", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From id_product on, the entries match the nested column groups in the CREATE statement.
        // All are nullable here and must stay nullable in the file, even though product, device,
        // location, register and network declare some of the same names NOT NULL.
        _columnstank.put("id_product", new TableInfo.Column("id_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("name_product", new TableInfo.Column("name_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("type_code", new TableInfo.Column("type_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("type_name", new TableInfo.Column("type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("type_product", new TableInfo.Column("type_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("code_product", new TableInfo.Column("code_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("autoId_device", new TableInfo.Column("autoId_device", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("id_device", new TableInfo.Column("id_device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("serial_device", new TableInfo.Column("serial_device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("name_device", new TableInfo.Column("name_device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("relay_label", new TableInfo.Column("relay_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("cb_fw", new TableInfo.Column("cb_fw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("noflow_timeout", new TableInfo.Column("noflow_timeout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("timeout", new TableInfo.Column("timeout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("status_device", new TableInfo.Column("status_device", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("kfactor", new TableInfo.Column("kfactor", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("device_type_device", new TableInfo.Column("device_type_device", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("parent_device_type_device", new TableInfo.Column("parent_device_type_device", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("fw_log_level", new TableInfo.Column("fw_log_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("fw_enable_logging", new TableInfo.Column("fw_enable_logging", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("autoId_location", new TableInfo.Column("autoId_location", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("id_location", new TableInfo.Column("id_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("name_location", new TableInfo.Column("name_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("time_zone", new TableInfo.Column("time_zone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("is_loading_rack", new TableInfo.Column("is_loading_rack", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("tz_location", new TableInfo.Column("tz_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("autoId_register", new TableInfo.Column("autoId_register", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("node_register", new TableInfo.Column("node_register", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("port_register", new TableInfo.Column("port_register", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("connection_type", new TableInfo.Column("connection_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("ip_register", new TableInfo.Column("ip_register", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("ssID_register", new TableInfo.Column("ssID_register", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("password_register", new TableInfo.Column("password_register", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("security_type_register", new TableInfo.Column("security_type_register", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("id_network", new TableInfo.Column("id_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("name_network", new TableInfo.Column("name_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("radius_network", new TableInfo.Column("radius_network", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("owner_id_network", new TableInfo.Column("owner_id_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("owner_network", new TableInfo.Column("owner_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("customer_id_network", new TableInfo.Column("customer_id_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("customer_name_network", new TableInfo.Column("customer_name_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("companyLimitNetwork", new TableInfo.Column("companyLimitNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstank.put("companyAccumulatedNetwork", new TableInfo.Column("companyAccumulatedNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeystank = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicestank = new HashSet<TableInfo.Index>(0);
        final TableInfo _infotank = new TableInfo("tank", _columnstank, _foreignKeystank, _indicestank);
        final TableInfo _existingtank = TableInfo.read(db, "tank");
        if (! _infotank.equals(_existingtank)) {
          return new RoomOpenHelper.ValidationResult(false, "tank(android.fuelcloud.databases.TankEntity).\n"
                  + " Expected:\n" + _infotank + "\n"
                  + " Found:\n" + _existingtank);
        }
        // Thirty-nine columns for user. The entry for mini_version_os below is the only one in
        // this map with a default value.
        final HashMap<String, TableInfo.Column> _columnsuser = new HashMap<String, TableInfo.Column>(39);
        _columnsuser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("sessid", new TableInfo.Column("sessid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("session_name", new TableInfo.Column("session_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("twofa", new TableInfo.Column("twofa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("pinen", new TableInfo.Column("pinen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("roles", new TableInfo.Column("roles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("company_name", new TableInfo.Column("company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("company_id", new TableInfo.Column("company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("fill_add_internal_asset", new TableInfo.Column("fill_add_internal_asset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("fill_add_customer_asset", new TableInfo.Column("fill_add_customer_asset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("driver_type", new TableInfo.Column("driver_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("return_to_pump_screen", new TableInfo.Column("return_to_pump_screen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("firmware_publish", new TableInfo.Column("firmware_publish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("firmware_forced", new TableInfo.Column("firmware_forced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("firmware_url", new TableInfo.Column("firmware_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("firmware_version", new TableInfo.Column("firmware_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("firmware_minimum_version", new TableInfo.Column("firmware_minimum_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("firmware_md5", new TableInfo.Column("firmware_md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("fuel_timer", new TableInfo.Column("fuel_timer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("current_date_utc_timestamp", new TableInfo.Column("current_date_utc_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("inventory_units", new TableInfo.Column("inventory_units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("tanks_offline", new TableInfo.Column("tanks_offline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("is_allow_transfer", new TableInfo.Column("is_allow_transfer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("accumulatedEntity", new TableInfo.Column("accumulatedEntity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("limitUser", new TableInfo.Column("limitUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("limitNetwork", new TableInfo.Column("limitNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("accumulatedNetwork", new TableInfo.Column("accumulatedNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("companyLimitNetwork", new TableInfo.Column("companyLimitNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("companyAccumulatedNetwork", new TableInfo.Column("companyAccumulatedNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("schedule", new TableInfo.Column("schedule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is given as SQL text with its single quotes, '0', because it is compared
        // with the default text the file reports. An unquoted 0 here would not match a column
        // created with DEFAULT '0'.
        _columnsuser.put("mini_version_os", new TableInfo.Column("mini_version_os", "TEXT", true, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("fields", new TableInfo.Column("fields", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsuser.put("tanks_transfer", new TableInfo.Column("tanks_transfer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysuser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesuser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infouser = new TableInfo("user", _columnsuser, _foreignKeysuser, _indicesuser);
        final TableInfo _existinguser = TableInfo.read(db, "user");
        if (! _infouser.equals(_existinguser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(android.fuelcloud.databases.UserEntity).\n"
                  + " Expected:\n" + _infouser + "\n"
                  + " Found:\n" + _existinguser);
        }
        // Fourteen device columns. The same names appear nullable in the tank, relays and shift
        // maps, but here most are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsdevice = new HashMap<String, TableInfo.Column>(14);
        // The auto-increment key is NOT NULL at position 1. The AUTOINCREMENT keyword itself is
        // not compared, only type, NOT NULL flag and key position.
        _columnsdevice.put("autoId_device", new TableInfo.Column("autoId_device", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdevice.put("id_device", new TableInfo.Column("id_device", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdevice.put("serial_device", new TableInfo.Column("serial_device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdevice.put("name_device", new TableInfo.Column("name_device", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdevice.put("relay_label", new TableInfo.Column("relay_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdevice.put("cb_fw", new TableInfo.Column("cb_fw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdevice.put("noflow_timeout", new TableInfo.Column("noflow_timeout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdevice.put("timeout", new TableInfo.Column("timeout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdevice.put("status_device", new TableInfo.Column("status_device", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdevice.put("kfactor", new TableInfo.Column("kfactor", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdevice.put("device_type_device", new TableInfo.Column("device_type_device", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdevice.put("parent_device_type_device", new TableInfo.Column("parent_device_type_device", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdevice.put("fw_log_level", new TableInfo.Column("fw_log_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdevice.put("fw_enable_logging", new TableInfo.Column("fw_enable_logging", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysdevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesdevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infodevice = new TableInfo("device", _columnsdevice, _foreignKeysdevice, _indicesdevice);
        final TableInfo _existingdevice = TableInfo.read(db, "device");
        if (! _infodevice.equals(_existingdevice)) {
          return new RoomOpenHelper.ValidationResult(false, "device(android.fuelcloud.databases.DeviceEntity).\n"
                  + " Expected:\n" + _infodevice + "\n"
                  + " Found:\n" + _existingdevice);
        }
        // Sixteen columns for fields, all nullable except the key, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsfields = new HashMap<String, TableInfo.Column>(16);
        _columnsfields.put("autoId_field", new TableInfo.Column("autoId_field", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("id_field", new TableInfo.Column("id_field", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("field_type", new TableInfo.Column("field_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("target_type", new TableInfo.Column("target_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("column_name", new TableInfo.Column("column_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("status_field", new TableInfo.Column("status_field", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("required", new TableInfo.Column("required", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("is_printed", new TableInfo.Column("is_printed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("is_ask_network_pump", new TableInfo.Column("is_ask_network_pump", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("is_ask_internal_pump", new TableInfo.Column("is_ask_internal_pump", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsfields.put("relay_id", new TableInfo.Column("relay_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysfields = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesfields = new HashSet<TableInfo.Index>(0);
        final TableInfo _infofields = new TableInfo("fields", _columnsfields, _foreignKeysfields, _indicesfields);
        final TableInfo _existingfields = TableInfo.read(db, "fields");
        if (! _infofields.equals(_existingfields)) {
          return new RoomOpenHelper.ValidationResult(false, "fields(android.fuelcloud.databases.FieldEntity).\n"
                  + " Expected:\n" + _infofields + "\n"
                  + " Found:\n" + _existingfields);
        }
        final HashMap<String, TableInfo.Column> _columnsLimitEntity = new HashMap<String, TableInfo.Column>(5);
        // Key at position 1; the four TEXT columns that follow are nullable.
        _columnsLimitEntity.put("autoId_limits", new TableInfo.Column("autoId_limits", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitEntity.put("limitUser", new TableInfo.Column("limitUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitEntity.put("accumulated", new TableInfo.Column("accumulated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitEntity.put("limitNetwork", new TableInfo.Column("limitNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitEntity.put("accumulatedNetwork", new TableInfo.Column("accumulatedNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLimitEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLimitEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLimitEntity = new TableInfo("LimitEntity", _columnsLimitEntity, _foreignKeysLimitEntity, _indicesLimitEntity);
        final TableInfo _existingLimitEntity = TableInfo.read(db, "LimitEntity");
        if (! _infoLimitEntity.equals(_existingLimitEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LimitEntity(android.fuelcloud.databases.LimitEntity).\n"
                  + " Expected:\n" + _infoLimitEntity + "\n"
                  + " Found:\n" + _existingLimitEntity);
        }
        // Ten columns for location; the key autoId_location is the only NOT NULL entry.
        final HashMap<String, TableInfo.Column> _columnslocation = new HashMap<String, TableInfo.Column>(10);
        _columnslocation.put("autoId_location", new TableInfo.Column("autoId_location", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnslocation.put("id_location", new TableInfo.Column("id_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnslocation.put("name_location", new TableInfo.Column("name_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnslocation.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnslocation.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnslocation.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnslocation.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnslocation.put("time_zone", new TableInfo.Column("time_zone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnslocation.put("is_loading_rack", new TableInfo.Column("is_loading_rack", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnslocation.put("tz_location", new TableInfo.Column("tz_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeyslocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indiceslocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infolocation = new TableInfo("location", _columnslocation, _foreignKeyslocation, _indiceslocation);
        final TableInfo _existinglocation = TableInfo.read(db, "location");
        if (! _infolocation.equals(_existinglocation)) {
          return new RoomOpenHelper.ValidationResult(false, "location(android.fuelcloud.databases.LocationEntity).\n"
                  + " Expected:\n" + _infolocation + "\n"
                  + " Found:\n" + _existinglocation);
        }
        // Nine columns keyed by id_network, a text key rather than an auto-increment integer.
        final HashMap<String, TableInfo.Column> _columnsnetwork = new HashMap<String, TableInfo.Column>(9);
        _columnsnetwork.put("id_network", new TableInfo.Column("id_network", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsnetwork.put("name_network", new TableInfo.Column("name_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsnetwork.put("radius_network", new TableInfo.Column("radius_network", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsnetwork.put("owner_id_network", new TableInfo.Column("owner_id_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsnetwork.put("owner_network", new TableInfo.Column("owner_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsnetwork.put("customer_id_network", new TableInfo.Column("customer_id_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsnetwork.put("customer_name_network", new TableInfo.Column("customer_name_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsnetwork.put("companyLimitNetwork", new TableInfo.Column("companyLimitNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsnetwork.put("companyAccumulatedNetwork", new TableInfo.Column("companyAccumulatedNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysnetwork = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesnetwork = new HashSet<TableInfo.Index>(0);
        final TableInfo _infonetwork = new TableInfo("network", _columnsnetwork, _foreignKeysnetwork, _indicesnetwork);
        final TableInfo _existingnetwork = TableInfo.read(db, "network");
        if (! _infonetwork.equals(_existingnetwork)) {
          return new RoomOpenHelper.ValidationResult(false, "network(android.fuelcloud.databases.NetworkEntity).\n"
                  + " Expected:\n" + _infonetwork + "\n"
                  + " Found:\n" + _existingnetwork);
        }
        // Six columns; besides the key, name_product, type_code and type_name are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsproduct = new HashMap<String, TableInfo.Column>(6);
        _columnsproduct.put("id_product", new TableInfo.Column("id_product", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsproduct.put("name_product", new TableInfo.Column("name_product", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsproduct.put("type_code", new TableInfo.Column("type_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsproduct.put("type_name", new TableInfo.Column("type_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsproduct.put("type_product", new TableInfo.Column("type_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsproduct.put("code_product", new TableInfo.Column("code_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysproduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesproduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoproduct = new TableInfo("product", _columnsproduct, _foreignKeysproduct, _indicesproduct);
        final TableInfo _existingproduct = TableInfo.read(db, "product");
        if (! _infoproduct.equals(_existingproduct)) {
          return new RoomOpenHelper.ValidationResult(false, "product(android.fuelcloud.databases.ProductEntity).\n"
                  + " Expected:\n" + _infoproduct + "\n"
                  + " Found:\n" + _existingproduct);
        }
        // Eight columns, all NOT NULL, making register the only table in this schema where every
        // column is required.
        final HashMap<String, TableInfo.Column> _columnsregister = new HashMap<String, TableInfo.Column>(8);
        _columnsregister.put("autoId_register", new TableInfo.Column("autoId_register", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsregister.put("node_register", new TableInfo.Column("node_register", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsregister.put("port_register", new TableInfo.Column("port_register", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsregister.put("connection_type", new TableInfo.Column("connection_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsregister.put("ip_register", new TableInfo.Column("ip_register", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsregister.put("ssID_register", new TableInfo.Column("ssID_register", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsregister.put("password_register", new TableInfo.Column("password_register", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsregister.put("security_type_register", new TableInfo.Column("security_type_register", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysregister = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesregister = new HashSet<TableInfo.Index>(0);
        final TableInfo _inforegister = new TableInfo("register", _columnsregister, _foreignKeysregister, _indicesregister);
        final TableInfo _existingregister = TableInfo.read(db, "register");
        if (! _inforegister.equals(_existingregister)) {
          return new RoomOpenHelper.ValidationResult(false, "register(android.fuelcloud.databases.RegisterEntity).\n"
                  + " Expected:\n" + _inforegister + "\n"
                  + " Found:\n" + _existingregister);
        }
        // Sixty-nine columns for transactions. The six NOT NULL entries besides the key must stay
        // in step with the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnstransactions = new HashMap<String, TableInfo.Column>(69);
        _columnstransactions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("relay_id", new TableInfo.Column("relay_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("created_time", new TableInfo.Column("created_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("created_string", new TableInfo.Column("created_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("driver_id", new TableInfo.Column("driver_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("tank_id", new TableInfo.Column("tank_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("vehicle_id", new TableInfo.Column("vehicle_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("serial", new TableInfo.Column("serial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("target_name", new TableInfo.Column("target_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("unit_type", new TableInfo.Column("unit_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("destination_id", new TableInfo.Column("destination_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("destination_company_name", new TableInfo.Column("destination_company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("destination_company_id", new TableInfo.Column("destination_company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("target_product_name", new TableInfo.Column("target_product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("group_type", new TableInfo.Column("group_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("inventory_unit", new TableInfo.Column("inventory_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("ending_inches", new TableInfo.Column("ending_inches", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("price_per_gallon", new TableInfo.Column("price_per_gallon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("starting_inches", new TableInfo.Column("starting_inches", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("ref_destination_name", new TableInfo.Column("ref_destination_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("bol_number", new TableInfo.Column("bol_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("gallons_filled", new TableInfo.Column("gallons_filled", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("fill_selection", new TableInfo.Column("fill_selection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("ref_company_name", new TableInfo.Column("ref_company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("site_name", new TableInfo.Column("site_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("delivery_company", new TableInfo.Column("delivery_company", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("delivery_driver", new TableInfo.Column("delivery_driver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("relay_sessid", new TableInfo.Column("relay_sessid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("unit", new TableInfo.Column("unit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("port", new TableInfo.Column("port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("close_reason", new TableInfo.Column("close_reason", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("tank_offset", new TableInfo.Column("tank_offset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // offline is NOT NULL while neighbouring values such as close_reason and lcr_decimal are
        // nullable, so every stored row has an offline value.
        _columnstransactions.put("offline", new TableInfo.Column("offline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("lcr_decimal", new TableInfo.Column("lcr_decimal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("tax", new TableInfo.Column("tax", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("pump_volume", new TableInfo.Column("pump_volume", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("pre_volume", new TableInfo.Column("pre_volume", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("start_totalizer", new TableInfo.Column("start_totalizer", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("end_totalizer", new TableInfo.Column("end_totalizer", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("shift_id", new TableInfo.Column("shift_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("start_epoc", new TableInfo.Column("start_epoc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("end_epoc", new TableInfo.Column("end_epoc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // is_finish and send_to_server are both NOT NULL, so each row always records whether it
        // finished and whether it was sent.
        _columnstransactions.put("is_finish", new TableInfo.Column("is_finish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("send_to_server", new TableInfo.Column("send_to_server", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("tran_tank_unit", new TableInfo.Column("tran_tank_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("kfactor", new TableInfo.Column("kfactor", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("fields", new TableInfo.Column("fields", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("noFlowTimer", new TableInfo.Column("noFlowTimer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // pumpRate is the only REAL column in this table declared NOT NULL.
        _columnstransactions.put("pumpRate", new TableInfo.Column("pumpRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("pump_status", new TableInfo.Column("pump_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("lcr_sale_number", new TableInfo.Column("lcr_sale_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("tank_name", new TableInfo.Column("tank_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("location_name", new TableInfo.Column("location_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("register_name", new TableInfo.Column("register_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("register_id", new TableInfo.Column("register_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstransactions.put("array", new TableInfo.Column("array", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // errorCode closes the map. A column appended to the transactions CREATE statement needs
        // its own entry here, or validation after a migration fails on the extra column.
        _columnstransactions.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeystransactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicestransactions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infotransactions = new TableInfo("transactions", _columnstransactions, _foreignKeystransactions, _indicestransactions);
        final TableInfo _existingtransactions = TableInfo.read(db, "transactions");
        if (! _infotransactions.equals(_existingtransactions)) {
          return new RoomOpenHelper.ValidationResult(false, "transactions(android.fuelcloud.databases.TransactionEntity).\n"
                  + " Expected:\n" + _infotransactions + "\n"
                  + " Found:\n" + _existingtransactions);
        }
        // Twenty-two columns for vehicle, three of which form the key.
        final HashMap<String, TableInfo.Column> _columnsvehicle = new HashMap<String, TableInfo.Column>(22);
        _columnsvehicle.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key positions 1, 2 and 3 on relay_id, user_id and id_vehicle follow the order in PRIMARY
        // KEY(...). Reordering that clause changes the positions the file reports and fails this
        // check.
        _columnsvehicle.put("relay_id", new TableInfo.Column("relay_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("id_vehicle", new TableInfo.Column("id_vehicle", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("barcode_1", new TableInfo.Column("barcode_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("barcode_2", new TableInfo.Column("barcode_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("barcode_3", new TableInfo.Column("barcode_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("last_known_odometer", new TableInfo.Column("last_known_odometer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("max_known_odometer", new TableInfo.Column("max_known_odometer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("odometer", new TableInfo.Column("odometer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("capacity", new TableInfo.Column("capacity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("is_all_products", new TableInfo.Column("is_all_products", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("vehicle_type", new TableInfo.Column("vehicle_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("product_type", new TableInfo.Column("product_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("original_last_known_odometer", new TableInfo.Column("original_last_known_odometer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("min_value_odometer_setting", new TableInfo.Column("min_value_odometer_setting", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("max_value_odometer_setting", new TableInfo.Column("max_value_odometer_setting", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsvehicle.put("product", new TableInfo.Column("product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysvehicle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesvehicle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infovehicle = new TableInfo("vehicle", _columnsvehicle, _foreignKeysvehicle, _indicesvehicle);
        final TableInfo _existingvehicle = TableInfo.read(db, "vehicle");
        if (! _infovehicle.equals(_existingvehicle)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicle(android.fuelcloud.databases.VehicleEntity).\n"
                  + " Expected:\n" + _infovehicle + "\n"
                  + " Found:\n" + _existingvehicle);
        }
        // 115 entries: the nineteen shift columns plus the ninety-six repeated tank columns.
        final HashMap<String, TableInfo.Column> _columnsshift = new HashMap<String, TableInfo.Column>(115);
        _columnsshift.put("shift_id", new TableInfo.Column("shift_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("shift_company_id", new TableInfo.Column("shift_company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("driver_id_shift", new TableInfo.Column("driver_id_shift", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("shift_start", new TableInfo.Column("shift_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("shift_end", new TableInfo.Column("shift_end", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("register_shift_id", new TableInfo.Column("register_shift_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("created_at_shift", new TableInfo.Column("created_at_shift", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("expired_at_shift", new TableInfo.Column("expired_at_shift", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("updated_at_shift", new TableInfo.Column("updated_at_shift", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("is_expired", new TableInfo.Column("is_expired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // shift_flow, group_info and start_date_flow are the only NOT NULL entries besides the
        // key.
        _columnsshift.put("shift_flow", new TableInfo.Column("shift_flow", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("loadProduct", new TableInfo.Column("loadProduct", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("group_info", new TableInfo.Column("group_info", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("start_date_flow", new TableInfo.Column("start_date_flow", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("mLoadSummaries", new TableInfo.Column("mLoadSummaries", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("mDeliverySummaries", new TableInfo.Column("mDeliverySummaries", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("mOffLoadSummaries", new TableInfo.Column("mOffLoadSummaries", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("truck_id", new TableInfo.Column("truck_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("truck_name", new TableInfo.Column("truck_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From autoId on, the same ninety-six entries as in the relays map, again all nullable.
        _columnsshift.put("autoId", new TableInfo.Column("autoId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("inventory_unit", new TableInfo.Column("inventory_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("inventory_units", new TableInfo.Column("inventory_units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("require_2fa", new TableInfo.Column("require_2fa", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("subscription", new TableInfo.Column("subscription", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("device_type", new TableInfo.Column("device_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("parent_device_type", new TableInfo.Column("parent_device_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("location_name", new TableInfo.Column("location_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("location_id", new TableInfo.Column("location_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("location_type", new TableInfo.Column("location_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("location_type_real", new TableInfo.Column("location_type_real", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("location_address", new TableInfo.Column("location_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("inventory", new TableInfo.Column("inventory", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("tank_capacity", new TableInfo.Column("tank_capacity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("product_type_code", new TableInfo.Column("product_type_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("product_type_name", new TableInfo.Column("product_type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("wrong_pin_attempts", new TableInfo.Column("wrong_pin_attempts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("driver_pin_length", new TableInfo.Column("driver_pin_length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("jobber_pin_length", new TableInfo.Column("jobber_pin_length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("is_sms_verify_authenticate", new TableInfo.Column("is_sms_verify_authenticate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("offline_transaction_limit", new TableInfo.Column("offline_transaction_limit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("is_delete", new TableInfo.Column("is_delete", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("serial", new TableInfo.Column("serial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("company_id", new TableInfo.Column("company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("company_name", new TableInfo.Column("company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("barcode_1", new TableInfo.Column("barcode_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("barcode_2", new TableInfo.Column("barcode_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("barcode_3", new TableInfo.Column("barcode_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("register_type", new TableInfo.Column("register_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("tax_rate_per_unit", new TableInfo.Column("tax_rate_per_unit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("simulator_value", new TableInfo.Column("simulator_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("is_auto_printing", new TableInfo.Column("is_auto_printing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("is_require_search_vehicle", new TableInfo.Column("is_require_search_vehicle", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("minimum_character_search", new TableInfo.Column("minimum_character_search", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("is_track_inventory", new TableInfo.Column("is_track_inventory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("fill_selection", new TableInfo.Column("fill_selection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("is_use_dimension", new TableInfo.Column("is_use_dimension", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("id_product", new TableInfo.Column("id_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("name_product", new TableInfo.Column("name_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("type_code", new TableInfo.Column("type_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("type_name", new TableInfo.Column("type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("type_product", new TableInfo.Column("type_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("code_product", new TableInfo.Column("code_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("autoId_device", new TableInfo.Column("autoId_device", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("id_device", new TableInfo.Column("id_device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("serial_device", new TableInfo.Column("serial_device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("name_device", new TableInfo.Column("name_device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("relay_label", new TableInfo.Column("relay_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("cb_fw", new TableInfo.Column("cb_fw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("noflow_timeout", new TableInfo.Column("noflow_timeout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("timeout", new TableInfo.Column("timeout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("status_device", new TableInfo.Column("status_device", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("kfactor", new TableInfo.Column("kfactor", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("device_type_device", new TableInfo.Column("device_type_device", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("parent_device_type_device", new TableInfo.Column("parent_device_type_device", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("fw_log_level", new TableInfo.Column("fw_log_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("fw_enable_logging", new TableInfo.Column("fw_enable_logging", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("autoId_location", new TableInfo.Column("autoId_location", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("id_location", new TableInfo.Column("id_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("name_location", new TableInfo.Column("name_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("time_zone", new TableInfo.Column("time_zone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("is_loading_rack", new TableInfo.Column("is_loading_rack", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("tz_location", new TableInfo.Column("tz_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("autoId_register", new TableInfo.Column("autoId_register", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("node_register", new TableInfo.Column("node_register", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("port_register", new TableInfo.Column("port_register", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("connection_type", new TableInfo.Column("connection_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("ip_register", new TableInfo.Column("ip_register", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("ssID_register", new TableInfo.Column("ssID_register", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("password_register", new TableInfo.Column("password_register", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("security_type_register", new TableInfo.Column("security_type_register", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("id_network", new TableInfo.Column("id_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("name_network", new TableInfo.Column("name_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("radius_network", new TableInfo.Column("radius_network", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("owner_id_network", new TableInfo.Column("owner_id_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("owner_network", new TableInfo.Column("owner_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("customer_id_network", new TableInfo.Column("customer_id_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("customer_name_network", new TableInfo.Column("customer_name_network", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("companyLimitNetwork", new TableInfo.Column("companyLimitNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsshift.put("companyAccumulatedNetwork", new TableInfo.Column("companyAccumulatedNetwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysshift = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesshift = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoshift = new TableInfo("shift", _columnsshift, _foreignKeysshift, _indicesshift);
        final TableInfo _existingshift = TableInfo.read(db, "shift");
        if (! _infoshift.equals(_existingshift)) {
          return new RoomOpenHelper.ValidationResult(false, "shift(android.fuelcloud.databases.ShiftEntity).\n"
                  + " Expected:\n" + _infoshift + "\n"
                  + " Found:\n" + _existingshift);
        }
        // Four columns; only the key is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnssettings = new HashMap<String, TableInfo.Column>(4);
        _columnssettings.put("autoId_setting", new TableInfo.Column("autoId_setting", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssettings.put("status_vibration_scanning", new TableInfo.Column("status_vibration_scanning", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssettings.put("status_sound_scanning", new TableInfo.Column("status_sound_scanning", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnssettings.put("app_authentication_time_limit", new TableInfo.Column("app_authentication_time_limit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeyssettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicessettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infosettings = new TableInfo("settings", _columnssettings, _foreignKeyssettings, _indicessettings);
        final TableInfo _existingsettings = TableInfo.read(db, "settings");
        if (! _infosettings.equals(_existingsettings)) {
          return new RoomOpenHelper.ValidationResult(false, "settings(android.fuelcloud.databases.SettingsEntity).\n"
                  + " Expected:\n" + _infosettings + "\n"
                  + " Found:\n" + _existingsettings);
        }
        // Six columns for AccumulatedEntity, with REAL and INTEGER types where LimitsModel uses
        // TEXT for the same names.
        final HashMap<String, TableInfo.Column> _columnsAccumulatedEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsAccumulatedEntity.put("autoId_accum", new TableInfo.Column("autoId_accum", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccumulatedEntity.put("amount", new TableInfo.Column("amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccumulatedEntity.put("dollar", new TableInfo.Column("dollar", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The keyword needs quoting only inside SQL text, not as a map key or in TableInfo names.
        _columnsAccumulatedEntity.put("transaction", new TableInfo.Column("transaction", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccumulatedEntity.put("unit_accumu", new TableInfo.Column("unit_accumu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccumulatedEntity.put("amount_unit", new TableInfo.Column("amount_unit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccumulatedEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccumulatedEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccumulatedEntity = new TableInfo("AccumulatedEntity", _columnsAccumulatedEntity, _foreignKeysAccumulatedEntity, _indicesAccumulatedEntity);
        final TableInfo _existingAccumulatedEntity = TableInfo.read(db, "AccumulatedEntity");
        if (! _infoAccumulatedEntity.equals(_existingAccumulatedEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AccumulatedEntity(android.fuelcloud.databases.AccumulatedEntity).\n"
                  + " Expected:\n" + _infoAccumulatedEntity + "\n"
                  + " Found:\n" + _existingAccumulatedEntity);
        }
        // The message below names a class in the model sub-package, unlike most tables here, so
        // look there for this entity.
        final HashMap<String, TableInfo.Column> _columnsLimitDetailsEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsLimitDetailsEntity.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The map key is the bare name; only SQL text needs the quoting that createAllTables uses
        // for it.
        _columnsLimitDetailsEntity.put("max", new TableInfo.Column("max", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitDetailsEntity.put("period", new TableInfo.Column("period", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitDetailsEntity.put("unitLimit", new TableInfo.Column("unitLimit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitDetailsEntity.put("maxUnit", new TableInfo.Column("maxUnit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLimitDetailsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLimitDetailsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLimitDetailsEntity = new TableInfo("LimitDetailsEntity", _columnsLimitDetailsEntity, _foreignKeysLimitDetailsEntity, _indicesLimitDetailsEntity);
        final TableInfo _existingLimitDetailsEntity = TableInfo.read(db, "LimitDetailsEntity");
        if (! _infoLimitDetailsEntity.equals(_existingLimitDetailsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LimitDetailsEntity(android.fuelcloud.databases.model.LimitDetailsEntity).\n"
                  + " Expected:\n" + _infoLimitDetailsEntity + "\n"
                  + " Found:\n" + _existingLimitDetailsEntity);
        }
        // Four columns, all TEXT apart from the key; the entity class is also named under the
        // model sub-package.
        final HashMap<String, TableInfo.Column> _columnsLimitsModel = new HashMap<String, TableInfo.Column>(4);
        _columnsLimitsModel.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitsModel.put("dollar", new TableInfo.Column("dollar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitsModel.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLimitsModel.put("transaction", new TableInfo.Column("transaction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLimitsModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLimitsModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLimitsModel = new TableInfo("LimitsModel", _columnsLimitsModel, _foreignKeysLimitsModel, _indicesLimitsModel);
        final TableInfo _existingLimitsModel = TableInfo.read(db, "LimitsModel");
        if (! _infoLimitsModel.equals(_existingLimitsModel)) {
          return new RoomOpenHelper.ValidationResult(false, "LimitsModel(android.fuelcloud.databases.model.LimitsModel).\n"
                  + " Expected:\n" + _infoLimitsModel + "\n"
                  + " Found:\n" + _existingLimitsModel);
        }
        // Forty-eight columns keyed by relayID.
        final HashMap<String, TableInfo.Column> _columnspump_activate = new HashMap<String, TableInfo.Column>(48);
        _columnspump_activate.put("relayID", new TableInfo.Column("relayID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("relayName", new TableInfo.Column("relayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("deviceID", new TableInfo.Column("deviceID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("tankID", new TableInfo.Column("tankID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("tankOffset", new TableInfo.Column("tankOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("serial", new TableInfo.Column("serial", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("siteName", new TableInfo.Column("siteName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("productName", new TableInfo.Column("productName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("unit", new TableInfo.Column("unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("lcrDevice", new TableInfo.Column("lcrDevice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("networkPump", new TableInfo.Column("networkPump", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("mGroupId", new TableInfo.Column("mGroupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("relaySessid", new TableInfo.Column("relaySessid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("targetName", new TableInfo.Column("targetName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("targetTankID", new TableInfo.Column("targetTankID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("targetCompanyID", new TableInfo.Column("targetCompanyID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("targetCompanyName", new TableInfo.Column("targetCompanyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("targetProductName", new TableInfo.Column("targetProductName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("mShiftID", new TableInfo.Column("mShiftID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("presetValue", new TableInfo.Column("presetValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("capacity", new TableInfo.Column("capacity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("kFactor", new TableInfo.Column("kFactor", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("transactionId", new TableInfo.Column("transactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("inactivityTimer", new TableInfo.Column("inactivityTimer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("inactivityPumpingTimer", new TableInfo.Column("inactivityPumpingTimer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("fuelTimer", new TableInfo.Column("fuelTimer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("transactionTimer", new TableInfo.Column("transactionTimer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("pumpVolume", new TableInfo.Column("pumpVolume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("isPumping", new TableInfo.Column("isPumping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("timeOut", new TableInfo.Column("timeOut", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("lcrSaleName", new TableInfo.Column("lcrSaleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("deviceInfo", new TableInfo.Column("deviceInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("priceWithTax", new TableInfo.Column("priceWithTax", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("mPresetType", new TableInfo.Column("mPresetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("mPresetVolume", new TableInfo.Column("mPresetVolume", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("userRole", new TableInfo.Column("userRole", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("showNoFlow", new TableInfo.Column("showNoFlow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("showInactivate", new TableInfo.Column("showInactivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // mMapFieldData and listTransaction are NOT NULL TEXT with no default, so an insert must
        // always supply text for them.
        _columnspump_activate.put("mMapFieldData", new TableInfo.Column("mMapFieldData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("listTransaction", new TableInfo.Column("listTransaction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("sendEndPump", new TableInfo.Column("sendEndPump", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("errorCodeShow", new TableInfo.Column("errorCodeShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("priceEnable", new TableInfo.Column("priceEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspump_activate.put("needResume", new TableInfo.Column("needResume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default text TRUE must equal what the file reports for a column created with DEFAULT
        // TRUE.
        _columnspump_activate.put("autoClose", new TableInfo.Column("autoClose", "INTEGER", true, 0, "TRUE", TableInfo.CREATED_FROM_ENTITY));
        // The default keeps its single quotes, as mini_version_os does; the hyphenated name needs
        // no quoting as a map key.
        _columnspump_activate.put("ip-connect", new TableInfo.Column("ip-connect", "TEXT", true, 0, "'192.168.21.5'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeyspump_activate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicespump_activate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infopump_activate = new TableInfo("pump_activate", _columnspump_activate, _foreignKeyspump_activate, _indicespump_activate);
        final TableInfo _existingpump_activate = TableInfo.read(db, "pump_activate");
        if (! _infopump_activate.equals(_existingpump_activate)) {
          return new RoomOpenHelper.ValidationResult(false, "pump_activate(android.fuelcloud.databases.PumpActivateEntity).\n"
                  + " Expected:\n" + _infopump_activate + "\n"
                  + " Found:\n" + _existingpump_activate);
        }
        // Five columns; the key relay_id is the only NOT NULL one.
        final HashMap<String, TableInfo.Column> _columnsrelaylogin = new HashMap<String, TableInfo.Column>(5);
        _columnsrelaylogin.put("relay_id", new TableInfo.Column("relay_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelaylogin.put("pinen", new TableInfo.Column("pinen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelaylogin.put("userID", new TableInfo.Column("userID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelaylogin.put("tankID", new TableInfo.Column("tankID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsrelaylogin.put("sessid", new TableInfo.Column("sessid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysrelaylogin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesrelaylogin = new HashSet<TableInfo.Index>(0);
        final TableInfo _inforelaylogin = new TableInfo("relaylogin", _columnsrelaylogin, _foreignKeysrelaylogin, _indicesrelaylogin);
        final TableInfo _existingrelaylogin = TableInfo.read(db, "relaylogin");
        if (! _inforelaylogin.equals(_existingrelaylogin)) {
          return new RoomOpenHelper.ValidationResult(false, "relaylogin(android.fuelcloud.databases.RelayLoginEntity).\n"
                  + " Expected:\n" + _inforelaylogin + "\n"
                  + " Found:\n" + _existingrelaylogin);
        }
        // Six columns keyed by code; status is the only INTEGER entry.
        final HashMap<String, TableInfo.Column> _columnserror_code = new HashMap<String, TableInfo.Column>(6);
        _columnserror_code.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnserror_code.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnserror_code.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnserror_code.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnserror_code.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnserror_code.put("attribute", new TableInfo.Column("attribute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeyserror_code = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indiceserror_code = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoerror_code = new TableInfo("error_code", _columnserror_code, _foreignKeyserror_code, _indiceserror_code);
        final TableInfo _existingerror_code = TableInfo.read(db, "error_code");
        if (! _infoerror_code.equals(_existingerror_code)) {
          return new RoomOpenHelper.ValidationResult(false, "error_code(android.fuelcloud.databases.ErrorCodeEntity).\n"
                  + " Expected:\n" + _infoerror_code + "\n"
                  + " Found:\n" + _existingerror_code);
        }
        // Reached only when all twenty tables matched. A null message is acceptable because the
        // helper uses the message only for invalid results.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3834ac968af44a41fa21341d3926cb58", "745ebdccdb2c2c22549a920ddfc41ec3");
    // config.name is the file name; SQLite's open helper treats a null name as an in-memory
    // database. The callback set here is the only link between the helper and the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the database builder configuration and receives this exact
    // configuration, including the callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    // The helper is returned unopened; Room opens it when a connection is first needed.
    return _helper;
  }

  // Builds the tracker that records which tables a write touches, so queries observed through it
  // can rerun.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Empty because the schema has no full-text tables whose shadow tables would need mapping to a
    // parent.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because no database views are declared, so no view name maps to the tables behind it.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names of every observed table, matching createAllTables. A table left off this list would
    // still work for reads and writes, but observers of queries on it would not hear when its rows
    // change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "relays","tank","user","device","fields","LimitEntity","location","network","product","register","transactions","vehicle","shift","settings","AccumulatedEntity","LimitDetailsEntity","LimitsModel","pump_activate","relaylogin","error_code");
  }

  // Deletes every row from all twenty tables in one transaction, then shrinks the file. The schema
  // and room_master_table stay in place, so the database opens normally afterwards.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // deleting every row and vacuuming can take a long time.
    super.assertNotMainThread();
    // Fetched before the try block, so if opening fails no transaction has been started.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Started through the base class rather than on _db directly, so Room's tracking sees the
      // transaction and notifies observers of the cleared tables when it ends.
      super.beginTransaction();
      // DELETE without WHERE empties a table but keeps its definition. The sqlite_sequence
      // counters of AUTOINCREMENT tables are not reset, so if the largest autoId_device ever used
      // was 12, the next device row inserted after clearing still gets 13.
      _db.execSQL("DELETE FROM `relays`");
      _db.execSQL("DELETE FROM `tank`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `device`");
      _db.execSQL("DELETE FROM `fields`");
      _db.execSQL("DELETE FROM `LimitEntity`");
      _db.execSQL("DELETE FROM `location`");
      _db.execSQL("DELETE FROM `network`");
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `register`");
      // No table declares foreign keys, so the delete order carries no constraint; with foreign
      // keys added, child tables would have to be emptied first or constraints deferred.
      _db.execSQL("DELETE FROM `transactions`");
      _db.execSQL("DELETE FROM `vehicle`");
      _db.execSQL("DELETE FROM `shift`");
      _db.execSQL("DELETE FROM `settings`");
      _db.execSQL("DELETE FROM `AccumulatedEntity`");
      _db.execSQL("DELETE FROM `LimitDetailsEntity`");
      _db.execSQL("DELETE FROM `LimitsModel`");
      _db.execSQL("DELETE FROM `pump_activate`");
      _db.execSQL("DELETE FROM `relaylogin`");
      _db.execSQL("DELETE FROM `error_code`");
      // Marks the batch to commit. If any DELETE threw, this line is skipped and endTransaction
      // rolls back every table, so the tables are cleared together or not at all.
      super.setTransactionSuccessful();
    } finally {
      // In the finally block so a failed DELETE still ends the transaction. If a caller wrapped
      // clearAllTables in its own transaction, this ends only the inner level.
      super.endTransaction();
      // wal_checkpoint(FULL) copies the write-ahead log into the main file so the deleted pages
      // can be reclaimed. The returned cursor is closed at once because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When a caller's outer transaction is still
      // open, inTransaction stays true and the vacuum is skipped rather than failing.
      if (!_db.inTransaction()) {
        // Rebuilds the file without the freed pages, so it shrinks after the mass delete.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs. Room uses the map
  // while building the database to check that every required converter has an instance, so a
  // missing converter is reported at build time.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each list comes from a static method on the DAO implementation, so a DAO's converter needs
    // change without editing this map; only a new DAO needs a new entry.
    _typeConvertersMap.put(TankDao.class, TankDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelayDao.class, RelayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FieldDao.class, FieldDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LimitsDao.class, LimitsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NetworkDao.class, NetworkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RegisterDao.class, RegisterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransactionDao.class, TransactionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PumpActivateDao.class, PumpActivateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelayLoginDao.class, RelayLoginDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ErrorCodeDao.class, ErrorCodeDao_Impl.getRequiredConverters());
    // Returns a new map on each call, holding one entry per DAO.
    return _typeConvertersMap;
  }

  // Returns an empty set: no auto-migration here needs a spec object, so Room requires no
  // AutoMigrationSpec instances from the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns one step for each consecutive version pair from 1 to 7. Room chains them, so a file at
  // version 3 runs 3→4, 4→5, 5→6 and 6→7 in order, and onValidateSchema then checks the result.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // List order does not set execution order; Room picks each step by its start and end versions.
    _autoMigrations.add(new AppDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_3_4_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_5_6_Impl());
    // The last step ends at 7, the version passed to the delegate. Raising that version without a
    // step that reaches it leaves existing files with no migration path, and only the destructive
    // path, if allowed, would open them.
    _autoMigrations.add(new AppDatabase_AutoMigration_6_7_Impl());
    return _autoMigrations;
  }

  // Lazily creates the TankDao implementation bound to this database and returns the same instance
  // on every later call, because the field is set once and never cleared.
  @Override
  public TankDao tankDao() {
    // Fast path without locking once the field is set; it depends on the field being volatile.
    if (_tankDao != null) {
      return _tankDao;
    } else {
      // Locks on the database object so two threads arriving together cannot both construct an
      // implementation.
      synchronized(this) {
        // Checked again under the lock because another thread may have filled the field between
        // the first check and acquiring the lock.
        if(_tankDao == null) {
          _tankDao = new TankDao_Impl(this);
        }
        // Returned while still holding the lock, so the caller gets exactly the instance this
        // thread saw set.
        return _tankDao;
      }
    }
  }

  // Same check, lock, re-check sequence as tankDao, for the relay DAO. The implementation receives
  // this database so its queries share the open helper and tracker.
  @Override
  public RelayDao relayDao() {
    if (_relayDao != null) {
      return _relayDao;
    } else {
      synchronized(this) {
        if(_relayDao == null) {
          _relayDao = new RelayDao_Impl(this);
        }
        return _relayDao;
      }
    }
  }

  // Lazy user DAO. Every getter locks the same database monitor, so threads calling different
  // getters for the first time wait on one another only briefly.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Device DAO, built at most once per database instance; a second database instance builds its
  // own.
  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }

  // Field DAO. Without the inner null check, two threads racing through the first check would each
  // build an instance, and one would be lost.
  @Override
  public FieldDao fieldDao() {
    if (_fieldDao != null) {
      return _fieldDao;
    } else {
      synchronized(this) {
        if(_fieldDao == null) {
          _fieldDao = new FieldDao_Impl(this);
        }
        return _fieldDao;
      }
    }
  }

  // Returns the object kept in _limitsDao, building it on the first call.
  @Override
  public LimitsDao limitDao() {
    if (_limitsDao != null) {
      return _limitsDao;
    } else {
      synchronized(this) {
        if(_limitsDao == null) {
          _limitsDao = new LimitsDao_Impl(this);
        }
        return _limitsDao;
      }
    }
  }

  // Location DAO, created on first request rather than when the database is built, so an unused
  // DAO costs nothing.
  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  // Network DAO under the same double-checked locking; the volatile field makes the unlocked read
  // valid.
  @Override
  public NetworkDao networkDao() {
    if (_networkDao != null) {
      return _networkDao;
    } else {
      synchronized(this) {
        if(_networkDao == null) {
          _networkDao = new NetworkDao_Impl(this);
        }
        return _networkDao;
      }
    }
  }

  // Product DAO, created on first call and cached in _productDao for the life of this database
  // object.
  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  // Register DAO; the first caller pays for construction and later callers take the unlocked path.
  @Override
  public RegisterDao registerDao() {
    if (_registerDao != null) {
      return _registerDao;
    } else {
      synchronized(this) {
        if(_registerDao == null) {
          _registerDao = new RegisterDao_Impl(this);
        }
        return _registerDao;
      }
    }
  }

  // Transaction DAO, bound to this database so its writes pass through the same invalidation
  // tracker as the other DAOs.
  @Override
  public TransactionDao transactionDao() {
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          _transactionDao = new TransactionDao_Impl(this);
        }
        return _transactionDao;
      }
    }
  }

  // Vehicle DAO, constructed once and then read without locking.
  @Override
  public VehicleDao vehicleDao() {
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }

  // Pump-activate DAO, built lazily under the database lock like the others.
  @Override
  public PumpActivateDao pumpActivateDao() {
    if (_pumpActivateDao != null) {
      return _pumpActivateDao;
    } else {
      synchronized(this) {
        if(_pumpActivateDao == null) {
          _pumpActivateDao = new PumpActivateDao_Impl(this);
        }
        return _pumpActivateDao;
      }
    }
  }

  // Relay-login DAO, following the same single-instance pattern.
  @Override
  public RelayLoginDao relayLoginDao() {
    if (_relayLoginDao != null) {
      return _relayLoginDao;
    } else {
      synchronized(this) {
        if(_relayLoginDao == null) {
          _relayLoginDao = new RelayLoginDao_Impl(this);
        }
        return _relayLoginDao;
      }
    }
  }

  // Last getter. Adding a DAO takes a volatile field, a getter of this shape and an entry in
  // getRequiredTypeConverters.
  @Override
  public ErrorCodeDao errorCodeDao() {
    if (_errorCodeDao != null) {
      return _errorCodeDao;
    } else {
      synchronized(this) {
        if(_errorCodeDao == null) {
          _errorCodeDao = new ErrorCodeDao_Impl(this);
        }
        return _errorCodeDao;
      }
    }
  }
}

/*
 * Room migration from schema version 3 to 4. It creates the `shift` table in one SQL statement and
 * touches no existing table or row. Room chooses it by the version pair given in the constructor
 * and runs migrate once while opening a version-3 database.
 */
package android.fuelcloud.databases;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step 3 to 4. Adds the truck-system shift table.
 * The new tables are created empty, in the shape version 4 validates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_3_4_Impl extends Migration {
  // The pair (3, 4) means a database still at version 2 is first taken through the 2-to-3 step and
  // then reaches this one.
  public AppDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  // Room runs this inside the upgrade transaction, so if the SQL throws, the database keeps
  // version 3.
  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // The table's key is the text column `shift_id`. Only `shift_id`, `shift_flow`, `group_info`
    // and `start_date_flow` are NOT NULL, so rows written to this table must supply those four,
    // while every other column may be null. Columns such as `mLoadSummaries` and
    // `companyLimitNetwork` hold their values as TEXT. IF NOT EXISTS leaves an existing `shift`
    // table untouched whatever its columns are, so any difference from the entity is only caught
    // when Room validates the version-4 schema after migrating.
    db.execSQL("CREATE TABLE IF NOT EXISTS `shift` (`shift_id` TEXT NOT NULL, `shift_company_id` TEXT, `driver_id_shift` TEXT, `shift_start` TEXT, `shift_end` TEXT, `register_shift_id` TEXT, `created_at_shift` TEXT, `expired_at_shift` TEXT, `updated_at_shift` TEXT, `is_expired` INTEGER, `shift_flow` TEXT NOT NULL, `loadProduct` TEXT, `group_info` INTEGER NOT NULL, `start_date_flow` TEXT NOT NULL, `mLoadSummaries` TEXT, `mDeliverySummaries` TEXT, `mOffLoadSummaries` TEXT, `truck_id` TEXT, `truck_name` TEXT, `autoId` INTEGER, `id` TEXT, `user_id` TEXT, `name` TEXT, `inventory_unit` TEXT, `inventory_units` TEXT, `type` INTEGER, `require_2fa` INTEGER, `subscription` INTEGER, `status` INTEGER, `device_type` INTEGER, `parent_device_type` INTEGER, `location_name` TEXT, `location_id` TEXT, `location_type` TEXT, `location_type_real` TEXT, `location_address` TEXT, `distance` REAL, `inventory` REAL, `tank_capacity` REAL, `device_id` TEXT, `device_name` TEXT, `product_name` TEXT, `product_id` TEXT, `product_type_code` TEXT, `product_type_name` TEXT, `wrong_pin_attempts` INTEGER, `driver_pin_length` INTEGER, `jobber_pin_length` INTEGER, `is_sms_verify_authenticate` INTEGER, `offline_transaction_limit` INTEGER, `is_delete` INTEGER, `serial` TEXT, `company_id` TEXT, `company_name` TEXT, `barcode_1` TEXT, `barcode_2` TEXT, `barcode_3` TEXT, `code` TEXT, `register_type` INTEGER, `price` REAL, `tax_rate_per_unit` REAL, `simulator_value` INTEGER, `is_auto_printing` INTEGER, `is_require_search_vehicle` INTEGER, `minimum_character_search` INTEGER, `is_track_inventory` INTEGER, `fill_selection` INTEGER, `is_use_dimension` INTEGER, `id_product` TEXT, `name_product` TEXT, `type_code` TEXT, `type_name` TEXT, `type_product` TEXT, `code_product` TEXT, `autoId_device` INTEGER, `id_device` TEXT, `serial_device` TEXT, `name_device` TEXT, `relay_label` TEXT, `cb_fw` TEXT, `noflow_timeout` INTEGER, `timeout` INTEGER, `status_device` INTEGER, `kfactor` REAL, `device_type_device` INTEGER, `parent_device_type_device` INTEGER, `fw_log_level` TEXT, `fw_enable_logging` INTEGER, `autoId_location` INTEGER, `id_location` TEXT, `name_location` TEXT, `address` TEXT, `city` TEXT, `country` TEXT, `state` TEXT, `time_zone` INTEGER, `is_loading_rack` INTEGER, `tz_location` TEXT, `autoId_register` INTEGER, `node_register` INTEGER, `port_register` INTEGER, `connection_type` INTEGER, `ip_register` TEXT, `ssID_register` TEXT, `password_register` TEXT, `security_type_register` TEXT, `id_network` TEXT, `name_network` TEXT, `radius_network` REAL, `owner_id_network` TEXT, `owner_network` TEXT, `customer_id_network` TEXT, `customer_name_network` TEXT, `companyLimitNetwork` TEXT, `companyAccumulatedNetwork` TEXT, PRIMARY KEY(`shift_id`))");
  }
}

package android.fuelcloud.databases;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step 1 to 2. The limit models get tables of their own.
 * The new tables are created empty, in the shape version 2 validates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_1_2_Impl extends Migration {
  public AppDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `AccumulatedEntity` (`autoId_accum` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` REAL, `dollar` REAL, `transaction` INTEGER, `unit_accumu` TEXT, `amount_unit` REAL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `LimitDetailsEntity` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `max` REAL, `period` TEXT, `unitLimit` TEXT, `maxUnit` REAL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `LimitsModel` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dollar` TEXT, `amount` TEXT, `transaction` TEXT)");
  }
}

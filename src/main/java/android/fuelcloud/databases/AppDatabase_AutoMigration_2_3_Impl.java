package android.fuelcloud.databases;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step 2 to 3. Adds the app settings table.
 * The new tables are created empty, in the shape version 3 validates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_2_3_Impl extends Migration {
  public AppDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`autoId_setting` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status_vibration_scanning` INTEGER, `status_sound_scanning` INTEGER, `app_authentication_time_limit` INTEGER)");
  }
}

package android.fuelcloud.databases;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step 6 to 7. Adds the address a pump is reached at; pumps already stored keep the default controller address.
 * The added column carries a default, so rows already stored stay valid under the version-7 checks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_6_7_Impl extends Migration {
  public AppDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `pump_activate` ADD COLUMN `ip-connect` TEXT NOT NULL DEFAULT '192.168.21.5'");
  }
}

package android.fuelcloud.databases;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step 4 to 5. Adds the driver's minimum OS version; rows already stored read "0".
 * The added column carries a default, so rows already stored stay valid under the version-5 checks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_4_5_Impl extends Migration {
  public AppDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `user` ADD COLUMN `mini_version_os` TEXT NOT NULL DEFAULT '0'");
  }
}

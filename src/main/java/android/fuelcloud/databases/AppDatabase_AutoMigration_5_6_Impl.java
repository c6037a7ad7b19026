package android.fuelcloud.databases;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step 5 to 6. Adds auto-close to activated pumps; pumps already stored close automatically.
 * The added column carries a default, so rows already stored stay valid under the version-6 checks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_5_6_Impl extends Migration {
  public AppDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `pump_activate` ADD COLUMN `autoClose` INTEGER NOT NULL DEFAULT TRUE");
  }
}

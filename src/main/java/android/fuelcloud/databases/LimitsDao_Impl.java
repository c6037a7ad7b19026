package android.fuelcloud.databases;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of LimitsDao. The DAO declares no methods, so it holds only the database
 * it was built for.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LimitsDao_Impl implements LimitsDao {
  private final RoomDatabase __db;

  public LimitsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

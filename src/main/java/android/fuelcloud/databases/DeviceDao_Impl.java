/*
 * Writes and removes DeviceEntity rows in the device table through Room. The constructor builds
 * two statement adapters, one for an insert-or-replace of every column and one for a delete keyed
 * on the auto id, and each operation wraps its adapter call in a transaction. insert is a
 * suspending call run through CoroutinesRoom, while delete blocks on the calling thread.
 */
package android.fuelcloud.databases;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceEntity> __insertionAdapterOfDeviceEntity;

  private final EntityDeletionOrUpdateAdapter<DeviceEntity> __deletionAdapterOfDeviceEntity;

  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceEntity = new EntityInsertionAdapter<DeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of 0 for the auto id, so an entity whose autoId is 0
        // lets the database choose the key; OR REPLACE overwrites a row with a conflicting key
        // instead of failing.
        return "INSERT OR REPLACE INTO `device` (`autoId_device`,`id_device`,`serial_device`,`name_device`,`relay_label`,`cb_fw`,`noflow_timeout`,`timeout`,`status_device`,`kfactor`,`device_type_device`,`parent_device_type_device`,`fw_log_level`,`fw_enable_logging`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceEntity value) {
        // Bind indexes are 1-based and must follow the column order in createQuery, so adding a
        // column means updating both the list and every index after it.
        stmt.bindLong(1, value.getAutoId());
        stmt.bindString(2, value.getId());
        // Only serial, cbFw, parentDeviceType and fwLogLevel are null-checked; the other fields
        // are bound directly.
        if (value.getSerial() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSerial());
        }
        stmt.bindString(4, value.getName());
        stmt.bindString(5, value.getRelayLabel());
        if (value.getCbFw() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCbFw());
        }
        stmt.bindLong(7, value.getNoflowTimeout());
        stmt.bindLong(8, value.getTimeout());
        stmt.bindLong(9, value.getStatus());
        stmt.bindDouble(10, value.getKfactor());
        stmt.bindLong(11, value.getDeviceType());
        if (value.getParentDeviceType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getParentDeviceType());
        }
        if (value.getFwLogLevel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFwLogLevel());
        }
        stmt.bindLong(14, value.getFwEnableLogging());
      }
    };
    this.__deletionAdapterOfDeviceEntity = new EntityDeletionOrUpdateAdapter<DeviceEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `device` WHERE `autoId_device` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceEntity value) {
        stmt.bindLong(1, value.getAutoId());
      }
    };
  }

  @Override
  public Object insert(final DeviceEntity value, Continuation<? super Unit> arg1) {
    // Passing true makes Room run the callable as a transaction on its transaction executor, and
    // the result is delivered through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDeviceEntity.insert(value);
          // Without this call, endTransaction in the finally block rolls the insert back, so an
          // exception from the adapter leaves the table unchanged.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public void delete(final DeviceEntity item) {
    // Room throws here if delete is called inside a suspending transaction, because this blocking
    // transaction would run apart from it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only autoId is bound, so the row whose autoId_device matches is removed; an entity with no
      // matching row deletes nothing.
      __deletionAdapterOfDeviceEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No type converters are listed, since every bound field is a string, number or null.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

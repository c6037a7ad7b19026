/*
 * Writes device rows. insert suspends and overwrites any row with the same key, and delete removes
 * the row matching the entity's key.
 */
package android.fuelcloud.databases

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface DeviceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(value: DeviceEntity)

    @Delete
    fun delete(item: DeviceEntity)
}

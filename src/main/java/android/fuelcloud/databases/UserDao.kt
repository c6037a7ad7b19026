package android.fuelcloud.databases

import android.fuelcloud.databases.model.UserLoginModel
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface UserDao {
    /** A new login of the same driver replaces the stored row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: UserEntity)

    @Delete
    suspend fun delete(userEntity: UserEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(user: UserEntity)

    @Query("DELETE from user where pinen=:pin_en")
    fun deleteByPinEn(pin_en: String)

    @Query("DELETE from user where id=:id")
    fun deleteByID(id: String)

    @Query("DELETE FROM user")
    fun clearTable()

    /** Every stored driver with the tanks saved under the driver's id. */
    @Query("SELECT * from user")
    fun getAll(): List<UserLoginModel>

    @Transaction
    @Query("SELECT * from user WHERE id=:id")
    fun getById(id: String): UserEntity?

    @Transaction
    @Query("SELECT * from user WHERE pinen=:pinen")
    fun getByPinEn(pinen: String): UserEntity?
}

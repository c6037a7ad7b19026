package android.fuelcloud.databases

import androidx.room.Dao

/** Access to `register`. Nothing reads or writes it directly yet; the rows travel inside other rows. */
@Dao
interface RegisterDao

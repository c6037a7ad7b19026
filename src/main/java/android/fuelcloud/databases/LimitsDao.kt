package android.fuelcloud.databases

import androidx.room.Dao

/** Access to `LimitEntity`. Nothing reads or writes it directly yet; the rows travel inside other rows. */
@Dao
interface LimitsDao

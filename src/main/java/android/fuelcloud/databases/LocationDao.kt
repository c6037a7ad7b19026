package android.fuelcloud.databases

import androidx.room.Dao

/** Access to `location`. Nothing reads or writes it directly yet; the rows travel inside other rows. */
@Dao
interface LocationDao

package android.fuelcloud.api.resmodel

import android.fuelcloud.databases.TankEntity
import com.google.gson.annotations.SerializedName

/** Reply of getTankList, doSearchTank and getTankSite. */
class TankListResponse(
    @SerializedName("tanks")
    val listTank: List<TankEntity>? = null,
)

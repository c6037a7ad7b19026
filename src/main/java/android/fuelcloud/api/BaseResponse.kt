package android.fuelcloud.api

import android.fuelcloud.api.resmodel.ErrorResponse
import com.google.gson.annotations.SerializedName

/** Reply of the report-issue upload: status true, or the server's error. */
class BaseResponse(
    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("error")
    val error: ErrorResponse? = null,
)

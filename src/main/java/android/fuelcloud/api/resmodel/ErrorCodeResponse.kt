package android.fuelcloud.api.resmodel

import android.fuelcloud.databases.ErrorCodeEntity
import com.google.gson.annotations.SerializedName

/** Reply of getAllErrorCode: the full list that replaces the stored error codes. */
class ErrorCodeResponse(
    @SerializedName("codes")
    val codes: List<ErrorCodeEntity>? = null,
)

package android.fuelcloud.api.resmodel

import com.google.gson.annotations.SerializedName

/**
 * Envelope of every reply: status true carries data, status false carries error. data is parsed
 * into the type the endpoint's ResponseData annotation names, so callers can cast it.
 */
class DataResponse(
    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("data")
    val data: Any? = null,

    @SerializedName("error")
    val error: ErrorResponse? = null,
)

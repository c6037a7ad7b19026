package android.fuelcloud.api.resmodel

import com.google.gson.annotations.SerializedName

/** Result of one transaction in a submitted batch. */
class BulkDeliveryTransaction(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("error")
    val error: ErrorResponse? = null,
)

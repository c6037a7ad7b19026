package android.fuelcloud.api.trucksystemmodel

import com.google.gson.annotations.SerializedName

/** Reply of doCreateManualLoad: the load transaction the server recorded. */
class DeliveryManualLoad(
    @SerializedName("id") val id: String? = null,
)

package android.fuelcloud.api.trucksystemmodel

import com.google.gson.annotations.SerializedName

/** A pump at a delivery site (getDeliveryPump). */
class DeliveryPump(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
)

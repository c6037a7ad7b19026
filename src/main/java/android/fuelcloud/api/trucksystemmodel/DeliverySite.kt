package android.fuelcloud.api.trucksystemmodel

import com.google.gson.annotations.SerializedName

/**
 * A delivery site near the truck (getDeliverySite): the customer company, the address and the
 * distance in metres from the position sent with the request.
 */
class DeliverySite(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("company_name") val companyName: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("can_fuel") val canFuel: Boolean? = null,
    @SerializedName("distance") val distance: Double? = null,
) {
    /** distance in miles, to two decimals; an unknown distance is 0. */
    fun metersToMiles(): Double {
        return Math.round((distance ?: 0.0) * METERS_TO_MILES * 100) / 100.0
    }

    companion object {
        private const val METERS_TO_MILES = 0.000621371192
    }
}

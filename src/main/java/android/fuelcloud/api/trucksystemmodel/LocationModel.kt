package android.fuelcloud.api.trucksystemmodel

import android.fuelcloud.databases.NetworkEntity
import android.fuelcloud.databases.TankEntity
import com.google.gson.annotations.SerializedName

/**
 * A site in the "Find sites" map and list (getUserSiteList). distance is in metres; a network
 * site shows its network's name, an own site its company_name.
 */
class LocationModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("company_name") val company_name: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("street_address") val streetAddress: String? = null,
    @SerializedName("distance") val distance: Double? = null,
    @SerializedName("location_lat") val location_lat: Double? = null,
    @SerializedName("location_lon") val location_lon: Double? = null,
    @SerializedName("network") val network: NetworkEntity? = null,
    @SerializedName("tanks") val tanks: List<TankEntity>? = null,
    @SerializedName("is_network_site") val isNetworkSite: Boolean? = null,
    @SerializedName("is_can_fuel") val isCanFuel: Boolean? = null,
)

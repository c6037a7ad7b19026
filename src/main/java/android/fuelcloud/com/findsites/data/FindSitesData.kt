package android.fuelcloud.com.findsites.data

import android.content.Context
import android.fuelcloud.api.trucksystemmodel.LocationModel
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.location.Location
import com.google.android.gms.maps.model.LatLng

/**
 * State of Find sites. [siteList] stays null until the first answer (no map and no empty view
 * before it). [counterLoadSites] counts loads; more than one stops further loads until a dialog is
 * closed.
 */
data class FindSitesData(
    val isLoading: Boolean = false,
    val isShowList: Boolean = true,
    val selectedSite: LocationModel? = null,
    val productNames: List<String> = emptyList(),
    val isSiteProfilePage: Boolean = false,
    val counterLoadSites: Int = 0,
    val currentLocation: Location? = null,
    val siteList: List<LocationModel>? = null,
    val errorCode: Int = 0,
    val messageError: String? = null,
) {
    fun showErrorCode(context: Context): DialogModel? =
        createDialogModel(context, errorCode, fixedMessage = messageError)

    /** The map is built once the first answer with sites has arrived. */
    fun isCreateMap(): Boolean = siteList != null

    /** Where the camera goes: the user's location, else the first site. */
    fun destinationLatLng(): LatLng {
        currentLocation?.let { return LatLng(it.latitude, it.longitude) }
        val site = siteList?.firstOrNull()
        return LatLng(site?.location_lat ?: 0.0, site?.location_lon ?: 0.0)
    }
}

package android.fuelcloud.com.data.repository

import android.fuelcloud.api.APIHelper
import android.fuelcloud.api.APIHelperImp
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.com.FuelCloudApp
import android.location.Location
import org.json.JSONArray

/**
 * Requests of the offload flow (a logged-in driver empties the truck into the site's tanks).
 */
class OffloadRepository {

    /** Built per request, like BaseViewModel.apiService, so a server switch is picked up. */
    private val apiService: APIHelper
        get() = APIHelperImp(NetworkModule.provideApiHelper(FuelCloudApp.instance))

    /** The site's tanks near [locationKey]; [deviceBLE] lists the Bluetooth devices seen nearby. */
    suspend fun getTanksSite(locationKey: Location?, deviceBLE: JSONArray): ResponseApi =
        apiService.getTankList("user/", locationKey, deviceBLE)
}

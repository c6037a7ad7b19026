package android.fuelcloud.com.data.repository

import android.fuelcloud.api.APIHelper
import android.fuelcloud.api.APIHelperImp
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.databases.TransactionEntity
import android.location.Location
import org.json.JSONArray

/**
 * Requests of the bulk delivery flow. Bulk delivery is done by a logged-in user, so tanks are
 * listed through the user path and searched in the user's company.
 */
class BulkDeliveryRepository {

    /** Built per request, like BaseViewModel.apiService, so a server switch is picked up. */
    private val apiService: APIHelper
        get() = APIHelperImp(NetworkModule.provideApiHelper(FuelCloudApp.instance))

    /**
     * The delivery is sent as a transaction of the volume dropped, with the drop's own values
     * (price, levels, BOL) as its fields; the reply holds the created transactions.
     */
    suspend fun doSubmitBulkDelivery(transaction: TransactionEntity): ResponseApi {
        transaction.volume = transaction.gallonsFilled?.replace(",", "")?.toDoubleOrNull() ?: transaction.volume
        transaction.array = arrayListOf<Any>().apply {
            mapOf(
                "price_per_gallon" to transaction.pricePerGallon, "gallons_filled" to transaction.gallonsFilled,
                "starting_inches" to transaction.startingInches, "ending_inches" to transaction.endingInches,
                "bol_number" to transaction.bolNumber, "fill_selection" to transaction.fillSelection?.toString()
            ).forEach { (key, value) -> if (!value.isNullOrEmpty()) add("$key:$value") }
        }
        return apiService.doSubmitTransaction(transaction, null)
    }

    /** A scanned code is matched as an id, typed text by name. */
    suspend fun searchTank(searchValue: String, isScan: Boolean, location: Location?): ResponseApi =
        apiService.doSearchTank(
            AppSettings.userLogin?.user?.id,
            null,
            searchValue,
            AppSettings.userLogin?.user?.companyID,
            isScan,
            location
        )

    /** Tanks near [location]; [deviceBLE] lists the Bluetooth devices seen nearby. */
    suspend fun getTanksBulkDelivery(location: Location?, deviceBLE: JSONArray): ResponseApi =
        apiService.getTankList("user/", location, deviceBLE)
}

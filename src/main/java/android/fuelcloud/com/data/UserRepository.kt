/*
 * A single process-wide object keeps pump-activation session state: the selected and logged-in
 * relay, the logging-in driver, the chosen product, device info and UI visibility flags.
 * Tank-transfer lists are stored under a key built from userIDActivate and relayIDActivate, so
 * they resolve only while those IDs are set. clearActivatePump notifies the pump service, then
 * resets the login fields and both IDs. getScreenUpPress reads the driver's vehicles and the
 * current transfer list to choose a route.
 */
package android.fuelcloud.com.data

import android.content.Context
import android.fuelcloud.api.resmodel.CountriesModel
import android.fuelcloud.api.resmodel.HistoryTransactionModel
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.databases.VehicleEntity
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import androidx.lifecycle.MutableLiveData
import org.json.JSONObject

//Luu tru trang thai 1 so bien toan cuc
object UserRepository {
    var mCurrentTargetPump: Any? = null

    val listRelay = MutableLiveData<ArrayList<RelayEntity>>(ArrayList())
    var mProductSelect: TankEntity? = null
    var countries: List<CountriesModel>? = null

    var mRelaySelect: RelayEntity? = null
    var mCurrentRelayLogin: RelayEntity? = null
    var driverTankLogin: UserEntity? = null
    var historyTransactionModel: HistoryTransactionModel? = null
    var mCurrentDeviceInfo: JSONObject? = null

    // Only reported while offline; always false when the network is available
    var isTransactionHitLimits: Boolean = false
        get() {
            return if (!NetworkHelper.netAvailable) {
                DebugLog.e("isTransactionHitLimits:$field")
                field
            } else {
                false
            }
        }

    /**
     * Yields null when listRelay holds no value; otherwise a new list of LCR relays whose location
     * name ID equals that of mRelaySelect.
     */
    val listProductLcr: MutableList<RelayEntity>? get() {
        val relaysLCR = listRelay.value?.let { relays ->
            ArrayList<RelayEntity>().apply {
                relays.forEach {
                    if (it.getNameLocationID() == UserRepository.mRelaySelect?.getNameLocationID() && it.isLCR()) {
                        add(it)
                    }
                }
            }
        }
        return relaysLCR
    }

    /**
     * Keys have the form "user-relay": user "u1" and relay "r7" give "u1-r7".
     */
    val arrayTankTransfer: HashMap<String, MutableList<TankEntity>> = HashMap()

    var userIDActivate: String = ""
    var relayIDActivate: String = ""
    fun currentTanksTransfer(): MutableList<TankEntity>? {
        return arrayTankTransfer[userIDActivate + "-" + relayIDActivate]
    }

    fun removeTanksTransfer() {
        arrayTankTransfer.remove(userIDActivate + "-" + relayIDActivate)
    }

    var showVehicle: Boolean = true
    var showScan: Boolean = false
    fun updateStateShow(_showVehicle: Boolean, _showScan: Boolean) {
        DebugLog.e("updateStateShow:$_showVehicle - $_showScan")
        showVehicle = _showVehicle
        showScan = _showScan
    }

    fun clearActivatePump(
        context: Context?,
        isFailedIntent: Boolean = false,
        relayId: String? = ""
    ) {
        // A null or empty relayId falls back to relayIDActivate, so this must run before the IDs
        // are blanked below.
        var relayId = relayId
        if (relayId.isNullOrEmpty()) {
            relayId = relayIDActivate
        }
        DebugLog.e("clearActivatePump:$userIDActivate ||relayIDActivate:$relayId")
        // The failure path calls connectCBFailed and does not pass the relay ID.
        if (isFailedIntent) {
            FuelCloudApp.instance.pumpService?.connectCBFailed()
        } else {
            FuelCloudApp.instance.pumpService?.removePumpActivate(relayId)
        }
        // Once both IDs are empty, transfer lookups use the key "-".
        mCurrentRelayLogin = null
        driverTankLogin = null
        userIDActivate = ""
        relayIDActivate = ""
    }

    fun getScreenUpPress(): String {
        val vehicles: List<VehicleEntity>? = driverTankLogin?.vehicles
        val listTankTransfer: List<TankEntity>? = currentTanksTransfer()

        // One vehicle and no transfer tanks goes to Activate when hasAdditions(true) is null or
        // empty, otherwise Additional. Two vehicles, a null vehicle list or any transfer tank goes
        // to SelectTarget.
        if (vehicles?.size == 1 && (listTankTransfer.isNullOrEmpty())) {
            val listIndex = driverTankLogin?.hasAdditions(true)
            return if (listIndex.isNullOrEmpty())
                ScreenSections.Activate.route
            else ScreenSections.Additional.route
        } else {
            return ScreenSections.SelectTarget.route
        }
    }
}

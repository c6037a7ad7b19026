/*
 * Holds the state of the screen where a driver picks a vehicle or a tank as the target, and
 * derives from it the bar title and button, the list rows, the search text and error dialogs.
 * Constructing an instance has side effects: init reports the vehicle and scan mode to
 * UserRepository, stores a per-driver target type in AppSettings and refreshes the pump service's
 * inactive time, so every copy() does this too. Lists come from a prepared search result when one
 * is set, otherwise from the driver's vehicles or the repository's transfer tanks, filtered by
 * mSearchValue. When nothing fits, one placeholder entity with a marker id ("show_empty_target",
 * "show_search_button", "show_empty_search", "show_required_search") stands in for the rows. The
 * update...Local methods merge fetched results into the database and the logged-in driver's cached
 * lists, then hand filtered rows to a callback.
 */
package android.fuelcloud.com.anonymusflow.selecttarget.data

import android.content.Context
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.checkDriverHitLimits
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.databases.VehicleEntity
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.utils.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * mSearchValue is the only var, so the search text can change on the same state; every list and
 * search method reads its current value on each call.
 */
data class SelectTargetData(
    var mSearchValue: String = "",
    val selectVehicle: Boolean = true,
    val tankLogin: TankEntity? = null,
    val showScan: Boolean = false,
    val sourceSearchVehicle: ArrayList<VehicleEntity>? = null,
    val sourceSearchTank: ArrayList<TankEntity>? = null,
    val errorCode: Int = 0,
    val period: String = "",
    val vehicleEntity: VehicleEntity? = null,
    val driverLogin: UserEntity? = null,
    val tankSelect: TankEntity? = null,
    val messLoading: String? = null,
    val sScanCode: Boolean? = false,
    val codeScan: String? = null,
    val mTargetSelect: Any? = null
) {
    /**
     * Computed once at construction, so it reflects the driver as passed in; it is false when
     * there is no driver.
     */
    val showTankTransfer: Boolean = driverLogin?.checkAllowtransfer() ?: false
    val searchHint: Int = if (selectVehicle) R.string.search_vehicles else R.string.search_tanks

    init {
        DebugLog.e("updateStateShow:${selectVehicle} -${driverLogin?.id} - Allowtransfer:$showTankTransfer")
        // Runs on every construction, including each copy(), so mode changes are pushed out as
        // soon as a new state is built.
        UserRepository.updateStateShow(selectVehicle, showScan)
        // Target type: 0 vehicle list, 1 vehicle scan, 2 tank list, 3 tank scan
        if (selectVehicle) {
            // For example, vehicle mode with showScan true stores 1; with no driver, the id used
            // is an empty string.
            AppSettings.getInstance().setTargetType(
                driverLogin?.id ?: "",
                if (showScan) 1 else 0
            )
        } else {
            AppSettings.getInstance().setTargetType(
                driverLogin?.id ?: "",
                if (showScan) 3 else 2
            )
        }
        // Skipped when pumpService is null.
        FuelCloudApp.instance.pumpService?.updateInActivateTime()
    }

    /**
     * In scan mode the right button offers the list, and in list mode it offers scanning, so it
     * always switches to the other mode.
     */
    fun getBarUI(): BarUIState {
        return if (selectVehicle) {
            if (showScan) {
                BarUIState.SelectTarget(
                    titleRes = R.string.scan_vehicle_qr,
                    buttonRightTitleRes = R.string.List,
                    buttonRightIcon = R.drawable.ic_list
                )
            } else {
                BarUIState.SelectTarget(
                    titleRes = R.string.select_a_vehicle,
                    buttonRightTitleRes = R.string.scan,
                    buttonRightIcon = R.drawable.ic_scan
                )
            }
        } else {
            if (showScan) {
                BarUIState.SelectTarget(
                    titleRes = R.string.scan_tank_qr,
                    buttonRightTitleRes = R.string.List,
                    buttonRightIcon = R.drawable.ic_list
                )
            } else {
                BarUIState.SelectTarget(
                    titleRes = R.string.select_a_tank,
                    buttonRightTitleRes = R.string.scan,
                    buttonRightIcon = R.drawable.ic_scan
                )
            }
        }
    }

    /**
     * Returns the text only when it is worth searching: null for blank text such as "  " (trimmed
     * length 0), for text below the tank's minimum length in vehicle mode, or when the current
     * list already shows a search-button or empty-search placeholder.
     */
    fun getTextForSearch(): String? {
        DebugLog.e("getTextForSearch:${mSearchValue}")
        if (mSearchValue.trim().length == 0) return null
        if (selectVehicle) {
            if (tankLogin?.showRequiredSearch(mSearchValue) == true) return null
            DebugLog.e("getTextForSearch:${mSearchValue}")
        }
        if (selectVehicle) {
            // This rebuilds the whole list through getVehicleList() just to look for a placeholder
            // row.
            val check = getVehicleList().find {
                it.id == "show_search_button" || it.id == "show_empty_search"
            }
            if (check != null) return null
        } else {
            val check = getTankList().find {
                it.id == "show_search_button" || it.id == "show_empty_search"
            }
            if (check != null) return null
        }
        return mSearchValue
    }

    /**
     * Precedence: the prepared search result, then the driver's vehicles sorted by name with an
     * empty-list placeholder, then the minimum-length placeholder, then filtering by mSearchValue.
     */
    fun getVehicleList(): ArrayList<VehicleEntity> {
        val listData = ArrayList<VehicleEntity>()
        // A prepared result is returned as is: it is not filtered by mSearchValue and gets no
        // placeholder.
        if (!sourceSearchVehicle.isNullOrEmpty()) return sourceSearchVehicle
        driverLogin?.vehicles?.let {
            listData.addAll(it)
            listData.sortWith(compareBy { vehicle -> vehicle.name })
        }
        DebugLog.e("getVehicleList:${listData.size}")
        // An empty vehicle list yields a single show_empty_target row; this is checked before the
        // minimum-length rule.
        if (listData.isEmpty()) {
            val vehicle = VehicleEntity()
            vehicle.id = "show_empty_target"
            listData.add(vehicle)
        } else if (tankLogin?.showRequiredSearch(mSearchValue) == true) {
            val vehicle = VehicleEntity()
            vehicle.name = tankLogin.minimumCharacterSearch.toString()
            vehicle.id = "show_required_search"
            listData.clear()
            listData.add(0, vehicle)
            return listData
        } else if (listData.isNotEmpty()) {
            // For example, typing "AB" when no vehicle passes checkFilter leaves one
            // show_search_button row named "AB", which the screen can offer as a remote search.
            if (mSearchValue.isNotEmpty()) {
                val listSearch = listData.filter { it.checkFilter(mSearchValue) }
                listData.clear()
                if (listSearch.isEmpty()) {
                    val vehicle = VehicleEntity()
                    vehicle.name = mSearchValue
                    vehicle.id = "show_search_button"
                    listData.add(0, vehicle)
                } else {
                    listData.addAll(listSearch)
                }
                return listData
            }
        }
        DebugLog.e("listData:${listData.size}")
        return listData
    }

    fun checkShowRequiredSearch(): Boolean {
        return tankLogin?.showRequiredSearch(mSearchValue) ?: false
    }

    /**
     * Differs from the vehicle list: there is no sorting, no minimum-length check, and no empty
     * placeholder when errorCode is 1.
     */
    fun getTankList(): ArrayList<TankEntity> {
        if (!sourceSearchTank.isNullOrEmpty()) return sourceSearchTank
        val listData = ArrayList<TankEntity>()
        listData.addAll(UserRepository.currentTanksTransfer() ?: ArrayList())
        DebugLog.e("getTankList Size:${listData.size}")
        // If the list is empty and errorCode is 1, the result is an empty list.
        if (listData.isEmpty() && errorCode != 1) {
            val tank = TankEntity()
            tank.id = "show_empty_target"
            listData.add(tank)
        } else if (listData.isNotEmpty()) {
            if (mSearchValue.isNotEmpty()) {
                val listSearch = listData.filter { it.tankFilter(mSearchValue) }
                listData.clear()
                if (listSearch.isEmpty()) {
                    val tank = TankEntity()
                    tank.name = mSearchValue
                    tank.id = "show_search_button"
                    listData.add(0, tank)
                } else {
                    listData.addAll(listSearch)
                }
            }
        }
        return listData
    }

    /**
     * Wraps a search result; a null or empty result becomes one show_empty_search row named with
     * the typed text, even when that text is blank.
     */
    fun updateVehicleSearch(list: List<VehicleEntity>?): ArrayList<VehicleEntity> {
        val vehicles = ArrayList<VehicleEntity>()
        if (!list.isNullOrEmpty()) {
            vehicles.addAll(list)
        } else {
            val vehicle = VehicleEntity()
            vehicle.name = mSearchValue
            vehicle.id = "show_empty_search"
            vehicles.add(vehicle)
        }
        return vehicles
    }

    /**
     * Unlike the vehicle version, an empty result with blank search text returns an empty list
     * instead of a placeholder.
     */
    fun updateTankSearch(list: List<TankEntity>?): ArrayList<TankEntity> {
        val tanks = ArrayList<TankEntity>()
        if ((list.isNullOrEmpty() && mSearchValue.length > 0)) {
            val tank = TankEntity()
            tank.name = mSearchValue
            tank.id = "show_empty_search"
            tanks.add(tank)
        } else if (!list.isNullOrEmpty()) {
            tanks.addAll(list)
        }
        return tanks
    }

    /**
     * Matches the code against all of the driver's vehicles, regardless of mSearchValue; returns
     * an empty list when there is no driver.
     */
    fun getVehicleScan(scanCode: String): ArrayList<VehicleEntity> {
        val listScanVehicle = ArrayList<VehicleEntity>()
        driverLogin?.vehicles?.let {
            val ob = it.filter { item -> item.checkScanCode(scanCode) }
            listScanVehicle.addAll(ob)
        }
        return listScanVehicle
    }

    fun getTankScan(scanCode: String): ArrayList<TankEntity> {
        val listScanVehicle = ArrayList<TankEntity>()
        UserRepository.currentTanksTransfer()?.let {
            val ob = it.filter { tank -> tank.checkBarCodeScan(scanCode) }
            listScanVehicle.addAll(ob)
        }
        return listScanVehicle
    }

    /**
     * Returns null when there is no error. Code 25 builds a warning locally; for example, a
     * minimumCharacterSearch of 4 replaces "[1]" with "4", and "3" is used when there is no tank
     * login. Any other code goes to createDialogModel with messLoading as the fixed message.
     */
    fun showErrorCode(context: Context): DialogModel? {
        if (errorCode == 0) return null
        DebugLog.e("errorCode:${errorCode}")
        return when (errorCode) {
            25 -> {
                val countLimited = tankLogin?.minimumCharacterSearch?.toString() ?: "3"
                DialogModel(
                    MODALS.MESSAGE,
                    errorCode.toString(),
                    "",
                    DialogType.WARNING,
                    context.getString(R.string.minimum_search_msg).replace("[1]", countLimited),
                    context.getString(R.string.minimum_search).replace("[1]", countLimited),
                    context.getString(R.string.Okay),
                    context.getString(R.string.Okay),
                )
            }
            else -> {
                createDialogModel(
                    context,
                    errorCode,
                    fixedMessage = messLoading
                )
            }
        }
    }

    /**
     * Clears earlier answers on the shared driver entity first, so each check starts fresh. An
     * empty field list gives false; otherwise the result depends on hasAdditions, given whether a
     * vehicle was chosen. With no driver, the result is false.
     */
    fun checkShowAdditions(vehicle: VehicleEntity?): Boolean {
        driverLogin?.fields?.forEach {
            it.answer = null
        }
        if (driverLogin?.fields?.isEmpty() == true) return false
        val addAdditions = driverLogin?.hasAdditions(vehicle != null)
        addAdditions?.let { return it.isNotEmpty() }
        return false
    }

    fun checkNearHitLimits(mContext: Context, listener: IResponseCommand<String>) {
        // Uses the tank login's inventory unit as the type, or an empty string when there is none.
        val typeVehicle: String = tankLogin?.getInventoryUnit ?: ""
        checkDriverHitLimits(
            mContext,
            driverLogin,
            UserRepository.mCurrentRelayLogin,
            typeVehicle,
            listener
        )
    }

    /**
     * Compares product ids and builds a message when they differ, including when only one side has
     * a product id. When both ids are null, they count as equal and null is returned.
     */
    fun checkDifferentProduct(tankCurrent: TankEntity?, mContext: Context): String? {
        val currentProduct = if (tankLogin?.product?.id != null) {
            tankLogin.product?.id
        } else {
            null
        }
        val newProduct = if (tankCurrent?.product?.id != null) {
            tankCurrent.product?.id
        } else {
            null
        }
        if (currentProduct != newProduct) {
            // Prefers the product object's name and falls back to the flat name field, then to an
            // empty string.
            val proName = tankCurrent?.product?.name ?: (tankCurrent?.productName ?: "")
            val proTypeName = tankLogin?.product?.typeName ?: (tankLogin?.productTypeName ?: "")
            return mContext.getString(R.string.diff_pro_type_msg_android, proTypeName, proName)
        }
        return null
    }

    /**
     * Selects automatically only when the driver has exactly one vehicle and there are no transfer
     * tanks.
     */
    fun autoSelectVehicle(): VehicleEntity? {
        val vehicles = driverLogin?.vehicles
        val tanks = UserRepository.currentTanksTransfer()
        if (vehicles?.size == 1 && tanks.isNullOrEmpty()) {
            return vehicles.first()
        }
        return null
    }

    /**
     * Placeholder rows are skipped so they are never stored. Each real item is stamped with the
     * active user and relay ids before the insert. The full list is then reloaded for that user
     * and relay, so the driver's cache holds stored vehicles as well as new ones. Database calls
     * run on the calling thread.
     */
    fun updateListVehicleLocal(
        appDatabase: AppDatabase,
        dataList: List<VehicleEntity>?,
        searchString: String?,
        showScanCode: Boolean,
        callBack: ResponseSelect<ArrayList<VehicleEntity>>,
    ) {
        val listData = arrayListOf<VehicleEntity>()
        if (!dataList.isNullOrEmpty()) {
            for (item in dataList) {
                if (item.id != "show_search_text" &&
                    item.id != "show_search_button" &&
                    item.id != "show_empty_search"
                ) {
                    item.relayID = UserRepository.relayIDActivate
                    item.userID = UserRepository.userIDActivate
                    appDatabase.vehicleDao().insert(item)
                }
            }
            val vehicles = appDatabase.vehicleDao()
                .getVehicleByUserRelay(
                    UserRepository.userIDActivate, UserRepository.relayIDActivate
                )
            UserRepository.driverTankLogin?.vehicles = vehicles
            if (!searchString.isNullOrEmpty()) {
                if (showScanCode) {
                    // When a search string is given, it is matched as a scan code or as filter
                    // text, depending on showScanCode.
                    val listScanData = vehicles.filter { it.checkScanCode(searchString) }
                    listData.addAll(listScanData)
                } else {
                    val listFilterData = vehicles.filter { it.checkFilter(searchString) }
                    listData.addAll(listFilterData)
                }
                callBack.onSuccess(listData)
            } else {
                listData.addAll(vehicles)
                callBack.onSuccess(listData)
            }
        } else {
            // A null or empty result always yields a show_empty_search row here, even when
            // mSearchValue is blank.
            val vehicle = VehicleEntity()
            vehicle.name = mSearchValue
            vehicle.id = "show_empty_search"
            listData.add(vehicle)
            callBack.onSuccess(listData)
        }
    }

    fun updateTankSearchLocal(
        appDatabase: AppDatabase,
        dataList: List<TankEntity>?,
        searchString: String?,
        showScanCode: Boolean,
        callBack: ResponseSelect<ArrayList<TankEntity>>,
    ) {
        val listData = arrayListOf<TankEntity>()
        // The placeholder decision uses mSearchValue, not the searchString parameter.
        if ((dataList.isNullOrEmpty() && mSearchValue.length > 0)) {
            val tank = TankEntity()
            tank.name = mSearchValue
            tank.id = "show_empty_search"
            listData.add(tank)
            callBack.onSuccess(listData)
        } else if (!dataList.isNullOrEmpty()) {
            var isReset = false
            val newTanks = arrayListOf<TankEntity>()
            val tanksTransfer = UserRepository.driverTankLogin?.tanksTransfer
            // When no transfer tanks are cached, the first batch becomes the cached list, and it
            // is returned without filtering.
            if (tanksTransfer.isNullOrEmpty()) {
                listData.addAll(dataList)
                UserRepository.driverTankLogin?.tanksTransfer = listData
                callBack.onSuccess(listData)
            } else {
                // Tanks are matched by id, so only ids not already cached are appended. The
                // repository's list is changed in place.
                for (item in dataList) {
                    val data = tanksTransfer.find { it.id == item.id }
                    if (data == null) {
                        tanksTransfer.add(item)
                        newTanks.add(item)
                        isReset = true
                    }
                }
                if (isReset) {
                    // New tanks are inserted in the background on IO, and the callback below fires
                    // without waiting for the insert.
                    GlobalScope.launch(Dispatchers.IO) {
                        newTanks.forEach {
                            appDatabase.tankDao().insertAll(it)
                        }
                    }
                }
                // Filters the whole merged cache, not only the tanks just received.
                if (showScanCode) {
                    val listScanData = tanksTransfer.filter { it.checkBarCodeScan(searchString) }
                    listData.addAll(listScanData)
                    callBack.onSuccess(listData)
                } else {
                    val listFilterData = tanksTransfer.filter { it.tankFilter(searchString) }
                    listData.addAll(listFilterData)
                    callBack.onSuccess(listData)
                }
            }
        } else {
            // Reached when dataList is empty and mSearchValue is blank; the callback gets an empty
            // list.
            callBack.onSuccess(listData)
        }
    }
}

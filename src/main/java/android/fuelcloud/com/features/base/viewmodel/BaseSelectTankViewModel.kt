/*
 * Shared base for screens that pick a tank for a bulk delivery. The full tank list is kept in
 * listTank, and the displayed, filtered view of it lives in viewModelState. Searches either filter
 * listTank locally with tankFilter or go through the subclass's onSearchTank when online, and
 * scans follow the same two routes; a single local match is handed to onTankAutoSelect. Picking a
 * real tank checks its product against UserRepository.mProductSelect, stores the tank in
 * BulkDeliveryRequest and navigates to the bulk delivery detail route. Placeholder TankEntity
 * rows, marked by ids such as "show_search_button" or "show_empty_search", stand in for search
 * prompts and empty results.
 */
package android.fuelcloud.com.features.base.viewmodel

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.bulkdelivery.bulkdeliveryselecttank.model.BulkDeliverySelectTankModel
import android.fuelcloud.com.features.bulkdelivery.bulksummary.model.BulkDeliveryRequest
import android.fuelcloud.com.utils.playSoundVibration
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseSelectTankViewModel : BaseViewModel() {
    /**
     * Only read when the "24" modal's left button is pressed, which then continues to the detail
     * screen with this tank.
     */
    var tankEntitySelected: TankEntity? = null
    /**
     * Changes normally replace the value with copy() so Compose observers see a new state;
     * onSelectTank and the in-place filters in handleTanksOffline and handleTanksOnline mutate it
     * directly instead.
     */
    val viewModelState = mutableStateOf(BulkDeliverySelectTankModel())
    /**
     * Unfiltered tanks from the last updateList; the displayed state always gets a toMutableList
     * copy, so in-place filtering of the shown list leaves this one intact.
     */
    var listTank: List<TankEntity>? = emptyList()

    /**
     * Toggles the scanner and resets the view to every tank with the search cleared; isEmpty
     * becomes true when listTank holds zero tanks.
     */
    val onShowScan: () -> Unit = {
        DebugLog.e("onShowScan")
        viewModelState.value = viewModelState.value.copy(
            listTank = listTank?.toMutableList(),
            showScan = !viewModelState.value.showScan,
            mSearchValue = "",
            sourceSearchTank = arrayListOf(),
            isEmpty = listTank!!.size <= 0
        )
    }

    /**
     * Called for keyboard searches, taps on the search-button row and online scans (isScan true).
     */
    abstract fun onSearchTank(valueSearch: String, isScan: Boolean)

    /**
     * Copies a non-empty list into a new ArrayList; a null or empty list yields one
     * "show_empty_search" row carrying the current search text, so the result always has at least
     * one row.
     */
    fun updateTankSearch(list: List<TankEntity?>?): ArrayList<TankEntity> {
        val listSource = ArrayList<TankEntity>()
        if (list != null && list.isNotEmpty()) {
            listSource.addAll(list as Collection<TankEntity>)
        } else {
            val entityEmpty = getEmptyData(true)
            listSource.add(entityEmpty)
        }
        return listSource
    }

    override fun showError(code: Int, message: String?) {
        // Code 3106 also plays the sound and vibration with false before the base class shows the
        // error.
        if (code == 3106) {
            // play sound and vibration
            playSoundVibration(FuelCloudApp.instance, false)
        }
        super.showError(code, message)
    }

    fun checkCameraPermission(isGranted: Boolean) {
        // Only a denial acts: errorCode becomes 115, which also makes onScanCode ignore scans, and
        // the scanner is closed.
        if (!isGranted) {
            errorCode.value = 115
            viewModelState.value = viewModelState.value.copy(
                showScan = false
            )
        }
    }

    /**
     * Returns the search text only when it is not blank and the displayed list has no
     * search-button or empty-search placeholder; for example "A1" with matching tanks returns
     * "A1", while "A1" with no match returns null.
     */
    fun getTextForSearch(): String? {
        DebugLog.e("getTextForSearch:" + viewModelState.value.mSearchValue)
        if (viewModelState.value.mSearchValue.trim().isEmpty()) {
            return null
        } else {
            val tankButton = getLocalTankList().find {
                it.id.equals("show_search_button") || it.id.equals(
                    "show_empty_search"
                )
            }
            return if (tankButton == null) viewModelState.value.mSearchValue else null
        }
    }

    open fun onSelectTank(tankEntity: TankEntity, checkProduct: Boolean) {
        viewModelState.value.tankSelect = tankEntity
        // A placeholder row's name holds the search text, so tapping it re-runs the search with
        // that text.
        if (tankEntity.id.equals("show_search_button") || tankEntity.id.equals("show_search_text")) {
            //search text
            DebugLog.e("onSelectTank:" + tankEntity.name)
            onSearchTank(tankEntity.name, false)
        } else {
            if (checkProduct) {
                // A non-null pair stops navigation and shows its code and message instead.
                val codeWithMsg = checkDifferentProduct(tankEntity)
                if (codeWithMsg != null) {
                    showError(codeWithMsg.first, codeWithMsg.second)
                } else {
                    viewModelScope.launch(Dispatchers.Main) {
                        goBulkDeliveryDetail(tankEntity)
                    }
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    goBulkDeliveryDetail(tankEntity)
                }
            }
        }
    }

    open fun goBulkDeliveryDetail(tankEntity: TankEntity) {
        // The tank is stored in BulkDeliveryRequest before navigating so the detail screen can
        // read it; afterwards the full list is restored and the search cleared.
        BulkDeliveryRequest.tankEntity = tankEntity
        appState?.navigateToScreen(ScreenSections.BulkDeliveryDetail.route)

        viewModelState.value = viewModelState.value.copy(
            listTank = listTank?.toMutableList(),
            mSearchValue = ""
        )
    }

    /**
     * Online with the state marked empty and a list present, a single "show_empty_tank" row is
     * shown; otherwise the online or offline filter decides.
     */
    fun getLocalTankList(): List<TankEntity> {
        DebugLog.e("getLocalTankList")
        return if (NetworkHelper.netAvailable) {
            if (viewModelState.value.isEmpty && viewModelState.value.listTank != null) {
                mutableListOf(getEmptyData(false))
            } else handleTanksOnline()
        } else {
            handleTanksOffline()
        }
    }

    /**
     * Filters the displayed list in place: matches replace its contents, or when none match it
     * holds one "show_search_button" row named after the search text. An empty search returns the
     * list unchanged, and a null list gives an empty one. No new state object is emitted.
     */
    open fun handleTanksOffline(): List<TankEntity> {
        val listAct = viewModelState.value.listTank
        listAct?.let {
            if (viewModelState.value.mSearchValue.isNotEmpty()) {
                val listFilter = it.filter { item ->
                    item.tankFilter(viewModelState.value.mSearchValue)
                }
                listAct.clear()
                if (listFilter.isEmpty()) {
                    val tankEntity = TankEntity()
                    tankEntity.name = viewModelState.value.mSearchValue
                    tankEntity.id = "show_search_button"
                    listAct.add(0, tankEntity)
                } else {
                    listAct.addAll(listFilter)
                }
            }
            return listAct
        }
        return ArrayList()
    }

    fun handleTanksOnline(): List<TankEntity> {
        DebugLog.e("handleTanksOnline:${viewModelState.value.sourceSearchTank?.size}")
        // Server results in sourceSearchTank take priority; without them the same in-place filter
        // as the offline path is applied.
        if (viewModelState.value.sourceSearchTank.isNullOrEmpty()) {
            DebugLog.e("handleTanksOnline:${viewModelState.value.sourceSearchTank}||Search:${viewModelState.value.mSearchValue}" + "||Size:${viewModelState.value.listTank?.size}")
            val rs = viewModelState.value.listTank
            rs?.let {
                if (viewModelState.value.mSearchValue.isNotEmpty()) {
                    val listFilter = it.filter { item ->
                        item.tankFilter(viewModelState.value.mSearchValue)
                    }
                    rs.clear()
                    if (listFilter.isEmpty()) {
                        val tankEntity = TankEntity()
                        tankEntity.name = viewModelState.value.mSearchValue
                        tankEntity.id = "show_search_button"
                        rs.add(0, tankEntity)
                    } else {
                        rs.addAll(listFilter)
                    }
                }
                return rs
            }
        } else {
            return viewModelState.value.sourceSearchTank ?: emptyList()
        }
        return ArrayList()
    }

    /**
     * Searches the full listTank. Empty text restores every tank. With isFilter false, no match
     * shows error 600 for a scan or 408 otherwise, and exactly one match goes to onTankAutoSelect.
     * Any other case displays the matches and keeps the text; for example "T" matching three tanks
     * shows those three, and with isFilter true zero matches shows an empty list rather than an
     * error.
     */
    fun onSearchLocal(valueSearch: String, isFilter: Boolean = false, isScan: Boolean = false) {
        var rs: List<TankEntity>? = null
        if (valueSearch.isEmpty()) {
            DebugLog.e("onSearchLocal:" + listTank?.size + " ||isFilter:" + isFilter + "||" + valueSearch)
            viewModelState.value = viewModelState.value.copy(
                listTank = listTank?.toMutableList(),
                showScan = false,
                mSearchValue = "",
                isEmpty = listTank!!.size <= 0
            )
        } else {
            rs = listTank?.filter {
                it.tankFilter(valueSearch)
            }
            DebugLog.e("onSearchLocal:" + rs?.size + " ||isFilter:" + isFilter + "||" + valueSearch)
            if (rs.isNullOrEmpty() && !isFilter) {
                showError(if (isScan) 600 else 408)
            } else {
                if (rs != null && rs.size == 1 && !isFilter) {
                    onTankAutoSelect(isScan, rs[0])
                } else {
                    viewModelState.value = viewModelState.value.copy(
                        listTank = rs?.toMutableList(),
                        showScan = false,
                        mSearchValue = valueSearch
                    )
                }
            }
        }
    }

    /**
     * The default does nothing, so a single match is ignored unless a subclass overrides this.
     */
    open fun onTankAutoSelect(isScan: Boolean, tankEntity: TankEntity) {
        // override in viewmodel
    }

    /**
     * A successful scan plays the sound with true. Navigation matches goBulkDeliveryDetail but
     * leaves the list and search state as they are.
     */
    fun autoNextScreen(isScan: Boolean, tankEntity: TankEntity) {
        if (isScan) {
            // play sound and vibration
            playSoundVibration(FuelCloudApp.instance, true)
        }
        BulkDeliveryRequest.tankEntity = tankEntity
        appState?.navigateToScreen(ScreenSections.BulkDeliveryDetail.route)
    }

    fun pressSearchKeyBoard(searchValue: String) {
        onSearchTank(searchValue, false)
    }

    /**
     * Equal product ids, including both null, mean no error. Otherwise the same productTypeCode
     * gives code 22 with both type names in the message, and a different one gives code 38 with
     * "[]" replaced by the tank's type name. Each type name falls back from product.typeName to
     * productTypeName to "".
     */
    fun checkDifferentProduct(tankEntity: TankEntity?): Pair<Int, String>? {
        val productCurrentID = UserRepository.mProductSelect?.productID
        val productScanID = tankEntity?.productID
        if (productCurrentID == productScanID) {
            return null // same product => no error
        } else {
            val typeNameTank = tankEntity?.product?.typeName
                ?: tankEntity?.productTypeName
                ?: ""

            val typeNameScan = UserRepository.mProductSelect?.product?.typeName
                ?: UserRepository.mProductSelect?.productTypeName
                ?: ""

            val productTypeCodeCurrent = UserRepository.mProductSelect?.productTypeCode
            val productTypeCodeScan = tankEntity?.productTypeCode
            return if (productTypeCodeCurrent == productTypeCodeScan) {
                22 to FuelCloudApp.instance.currentContext
                    .getString(R.string.diff_pro_type_msg_android, typeNameTank, typeNameScan )

            } else {
                38 to FuelCloudApp.instance.currentContext
                    .getString(R.string.Product_Not_Allowed_Msg)
                    .replace("[]", typeNameTank)
            }
        }
    }

    fun onScanCode(value: String) {
        // Scans are dropped while errorCode is non-zero; online scans use onSearchTank, offline
        // ones search locally as a scan.
        if (errorCode.value != 0) return
        if (NetworkHelper.netAvailable) {
            onSearchTank(value, true)
        } else {
            onSearchLocal(value, isFilter = false, isScan = true)
        }
    }


    /**
     * Search placeholders carry the search text as their name; the empty-tank placeholder has no
     * name set.
     */
    fun getEmptyData(isSearch: Boolean): TankEntity {
        val tankEntityNull = TankEntity()
        if (isSearch) {
            tankEntityNull.name = viewModelState.value.mSearchValue
            tankEntityNull.id = "show_empty_search"
        } else {
            tankEntityNull.id = "show_empty_tank"
        }
        return tankEntityNull
    }

    /**
     * "400" goes back, "24" proceeds with tankEntitySelected, "3106" restores the full list and
     * clears the search, and any other code is passed to the main view model's hideDialog.
     */
    override fun handleLeftButtonModal(code: String) {
        hideLoading()
        when (code) {
            "400" -> {
                appState?.upPress()
            }

            "24" -> {
                tankEntitySelected?.let {
                    goBulkDeliveryDetail(it)
                }
            }

            "3106" -> {
                hideLoading()
                viewModelState.value = viewModelState.value.copy(
                    listTank = listTank?.toMutableList(),
                    mSearchValue = "",
                )
            }

            else -> appState?.mainViewModel?.hideDialog(code)
        }
    }

    override fun handleRightButtonModal(code: String) {
        // The base handling runs first, then loading is hidden.
        super.handleRightButtonModal(code)
        hideLoading()
    }

    fun updateList(list: List<TankEntity?>, isRefresh: Boolean) {
        // Replaces both listTank and the displayed list on the main dispatcher, closes the scanner
        // and clears sourceSearchTank, so getLocalTankList falls back to local filtering.
        viewModelScope.launch(Dispatchers.Main) {
            val tanks: List<TankEntity> = list as List<TankEntity>
            listTank = tanks
            viewModelState.value = viewModelState.value.copy(
                listTank = tanks.toMutableList(),
                showScan = false,
                sourceSearchTank = null,
            )
        }
    }

    open fun refreshTanks(isFreshAdd: Boolean) {
        // The default reloads with an empty list, which clears every tank from the screen.
        updateList(ArrayList(), false)
    }
}

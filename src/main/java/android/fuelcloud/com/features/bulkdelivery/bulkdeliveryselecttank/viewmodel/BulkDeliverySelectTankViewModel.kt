/*
 * Runs the target-tank selection screen for a bulk delivery: it loads tanks through the repository
 * when created and again on every network change, and builds the header from the scan flag.
 * Online, a picked tank goes through the base class. Offline, the pick is checked against how many
 * transactions are stored for that tank, and the error code then chooses the dialog. The offline
 * list comes from the shared BulkDeliveryRequest.tanksOffline, which is filled from AppSettings
 * only while it is empty.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliveryselecttank.viewmodel

import android.content.Context
import android.fuelcloud.api.resmodel.TankListResponse
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.data.PrinterRepository
import android.fuelcloud.com.data.repository.BulkDeliveryRepository
import android.fuelcloud.com.features.base.viewmodel.BaseSelectTankViewModel
import android.fuelcloud.com.features.bulkdelivery.bulksummary.model.BulkDeliveryRequest
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.getCountTransactionLimit
import android.fuelcloud.com.utils.playSoundVibration
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.enums.LoadingType
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BulkDeliverySelectTankViewModel(val bulkDeliveryRepository: BulkDeliveryRepository) :
    BaseSelectTankViewModel() {
    /**
     * Set by checkTranLimit and read by showErrorCode to build the code-24 dialog; the limit stays
     * at 3 until a tank has been checked.
     */
    var countTransaction = 0
    var offlineTransactionLimit = 3

    init {
        getTankList()
    }

    override fun networkChange(available: Boolean) {
        super.networkChange(available)
        // The available flag is not passed on, because refreshTanks always reloads the whole list.
        refreshTanks(NetworkHelper.netAvailable)
    }

    val topBar: BarUIState
        get() {
            // A null showScan counts as false, so the list header is shown.
            return if (viewModelState.value.showScan == true) {
                BarUIState.SelectTank(R.string.scan_tank_qr, R.string.List, R.drawable.ic_list)
            } else {
                BarUIState.SelectTank(
                    R.string.select_target_tank,
                    R.string.scan,
                    R.drawable.ic_scan
                )
            }
        }

    override fun onSelectTank(tankEntity: TankEntity, fromScan: Boolean) {
        // Offline, the placeholder ids for the search row or search text run a search instead of
        // selecting the row.
        if (NetworkHelper.netAvailable) super.onSelectTank(tankEntity, fromScan)
        else when (tankEntity.id) {
            "show_search_button", "show_search_text" -> {
                DebugLog.e("onSelectTank:" + tankEntity.name)
                onSearchTank(tankEntity.name, false)
            }

            else -> checkTranLimit(tankEntity)
        }
    }

    override fun onSearchTank(searchValue: String, isScan: Boolean) {
        exec(LoadingType.ProgressBar, {
            bulkDeliveryRepository.searchTank(
                searchValue, isScan, it
            )
        }, {
            // The response is handled on the main dispatcher.
            viewModelScope.launch(Dispatchers.Main) {
                handleSearchTankResponse(
                    it, isScan, searchValue
                )
            }
        }, requireLocation = true)
    }

    override fun showErrorCode(context: Context): DialogModel? {
        // Only code 24 gets the limit dialog, built from the last count and limit that
        // checkTranLimit stored.
        return if (errorCode.value == 24) {
            getCountTransactionLimit(context, countTransaction, offlineTransactionLimit)
        } else super.showErrorCode(context)
    }

    fun checkTranLimit(entity: TankEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null result counts as zero. For example, with a limit of 3, three stored
            // transactions raise 111, while two keep the tank and raise 24.
            countTransaction = appDatabase.transactionDao().getTankTransaction(entity.id)?.size ?: 0
            offlineTransactionLimit = entity.offlineTransactionLimit
            if (countTransaction >= offlineTransactionLimit) {
                showError(111, "")
            } else {
                tankEntitySelected = entity
                showError(24, "")
            }
        }
    }

    fun getTanksOffline() {
        viewModelScope.launch(Dispatchers.IO) {
            // An empty cache is loaded from settings; otherwise the cached list is shown as it is.
            if (BulkDeliveryRequest.tanksOffline.isEmpty()) {
                viewModelScope.launch(Dispatchers.IO) {
                    loadTanksOffline()
                }
            } else updateDataOffline()
        }
    }

    /** The tanks kept on this device for the driver's offline bulk deliveries. */
    fun loadTanksOffline() {
        // With no logged-in user, the lookup uses an empty id.
        BulkDeliveryRequest.tanksOffline = AppSettings.getInstance()
            .getTankBulkDeliveryOffline(AppSettings.userLogin?.user?.id ?: "")
        updateDataOffline()
    }

    /** Header button: switches between scanning and the list, with the keyboard put away. */
    fun selectTankKeyboardAction(controller: SoftwareKeyboardController?) {
        controller?.hide()
        onShowScan()
    }

    fun updateDataOffline() {
        // Copies the list so the placeholder never lands in the shared cache; with no cached
        // tanks, a single "show_empty_target_offline" row is shown.
        val tempList = BulkDeliveryRequest.tanksOffline.toMutableList()
        if (tempList.isEmpty()) {
            val temp = TankEntity()
            temp.id = "show_empty_target_offline"
            tempList.add(temp)
        }
        viewModelScope.launch(Dispatchers.Main) {
            updateList(tempList, true)
        }
    }

    fun getTankList() {
        exec(LoadingType.ProgressBar, {
            bulkDeliveryRepository.getTanksBulkDelivery(
                it, PrinterRepository.listBluetoothBLE
            )
        }, {
            // The network is checked when the response arrives, so losing it during the request
            // still falls back to the cached tanks.
            if (NetworkHelper.netAvailable) updateList((it.data as TankListResponse?)?.listTank ?: emptyList(), true)
            else getTanksOffline()
        }, requireLocation = true)
    }

    override fun showError(errorCode: Int, message: String?) {
        // Code 412 shows no dialog: it falls back to the offline list, or to a local search when
        // search text exists.
        if (errorCode == 412) {
            if (viewModelState.value.mSearchValue.isEmpty()) {
                getTanksOffline()
            } else {
                DebugLog.e("onSearchLocal-showError")
                onSearchLocal(viewModelState.value.mSearchValue, false)
            }
        } else {
            super.showError(errorCode, message)
        }
    }

    override fun handleLeftButtonModal(code: String) {
        super.handleLeftButtonModal(code)
        // After a 408, the list becomes one "show_empty_search" row carrying the search text, and
        // the list view is shown.
        if (code == "408") {
            val mList = arrayListOf<TankEntity>()
            val temp = TankEntity()
            temp.name = viewModelState.value.mSearchValue
            temp.id = "show_empty_search"
            mList.add(temp)
            viewModelState.value = viewModelState.value.copy(listTank = mList, showScan = false)
        }
    }

    override fun refreshTanks(available: Boolean) {
        getTankList()
    }

    override fun onTankAutoSelect(playSound: Boolean, tankEntity: TankEntity) {
        if (NetworkHelper.netAvailable) autoNextScreen(playSound, tankEntity)
        else {
            // Offline, auto-select runs the limit check instead of moving on. That check runs in a
            // coroutine, so the sound may play before its result.
            checkTranLimit(tankEntity)
            if (playSound) FuelCloudApp.instance.playSoundVibration(true)
        }
    }
}

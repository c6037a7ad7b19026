/*
 * Drives the pump list screen. It loads the tank list from the server, or falls back to stored
 * relays when there is no network, and keeps the result, error codes, filter and scan timing in
 * the shared viewModelState. refreshTankList starts each reload: it marks loading with errorCode
 * 1, records the scan baseline, then calls callApiTankList, whose callback hands the outcome to
 * applyTankResponse, applyRelayOffline or an error state. updateStatus tracks pumps in use and,
 * through checkAutoScanSSID, rescans nearby networks every 30 seconds. onRelaySelect uses a
 * relay's lock, products, subscription and status to decide whether to connect, open the product
 * list or show an error code.
 */
package android.fuelcloud.com.anonymusflow.pumpslist.model

import android.content.Context
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.api.resmodel.TankListResponse
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.anonymusflow.pumpslist.data.FilterData
import android.fuelcloud.com.anonymusflow.pumpslist.data.PumpsListDataPumps
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.PrinterRepository
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.FirebaseUtil
import android.fuelcloud.com.utils.canGetLocation
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.enums.LoadingType
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.ResponseGetTankList
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * The overrides here call the base method first, except showError, which only writes the error
 * into state.
 */
class PumpsViewModel : BasePumpListViewModel(ScreenSections.PumpsList) {
    init {
        currentRoute = ScreenSections.PumpsList.route
        DebugLog.e("PumpsViewModel Init")
        appState?.mainViewModel?.updateButtonRight()
    }

    override fun networkChange(connected: Boolean) {
        super.networkChange(connected)
        try {
            // networkStatus is also written by the tank list results (false from the offline list,
            // true otherwise), so the comparison is against whichever wrote last; only a real
            // change triggers a reload.
            val lastStatus = viewModelState.value.networkStatus
            viewModelState.update {
                it.copy(networkStatus = connected)
            }
            if (lastStatus != connected) {
                refreshTankList()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun refreshData() {
        super.refreshData()
        // Each data refresh also reloads the tank list, subject to the guards in refreshTankList.
        refreshTankList()
    }

    fun updateStatus(mContext: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // Error code 105 is cleared and the data reloaded as soon as canGetLocation reports
            // true; the pump count and SSID scan are skipped on that pass.
            if(viewModelState.value.errorCode == 105 && canGetLocation(mContext)) {
                viewModelState.update {
                    it.copy(errorCode = 0)
                }
                refreshData()
                return@launch
            }
            // When the pump service or its list is null the stored count is left as is, and the
            // scan check still runs.
            FuelCloudApp.instance.pumpService?.allPumps?.let { listAll ->
                val listInUse =
                    listAll.filter { p -> (p.pumpActivateEntity.isPumping || p.pumpActivateEntity.listTransaction.size > 0) }
                val countInUse = listInUse.size
                val countLast = viewModelState.value.countPumpActivate
                // Only a change in the count is written. A drop to zero from a positive count,
                // e.g. 2 to 0, reloads the data when a refresh is allowed; a rise such as 0 to 1
                // only stores the new count.
                if (countLast != countInUse) {
                    viewModelState.update {
                        it.copy(countPumpActivate = countInUse)
                    }
                    if (countInUse == 0 && countLast > 0 && viewModelState.value.availableRefresh()) {
                        refreshData()
                        viewModelScope.launch(Dispatchers.Main) {
                            DebugLog.i("checkPumpInUse: no pump in use")
                        }
                    }
                    DebugLog.i("checkPumpInUse:${listAll.size}")
                }
            }
            checkAutoScanSSID()
        }
    }

    fun showPumpInUse() {
        appState?.navigateToScreen(ScreenSections.PumpInUse.route)
        appState?.mainViewModel?.enableReturnToPumpList()
    }

    fun refreshTankList() {
        // Nothing happens while availableRefresh() is false or an OS download is in progress; a
        // null appState or mainViewModel also makes the second check non-false, so it blocks the
        // reload too.
        if (!viewModelState.value.availableRefresh()) {
            return
        }
        if (appState?.mainViewModel?.downloadOSProgress() != false) {
            return
        }
        FirebaseUtil.logButton("Refresh")
        // errorCode 1 marks the load in progress and keeps checkAutoScanSSID idle until a result
        // sets it back to 0. countSSIDs and timeStartScan are the baseline that checkAutoScanSSID
        // compares against.
        viewModelState.update {
            val listSSIDs = PrinterRepository.listBluetoothBLE.length()
            it.copy(
                errorCode = 1,
                messageLoading = "",
                countSSIDs = listSSIDs,
                timeStartScan = System.currentTimeMillis(),
                filterData = AppSettings.filterData
            )
        }
        callApiTankList(object : ResponseGetTankList {
            override fun response(
                responseError: ResponseError,
                errorCode: Int?,
                msg: String?,
                tankList: List<TankEntity>?
            ) {
                // NETWORK_ERROR comes from callApiTankList when NetworkHelper.netAvailable is
                // false.
                if (responseError == ResponseError.NETWORK_ERROR) {
                    viewModelScope.launch(Dispatchers.IO) {
                        // At a cold start offline the relays kept by earlier logins are the list.
                        val listRelay = UserRepository.listRelay.value?.takeIf { it.isNotEmpty() }
                            ?: appDatabase.relayDao().getAllRelay()
                        // Relays with a positive getTimeLockRelay() form the locked list; a null
                        // relay list gives null for both.
                        applyRelayOffline(listRelay, listRelay?.filter { r -> r.getTimeLockRelay() > 0 })
                    }

                } else if (responseError == ResponseError.SUCCESS) {
                    viewModelScope.launch(Dispatchers.IO) {
                        // The locked list comes from the in-memory relays, not from tankList.
                        applyTankResponse(
                            tankList,
                            UserRepository.listRelay.value?.filter { r -> r.getTimeLockRelay() > 0 }
                        )
                    }
                } else {
                    // Any other failure clears both lists and sets networkStatus true, with the
                    // code defaulting to 0 when null.
                    viewModelScope.launch(Dispatchers.Main) {
                        viewModelState.update {
                            it.copy(
                                errorCode = errorCode ?: 0,
                                messageLoading = msg,
                                listTankOnline = null,
                                listRelayOffline = null,
                                networkStatus = true,
                            )
                        }
                    }
                }
                // Runs right after the branch is chosen, without waiting for the launched
                // coroutines, so the state may not yet hold the new list.
                checkPumpNeedToRemove()
            }
        })
    }

    /**
     * Also used by callApiTankList's error handler, whose failures skip the callback, so this
     * replaces the loading code 1 directly.
     */
    override fun showError(errorCode: Int, msg: String?) {
        viewModelState.update {
            it.copy(
                errorCode = errorCode,
                messageLoading = msg
            )
        }
    }

    fun filtersRelay() {
        FirebaseUtil.logButton("Filter")
        viewModelState.update {
            it.copy(showFilter = true)
        }
    }

    fun onRelaySelect(relaySelect: RelayEntity, mContext: Context) {
        // mRelaySelect is set before any branch, so it holds the relay even when an error code is
        // shown instead of connecting.
        UserRepository.mRelaySelect = relaySelect
        DebugLog.writeInstabugLog("onRelaySelect:" + relaySelect.relayId)
        // An unlocked, active relay with more than one LCR product goes to the product list first;
        // with zero or one product its stored pump activations are removed and it connects.
        if (relaySelect.getTimeLockRelay() == 0L && !relaySelect.inActivateRelay()) {
            if (!relaySelect.listProductLCR.isNullOrEmpty() && (relaySelect.listProductLCR?.size ?: 1) != 1) {
                appState?.navigateToScreen(ScreenSections.ProductList.route)
                return
            }
            viewModelScope.launch(Dispatchers.IO) {
                // The delete runs on IO while relayConnectWifi starts at once, so the two are not
                // ordered.
                appDatabase.pumpActivateDao().deleteByRelayID(relaySelect.relayId)
            }
            viewModelState.update { state ->
                state.copy(selectedRelay = relaySelect)
            }
            DebugLog.writeInstabugLog("onRelaySelect - TimeLockRelay:" + relaySelect.relayId)
            relayConnectWifi(mContext, relaySelect)
        } else if (relaySelect.getTimeLockRelay() > 0) {
            UserRepository.mRelaySelect = relaySelect
            viewModelState.update { state ->
                state.copy(
                    errorCode = 5,
                    selectedRelay = relaySelect
                )
            }
        } else {
            // Reaching here means getTimeLockRelay() was below zero or the relay is inactive. A
            // subscription of 0 gives code 100, a status of 0 gives 102, and a null tankEntity
            // falls through to connecting.
            if (relaySelect.tankEntity?.subscription == 0) {
                viewModelState.update { state ->
                    state.copy(
                        errorCode = 100,
                        selectedRelay = relaySelect
                    )
                }
            } else if (relaySelect.tankEntity?.status == 0) {
                viewModelState.update { state ->
                    state.copy(errorCode = 102, selectedRelay = relaySelect)
                }
            } else {
                //unlock expires and cancel transaction
                viewModelScope.launch(Dispatchers.IO) {
                    appDatabase.pumpActivateDao().deleteByRelayID(relaySelect.relayId)
                    if (relaySelect.getTimeLockRelay() != 0L) {
                        // currentRelay is the same object as relaySelect, so the lock is cleared
                        // on the selected relay, on the matching in-memory relay, in the stored
                        // lock count and in the database.
                        val currentRelay = relaySelect
                        currentRelay.timerLock = 0
                        UserRepository.listRelay.value
                            ?.firstOrNull { r -> r.relayId == currentRelay.relayId }
                            ?.timerLock = 0
                        AppSettings.getInstance().setReplayLockCount(currentRelay.relayId, 0)
                        appDatabase.relayDao().insertRelay(currentRelay)
                    }
                }

                DebugLog.writeInstabugLog("onRelaySelect - Relay Lock:" + relaySelect.relayId)
                // As in the first branch, the connect does not wait for the cleanup coroutine.
                relayConnectWifi(mContext, relaySelect)
            }
        }
    }

    fun checkAutoScanSSID() {
        // Runs only with no error or load pending (errorCode 0), and never while a modal progress
        // is shown or its state is unknown.
        if (viewModelState.value.errorCode == 0) {
            if (appState?.mainViewModel?.showModalProgress() != false) {
                return
            }
            val autoScanSSID = (System.currentTimeMillis() - viewModelState.value.timeStartScan)
            // toSeconds truncates, so 29,999 ms counts as 29 and waits; from 30,000 ms on, a scan
            // starts.
            if (TimeUnit.MILLISECONDS.toSeconds(autoScanSSID) >= 30 &&
                viewModelState.value.availableRefresh()
            ) {
                // Resetting timeStartScan before the scan keeps later calls from starting another
                // one for 30 seconds.
                viewModelState.update {
                    it.copy(timeStartScan = System.currentTimeMillis())
                }
                viewModelScope.launch(Dispatchers.Main) {
                    val mContext = FuelCloudApp.instance.currentContext
                    PrinterRepository.listWifiAround(mContext, object : ResponseSelect<Boolean> {
                        override fun onSuccess(success: Boolean) {
                            // Reloads only when the scan succeeded and the count differs from the
                            // one saved at the last refreshTankList, e.g. 3 saved and 4 now.
                            if (success && viewModelState.value.countSSIDs != PrinterRepository.listBluetoothBLE.length()) {
                                refreshData()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Applying a filter clears errorCode, closes the dialog and stores the filter both in state
     * and through AppSettings.
     */
    val onFilterApply: (FilterData) -> Unit = { filterData ->
        DebugLog.e("onFilterApply:${filterData.countFilter}")
        viewModelState.update {
            it.copy(
                errorCode = 0,
                showFilter = false,
                filterData = filterData
            )
        }
        AppSettings.getInstance().updateFilterTank(filterData)
    }

    fun onFilterCancel() {
        FirebaseUtil.logButton("Cancel Filter")
        viewModelState.update {
            it.copy(showFilter = false)
        }
    }

    /**
     * ON_STOP and ON_DESTROY set the flag; every other event, such as ON_START or ON_RESUME,
     * clears it.
     */
    fun updateStatusScreen(event: Lifecycle.Event) {
        viewModelState.update {
            it.copy(
                screenStopOrDestroy = (event == Lifecycle.Event.ON_DESTROY || event == Lifecycle.Event.ON_STOP)
            )
        }
    }

    /**
     * Returns null when the saved one-pump ID has zero length; otherwise it looks up the relay
     * with that ID in relayShow. uiState must hold PumpsListDataPumps, or the cast throws
     * ClassCastException.
     */
    val onePumpRelay: RelayEntity? get() {
        val pumpModeID = AppSettings.onePumpModeID
        if (pumpModeID?.length == 0) return null
        return (uiState.value as PumpsListDataPumps).relayShow.firstOrNull { it.relayId == pumpModeID }
    }

    override fun checkLoginSuccess(userEntity: UserEntity?) {
        super.checkLoginSuccess(userEntity)
        // After the base login check the main view model rechecks pump status.
        appState?.mainViewModel?.checkPumpStatus(true)
    }

    override fun checkLCRShift(jsonObject: JSONObject?) {
        super.checkLCRShift(jsonObject)
        appState?.mainViewModel?.checkLCRShift()
    }

    override fun startCheckDownloadOS() {
        super.startCheckDownloadOS()
        // An open filter is closed when an OS download check starts.
        if (viewModelState.value.showFilter) {
            onFilterCancel()
        }
    }

    /**
     * retry counts repeat calls. The first call uses 0 and each retry adds one, so a request that
     * keeps failing with a retriable error is sent four times (0, 1, 2, 3) before reporting FAILED
     * with code 407.
     */
    fun callApiTankList(callBack: ResponseGetTankList, retry: Int = 0) {
        if (NetworkHelper.netAvailable) {
            // The scanned list is read once per attempt and sent with the request.
            val listSSIDs = PrinterRepository.listBluetoothBLE
            exec(
                LoadingType.None,
                {
                    // The user/ prefix is used only when the login check is on and a token is
                    // present; otherwise no prefix is added.
                    val pathCheckLogin =
                        if (AppSettings.isCheckLogeed() && !AppSettings.userLogin?.token?.token.isNullOrEmpty()) {
                            "user/"
                        } else {
                            ""
                        }
                    apiService.getTankList(pathCheckLogin, it, listSSIDs)
                },
                { response ->
                    DebugLog.e("API Tank List Response:${response.status}")
                    if (response.status == StatusApi.SUCCESS) {
                        callBack.response(
                            ResponseError.SUCCESS,
                            0, "",
                            (response.data as TankListResponse?)?.listTank
                        )
                    } else {
                        // A server error or error code 701 is retried; any other failure reports
                        // its own code and message, falling back to 407.
                        if (response.status == StatusApi.ERROR_SERVER ||
                            response.error?.code == 701
                        ) {
                            if (retry > 2) {
                                callBack.response(ResponseError.FAILED, 407, "", null)
                            } else {
                                callApiTankList(callBack, retry + 1)
                            }
                        } else {
                            callBack.response(
                                ResponseError.FAILED,
                                response.error?.code ?: 407,
                                response.error?.msg ?: "",
                                null
                            )
                        }
                    }
                },
                { msg, errCode ->
                    if (errCode == 701 || errCode == 405) {
                        // Codes 701 and 405 from the error handler share the same retry limit.
                        if (retry > 2) {
                            callBack.response(ResponseError.FAILED, 407, "", null)
                        } else {
                            callApiTankList(callBack, retry + 1)
                        }
                    } else {
                        // Other errors go to showError and never call callBack, so the caller's
                        // branches, including its checkPumpNeedToRemove, are skipped; it is called
                        // here instead.
                        showError(errCode ?: 0, msg)
                        checkPumpNeedToRemove()
                    }
                },
                true,
            )
        } else {
            // Without a network the callback runs at once, on the calling thread, with
            // NETWORK_ERROR.
            callBack.response(ResponseError.NETWORK_ERROR, 0, "", null)
        }
    }

    fun updateNetworkGetTankList() {
        // Forced offline mode is switched off before reloading; the reload still obeys
        // refreshTankList's guards.
        NetworkHelper.getCurrentHelper()?.forceOfflineMode(false)
        refreshTankList()
    }

    fun checkPumpNeedToRemove() {
        appState?.mainViewModel?.removePumpInUseNeed()
    }

    private suspend fun applyRelayOffline(listRelayOffline: List<RelayEntity>?, listRelayLock: List<RelayEntity>?) {
        // Sets networkStatus false and shows the stored relays in place of any server list before
        // the main view model resumes or recovers a pump.
        viewModelState.update {
            it.copy(
                errorCode = 0,
                messageLoading = "",
                listTankOnline = null,
                listRelayOffline = listRelayOffline,
                listRelayLock = listRelayLock,
                networkStatus = false
            )
        }
        appState?.mainViewModel?.checkResumeOrRecoverPump()
    }

    /**
     * A server list replaces any offline relays and marks the network as up, then, as with the
     * offline list, the main view model resumes or recovers a pump.
     */
    private suspend fun applyTankResponse(response: List<TankEntity>?, listRelayLock: List<RelayEntity>?) {
        viewModelState.update {
            it.copy(
                errorCode = 0,
                messageLoading = "",
                listTankOnline = response,
                listRelayOffline = null,
                listRelayLock = listRelayLock,
                networkStatus = true
            )
        }
        appState?.mainViewModel?.checkResumeOrRecoverPump()
    }
}

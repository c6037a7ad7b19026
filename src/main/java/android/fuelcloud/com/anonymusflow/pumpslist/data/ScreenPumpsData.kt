/*
 * Holds the immutable state of the pumps screen and derives two views from it: a dialog for the
 * current error code, and a UI state for the active section. showErrorCode maps errorCode to a
 * DialogModel, using messageLoading, selectedRelay, listSchedule, progressUpdate or the
 * transaction counts as the dialog payload. toUiState chooses PumpsListDataPumps or
 * ProductPumDataPumps based on screenSections. availableRefresh lets refreshing happen only while
 * no error is set.
 */
package android.fuelcloud.com.anonymusflow.pumpslist.data

import android.content.Context
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.utils.convertTimeOut
import android.fuelcloud.com.utils.getCountTransactionLimit
import android.fuelcloud.com.utils.getDialogTimeOut
import android.fuelcloud.utils.getPrefixWifi
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.ScheduleEntity
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.utils.DebugLog

/**
 * The selectedRelay and timeStartScan defaults are evaluated on each constructor call that omits
 * them. They capture UserRepository.mRelaySelect and the clock at that moment, while copy() keeps
 * the values already held.
 */
data class ScreenPumpsData(
    val screenSections: ScreenSections = ScreenSections.PumpsList,
    val errorCode: Int = 0,
    val countTransaction: Int = 0,
    val selectedRelay: RelayEntity? = UserRepository.mRelaySelect,
    val listSchedule: List<ScheduleEntity>? = null,
    val messageLoading: String? = null,
    val progressUpdate: Float = 0f,
    val listTankOnline: List<TankEntity>? = null,
    val listRelayOffline: List<RelayEntity>? = null,
    val showFilter: Boolean = false,
    val filterData: FilterData? = null,
    val listRelayLock: List<RelayEntity>? = null,
    val countPumpActivate: Int = 0,
    val networkStatus: Boolean = true,
    val listRelayProduct: List<RelayEntity>? = null,
    var stepInstalling: String? = null,
    val errorForceCB1: Int = 0,
    val countSSIDs: Int = 0,
    val timeStartScan: Long = System.currentTimeMillis(),
    val offlineTransactionLimit: Int = 3,
    val screenStopOrDestroy: Boolean = false
) {

    /**
     * A zero errorCode means nothing to show and returns null. Codes not listed below go to the
     * generic createDialogModel branch, which also receives errorForceCB1 as cbCategoryId.
     */
    fun showErrorCode(context: Context): DialogModel? {
        if (errorCode == 0) return null

        DebugLog.e("ErrorCode - Pump List:${errorCode}")

        return when (errorCode) {
            // For code 39, a non-empty messageLoading is used as the dialog text in preference to
            // the wifi reconnect text.
            39 ->
                if (!messageLoading.isNullOrEmpty()) {
                    createDialogModel(
                        context = context,
                        errorCode = errorCode,
                        extra = selectedRelay,
                        fixedMessage = messageLoading
                    )
                } else {
                    // Without a message, ask the user to reconnect to the relay's wifi network
                    val wifiName = selectedRelay?.relayWifiName(getPrefixWifi(selectedRelay.isCB2())) ?: ""
                    // The "[]" placeholder in the string resource is replaced by the relay's wifi
                    // name. When no relay is selected, it is replaced by an empty string.
                    createDialogModel(
                        context = context,
                        errorCode = errorCode,
                        extra = selectedRelay,
                        fixedMessage = context.getString(R.string.pls_reconnect_wifi).replace("[]", wifiName)
                    )
                }

            // Codes 6, 9 and 33 share the timeout dialog and differ only in the duration text
            // built by getTimeOutShow.
            6,
            9,
            33 ->
                getDialogTimeOut(
                    errorCode,
                    getTimeOutShow(errorCode, context),
                    context
                )

            // This code passes stepInstalling, not the selected relay, as the extra value for the
            // dialog.
            69692 ->
                createDialogModel(
                    context,
                    errorCode,
                    stepInstalling,
                    fixedMessage = messageLoading
                )

            // The schedule list is handed over as the dialog data and may be null.
            3004 ->
                DialogModel(
                    modals = MODALS.ACCESS_SCHEDULE,
                    data = listSchedule
                )

            // A null messageLoading becomes an empty string, so the loading dialog always receives
            // a non-null message.
            1 ->
                DialogModel(
                    modals = MODALS.SHOWLOADING,
                    stringMessage = messageLoading ?: ""
                )

            // All three codes show the firmware update dialog, carrying the code as a string along
            // with progressUpdate.
            2,
            3,
            26,
            -> DialogModel(
                modals = MODALS.UPDATE_FIRMWARE,
                errorCode = errorCode.toString(),
                errorType = DialogType.UPDATE_FIRMWARE,
                progress = progressUpdate,
                stringMessage = messageLoading ?: ""
            )

            // countTransaction is passed with offlineTransactionLimit, which defaults to 3, to
            // build the offline transaction limit dialog.
            24 ->
                getCountTransactionLimit(
                    context = context,
                    countTransaction,
                    offlineTransactionLimit
                )

            else -> {
                createDialogModel(
                    context = context,
                    errorCode = errorCode,
                    extra = selectedRelay,
                    fixedMessage = messageLoading,
                    cbCategoryId = errorForceCB1
                )

            }
        }
    }

    /**
     * The default text is the logged-in tank's fuelTimer in minutes, falling back to 1 when there
     * is no tank login. For example, with no login it reads "1 " followed by the minute string.
     * Code 33 replaces this with the device noflowTimeout and code 6 with the device timeout, but
     * only when the current relay login has a tank device. Code 9 always keeps the fuelTimer text.
     */
    private fun getTimeOutShow(errorCode: Int, context: Context): String {
        val timeOut = UserRepository.driverTankLogin?.fuelTimer ?: 1L
        var timeOutShow = "$timeOut ${context.getString(R.string.minute)}"
        when (errorCode) {
            33 -> {
                UserRepository.mCurrentRelayLogin?.tankEntity?.device?.let {
                    timeOutShow = context.convertTimeOut(it.noflowTimeout)
                }
            }

            6 -> {
                UserRepository.mCurrentRelayLogin?.tankEntity?.device?.let {
                    timeOutShow = context.convertTimeOut(it.timeout)
                }
            }
        }

        return timeOutShow
    }

    fun toUiState(): BaseDataPumps {
        DebugLog.e("toUiState:${screenSections.route}")
        // Only the PumpsList section receives the full list state. Every other section maps to the
        // product state, which carries just listRelayProduct and errorCode.
        return when (screenSections) {
            ScreenSections.PumpsList -> {
                PumpsListDataPumps(
                    listTankOnline,
                    listRelayOffline,
                    showFilter,
                    filterData,
                    listRelayLock,
                    countPumpActivate,
                    networkStatus,
                    errorCode,
                    progressUpdate,
                    countSSIDs,
                    timeStartScan,
                    screenStopOrDestroy
                )
            }

            else -> ProductPumDataPumps(
              listRelayProduct,
                errorCode
            )
        }
    }


    /**
     * Refresh is allowed only when no error is pending and the screen has not been stopped or
     * destroyed.
     */
    fun availableRefresh(): Boolean = errorCode == 0 && !screenStopOrDestroy

}

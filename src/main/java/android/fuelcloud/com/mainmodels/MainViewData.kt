package android.fuelcloud.com.mainmodels

import android.content.Context
import android.fuelcloud.api.resmodel.AppSettingResponse
import android.fuelcloud.api.resmodel.SmsAuthenticateResponse
import android.fuelcloud.api.resmodel.VersionModel
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.DialogType
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.customs.ButtonRightModel
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.customs.textToFillRiteDevice
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.bulkdelivery.bulksummary.model.KeyValueModel
import android.fuelcloud.com.theme.getFCDarkColor
import android.fuelcloud.com.theme.getWhile
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.getCountTransactionLimit
import android.fuelcloud.com.utils.getDialogTimeOut
import android.fuelcloud.com.utils.isCBNotResponse
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.ShiftEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.FileUtils
import android.fuelcloud.utils.NetworkHelper
import com.instabug.library.logging.InstabugLog
import org.json.JSONObject

/**
 * Screen state for the main host. errorCode 0 means no dialog, and every other code is turned into
 * a dialog by showErrorCode.
 */
data class MainViewData(
    val errorCode : Int = 0,
    val message : String = "",
    val notification:String = "",
    val progressUpdate : Float = 0f,
    val activateName : String = "",
    var hasNetwork : Boolean = true,
    var hasBackButton : Boolean = true,
    val transactionsNeedResume: List<TransactionEntity>? = null,
    var appSetting: AppSettingResponse? = null,
    val userLoginToken: SmsAuthenticateResponse? = null,
    val listSchedule: List<ScheduleData>? = null,
    val countTransaction : Int = 0,
    val selectedRelay: RelayEntity? = null,
    val errorCodeDelay:Int = 0,
    val timeOut: String = "",
    //wifi
    val countAutoConnect: Int = 0,
    val tryConnect: Boolean = false,
    val jsonStartPump: JSONObject? = null,
    val backToScreen: String? = null,
    val buttonRightModel: ButtonRightModel = ButtonRightModel(R.string.Menu,getWhile(), iconBackgroundColor = getFCDarkColor(), textLabelColor = getFCDarkColor()),
    var latestPackageBetaOS : VersionModel? = null,
) {
    val currentShift:ShiftEntity?
        get() {
            return this.appSetting?.getShift()
        }
    /**
     * True only when there is no network and the right-hand button model also reports offline
     * mode. Having network alone always gives false.
     */
    fun showOfflineMode():Boolean{
        if(this.hasNetwork == true) return false
        DebugLog.e("showOfflineMode:"+buttonRightModel.isShowOfflineMode())
        buttonRightModel.isShowOfflineMode().let {
            if(it == true){
                return true
            }
        }
        return false
    }
    /**
     * Maps errorCode to a dialog. Code 0 gives null, and any code not listed here goes to
     * createDialogModel with the current message.
     */
    fun showErrorCode(context: Context): DialogModel? {
        DebugLog.e("errorCode:"+this.errorCode)
        return when (errorCode) {
            0 -> null
            1 -> DialogModel(
                mType = MODALS.SHOWLOADING,
                errorMsg = this.message
            )

            // Codes 2, 3 and 26 share the firmware dialog, and progressUpdate drives its progress.
            2, 3, 26 ->  DialogModel(
                mType = MODALS.UPDATE_FIRMWARE,
                errorCode = this.errorCode.toString(),
                dialogType = DialogType.UPDATE_FIRMWARE,
                progressUpdate = this.progressUpdate,
                errorMsg = this.message
            )

            6 -> {
                getDialogTimeOut(errorCode, timeOut, context)
            }

            7 -> {
                DialogModel(
                    mType = MODALS.TIMEOUT_ACTIVATE,
                    errorCode = errorCode.toString(),
                    errorText = context.getString(R.string.no_activity_title),
                    errorMsg = context.getString(R.string.no_activity_msg),
                    repeatTime = timeOut,
                    txtOkayButton = context.getString(R.string.wait_me),
                    dialogType  = DialogType.WARNING
                )
            }

            4005 -> {
                DialogModel(
                    mType = MODALS.MESSAGE,
                    errorCode = errorCode.toString(),
                    errorTtitle = this.errorCode.toString(),
                    errorText = context.getString(R.string.beta_download_title),
                    errorMsg = context.getString(R.string.beta_download_msg),
                    txtOkayButton = context.getString(R.string.Okay),
                    dialogType  = DialogType.ERROR
                )
            }
            411 -> {
                DialogModel(
                    mType = MODALS.OPTION,
                    errorCode = this.errorCode.toString(),
                    errorTtitle = errorCode.toString(),
                    errorText = context.getString(R.string.no_internet_connection),
                    errorMsg = textToFillRiteDevice(context.getString(R.string.os_update_no_internet_connection_msg)),
                    txtOkayButton = context.getString(R.string.try_again),
                    textCancelButton = context.getString(R.string.Cancel),
                    dialogType = DialogType.WARNING
                )
            }
            3004 -> {
                DialogModel(
                    mType = MODALS.ACCESS_SCHEDULE,
                    listSchedule = this.listSchedule
                )
            }
            24 -> {
                getCountTransactionLimit(
                    context,
                    countTransaction,
                    selectedRelay?.getTankEntity()?.getOfflineTransactionLimit() ?: 3
                )
            }
            414 -> {
                val availableSize = FileUtils.formatSize(FileUtils.getAvailableExternalSize())
                // A missing beta package is shown with size 0L formatted.
                val packageSize = FileUtils.formatSize(this.latestPackageBetaOS?.getSize() ?: 0L)
                DialogModel(mType = MODALS.MESSAGE, errorCode = this.errorCode.toString(), errorTtitle = this.errorCode.toString(), errorText = context.getString(R.string.cannot_download), errorMsg = context.getString(R.string.cannot_download_message),txtOkayButton = context.getString(R.string.Okay), dialogType = DialogType.ERROR,
                    keysAndValues = listOf(KeyValueModel(FuelCloudApp.getInstance().getCurrentContext().getString(R.string.file_size),packageSize?:"0 MB"),(KeyValueModel(FuelCloudApp.getInstance().getCurrentContext().getString(R.string.available_space),availableSize?:"")))
                )
            }
            413 -> {
                DialogModel(mType = MODALS.MESSAGE, errorCode = this.errorCode.toString(), errorTtitle = this.errorCode.toString(), errorText = context.getString(R.string.corrupt_file), errorMsg = context.getString(R.string.download_failed_other_issue_beta),txtOkayButton = context.getString(R.string.Okay), dialogType = DialogType.ERROR)
            }
            415 -> {
                // This dialog shows "412" as its title while errorCode still carries 415.
                DialogModel(
                    mType = MODALS.OPTION, errorCode = this.errorCode.toString(), errorTtitle = "412", errorText = context.getString(R.string.download_failed), errorMsg = context.getString(R.string.download_failed_lost_internet_msg),txtOkayButton = context.getString(R.string.try_again), dialogType = DialogType.WIFI_NO_INTERNET, textCancelButton = context.getString(R.string.Okay),
                )
            }
            121 -> {
                DialogModel(
                    mType = MODALS.MESSAGE,
                    errorCode = this.errorCode.toString(),
                    errorText = context.getString(R.string.vpn_detected_title),
                    errorMsg = context.getString(R.string.vpn_detected_msg),
                    txtOkayButton = context.getString(R.string.Okay),
                    dialogType = DialogType.WARNING
                )
            }
            686863 -> {
                DialogModel(
                    mType = MODALS.MESSAGE,
                    errorCode = this.errorCode.toString(),
                    errorText = context.getString(R.string.os_download_success_title),
                    errorMsg = context.getString(R.string.os_download_success_message_beta),
                    txtOkayButton = context.getString(R.string.Done),
                    dialogType = DialogType.DOWNLOADING_OS_SCUCESS
                )
            }
            else -> {
                // Unlisted codes still produce a dialog here, so callers only get null for code 0.
                createDialogModel(context, errorCode, mData = null, message = this.message)
            }
        }
    }
    fun updateCurrentShift(mCurrentShift: ShiftEntity?) : AppSettingResponse?{
        // Changes the existing appSetting in place and returns it. When appSetting is null the
        // shift is not stored and null is returned.
        return this.appSetting?.apply {
                this.setShift(mCurrentShift)
            }
    }
    /**
     * Returns a drawable id for the back slot. Menu, BulkDeliverySummary and some Pumping states
     * return 0 instead of a drawable.
     */
    fun getIconBack(screen:String?) : Int {
        return when(screen){
            ScreenSections.PumpsList.getRoute()->{
                if(AppSettings.isCheckLogeed()){
                    R.drawable.ic_navigation_back
                } else {
                    R.drawable.ic_navigation_account
                }
            }
            ScreenSections.Dashboard.getRoute()-> R.drawable.ic_loggedin
            ScreenSections.Menu.getRoute()-> 0

            ScreenSections.Pumping.getRoute() -> {
                val mPumpService = FuelCloudApp.getInstance()?.getPumpService()
                val mActivateService = mPumpService?.getPumpActivate()
                val mWidgetLCR = mActivateService?.getPumpActivateEntity()
                // On Pumping, no back icon is shown while an active session is on an LCR device.
                // It is also hidden when the driver type is 2 or the logged-in relay is LCR.
                if(mPumpService == null || mActivateService == null || mWidgetLCR == null || !mWidgetLCR.getLcrDevice()){
                    if(UserRepository.getDriverTankLogin()?.getDriverType() == 2 || UserRepository.getMCurrentRelayLogin()?.isLCR() == true ) {
                        0
                    } else R.drawable.ic_navigation_back
                } else 0

            }
            ScreenSections.BulkDeliverySummary.getRoute()-> 0
            else -> R.drawable.ic_navigation_back
        }
    }
    /**
     * extra is not used. Only Authorize gives null, and every other screen redirects to PumpsList.
     */
    fun getScreenRedirect(currentScreen:String?,extra:String?):String?{
        if (currentScreen == ScreenSections.Authorize.getRoute()) {
            return null
        }
        return ScreenSections.PumpsList.getRoute()
    }
    /**
     * Returns a connection error code for pumping-flow screens, or null. Other screens, or no
     * logged-in relay, always give null.
     */
    fun checkConnectionError(screen:String?,responseError: ResponseError ?,retry:Boolean=false):Int?{
        return when (screen) {
            ScreenSections.SelectTarget.getRoute(),ScreenSections.Additional.getRoute(),
            ScreenSections.Activate.getRoute(), ScreenSections.Pumping.getRoute(),
            ScreenSections.OffloadPumping.getRoute(),
            ScreenSections.Summary.getRoute() ->{
                UserRepository.getMCurrentRelayLogin()?.let { mData ->
                    return if(mData.isLCR()){
                       // Codes 29, 30 and 31 are already connection errors, so null is returned
                       // and they are not raised again.
                       if(errorCode != 29 && errorCode != 30 && errorCode != 31){
                           val relayWifiName = mData.relayWifiName()
                           val deviceWifiName = NetworkHelper.getMCurrentWifiName()
                           val countAutoConnect = this.countAutoConnect
                           InstabugLog.e("Wifi:LCRWifi:${relayWifiName} ||DeviceWifi:${deviceWifiName} || responseType:${responseError} ||countAutoConnect:${countAutoConnect}")
                           DebugLog.e("Wifi:LCRWifi:${relayWifiName} ||DeviceWifi:${NetworkHelper.getMCurrentWifiName()}||responseType:${responseError} ||countAutoConnect:${this.countAutoConnect}")
                           // Same Wi-Fi as the relay: socket and 801 errors give 30 once
                           // countAutoConnect is above 1, and 36 before that. Any other error
                           // gives 31.
                           if(relayWifiName == NetworkHelper.getMCurrentWifiName()) {
                               if(responseError == ResponseError.SOCKET_ERROR_EXCEPTION || responseError == ResponseError.CONNECTION_SOCKET_ERROR ||
                                   responseError == ResponseError.LCR_ERROR_801){
                                   if(this.countAutoConnect > 1) {
                                       30
                                   }else{
                                       36
                                   }
                               }else{
                                   31
                               }
                           }else{
                               // Device is not on the relay's wifi
                               if(this.countAutoConnect > 1) {
                                   29
                               }else{
                                   35
                               }
                           }
                       }else{
                           null
                       }
                    }else{
                        // Non-LCR relays are checked with code 502.
                        isCBNotResponse(502,mData)
                    }
                } ?: null
            }
            else->{
                null
            }
        }
    }
    /**
     * Auto-selection needs exactly one vehicle and no tank transfers. On Additional it always
     * applies, and on Activate only when there are no additions.
     */
    fun autoSelectVehicle(mCurrentScreen:String) : Boolean{
        var mSelect = false
        val vehicleList = UserRepository.getDriverTankLogin()?.getVehicles()
        val mTransfers = UserRepository.currentTanksTransfer()
        if(vehicleList?.size == 1 && mTransfers.isNullOrEmpty()){
            if(mCurrentScreen == ScreenSections.Additional.getRoute()){
                mSelect = true
            }else if(mCurrentScreen == ScreenSections.Activate.getRoute()){
                val hasAdditions = UserRepository.getDriverTankLogin()?.hasAdditions(true)
                if(hasAdditions.isNullOrEmpty()){
                    mSelect = true
                }
            }
        }
        return mSelect
    }
    /**
     * Decides where to go back to after an auto-selected vehicle. With no pump service, no
     * activation or no transactions, the activated pump is cleared and null is returned. Otherwise
     * it returns Summary so recorded transactions are not lost.
     */
    fun backWhenAutoSelectVehicle(mContext:Context) : String?{
        val pumpService = FuelCloudApp.getInstance().getPumpService()
        val pumpActivate = pumpService?.getPumpActivate()
        return if(pumpService != null && pumpActivate != null){
            val mTransactions = pumpActivate.getPumpActivateEntity().getListTransaction()
            if(mTransactions.isEmpty()){
                UserRepository.clearActivatePump(mContext)
                null
            }else{
                ScreenSections.Summary.getRoute()
            }
        }else{
            UserRepository.clearActivatePump(mContext)
            null
        }
    }
    /**
     * Returns the route to open on up-press, or null for the default back behaviour. Several
     * branches clear the activated pump first.
     */
    fun checkUpPress(currentScreen:String,mContext:Context):String?{
        DebugLog.e("checkUpPress:"+currentScreen)
        return if(currentScreen == ScreenSections.LoadCompartment.getRoute()){
            // Counts the current shift's load summaries in the shift's group. A null group ID is
            // compared as 0L.
            val mLoadSummaries = this.currentShift?.getMLoadSummaries()?.filter {
                (it.getGroupID() ?: 0L) == currentShift?.getMGroupID()
            }?.size ?: 0
            if (mLoadSummaries > 0) {
                ScreenSections.LoadSummary.getRoute()
            }else{
                null
            }
        }else if(currentScreen == ScreenSections.SelectTarget.getRoute()){
            val mPumpService = FuelCloudApp.getInstance().getPumpService()
            val mActivateService = mPumpService?.getPumpActivate()
            // Without a pump service or activation, the activated pump is cleared and the user is
            // sent to PumpsList, not plain back.
            if (mPumpService == null || mActivateService == null) {
                UserRepository.clearActivatePump(mContext)
                ScreenSections.PumpsList.getRoute()
            } else if (mActivateService.getPumpActivateEntity().getListTransaction().isEmpty()) {
                UserRepository.clearActivatePump(mContext)
                null
            } else {
                ScreenSections.Summary.getRoute()
            }
        }else if(currentScreen == ScreenSections.Additional.getRoute()){
            // The Activate route is passed on purpose, so leaving Additional also applies the
            // additions check.
            if(autoSelectVehicle(ScreenSections.Activate.getRoute())){
                backWhenAutoSelectVehicle(mContext)
            }else{
                null
            }
        }else if(currentScreen == ScreenSections.Activate.getRoute()){
            // Field answers are cleared before leaving Activate so they do not carry into the next
            // activation.
            UserRepository.getDriverTankLogin()?.getFields()?.let { fields ->
                fields.forEach{ it.setAnswer(null) }
            }
            if(autoSelectVehicle(ScreenSections.Activate.getRoute())){
                backWhenAutoSelectVehicle(mContext)
            }else{
                null
            }
        }else if(currentScreen == ScreenSections.AdminDashboard.getRoute() || currentScreen == ScreenSections.Authorize.getRoute()){
            UserRepository.clearActivatePump(mContext)
            null
        }
        else if(currentScreen == ScreenSections.PumpInUse.getRoute() || currentScreen == ScreenSections.Pumping.getRoute()){
            // Pumping and PumpInUse always go back to PumpsList.
            ScreenSections.PumpsList.getRoute()
        }
        else{
            null
        }
    }
}

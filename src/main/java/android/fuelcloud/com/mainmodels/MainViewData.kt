/*
 * Holds the main screen's state and turns it into decisions: which dialog to show for the current
 * errorCode, which back icon to draw, where back or up navigation should go, and which connection
 * error code applies on pump-flow screens. Most methods read this object's fields together with
 * shared global state from UserRepository, FuelCloudApp.instance.pumpService and NetworkHelper, so
 * the same object can give different answers at different times. Several navigation methods call
 * UserRepository.clearActivatePump as a side effect, so calling them changes state rather than
 * only reading it. updateCurrentShift also changes the appSetting object in place instead of
 * producing a copy.
 */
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
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.getCountTransactionLimit
import android.fuelcloud.com.utils.getDialogTimeOut
import android.fuelcloud.com.utils.isCBNotResponse
import android.fuelcloud.databases.PumpActivateEntity
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.ScheduleEntity
import android.fuelcloud.databases.ShiftEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.FileUtils
import android.fuelcloud.utils.NetworkHelper
import com.instabug.library.logging.InstabugLog
import org.json.JSONObject

/**
 * Screen state read by the methods below. errorCode selects the dialog in showErrorCode, and its
 * default of 0 produces no dialog. The fields declared with var (hasNetwork, hasBackButton,
 * appSetting, latestPackageBetaOS) can be changed on an existing instance, while the rest change
 * only by creating a new instance.
 */
data class MainViewData(
    val errorCode : Int = 0,
    val message : String = "",
    val notification:String = "",
    val progressUpdate : Float = 0f,
    val activateName : String = "",
    var hasNetwork : Boolean = true,
    var hasBackButton : Boolean = true,
    val transactionsNeedResume: List<PumpActivateEntity>? = null,
    var appSetting: AppSettingResponse? = null,
    val userLoginToken: SmsAuthenticateResponse? = null,
    val listSchedule: List<ScheduleEntity>? = null,
    val countTransaction : Int = 0,
    val selectedRelay: RelayEntity? = null,
    val errorCodeDelay:Int = 0,
    val timeOut: String = "",
    //wifi
    val countAutoConnect: Int = 0,
    val tryConnect: Boolean = false,
    val jsonStartPump: JSONObject? = null,
    val backToScreen: String? = null,
    val buttonRightModel: ButtonRightModel = ButtonRightModel(R.string.Menu,While, colorBackground = FCDarkColor, colorBorder = FCDarkColor),
    var latestPackageBetaOS : VersionModel? = null,
    // reconnect / resume of a pump after the Wi-Fi dropped
    val typeError: Int = 0,
    val isReconnecting: Boolean = false,
    val pumpState: Int = 0,
    val responseMessage: String = "",
    val resumeCount: Int = 0,
    val isResume: Boolean = false,
    val screenType: Int = 0,
) {
    /**
     * Read from appSetting on every access, so it is null whenever appSetting is null and follows
     * any change made through updateCurrentShift.
     */
    val currentShift:ShiftEntity?
        get() {
            return this.appSetting?.shift
        }
    /**
     * Returns true only when hasNetwork is false and buttonRightModel.isShowOfflineMode equals
     * true. Any other value, including null, gives false, as does a connected network.
     */
    fun showOfflineMode():Boolean{
        if(this.hasNetwork == true) return false
        DebugLog.e("showOfflineMode:"+buttonRightModel.isShowOfflineMode)
        buttonRightModel.isShowOfflineMode.let {
            if(it == true){
                return true
            }
        }
        return false
    }
    /**
     * Maps errorCode to the dialog to display, or to null when there is nothing to show. Codes
     * without a branch here fall through to createDialogModel, which receives message as the fixed
     * text.
     */
    fun showErrorCode(context: Context): DialogModel? {
        DebugLog.e("errorCode:"+this.errorCode)
        return when (errorCode) {
            0 -> null
            // Code 1 is a loading overlay whose text comes straight from message.
            1 -> DialogModel(
                modals = MODALS.SHOWLOADING,
                stringMessage = this.message
            )

            // Codes 2, 3 and 26 share one firmware-update dialog that carries progressUpdate, so a
            // progress change needs a new instance with a new progressUpdate value.
            2, 3, 26 ->  DialogModel(
                modals = MODALS.UPDATE_FIRMWARE,
                errorCode = this.errorCode.toString(),
                errorType = DialogType.UPDATE_FIRMWARE,
                progress = this.progressUpdate,
                stringMessage = this.message
            )

            // Code 6 builds its dialog in getDialogTimeOut, which receives the timeOut text.
            6 -> {
                getDialogTimeOut(errorCode, timeOut, context)
            }

            // Code 7 warns of inactivity and passes timeOut as the remaining time shown in the
            // dialog.
            7 -> {
                DialogModel(
                    modals = MODALS.TIMEOUT_ACTIVATE,
                    errorCode = errorCode.toString(),
                    stringTitle = context.getString(R.string.no_activity_title),
                    stringMessage = context.getString(R.string.no_activity_msg),
                    timeRemaining = timeOut,
                    stringButtonOK = context.getString(R.string.wait_me),
                    errorType  = DialogType.WARNING
                )
            }

            4005 -> {
                DialogModel(
                    modals = MODALS.MESSAGE,
                    errorCode = errorCode.toString(),
                    errorCodeShow = this.errorCode.toString(),
                    stringTitle = context.getString(R.string.beta_download_title),
                    stringMessage = context.getString(R.string.beta_download_msg),
                    stringButtonOK = context.getString(R.string.Okay),
                    errorType  = DialogType.ERROR
                )
            }
            // Code 411 offers Try again and Cancel, and its message text first passes through
            // textToFillRiteDevice.
            411 -> {
                DialogModel(
                    modals = MODALS.OPTION,
                    errorCode = this.errorCode.toString(),
                    errorCodeShow = errorCode.toString(),
                    stringTitle = context.getString(R.string.no_internet_connection),
                    stringMessage = context.getString(R.string.os_update_no_internet_connection_msg).textToFillRiteDevice(),
                    stringButtonOK = context.getString(R.string.try_again),
                    stringButtonLeft = context.getString(R.string.Cancel),
                    errorType = DialogType.WARNING
                )
            }
            // Code 3004 hands listSchedule to the dialog as data, which may be null.
            3004 -> {
                DialogModel(
                    modals = MODALS.ACCESS_SCHEDULE,
                    data = this.listSchedule
                )
            }
            // Code 24 uses the selected relay tank's offlineTransactionLimit and falls back to 3
            // when the relay, its tank or the limit is null. For example, with no relay selected
            // and countTransaction 2, getCountTransactionLimit receives 2 and 3.
            24 -> {
                getCountTransactionLimit(
                    context,
                    countTransaction,
                    selectedRelay?.tankEntity?.offlineTransactionLimit ?: 3
                )
            }
            // Code 414 reports the package size against the free external space. A missing
            // latestPackageBetaOS counts as 0 bytes. The two row labels are read through
            // FuelCloudApp.instance.currentContext rather than the context argument.
            414 -> {
                val availableSize = FileUtils.formatSize(FileUtils.getAvailableExternalSize())
                val packageSize = FileUtils.formatSize(this.latestPackageBetaOS?.size ?: 0L)
                DialogModel(modals = MODALS.MESSAGE, errorCode = this.errorCode.toString(), errorCodeShow = this.errorCode.toString(), stringTitle = context.getString(R.string.cannot_download), stringMessage = context.getString(R.string.cannot_download_message),stringButtonOK = context.getString(R.string.Okay), errorType = DialogType.ERROR,
                    subMessage = listOf(KeyValueModel(FuelCloudApp.instance.currentContext.getString(R.string.file_size),packageSize?:"0 MB"),(KeyValueModel(FuelCloudApp.instance.currentContext.getString(R.string.available_space),availableSize?:"")))
                )
            }
            413 -> {
                DialogModel(modals = MODALS.MESSAGE, errorCode = this.errorCode.toString(), errorCodeShow = this.errorCode.toString(), stringTitle = context.getString(R.string.corrupt_file), stringMessage = context.getString(R.string.download_failed_other_issue_beta),stringButtonOK = context.getString(R.string.Okay), errorType = DialogType.ERROR)
            }
            // Code 415 keeps errorCode "415" internally but displays "412" through errorCodeShow.
            415 -> {
                DialogModel(
                    modals = MODALS.OPTION, errorCode = this.errorCode.toString(), errorCodeShow = "412", stringTitle = context.getString(R.string.download_failed), stringMessage = context.getString(R.string.download_failed_lost_internet_msg),stringButtonOK = context.getString(R.string.try_again), errorType = DialogType.WIFI_NO_INTERNET, stringButtonLeft = context.getString(R.string.Okay),
                )
            }
            121 -> {
                DialogModel(
                    modals = MODALS.MESSAGE,
                    errorCode = this.errorCode.toString(),
                    stringTitle = context.getString(R.string.vpn_detected_title),
                    stringMessage = context.getString(R.string.vpn_detected_msg),
                    stringButtonOK = context.getString(R.string.Okay),
                    errorType = DialogType.WARNING
                )
            }
            // Code 686863 is the success dialog for a finished OS download.
            686863 -> {
                DialogModel(
                    modals = MODALS.MESSAGE,
                    errorCode = this.errorCode.toString(),
                    stringTitle = context.getString(R.string.os_download_success_title),
                    stringMessage = context.getString(R.string.os_download_success_message_beta),
                    stringButtonOK = context.getString(R.string.Done),
                    errorType = DialogType.DOWNLOADING_OS_SCUCESS
                )
            }
            else -> {
                createDialogModel(context, errorCode, extra = null, fixedMessage = this.message)
            }
        }
    }
    /**
     * Writes the shift into the existing appSetting object and returns that same object. When
     * appSetting is null, nothing is stored and the result is null.
     */
    fun updateCurrentShift(mCurrentShift: ShiftEntity?) : AppSettingResponse?{
        return this.appSetting?.apply {
                this.shift = mCurrentShift
            }
    }
    /**
     * Chooses the drawable for the top-left navigation button on the given route. Some branches
     * return 0, which is not a drawable resource id.
     */
    fun getIconBack(screen:String?) : Int {
        return when(screen){
            ScreenSections.PumpsList.route->{
                // The pumps list shows a back arrow when AppSettings.isCheckLogeed() is true and
                // an account icon otherwise.
                if(AppSettings.isCheckLogeed()){
                    R.drawable.ic_navigation_back
                } else {
                    R.drawable.ic_navigation_account
                }
            }
            ScreenSections.Dashboard.route-> R.drawable.ic_loggedin
            ScreenSections.Menu.route-> 0

            // During pumping, the result is 0 when an LCR activation is running. Without such an
            // activation, the result is still 0 if the logged-in driver has driverType 2 or the
            // current relay reports isLCR(). Every other case shows the back arrow.
            ScreenSections.Pumping.route -> {
                val mPumpService = FuelCloudApp.instance.pumpService
                val mActivateService = mPumpService?.pumpActivate
                val mWidgetLCR = mActivateService?.pumpActivateEntity
                if(mPumpService == null || mActivateService == null || mWidgetLCR == null || !mWidgetLCR.lcrDevice){
                    if(UserRepository.driverTankLogin?.driverType == 2 || UserRepository.mCurrentRelayLogin?.isLCR() == true ) {
                        0
                    } else R.drawable.ic_navigation_back
                } else 0

            }
            ScreenSections.BulkDeliverySummary.route-> 0
            else -> R.drawable.ic_navigation_back
        }
    }
    /**
     * Returns null for the Authorize route and the pumps list route for every other screen,
     * including a null screen. The extra argument does not affect the result.
     */
    fun getScreenRedirect(currentScreen:String?,extra:String?):String?{
        if (currentScreen == ScreenSections.Authorize.route) {
            return null
        }
        return ScreenSections.PumpsList.route
    }
    /**
     * Works out a Wi-Fi or relay connection error code only on the pump-flow screens listed below
     * and returns null on every other screen.
     */
    fun checkConnectionError(screen:String?,responseError: ResponseError ?,retry:Boolean=false):Int?{
        return when (screen) {
            ScreenSections.SelectTarget.route,ScreenSections.Additional.route,
            ScreenSections.Activate.route, ScreenSections.Pumping.route,
            ScreenSections.OffloadPumping.route,
            ScreenSections.Summary.route ->{
                // With no current relay login, the let block is skipped and the result is null.
                UserRepository.mCurrentRelayLogin?.let { mData ->
                    return if(mData.isLCR()){
                       // Returns null when errorCode is already 29, 30 or 31, so an error of that
                       // group that is already set is not recomputed.
                       if(errorCode != 29 && errorCode != 30 && errorCode != 31){
                           val relayWifiName = mData.relayWifiName()
                           val deviceWifiName = NetworkHelper.mCurrentWifiName
                           val countAutoConnect = this.countAutoConnect
                           InstabugLog.e("Wifi:LCRWifi:${relayWifiName} ||DeviceWifi:${deviceWifiName} || responseType:${responseError} ||countAutoConnect:${countAutoConnect}")
                           DebugLog.e("Wifi:LCRWifi:${relayWifiName} ||DeviceWifi:${NetworkHelper.mCurrentWifiName}||responseType:${responseError} ||countAutoConnect:${this.countAutoConnect}")
                           // When the device is on the relay's Wi-Fi, a socket or LCR 801 error
                           // gives 30 once countAutoConnect exceeds 1, and 36 before that. Any
                           // other error gives 31. When the device is on a different Wi-Fi, the
                           // result is 29 or 35 under the same count rule. For example, a
                           // different network with countAutoConnect at 1 gives 35, and the same
                           // case at 2 gives 29.
                           if(relayWifiName == NetworkHelper.mCurrentWifiName) {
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
                        // A relay that is not LCR gets its code from isCBNotResponse with 502.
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
     * Auto-selection applies only when the logged-in driver has exactly one vehicle and there are
     * no current tank transfers. On the Additional route that alone is enough. On the Activate
     * route, hasAdditions(true) must also return null or empty.
     */
    fun autoSelectVehicle(mCurrentScreen:String) : Boolean{
        var mSelect = false
        val vehicleList = UserRepository.driverTankLogin?.vehicles
        val mTransfers = UserRepository.currentTanksTransfer()
        if(vehicleList?.size == 1 && mTransfers.isNullOrEmpty()){
            if(mCurrentScreen == ScreenSections.Additional.route){
                mSelect = true
            }else if(mCurrentScreen == ScreenSections.Activate.route){
                val hasAdditions = UserRepository.driverTankLogin?.hasAdditions(true)
                if(hasAdditions.isNullOrEmpty()){
                    mSelect = true
                }
            }
        }
        return mSelect
    }
    /**
     * Decides where to go back to after an auto-selected vehicle. If the active pump already holds
     * transactions, the result is Summary. Otherwise, including when there is no pump service or
     * activation, the activation is cleared and null is returned.
     */
    fun backWhenAutoSelectVehicle(mContext:Context) : String?{
        val pumpService = FuelCloudApp.instance.pumpService
        val pumpActivate = pumpService?.pumpActivate
        return if(pumpService != null && pumpActivate != null){
            val mTransactions = pumpActivate.pumpActivateEntity.listTransaction
            if(mTransactions.isEmpty()){
                UserRepository.clearActivatePump(mContext)
                null
            }else{
                ScreenSections.Summary.route
            }
        }else{
            UserRepository.clearActivatePump(mContext)
            null
        }
    }
    /**
     * Handles an up press on currentScreen and returns the route to navigate to, or null. Several
     * branches clear the active pump first.
     */
    fun checkUpPress(currentScreen:String,mContext:Context):String?{
        DebugLog.e("checkUpPress:"+currentScreen)
        return if(currentScreen == ScreenSections.LoadCompartment.route){
            // Counts load summaries whose groupID parses to the current shift's mGroupID. A
            // groupID that is missing or not a number counts as 0. For example, groupID "12" with
            // mGroupID 12 is counted, and one summary is enough to return LoadSummary.
            val mLoadSummaries = this.currentShift?.mLoadSummaries?.filter {
                (it.groupID?.toLongOrNull() ?: 0L) == currentShift?.mGroupID
            }?.size ?: 0
            if (mLoadSummaries > 0) {
                ScreenSections.LoadSummary.route
            }else{
                null
            }
        }else if(currentScreen == ScreenSections.SelectTarget.route){
            // Without a running pump activation, the activation is cleared and the result is the
            // pumps list. With an activation but no transactions, it is cleared and the result is
            // null. Once transactions exist, the result is Summary.
            val mPumpService = FuelCloudApp.instance.pumpService
            val mActivateService = mPumpService?.pumpActivate
            if (mPumpService == null || mActivateService == null) {
                UserRepository.clearActivatePump(mContext)
                ScreenSections.PumpsList.route
            } else if (mActivateService.pumpActivateEntity.listTransaction.isEmpty()) {
                UserRepository.clearActivatePump(mContext)
                null
            } else {
                ScreenSections.Summary.route
            }
        }else if(currentScreen == ScreenSections.Additional.route){
            // The Additional screen passes the Activate route to autoSelectVehicle, so the
            // hasAdditions check also applies here.
            if(autoSelectVehicle(ScreenSections.Activate.route)){
                backWhenAutoSelectVehicle(mContext)
            }else{
                null
            }
        }else if(currentScreen == ScreenSections.Activate.route){
            // Every field answer of the logged-in driver is reset to null before the back decision
            // is made.
            UserRepository.driverTankLogin?.fields?.let { fields ->
                fields.forEach{ it.answer = null }
            }
            if(autoSelectVehicle(ScreenSections.Activate.route)){
                backWhenAutoSelectVehicle(mContext)
            }else{
                null
            }
        }else if(currentScreen == ScreenSections.AdminDashboard.route || currentScreen == ScreenSections.Authorize.route){
            // Leaving the admin dashboard or Authorize clears the active pump, and no route is
            // returned.
            UserRepository.clearActivatePump(mContext)
            null
        }
        else if(currentScreen == ScreenSections.PumpInUse.route || currentScreen == ScreenSections.Pumping.route){
            // Both PumpInUse and Pumping go back to the pumps list, and the activation is not
            // cleared here.
            ScreenSections.PumpsList.route
        }
        else{
            null
        }
    }
}

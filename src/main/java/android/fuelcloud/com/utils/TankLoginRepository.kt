/*
 * Runs a driver's login at a tank relay, either online or offline, and then connects to the relay
 * device. Online, loginTankWithToken first gets the last location on the main dispatcher.
 * callApiLogin then posts the login, retrying twice on 405 or 701, and hands a success to
 * handleLogicAfterLoggedInRelay. That step stores the login, sets the target screen state and
 * checks driver limits before loginSuccess connects through checkConnectToRelay. Offline, the
 * stored user for the PIN is checked for 2FA, schedule, limits and unsent transactions. The active
 * driver, relay and their IDs go into shared UserRepository fields, and outcomes reach the caller
 * through IResponseTankLogin as numeric codes.
 */
package android.fuelcloud.com.utils

import android.content.Context
import android.fuelcloud.api.APIHelperImp
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.api.resmodel.TankLoginResponse
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.IResponseFetchAppSetting
import android.fuelcloud.interfaces.IResponseGetSMSIfNeed
import android.fuelcloud.interfaces.IResponseTankLogin
import android.fuelcloud.interfaces.IResponseUpdateFW
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.interfaces.IResponseStatus
import android.fuelcloud.api.resmodel.AppSettingResponse
import android.fuelcloud.sockets.enums.FirmwareUpdate
import android.fuelcloud.utils.AES256Util
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.FileUtils
import android.fuelcloud.utils.NetworkHelper
import android.location.Location

import com.google.android.gms.location.FusedLocationProviderClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Bundles the database, location client and context that every login step uses; the private
 * top-level helpers below take it as receiver or parameter to reach the database and call back
 * into its methods.
 */
class TankLoginRepository(
    val appDatabase: AppDatabase,
    val fusedLocationClient: FusedLocationProviderClient,
    val mContext: Context
) {

    /**
     * Counts this tank's stored transactions not yet sent to the server and compares the count
     * with the tank's offline limit, which is 3 when the tank has none. At or above the limit it
     * returns -1 and changes nothing. Below it, it loads the user's vehicles for this relay, marks
     * user and relay as the active login in UserRepository and returns the count. Example: limit 3
     * with two unsent gives 2 and an active login, while three unsent gives -1.
     */
    fun checkTranLimitHit(relayEntity: RelayEntity?, user: UserEntity): Int {
        // The tank ID falls back from the linked tank entity to the relay's own tankID, then to an
        // empty string, so with neither set the lookup still runs with an empty ID.
        val transactions = appDatabase.transactionDao()?.getTankTransaction(relayEntity?.tankEntity?.id ?: relayEntity?.tankID ?: "")
            ?.filterNot { it.sendToServer }
        val countTransaction = transactions?.size ?: 0
        if (countTransaction > 0) {
            transactions?.forEach {
                DebugLog.e("TranID:${it.id}||tankID:${it.tankId}||relayID:${it.relayID}||sendToServer:${it.sendToServer}||Offline:${it.isOfflineTrans}||driverId:${it.driverId}||vehicleID:${it.vehicleId}")
            }
        }
        val tankTransactionLimit = relayEntity?.tankEntity?.offlineTransactionLimit ?: 3
        val tankID = relayEntity?.tankEntity?.id ?: relayEntity?.tankID ?: ""
        DebugLog.e("countTransaction:$countTransaction ||offlineTransactionLimit:$tankTransactionLimit ||tankID:$tankID")
        val mCountTransaction = countTransaction

        // The comparison is >=, so with a limit of 3 the login is refused as soon as three unsent
        // transactions are waiting.
        if (mCountTransaction >= tankTransactionLimit) {
            return -1
        }

        // Vehicles are attached to the user object itself, and that same object is stored as
        // driverTankLogin just below, so readers of UserRepository see them.
        user.vehicles = appDatabase.vehicleDao()
            ?.getVehicleByUserRelay(user.id, relayEntity?.relayId ?: "")

        UserRepository.driverTankLogin = user
        UserRepository.mCurrentRelayLogin = relayEntity
        UserRepository.userIDActivate = user.id
        UserRepository.relayIDActivate = relayEntity?.relayId ?: ""
        return countTransaction
    }

    /**
     * Has three outcomes. A tank needing SMS verification starts the send on IO. A tank with a
     * network set while the device is offline fails with 11025. Anything else, including a null
     * tank, reports responseSuccess(false) at once on the calling thread.
     */
    fun callGetSMSIfNeed(viewModelScope: CoroutineScope, tankEntity: TankEntity?, responseCallBack: IResponseGetSMSIfNeed) {
        if (tankEntity?.needSmsVerify() == true) {
            viewModelScope.launch(Dispatchers.IO) {
                callGetSMSIfNeedBody(tankEntity, responseCallBack, viewModelScope)
            }
        } else if (tankEntity?.network != null && !NetworkHelper.netAvailable) {
            responseCallBack.responseError(11025, "")
        } else {
            responseCallBack.responseSuccess(false)
        }
    }

    /**
     * Picks the path from NetworkHelper.netAvailable at the moment of the call. Online waits for a
     * location before calling the API. Offline checks the PIN against data stored by earlier
     * online logins. tokenLogin only matters on the online path, where it changes the API path in
     * callApiLogin.
     */
    fun loginTankWithToken(
        viewModelScope: CoroutineScope,
        relayEntity: RelayEntity?,
        tokenLogin: String? = null,
        sPhone: String? = null,
        sSmsCode: String? = null,
        mPinInput: String? = null,
        m2FAPin: String? = null,
        responseCallBack: IResponseTankLogin?) {
        DebugLog.e("loginTankWithToken Start")

        viewModelScope.launch {
            if (NetworkHelper.netAvailable) {
                DebugLog.e("loginTankWithToken netAvailable")
                // getLastLocation is started on the main dispatcher, and its callback moves the
                // API call back onto IO.
                launch(Dispatchers.Main) {
                    getLastLocation(
                        fusedLocationClient,
                        mContext,
                        loginTankLocationCallback(
                            viewModelScope,
                            relayEntity,
                            tokenLogin,
                            sPhone,
                            sSmsCode,
                            mPinInput,
                            m2FAPin,
                            responseCallBack
                        )
                    )
                }
            } else {
                launch(Dispatchers.IO) {
                    DebugLog.e("mPinInput:${if (mPinInput.isNullOrEmpty()) "" else "***"} ||m2FAPin:${if (m2FAPin.isNullOrEmpty()) "" else "***"}")
                    // Any pump activation stored for this relay is deleted before the offline
                    // checks run, whatever their outcome.
                    appDatabase.pumpActivateDao().deleteByRelayID(relayEntity?.relayId ?: "")
                    // The relay is reloaded from the database so the tank settings used below are
                    // the stored ones, not the caller's copy; it may be null if the relay is not
                    // stored.
                    val relaySelect = appDatabase.relayDao().getRelayByID(relayEntity?.relayId ?: "")
                    DebugLog.e("relaySelect:$relaySelect")
                    // An empty PIN is passed when none was given; a null user skips every check
                    // and falls through to the 400 error at the end.
                    val user = getUseOffline(mPinInput?: "", relaySelect, appDatabase)
                    if (user != null) {
                        DebugLog.e("User Offline:${user.id} ||${user.name} ||${user.returnToPumpScreen}||${user.fields?.size}")
                        // A user without a stored 2FA value passes, otherwise the entered value
                        // must match exactly. beginLogin is sent before the remaining checks,
                        // which can still fail afterwards.
                        if (user.twofa.isNullOrEmpty() || user.twofa == m2FAPin) {
                            responseCallBack?.beginLogin(user)
                        } else {
                            DebugLog.e("m2FAPin mismatch for user:${user.id}")
                            responseCallBack?.responseError(
                                400,
                                null,
                                "",
                                null,
                                null,
                                null
                            )
                            return@launch
                        }

                        // Check schedule
                        if (!checkAccessScheduleForDriver(user.schedule) && user.driverType != 2) { //Driver
                            responseCallBack?.responseError(
                                3004,
                                null,
                                "",
                                null,
                                null,
                                user.schedule
                            )
                            return@launch
                        }

                        // Check transaction limit exceed
                        val offlineTransactionLimit = relaySelect?.tankEntity?.offlineTransactionLimit ?: 3

                            // The limit check uses the tank's inventory unit and its price with
                            // tax, with 0.0 when the price is missing.
                            val invUnit = relaySelect?.tankEntity?.getInventoryUnit
                            val checkLimits = getLimitsData(user, relaySelect, invUnit)
                            // A limit reached only stops the login when a callback is present;
                            // with a null callback the flow carries on to the transaction-limit
                            // step.
                            if (checkLimits?.hitLimit(relaySelect?.tankEntity?.priceWithTax ?: 0.0) == true && responseCallBack != null) {
                                responseCallBack.responseError(119, null, "", null, null, null)
                                return@launch
                            }

                            // Type 2 users with a stored relay skip the transaction-limit check
                            // and go straight to loginSuccess, which connects to the relay.
                            if (user.driverType == 2 && relaySelect != null) {
                                loginSuccess(
                                    viewModelScope,
                                    relaySelect,
                                    user, responseCallBack
                                )
                                return@launch
                            } else {
                                // Other users never connect from here. -1 reports 111; any other
                                // count reports 24 with the limit and the current unsent count,
                                // e.g. 24 with 3 and 1. In that case checkTranLimitHit has already
                                // set the active login.
                                val countTransaction = checkTranLimitHit(relaySelect, user)
                                if (countTransaction == -1) {
                                    responseCallBack?.responseError(111, null, "", null, null, null)
                                    return@launch
                                } else {
                                    responseCallBack?.responseError(24, null, "", offlineTransactionLimit, countTransaction, null)
                                    return@launch
                                }
                            }

                    }

                    // Reached only when getUseOffline returned null, since every branch above
                    // returns.
                    responseCallBack?.responseError(400, null, "", null, null, null)
                }
            }
        }
    }

    /**
     * The listener is called from the IO coroutine, not switched back to the main dispatcher.
     */
    fun fetchUserSetting(viewModelScope: CoroutineScope, setting: IResponseFetchAppSetting?) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchUserSettingBody(setting)
        }
    }

    /**
     * Post-login work runs on IO because it saves the login to the database and reads the relay
     * back.
     */
    fun handleLogicAfterLoggedInRelay(
        viewModelScope: CoroutineScope,
        tankLogin: TankLoginResponse,
        relaySelect: RelayEntity?,
        mPinInput: String?,
        location: Location?,
        responseCallBack: IResponseTankLogin?) {
        viewModelScope.launch(Dispatchers.IO) {
            handleLogicAfterLoggedInRelayBody(
                tankLogin,
                relaySelect,
                mPinInput,
                this@TankLoginRepository,
                location,
                viewModelScope,
                responseCallBack
            )
        }
    }

    /**
     * Records relay and driver as the active login in UserRepository before any check, so they
     * stay set even when the schedule check then fails. A null driver records an empty user ID and
     * stops without connecting or calling back.
     */
    fun loginSuccess(viewModelScope: CoroutineScope, relayEntity: RelayEntity, driver: UserEntity?, responseCallBack: IResponseTankLogin?) {
        UserRepository.mCurrentRelayLogin = relayEntity
        UserRepository.driverTankLogin = driver
        UserRepository.userIDActivate = driver?.id ?: ""
        UserRepository.relayIDActivate = relayEntity.relayId


        driver?.let {
            // Only driverType 1 is held to the schedule here; every other type connects directly.
            if (it.driverType == 1) {
                if (checkAccessScheduleForDriver(it.schedule)) {
                    checkConnectToRelay(viewModelScope ,relayEntity, driver, responseCallBack)
                } else {
                    responseCallBack?.responseError(
                        3004,
                        null,
                        null,
                        null,
                        null,
                        it.schedule
                    )
                }
            } else {
                checkConnectToRelay(viewModelScope,relayEntity, driver, responseCallBack)
            }
        }
    }

    /**
     * Maps the target type from AppSettings to the two flags of UserRepository.updateStateShow.
     * Types 2 and 3 clear the first flag only when the user may transfer. Example: type 3 with
     * transfer allowed gives (false, true), and without it (true, true). Any other value leaves
     * the state unchanged.
     */
    fun checkSelectTargetState(user: UserEntity?) {
        val targetType = AppSettings.getInstance().getTargetType(user)
        DebugLog.e("userEntity:${user?.id} ||Value:${targetType}")

        when(targetType) {
            0 -> {
                UserRepository.updateStateShow(true, false)
            }
            1 -> {
                UserRepository.updateStateShow(true, true)
            }
            2 -> {
                //check Allow Transfer
                if (user?.checkAllowtransfer() == true) {
                    UserRepository.updateStateShow(false, false)
                } else {
                    UserRepository.updateStateShow(true, false)
                }
            }
            3 -> {
                if (user?.checkAllowtransfer() == true) {
                    UserRepository.updateStateShow(false, true)
                } else {
                    UserRepository.updateStateShow(true, true)
                }
            }
        }
    }

    /**
     * Turns a connection error into a login error code. Null or unlisted errors give 502, and both
     * LCR 800 and 801 map to 801.
     */
    fun checkErrorConnection(error: ResponseError?, mCurrentRelaySelect: RelayEntity?): Int {
        var errorValue = 502
        error?.let {
            when (it) {
                ResponseError.TANK_ALREADY_IN_USE -> {
                    errorValue = 108
                }
                ResponseError.LCR_ERROR_801,
                ResponseError.LCR_ERROR_800 -> {
                    errorValue = 801
                }
                ResponseError.SERIAL_NUMBER_ERROR -> {
                    errorValue = 201
                }
                ResponseError.ERROR_SD_CARD_UNAVAILABLE -> {
                    errorValue = 203
                }
                // For a socket failure, 500 is replaced by whatever isSocketNotConnect returns for
                // this relay when that differs.
                ResponseError.CONNECTION_SOCKET_ERROR -> {
                    errorValue = 500
                    val lcrError = isSocketNotConnect(errorValue, mCurrentRelaySelect)
                    if (lcrError != errorValue) {
                        errorValue = lcrError
                    }
                }
                ResponseError.SOCKET_ERROR_EXCEPTION -> {
                    errorValue = 512
                }
                else -> {}
            }
        }

        return errorValue
    }

    /**
     * Connects to the relay device and turns the outcome into login callbacks. After a connection,
     * the device info is kept in UserRepository and checked for forced OS and firmware updates
     * before loginSuccess is reported. Wifi and socket progress are forwarded as startConnectWifi
     * and startConnectDevice.
     */
    fun checkConnectToRelay(
        viewModelScope: CoroutineScope,
        mCurrentRelaySelect: RelayEntity,
        mCurrentDriverSelect: UserEntity?,
        responseCallBack: IResponseTankLogin?) {
        connectToDevice(
            viewModelScope,
            mContext,
            appDatabase,
            mCurrentRelaySelect,
            null,
            object : CallBackConnectDevice {
                override fun onConnectSuccess(
                    info: JSONObject?,
                    deviceInfo: JSONObject?,
                    arrProductCode: List<Any?>?
                ) {
                    UserRepository.mCurrentDeviceInfo = deviceInfo
                    // Without a driver, the connection alone counts as a login and no update
                    // checks run.
                    if (mCurrentDriverSelect == null) {
                        responseCallBack?.loginSuccess(null, deviceInfo)
                        return
                    }
                    mCurrentDriverSelect.let {
                        // A forced OS update blocks ordinary drivers, but type 2 users are logged
                        // in anyway with the device info.
                        if (it.checkForceUpdateOS(deviceInfo, false)) {
                            if (it.driverType == 2) {
                                responseCallBack?.loginSuccess(it, deviceInfo)
                            } else {
                                responseCallBack?.forceUpdateOS(it)
                            }
                            return
                        }

                        // The second argument is true only for a CB2 relay with a type 2 user.
                        val checkUpdateFW = it.checkForceUpdateFW(
                            deviceInfo,
                            mCurrentRelaySelect.isCB2() && it.driverType == 2
                        )
                        DebugLog.e("checkForceUpdateFW:$checkUpdateFW")
                        // There are four outcomes. NONE logs in, DRIVER_FORCE_CB2 asks the caller
                        // to update, DRIVER_FORCE downloads firmware now, and any other value
                        // looks for a default firmware file.
                        if (checkUpdateFW == FirmwareUpdate.NONE) {
                            responseCallBack?.loginSuccess(it, deviceInfo)
                        } else if (checkUpdateFW == FirmwareUpdate.DRIVER_FORCE_CB2) {
                            responseCallBack?.forceUpdateFW(it)
                        } else if (checkUpdateFW == FirmwareUpdate.DRIVER_FORCE) {
                            // Saved before the download starts; from here the login reports only
                            // progress, success or an error, never loginSuccess.
                            mDeviceInfoBeforeUpdate = deviceInfo
                            onDownloadFirmware(
                                viewModelScope,
                                mContext,
                                mCurrentRelaySelect,
                                it,
                                appDatabase,
                                object :
                                    IResponseUpdateFW {
                                    override fun progressUpdate(
                                        totalBytes: Int?,
                                        percent: Float?
                                    ) {
                                        responseCallBack?.progressUpdate(totalBytes, percent)
                                    }

                                    override fun updateSuccess() {
                                        responseCallBack?.updateSuccess()
                                    }

                                    override fun updateError(code: Int, message: String?) {
                                        responseCallBack?.responseError(
                                            code,
                                            null,
                                            message,
                                            null,
                                            null,
                                            null
                                        )
                                    }
                                })
                        } else {
                            // Check Force FW
                            val mFwDefault = FileUtils.getFirmwareDefault(
                                checkUpdateFW,
                                mContext
                            )
                            // With a default firmware the caller gets progressUpdate(2, 0f) before
                            // the update begins; with none the driver is logged in without an
                            // update.
                            if (mFwDefault != null) {
                                responseCallBack?.progressUpdate(
                                    2,
                                    0f
                                )

                                mDeviceInfoBeforeUpdate = deviceInfo
                                updateFirmwareDevice(
                                    viewModelScope,
                                    mContext,
                                    appDatabase,
                                    relayEntity = mCurrentRelaySelect,
                                    mFwDefault,
                                    firmwareProgressCallback(responseCallBack)
                                )
                            } else {
                                responseCallBack?.loginSuccess(it, deviceInfo)
                            }
                        }
                    }
                }

                // Wifi failures map to 301, or 803 for LCR relays. A status code from 40000 to
                // 60000 inclusive goes first, with the mapped connection error second. Otherwise
                // the mapped code goes first with 0 second. Example: 45000 with
                // TANK_ALREADY_IN_USE gives (45000, 108).
                override fun onFailed(
                    error: ResponseError?,
                    statusCode: Int?,
                    mMessage: String?,
                    data: String?
                ) {
                    if (error == ResponseError.CONNECT_WIFI_FAILED) {
                        var errorValue = 301
                        if (mCurrentRelaySelect.isLCR()) {
                            errorValue = 803
                        }
                        responseCallBack?.responseError(errorValue, null, null, null, null, null)
                    } else if (statusCode != null && statusCode >= 40000 && statusCode <= 60000) {
                        val errorConn = checkErrorConnection(error, mCurrentRelaySelect)
                        responseCallBack?.responseError(statusCode, errorConn, null, null, null, null)
                    } else {
                        val errorConn = checkErrorConnection(error, mCurrentRelaySelect)
                        responseCallBack?.responseError(errorConn, 0, null, null, null, null)
                    }
                }

                override fun beginConnectWifi() {
                    responseCallBack?.startConnectWifi()
                }

                override fun onConnectSocketSuccess() {
                    responseCallBack?.startConnectDevice()
                }
            })
    }

    /**
     * Removes stored tank restrictions in two independent steps. First a single tank is removed
     * when both IDs are given. Then, when a list is given, an empty list removes all of the
     * driver's restrictions and a non-empty one calls deleteRelayRestricted with the driver and
     * the list. Nothing happens without a driver ID.
     */
    fun clearTankRestricted(driverID: String?, tankID: String? = null,
                            listTankID: ArrayList<String>?) {
        if (!driverID.isNullOrEmpty() && !tankID.isNullOrEmpty()) {
            appDatabase.relayLoginDao()
                .deleteRelayRestricted(tankID, driverID)
        }

        if (listTankID != null && !driverID.isNullOrEmpty()) {
            if (listTankID.isEmpty()) {
                appDatabase.relayLoginDao()
                    .deleteRelayRestrictedByUserID(driverID)
            } else {
                appDatabase.relayLoginDao()
                    .deleteRelayRestricted(driverID, listTankID)
            }
        }
    }

    /**
     * Restrictions stored by PIN are matched on the AES256Util encryption of the PIN followed by
     * the relay ID; if either is null or empty, nothing is deleted.
     */
    fun clearUserRestricted(pin: String?, relayID: String?) {
        if (!pin.isNullOrEmpty() && !relayID.isNullOrEmpty()) {
            val driverPinE = AES256Util.encrypts(pin + relayID)
            appDatabase.relayLoginDao()
                .deleteRelayRestrictedByPinE(driverPinE)
        }
    }

    /**
     * Limits are checked with the application instance as context and the tank's inventory unit,
     * or an empty unit when the tank has none.
     */
    fun checkDriverHiLimit(viewModelScope: CoroutineScope, mCurrentRelaySelect: RelayEntity,
                           mCurrentDriverSelect: UserEntity?,
                           responseCallBack: IResponseTankLogin?) {
        val invUnit = mCurrentRelaySelect.tankEntity?.getInventoryUnit ?: ""
        checkDriverHitLimits(FuelCloudApp.instance, mCurrentDriverSelect, mCurrentRelaySelect, invUnit, checkDriverHiLimitCallback(
            responseCallBack,
            this,
            viewModelScope,
            mCurrentRelaySelect,
            mCurrentDriverSelect
        ))
    }

    /**
     * Sends the tank login and handles its result in the calling coroutine; a non-empty token adds
     * the "user/" path prefix. On success the caller gets beginLogin, the driver's restrictions
     * are cleared against their tanksAccess list, and the post-login work starts. Errors 405 and
     * 701 are retried through recursion, with 701 also used when the response carries no error,
     * and each retry is announced by retryCallAPI.
     */
    suspend fun callApiLogin(
        viewModelScope: CoroutineScope,
        relaySelect: RelayEntity?,
        tokenLogin: String? = null,
        sPhone: String? = null,
        sSmsCode: String? = null,
        mPinInput: String? = null,
        m2FAPin: String? = null,
        location: Location?,
        retryTime: Int = 0,
        responseCallBack: IResponseTankLogin?) {
        val flagLoginCloudService: String = if (!tokenLogin.isNullOrEmpty()) {
            "user/"
        } else ""

        val api = APIHelperImp(NetworkModule.provideApiHelper(FuelCloudApp.instance))
        val tankLoginResponse = api.doTankLogin(flagLoginCloudService, location, relaySelect, 0, mPinInput, m2FAPin, sPhone, sSmsCode)

        if (tankLoginResponse.status == StatusApi.SUCCESS) {
            responseCallBack?.beginLogin((tankLoginResponse.data as TankLoginResponse?)?.userEntity)
            (tankLoginResponse.data as TankLoginResponse?)?.let {
                val driverID = it.userEntity?.id
                clearTankRestricted(driverID, listTankID = it.userEntity?.tanksAccess)
                handleLogicAfterLoggedInRelay(
                    viewModelScope,
                    it,
                    relaySelect,
                    mPinInput,
                    location,
                    responseCallBack
                )
            }
        } else {
            val errorCode = tankLoginResponse.error?.code ?: 701
            // retryTime 0 and 1 retry and 2 does not, so at most three requests go out: the first
            // plus two retries.
            if ((errorCode == 405 || errorCode == 701) && retryTime < 2) {
                DebugLog.e("Retry Login:${retryTime}||Error:${errorCode}")

                responseCallBack?.retryCallAPI()
                callApiLogin(
                    viewModelScope,
                    relaySelect,
                    tokenLogin,
                    sPhone,
                    sSmsCode,
                    mPinInput,
                    m2FAPin,
                    location,
                    retryTime + 1,
                    responseCallBack
                )
            } else {
                var driverID: String? = null
                var tanksAccess: ArrayList<String>? = null
                // 3002 clears restrictions using the driver and tank list from the error data plus
                // the current tank, and 3010 clears the PIN-based restriction for this relay. In
                // every case the code and message then go to the caller.
                if (errorCode == 3002) {
                    driverID = tankLoginResponse.error?.dataError?.driverID
                    tanksAccess = tankLoginResponse.error?.dataError?.tanksAccess
                    val tankID = relaySelect?.tankEntity?.id ?: relaySelect?.tankID
                    clearTankRestricted(driverID, tankID, tanksAccess)

                } else if (errorCode == 3010) {
                    clearUserRestricted(mPinInput, relaySelect?.relayId)
                }

                responseCallBack?.responseError(
                    tankLoginResponse.error?.code ?: 701,
                    null,
                    tankLoginResponse.error?.msg ?: "",
                    null,
                    null,
                    null
                )
            }
        }
    }
}

/**
 * The tank asks for an SMS code: the server sends it to the logged-in user's phone, and the
 * caller then shows the code entry (responseSuccess(true)).
 */
private suspend fun callGetSMSIfNeedBody(
    tankEntity: TankEntity,
    responseCallBack: IResponseGetSMSIfNeed,
    viewModelScope: CoroutineScope
) {
    // The result is delivered on the main dispatcher; a missing error code becomes 701 and a
    // missing message an empty string.
    val response = APIHelperImp(NetworkModule.provideApiHelper(FuelCloudApp.instance))
        .doUserTankLoginSendSMS(tankEntity.id)
    viewModelScope.launch(Dispatchers.Main) {
        if (response.status == StatusApi.SUCCESS) responseCallBack.responseSuccess(true)
        else responseCallBack.responseError(response.error?.code ?: 701, response.error?.msg ?: "")
    }
}

/**
 * The login request goes out once the location is known (the server checks the driver is at
 * the tank); without location permission the login stops with 105.
 */
private fun TankLoginRepository.loginTankLocationCallback(
    viewModelScope: CoroutineScope,
    relayEntity: RelayEntity?,
    tokenLogin: String?,
    sPhone: String?,
    sSmsCode: String?,
    mPinInput: String?,
    m2FAPin: String?,
    responseCallBack: IResponseTankLogin?
): IResponseStatus<Location> = object : IResponseStatus<Location> {
    // Any error other than FAILED continues, passing a possibly null location through to
    // callApiLogin with the retry count starting at 0.
    override fun response(error: ResponseError, data: Location?) {
        if (error == ResponseError.FAILED) {
            responseCallBack?.responseError(105, null, "", null, null, null)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            callApiLogin(
                viewModelScope, relayEntity, tokenLogin, sPhone, sSmsCode, mPinInput, m2FAPin,
                data, 0, responseCallBack
            )
        }
    }
}

/** Reloads the user's settings from the server and keeps them (AppSettings.settingData). */
private suspend fun fetchUserSettingBody(setting: IResponseFetchAppSetting?) {
    // A success that carries no settings data is treated as an error, and the error code passed on
    // may then be null.
    val response = APIHelperImp(NetworkModule.provideApiHelper(FuelCloudApp.instance)).getAppSetting(false)
    val data = response.data as AppSettingResponse?
    if (response.status == StatusApi.SUCCESS && data != null) {
        AppSettings.getInstance().updateAppSettingResponse(data)
        setting?.responseSuccess(data)
    } else {
        setting?.responseError(response.error?.code, response.error?.msg ?: "")
    }
}

/**
 * The cloud accepted the PIN: the login is stored (so the same PIN works offline at this relay),
 * the target screen state is set from the driver's choice, and the driver's limits decide
 * whether the pump is connected.
 */
private fun handleLogicAfterLoggedInRelayBody(
    tankLogin: TankLoginResponse,
    relaySelect: RelayEntity?,
    mPinInput: String?,
    repository: TankLoginRepository,
    location: Location?,
    viewModelScope: CoroutineScope,
    responseCallBack: IResponseTankLogin?
) {
    // A missing relay ID is saved and looked up as an empty string.
    val relayID = relaySelect?.relayId ?: ""
    val user = saveDataLogin(tankLogin, relayID, mPinInput, tankLogin.userEntity?.twofa, repository.appDatabase)
    // The stored relay is preferred over the caller's copy; 701 is reported only when neither
    // exists.
    val relay = repository.appDatabase.relayDao().getRelayByID(relayID) ?: relaySelect
    DebugLog.e("handleLogicAfterLoggedInRelay:${user?.id} location:${location != null}")
    if (relay == null) {
        responseCallBack?.responseError(701, null, "", null, null, null)
        return
    }
    // The target state is set before the limit check, so it applies even when limits then block
    // the login.
    repository.checkSelectTargetState(user)
    repository.checkDriverHiLimit(viewModelScope, relay, user, responseCallBack)
}

/** Firmware progress of a forced update is passed on to the login's listener. */
private fun firmwareProgressCallback(responseCallBack: IResponseTankLogin?): IResponseUpdateFW =
    object : IResponseUpdateFW {
        override fun progressUpdate(code: Int?, process: Float?) {
            responseCallBack?.progressUpdate(code, process)
        }

        override fun updateSuccess() {
            responseCallBack?.updateSuccess()
        }

        override fun updateError(errorCode: Int, message: String?) {
            responseCallBack?.responseError(errorCode, null, message, null, null, null)
        }
    }

/**
 * Under the limits the pump is connected (loginSuccess); a driver limit reached is 116, a
 * company (network) limit 11002, each with the message the check built.
 */
private fun checkDriverHiLimitCallback(
    responseCallBack: IResponseTankLogin?,
    repository: TankLoginRepository,
    viewModelScope: CoroutineScope,
    relay: RelayEntity,
    driver: UserEntity?
): IResponseCommand<String> = object : IResponseCommand<String> {
    // Any result other than the two limit errors, including other error types, goes on to
    // loginSuccess.
    override fun response(errorType: ResponseError, data: String?, code: Int?) {
        when (errorType) {
            ResponseError.HITLIMITS -> responseCallBack?.responseError(116, null, data, null, null, null)
            ResponseError.COMPANY_HITLIMITS -> responseCallBack?.responseError(11002, null, data, null, null, null)
            else -> repository.loginSuccess(viewModelScope, relay, driver, responseCallBack)
        }
    }
}

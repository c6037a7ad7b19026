/*
 * Starts a pump dispense and uploads finished transactions to the server. startPumpDevice reads
 * the current driver, relay and target from UserRepository, then runs checkKfactorChange, then
 * getLastLocation, then createTransactionJson. Online, callApiStartPump creates the server
 * transaction first. Offline, the start command is sent directly with an empty transaction id.
 * Either way the command goes through sendStartPumpCommand to the app's pump service. Results come
 * back through callback interfaces, hopping from the Main dispatcher (location) to the IO
 * dispatcher (network). submitTrans uploads a stored transaction and then updates or deletes its
 * local row in appDatabase.
 */
package android.fuelcloud.com.utils

import android.fuelcloud.api.APIHelperImp
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.resmodel.CreateTransactionResponse
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.data.PrinterRepository
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.databases.VehicleEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IState
import android.fuelcloud.interfaces.IResponseCommandErrorCode
import android.fuelcloud.interfaces.IResponseStartPump
import android.fuelcloud.interfaces.IResponseStatus
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.utils.CheckSubmitTransactions
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.getPrefixWifi
import android.fuelcloud.utils.getVolumeLcr
import android.location.Location

import com.google.android.gms.location.FusedLocationProviderClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The location client is used only by startPumpDevice. The database is used both for transaction
 * bookkeeping and by the pump service when it starts the pump.
 */
class StartPumpRepository(
    val fusedLocationClient: FusedLocationProviderClient,
    val appDatabase: AppDatabase
) {

    /**
     * Uploads one transaction. On success it either deletes the row or marks it sent, and reports
     * the result through both select and callBack. When CheckSubmitTransactions.needSubmit returns
     * false for this id, nothing is sent and neither callback is invoked.
     */
    suspend fun submitTrans(
        transaction: TransactionEntity,
        deviceInfo: JSONObject? = null,
        select: ResponseSelect<TransactionEntity?>? = null,
        callBack: IState? = null
    ) {
        // With no network, both callbacks report failure at once and nothing is marked. select
        // receives null in this case.
        if (!NetworkHelper.netAvailable) {
            select?.onSuccess(null)
            callBack?.response(ResponseError.FAILED)
            return
        }

        if (CheckSubmitTransactions.needSubmit(transaction.id)) {
            val apiHelper =
                APIHelperImp(NetworkModule.provideApiHelper(FuelCloudApp.instance))
            val api = apiHelper.doSubmitTransaction(transaction, deviceInfo)
            // callBack learns of success before the database write finishes. select is told only
            // after the delete or update.
            if (api.status == StatusApi.SUCCESS) {
                callBack?.response(ResponseError.SUCCESS)
                // A transaction carrying this fixed serial is deleted locally rather than kept,
                // and select receives null as if nothing remained.
                if (transaction.serial == "0000000000000000") {
                    appDatabase.transactionDao().delete(transaction)
                    select?.onSuccess(null)
                } else {
                    // Setting sendToServer before update persists the sent flag, so the stored row
                    // records that it was uploaded.
                    transaction.sendToServer = true
                    appDatabase.transactionDao().update(transaction)
                    select?.onSuccess(transaction)
                }
            } else {
                // A failed upload is retried by calling this method again, for as long as the
                // network stays available. There is no attempt counter.
                if (NetworkHelper.netAvailable) {
                    submitTrans(transaction, deviceInfo, select, callBack)
                } else {
                    // Once the network drops, the id is removed from CheckSubmitTransactions'
                    // tracking and both callbacks report failure.
                    CheckSubmitTransactions.removeTranIS(transaction.id)
                    select?.onSuccess(null)
                    callBack?.response(ResponseError.FAILED)
                }
            }
        }
    }

    /**
     * Builds the create-transaction body from the relay, the driver, the target, the location and
     * the custom fields. Any JSONException is printed and swallowed, so the caller may get a
     * partly filled object. It never returns null.
     */
    fun createTransactionJson(
        presetValue: Double,
        presetUnit: String,
        mCurrentLocation: Location?,
        mCurrentRelayLogin: RelayEntity?,
        mCurrentTargetPump: Any?,
        driverTankLogin: UserEntity?,
        volLcr: Double,
        presetVolume: String?,
    ) : JSONObject {
        val json = JSONObject()
        try {
            // listResponse collects the destination entry for a tank target plus one id-to-answer
            // object per answered field. listtXTResponse collects the full description of every
            // field.
            val listResponse = JSONArray()
            val listtXTResponse = JSONArray()

            json.put("device_id", mCurrentRelayLogin?.deviceID)
            json.put("tank_unit", mCurrentRelayLogin?.tankEntity?.getInventoryUnit)

            val roles = driverTankLogin?.roles
            // Volume limits, presets and targets are applied only for driver type 1 or the
            // "Driver" role. Every other user gets vehicle_id "999999" and no limit.
            if (driverTankLogin?.driverType == 1 || roles == "Driver") {
                // 9999999.0 serves as the "no limit" marker. Each source of a limit can only lower
                // it, and it is written out only if something lowered it.
                var limit = 9999999.0
                // A non-positive preset leaves the limit untouched. A positive preset caps it; for
                // example, a preset of 50 makes the limit 50.
                if (presetValue > 0) {
                    limit = presetValue.coerceAtMost(limit)
                }

                // The preset is written from the presetVolume string, not from presetValue.
                // presetValue only feeds the limit.
                if (presetVolume != null) {
                    json.put("preset_value", presetVolume)
                    json.put("preset_unit", presetUnit)
                }
                if (mCurrentTargetPump is VehicleEntity) {
                    val capacity = mCurrentTargetPump.capacity
                    if (capacity != null && capacity > 0) {
                        // Vehicle capacity is converted to the tank's inventory unit before the
                        // comparison. Continuing the example, a capacity of 40 lowers the limit
                        // from 50 to 40.
                        val vCapacity = mCurrentTargetPump.getCapacityByUnit(
                            mCurrentRelayLogin?.tankEntity?.getInventoryUnit
                        )
                        limit = vCapacity.coerceAtMost(limit)
                    }
                    val vehicle = getLimitsData(
                        driverTankLogin,
                        mCurrentRelayLogin,
                        mCurrentRelayLogin?.tankEntity?.getInventoryUnit
                    )
                    // When the vehicle's limit record has type "amount", its remaining quantity
                    // caps the limit too. A remain of 30 would leave volume_limit at 30.
                    if (vehicle?.type == "amount") {
                        limit = vehicle.remain.toDouble().coerceAtMost(limit)
                    }
                    json.put("vehicle_id", mCurrentTargetPump.id)
                } else if (mCurrentTargetPump is TankEntity) {
                    val destinations = JSONObject()
                    destinations.put("destination_id", mCurrentTargetPump.id)
                    listResponse.put(destinations)
                    json.put("vehicle_id", "999999")
                    json.put("destination_id", mCurrentTargetPump.id)
                }
                if (limit != 9999999.0) {
                    json.put("volume_limit", limit)
                }
            } else {
                json.put("vehicle_id", "999999")
            }
            json.put("type", 1)
            json.put("driver_id", driverTankLogin?.id)
            json.put("tank_id", mCurrentRelayLogin?.tankEntity?.id)
            json.put("offline", 0)

            // group_id and shift_id come from global state rather than from the arguments. A
            // missing shift is sent as an empty string.
            json.put("group_id", FuelCloudApp.instance.pumpService?.pumpActivate?.pumpActivateEntity?.mGroupId)
            json.put("shift_id", AppSettings.settingData?.shift?.shiftID ?: "")
            // The source is Verifone when the relay is null or is a Verifone relay. Otherwise tank
            // price and tax are attached, and the source is LCR or CloudBox.
            if (mCurrentRelayLogin != null && !mCurrentRelayLogin.isVeriFone()) {
                val tankInfo = JSONObject()
                tankInfo.put("price", mCurrentRelayLogin.tankEntity?.price)
                tankInfo.put("tax", mCurrentRelayLogin.tankEntity?.taxRatePerUnit)

                json.put("tank_info", tankInfo)
                // for LCR get total volume
                if (mCurrentRelayLogin.isLCR()) {
                    json.put("source", "LCR")
                    val pumpInfo = JSONObject()
                    // volLcr is the LCR totalizer reading taken just before the start. The caller
                    // derives it from the device info's total_volume.
                    pumpInfo.put("start_totalizer", volLcr)
                    json.put("pump_info", pumpInfo)
                } else {
                    json.put("source", "CloudBox")
                }
            } else {
                json.put("source", "Verifone")
            }

            json.put("serial", mCurrentRelayLogin?.serial)
            json.put("tank_offset", mCurrentRelayLogin?.tankOffset)
            json.put("unit", mCurrentRelayLogin?.unit)
            json.put("port", mCurrentRelayLogin?.port)
            json.put("mode", "Online")

            // Latitude and longitude are omitted entirely when no location could be obtained.
            mCurrentLocation?.let {
                json.put("latitude", it.latitude)
                json.put("longitude", it.longitude)
            }

            driverTankLogin?.fields?.let { listFields ->
                for (field in listFields) {
                    DebugLog.e("Field:" + field.label + " ||Value:" + field.answer)
                    // if exist value return in field
                    val value = field.answer
                    // Only answered fields with a non-null id carry a value. An answered field
                    // with a null id still adds an empty object to the fields array.
                    if (!value.isNullOrEmpty()) {
                        val fieldDescription = JSONObject()
                        field.id?.let {
                            fieldDescription.put(it, value)
                        }
                        listResponse.put(fieldDescription)
                    }
                    // Every field is described in custom_fields, whether or not it was answered.
                    val fieldText = JSONObject()
                    fieldText.put("id", field.id)
                    fieldText.put("label", field.label)
                    fieldText.put("status", field.status)
                    fieldText.put("field_type", field.fieldType)
                    fieldText.put("target_type", field.targetType)
                    fieldText.put("required", field.required)
                    fieldText.put("is_printed", field.mPrinted)
                    fieldText.put("is_ask_network_pump", field.mAskNetworkPump)
                    fieldText.put("is_ask_internal_pump", field.mAskInternalPump)
                    fieldText.put("column_name", field.columnName)

                    listtXTResponse.put(fieldText)
                }
            }

            json.put("fields", listResponse)
            json.put("custom_fields", listtXTResponse)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        return json
    }

    /**
     * Decides whether a k-factor check on the pump is needed before starting. Every path ends in
     * exactly one callback.response call, with a null transaction id and code 0.
     */
    fun checkKfactorChange(
        scope: CoroutineScope,
        isCheckKfactor: Boolean,
        driverTankLogin: UserEntity?,
        mCurrentRelayLogin: RelayEntity?,
        callback: IResponseStartPump
    ) {
        // LCR, Verifone and demo relays, and driver type 2, skip the check and succeed at once.
        // This takes priority over isCheckKfactor.
        if (mCurrentRelayLogin?.isLCR() == true
            || mCurrentRelayLogin?.isVeriFone() == true
            || mCurrentRelayLogin?.isDemoPump() == true
            || driverTankLogin?.driverType == 2
        ) {
            callback.response(ResponseError.SUCCESS, null, 0,"")
        } else if (!isCheckKfactor) {
            callback.response(ResponseError.SUCCESS, null, 0, "",)
        } else {
            val pumpService = FuelCloudApp.instance.pumpService
            if (mCurrentRelayLogin != null && pumpService != null) {
                // The check asks the pump service for tank info at the relay's offset. Only the
                // ResponseError is forwarded; the returned JSON is discarded.
                pumpService.getTankInfo(
                    mCurrentRelayLogin.relayId,
                    mCurrentRelayLogin.tankOffset,
                    object : IResponseStatus<JSONObject> {
                        override fun response(error: ResponseError, data: JSONObject?) {
                            callback.response(error, null, 0, "")
                        }
                    }
                )
            } else {
                // With no relay or no running pump service, the check is treated as passed rather
                // than failed.
                callback.response(ResponseError.SUCCESS, null, 0, "")
            }
        }
    }

    /**
     * Entry point for starting a pump. The driver, relay and target are snapshotted from
     * UserRepository here, so later changes there do not affect this start. A failed k-factor
     * check is passed to callbacks with its code and message.
     */
    fun startPumpDevice(
        presetValue: Double = 0.0,
        presetUnit: String = "",
        presetVolume: String? = null,
        isCheckKfactor: Boolean = false,
        viewModelScope: CoroutineScope,
        callbacks: IResponseStartPump,
    ) {
        val driverTankLogin = UserRepository.driverTankLogin
        val mCurrentRelayLogin = UserRepository.mCurrentRelayLogin
        val mCurrentTargetPump = UserRepository.mCurrentTargetPump

        checkKfactorChange(
            viewModelScope,
            isCheckKfactor,
            driverTankLogin,
            mCurrentRelayLogin,
            object: IResponseStartPump {
                override fun response(
                    error: ResponseError,
                    transId: String?,
                    code: Int?,
                    msg: String?
                ) {
                    if (error == ResponseError.SUCCESS) {
                        // The inactivity timer is refreshed here, after the location arrives, and
                        // after transaction creation, so the service's idle timeout does not fire
                        // mid-start.
                        FuelCloudApp.instance.pumpService?.updateInActivateTime()

                        CoroutineScope(Dispatchers.Main).launch {
                            getLastLocation(
                                fusedLocationClient,
                                FuelCloudApp.instance,
                                object : IResponseStatus<Location> {
                                    // The location error is ignored. The flow continues with
                                    // whatever location was returned, possibly null.
                                    override fun response(
                                        error: ResponseError,
                                        mCurrentLocation: Location?
                                    ) {

                                        FuelCloudApp.instance.pumpService?.updateInActivateTime()

                                        DebugLog.e("Have Location Create Transaction JSON")
                                        // get Total Volume for LCR pump

                                        val device = FuelCloudApp.instance.pumpService
                                            ?.getDeviceInfo(mCurrentRelayLogin?.relayId)
                                        // The device info is fetched once. It is used for the LCR
                                        // start totalizer and is also passed to the
                                        // create-transaction API.
                                        val volumeLcr = getVolumeLcr(device?.optString("total_volume"))
                                        val json = createTransactionJson(
                                            presetValue,
                                            presetUnit,
                                            mCurrentLocation,
                                            mCurrentRelayLogin,
                                            mCurrentTargetPump,
                                            driverTankLogin,
                                            volumeLcr,
                                            presetVolume,
                                        )

                                        // Network work moves to the IO dispatcher. Online starts
                                        // create a server transaction first; offline starts go
                                        // straight to the pump.
                                        CoroutineScope(Dispatchers.IO).launch {
                                            DebugLog.e("call Api Start Pump")
                                            if (NetworkHelper.netAvailable) {
                                                callApiStartPump(
                                                    presetUnit,
                                                    presetVolume,
                                                    json,
                                                    mCurrentRelayLogin,
                                                    device,
                                                    driverTankLogin,
                                                    mCurrentLocation,
                                                    0,
                                                    callbacks
                                                )
                                            } else {
                                                // Offline, the start command is built with an empty
                                                // transaction id. jsonStart stays null when there is
                                                // no relay, and sendStartPumpCommand then sends an
                                                // empty object.
                                                var jsonStart : JSONObject? = null
                                                mCurrentRelayLogin?.let {
                                                    val _fields = driverTankLogin?.fields ?: arrayListOf()
                                                    jsonStart = createJsonStartPump(
                                                        json,
                                                        _fields,
                                                        "")
                                                }
                                                // The preset is added to the start command as well
                                                // as to the create-transaction body, because
                                                // createJsonStartPump builds a separate object.
                                                if (presetVolume != null) {
                                                    jsonStart?.put("preset_value", presetVolume)
                                                    jsonStart?.put("preset_unit", presetUnit)
                                                }

                                                sendStartPumpCommand(
                                                    jsonStart,
                                                    driverTankLogin,
                                                    mCurrentTargetPump,
                                                    mCurrentRelayLogin,
                                                    mCurrentLocation,
                                                    callbacks
                                                )
                                            }
                                        }
                                    }
                                })
                        }
                    } else {
                        DebugLog.e("startPumpDevice - Error:$error")
                        callbacks.response(error, null, code, msg)
                    }
                }
            }
        )
    }

    /**
     * Hands the start command to the pump service. The transaction id reported back is read from
     * the command's trans_id, which is empty when the start was offline. If the pump service is
     * null, no callback fires.
     */
    fun sendStartPumpCommand(
        jsonStart: JSONObject?,
        driverTankLogin: UserEntity?,
        mCurrentTargetPump: Any?,
        mCurrentRelayLogin: RelayEntity?,
        mCurrentLocation: Location?,
        callbacks: IResponseStartPump
    ) {
        val pumpService = FuelCloudApp.instance.pumpService
        pumpService?.startPumpDevice(
            mCurrentRelayLogin,
            jsonStart ?: JSONObject(),
            mCurrentTargetPump,
            driverTankLogin,
            mCurrentLocation, appDatabase,
            object :IResponseCommandErrorCode {
                override fun response(
                    error: ResponseError,
                    errorCode: Int?,
                    errorMsg: String?,
                    resp: TransactionEntity?
                ) {
                    DebugLog.writeInstabugLog("startPumpDevice:$error ||response:$resp")

                    // On failure the pump's error code is forwarded. The message is always null
                    // here, even when errorMsg is present.
                    if (error == ResponseError.SUCCESS) {
                        val transID = jsonStart?.optString("trans_id")
                        callbacks.response(error, transID, 0, null)
                    } else {
                        callbacks.response(error, jsonStart?.optString("trans_id"), errorCode, null)
                    }
                }
            })
    }


    /**
     * Creates the server transaction, then starts the pump with the returned id. The whole call is
     * repeated, not just the request, so each retry re-reads settings and printers.
     */
    suspend fun callApiStartPump(
        presetUnit: String? = "",
        presetVolume: String? = null,
        json: JSONObject?,
        mCurrentRelayLogin: RelayEntity?,
        device: JSONObject?,
        driverTankLogin: UserEntity?,
        mCurrentLocation: Location?,
        retry: Int =0,
        callback: IResponseStartPump
    ) {
        val apiHelper = APIHelperImp(
            NetworkModule.provideApiHelper(FuelCloudApp.instance)
        )

        // Logged-in sessions post to the "user/" route; otherwise the route has no prefix.
        val prefixUrl = if (AppSettings.isCheckLogeed()) {
            "user/"
        } else {
            ""
        }

        val listBLE = PrinterRepository.listBluetoothBLE

        // The Wi-Fi prefix depends on whether the relay is a CB2 unit. It travels with the request
        // together with the known BLE printers.
        val prefixWifi = getPrefixWifi(mCurrentRelayLogin?.isCB2() == true)

        val checkMobilePump =
            mCurrentRelayLogin?.tankEntity?.mIsMobilePump() == true

        val api =
            apiHelper.doCreateTransaction(
                prefixUrl,
                json ?: JSONObject(),
                checkMobilePump,
                device,
                prefixWifi,
                listBLE
            )

        FuelCloudApp.instance.pumpService?.updateInActivateTime()

        // Success without a non-empty transactionId is treated like a failure. It falls through to
        // the retry logic, using the API's error code or 701 when there is none.
        if (api.status == StatusApi.SUCCESS) {
            val dataResponse = api.data as CreateTransactionResponse?
            val transactionId = dataResponse?.transactionId
            if (!transactionId.isNullOrEmpty()) {
                // jsonStart stays null when there is no relay. The pump then receives an empty
                // command object and its trans_id reads back as empty.
                var jsonStart : JSONObject? = null
                mCurrentRelayLogin?.let {
                    val fields = driverTankLogin?.fields ?: arrayListOf()
                    jsonStart = createJsonStartPump(
                        json ?: JSONObject(),
                        fields,
                        transactionId)
                }
                if (presetVolume != null) {
                    jsonStart?.put("preset_value", presetVolume)
                    jsonStart?.put("preset_unit", presetUnit)
                }

                sendStartPumpCommand(
                    jsonStart,
                    driverTankLogin,
                    UserRepository.mCurrentTargetPump,
                    mCurrentRelayLogin,
                    mCurrentLocation,
                    callback
                )
                return
            }
        }
        // errors 701 and 405 are retried up to two more times
        val code = api.error?.code ?: 701
        if ((code == 701 || code == 405) && retry < 2) {
            DebugLog.e("Call API CreateTransaction:$code||Retry:$retry")
            callApiStartPump(
                presetUnit,
                presetVolume,
                json,
                mCurrentRelayLogin,
                device,
                driverTankLogin,
                mCurrentLocation,
                retry+1,
                callback
            )
        } else {
            // The final failure reports the API's code and message, or an empty message when there
            // is none.
            callback.response(
                ResponseError.FAILED,
                null,
                code,
                api.error?.msg ?: ""
            )
        }
    }
}

/*
 * Runs as a foreground bound service that holds the list of activated pumps and sends their
 * commands through a DeviceManager it owns. Clients bind through LocalBinder, register a callback
 * with setCallbackDevice, then call connectToDevice. A successful connection adds a PumpItem built
 * from the saved or newly built PumpActivateEntity. Later start, end, update and query calls look
 * up that item by relay ID and either act on it locally or send a device command and update it
 * from the reply. listPumpActivate is the state all methods share; removePumpActivate,
 * removePumpResume and the failure callback take entries out, stopping volume polling first.
 */
package android.fuelcloud.com.data

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.fuelcloud.com.R
import android.fuelcloud.com.utils.disConnectWifi
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.databases.PumpActivateEntity
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.CallBackResponseMain
import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.interfaces.IResponseCommandErrorCode
import android.fuelcloud.interfaces.IResponseGetStatusInstallingOS
import android.fuelcloud.interfaces.IResponseStatus
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.interfaces.ResponseUpdateFirmware
import android.fuelcloud.interfaces.ResponseUpdateOS
import android.fuelcloud.sockets.connections.DeviceManager
import android.fuelcloud.sockets.enums.TypeConnect
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.MDNSRepository
import android.fuelcloud.utils.NetworkHelper
import android.location.Location
import android.net.Network
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationCompat
import java.io.File
import java.util.NoSuchElementException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class PumpService : Service(), PumpInterface {
    private val TAG = "PumpService"
    /**
     * One binder is returned for every bind, so all clients reach this same service instance.
     */
    private val binder = LocalBinder()
    /**
     * addPumpActivate never adds a second item with the same relayID, so each firstOrNull lookup
     * by relayID finds the only match or null.
     */
    private val listPumpActivate: ArrayList<PumpItem> = ArrayList()
    /**
     * Owns the device connections; every device command in this class goes through it. Its
     * callback, set in setCallbackDevice, is also what PumpItem finish notifications reach through
     * addPumpActivate.
     */
    private val deviceManager: DeviceManager = DeviceManager()
    /**
     * Lets a client in the same process take the service object directly from the binder it got in
     * onServiceConnected.
     */
    inner class LocalBinder : Binder() {
        fun getService(): PumpService = this@PumpService
    }

    override fun onCreate() {
        super.onCreate()
        // The service goes foreground at creation, before any client binds. A failure of
        // startForeground is only logged inside showNotification, so creation still completes.
        showNotification()
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Wraps the caller's callback so that a device failure first stops volume polling for that
     * relay. The item is then dropped from the list, except for the relay in
     * UserRepository.relayIDActivate, which stays listed so pumpActivate can still find it.
     */
    fun setCallbackDevice(callBackResult: CallBackResponseMain) {
        // This wrapper replaces whatever callback DeviceManager held before. addPumpActivate reads
        // it back through getCallBackDevice when a transaction finishes, so finish events also
        // pass through here.
        deviceManager.setDeviceCallBack(object : CallBackResponseMain {
            override fun onFinishTransaction(
                finalTransaction: TransactionEntity?,
                deviceInfo: String?
            ) {
                // Finished transactions pass straight to the caller and leave listPumpActivate
                // unchanged.
                callBackResult.onFinishTransaction(finalTransaction, deviceInfo)
            }

            override fun onFailed(error: ResponseError?, relayID: String?) {
                // A failure for a relay that is not listed, or with a null relayID, skips the
                // cleanup but is still reported to the caller below.
                val pumpItem = listPumpActivate.firstOrNull { it.pumpActivateEntity.relayID == relayID }
                if (pumpItem != null) {
                    try {
                        pumpItem.stopGetVolume()
                        if (relayID != UserRepository.relayIDActivate) {
                            listPumpActivate.remove(pumpItem)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                }

                DebugLog.e("PumpsManager-removePumpResume: fail 3")

                // The caller is told after the list is updated, so its handler already sees the
                // failed item removed.
                callBackResult.onFailed(error, relayID)

            }

        })
    }
    fun connectToDevice(
        relayEntity: RelayEntity,
        typeConnect: TypeConnect,
        appDatabase: AppDatabase,
        callBackConnect: CallBackConnectDevice
    ) {
        DebugLog.e("FuelCloudApp.instance.pumpService-connectToDevice")
        // Connection runs in three stages: NetworkHelper supplies a network for the socket,
        // DeviceManager opens the device, and on success the relay is registered in
        // listPumpActivate before the caller's onConnectSuccess runs.
        NetworkHelper.getInstance(this)
            .requestNetworkCreateSocket { network: Network? ->
                DebugLog.e("Network connect device:$network")
                // The transaction DAO is set on every connect, before the device is opened, so
                // DeviceManager works with this call's database.
                deviceManager.setDaoTransaction(appDatabase.transactionDao())

                deviceManager.startConnectDevice(
                    this, typeConnect, relayEntity,
                    object : CallBackConnectDevice {
                        override fun onConnectSocketSuccess() {
                            DebugLog.e("FuelCloudApp.instance.pumpService-onConnectSocketSuccess")
                            callBackConnect.onConnectSocketSuccess()
                        }

                        // Left empty, so the caller's beginConnectWifi is never invoked on this
                        // path.
                        override fun beginConnectWifi() {

                        }

                        override fun onConnectSuccess(
                            deviceInfo: JSONObject?,
                            statusPump: JSONObject?,
                            dayTransactions: List<Any?>?
                        ) {
                            // A saved PumpActivateEntity for this relay is reused as it is,
                            // keeping its stored fields instead of rebuilding them from
                            // relayEntity.
                            val currentPump = appDatabase.pumpActivateDao()
                                .getById(relayEntity.relayId)

                            if (currentPump != null) {
                                addPumpActivate(currentPump, appDatabase)
                            } else {
                                // The serial falls back from the relay to its tank. When both are
                                // null the new entity gets the sixteen-zero literal below, which
                                // startPumpDevice and endPumpDevice test for later.
                                val serial = relayEntity.serial ?: relayEntity.tankEntity?.serial
                                // The new entity is built and added only inside the getIPConnect
                                // result, with its inactivityTimer set at that moment and empty
                                // strings, false or 0L for any missing relay or tank value.
                                MDNSRepository.getIPConnect(serial) { mIPConnect ->
                                    val pumpActivate = PumpActivateEntity(
                                        relayID = relayEntity.relayId,
                                        relayName = relayEntity.name,
                                        deviceID = relayEntity.deviceID ?: "",
                                        tankID = relayEntity.tankEntity?.id
                                            ?: relayEntity.tankID ?: "",
                                        tankOffset = relayEntity.tankOffset,
                                        serial = serial ?: "0000000000000000",
                                        siteName = relayEntity.tankEntity?.location?.name
                                            ?: "",
                                        productId = relayEntity.tankEntity?.product?.id
                                            ?: relayEntity.tankEntity?.productID ?: "",
                                        productName = relayEntity.tankEntity?.product?.name
                                            ?: relayEntity.tankEntity?.productName ?: "",
                                        unit = relayEntity.tankEntity?.getInventoryUnit ?: "",
                                        lcrDevice = relayEntity.isLCR() ?: false,
                                        networkPump = relayEntity.isNetworkPump() ?: false,
                                        kFactor = relayEntity.kfactor,
                                        inactivityTimer = System.currentTimeMillis(),
                                        timeOut = relayEntity.tankEntity?.device?.timeout
                                            ?: 0L,
                                        mIPConnect = mIPConnect
                                    )
                                    addPumpActivate(pumpActivate, appDatabase)
                                }
                            }

                            DebugLog.e("FuelCloudApp.instance.pumpService startConnectDevice Success")

                            // The caller is told right after registration is started; if
                            // getIPConnect answers later, the item may not yet be in the list when
                            // this runs.
                            callBackConnect.onConnectSuccess(
                                deviceInfo,
                                statusPump,
                                dayTransactions
                            )
                        }

                        override fun onFailed(
                            error: ResponseError?,
                            codeError: Int?,
                            devicePrefix: String?,
                            deviceIP: String?
                        ) {
                            DebugLog.e("FuelCloudApp.instance.pumpService-onFailed:" + error?.name)
                            // A failed connection adds nothing to the list; the caller gets the
                            // same four values.
                            callBackConnect.onFailed(error, codeError, devicePrefix, deviceIP)
                        }
                    }
                )
            }
    }

    /**
     * Adds only when no item has this relayID. A repeat call for a known relay only logs, keeping
     * the existing item and its entity. The finish lambda goes through DeviceManager's current
     * callback and reads this entity's deviceInfo when the transaction ends, not when the item is
     * added.
     */
    fun addPumpActivate(pumpActivateEntity: PumpActivateEntity, appDatabase: AppDatabase) {
        DebugLog.e("FuelCloudApp.instance.pumpService-addPumpActivate")
        val pumpItem = listPumpActivate.firstOrNull {
            it.pumpActivateEntity.relayID == pumpActivateEntity.relayID
        }

        if (pumpItem == null) {
            listPumpActivate.add(
                PumpItem(pumpActivateEntity, appDatabase = appDatabase) { finalTransaction ->
                    deviceManager.getCallBackDevice()?.onFinishTransaction(
                        finalTransaction,
                        pumpActivateEntity.deviceInfo
                    )
                }
            )

            DebugLog.e("PumpsManager-addPumpActivate:" + listPumpActivate.size)
        } else {
            DebugLog.e("PumpsManager-Add:" + listPumpActivate.size)
        }
    }

    // region pump resume
    fun resumeTransaction(
        relayID: String,
        transactionId: String,
        type: Int,
        callBack: IResponseCommand<TransactionEntity>
    ) {
        // Passes the call on as it is; listPumpActivate is neither checked nor changed.
        deviceManager.sendResumeTransaction(relayID, transactionId, type, callBack)
    }



    fun getVolumeDevice(
        relayID: String,
        currentTime: Int,
        callBack: IResponseCommand<TransactionEntity>
    ) {
        // The wrapper passes error, data and message through unchanged; no list lookup happens, so
        // an unlisted relay still gets the command.
        deviceManager.sendTransactionDevice(
            relayID,
            currentTime,
            object : IResponseCommand<TransactionEntity> {
                override fun response(error: ResponseError, data: TransactionEntity?, message: Int?) {
                    callBack.response(error, data, message)
                }
            }
        )
    }

    fun getTransactionById(
        relayID: String,
        transactionId: String,
        callBack: IResponseCommand<TransactionEntity>
    ) {
        // Same pass-through as getVolumeDevice: the caller receives the device reply unchanged.
        deviceManager.sendGetTransaction(relayID, transactionId, object : IResponseCommand<TransactionEntity> {
            override fun response(error: ResponseError, data: TransactionEntity?, message: Int?) {
                callBack.response(error, data, message)
            }
        })
    }

    fun getDeviceInfo(relayID: String?): JSONObject? {
        // A null relayID returns null without calling DeviceManager.
        return if (relayID != null) {
            deviceManager.getDeviceInfo(relayID)
        } else {
            null
        }
    }

    fun startPumpDevice(
        relayEntity: RelayEntity?,
        jsonStartPump: JSONObject,
        postSale: Any?,
        userEntity: UserEntity?,
        location: Location?,
        appDatabase: AppDatabase,
        callBack: IResponseCommandErrorCode
    ) {
        // A relay not in listPumpActivate, including a null relayEntity, gets CONNECTION_CLOSE
        // below and no device command is sent.
        val pumpActivateItem =
            listPumpActivate.firstOrNull { it.pumpActivateEntity.relayID == relayEntity?.relayId }

        if (pumpActivateItem != null) {
            // When the serial equals the literal that connectToDevice writes when no serial is
            // known, and the relay is not LCR, the PumpItem starts with no device round trip and
            // no transaction, and SUCCESS is reported at once.
            if (pumpActivateItem.pumpActivateEntity.serial == "0000000000000000" && pumpActivateItem.pumpActivateEntity.lcrDevice != true) {
                pumpActivateItem.startPump(
                    relayEntity,
                    postSale,
                    null,
                    jsonStartPump,
                    getDeviceInfo(pumpActivateItem.pumpActivateEntity.relayID),
                    userEntity,
                    location,
                    appDatabase
                )
                callBack.response(ResponseError.SUCCESS, null, null, null)
            } else {
                // Otherwise the device is asked first. The PumpItem starts only on SUCCESS, using
                // the returned transaction and the device info read at reply time. The caller gets
                // the reply in every case, errors included.
                deviceManager.sendStartPump(
                    pumpActivateItem.pumpActivateEntity.relayID,
                    jsonStartPump,
                    object : IResponseCommandErrorCode {
                        override fun response(
                            error: ResponseError,
                            codeError: Int?,
                            message: String?,
                            data: TransactionEntity?
                        ) {
                            val transaction = data as TransactionEntity?
                            if (error == ResponseError.SUCCESS) {
                                val deviceInfo =
                                    getDeviceInfo(pumpActivateItem.pumpActivateEntity.relayID)
                                pumpActivateItem.startPump(
                                    relayEntity,
                                    postSale,
                                    transaction,
                                    jsonStartPump,
                                    deviceInfo, userEntity, location, appDatabase
                                )
                            }
                            callBack.response(
                                error,
                                codeError,
                                message,
                                transaction
                            )
                        }
                    }
                )
            }
        } else {
            callBack.response(ResponseError.CONNECTION_CLOSE, null, null, null)
        }
    }

    // endregion

    // region pump end

    fun endPumpDevice(relayID: String, callBack: IResponseCommand<TransactionEntity>) {
        val pumpItem = listPumpActivate.firstOrNull { it.pumpActivateEntity.relayID == relayID }

        if (pumpItem != null) {
            // Same serial and LCR test as startPumpDevice: such entities end through endDemo, and
            // no device command is sent.
            if (pumpItem.pumpActivateEntity.serial == "0000000000000000" &&
                pumpItem.pumpActivateEntity.lcrDevice != true
            ) {
                pumpItem.pumpActivateEntity.endDemo(
                    callBack
                )
            } else {
                DebugLog.e("EndPumpDevice relayID: ${pumpItem.pumpActivateEntity.relayID}")
                // A held transaction already marked pump_off, or carrying any closeReason, counts
                // as ended. It is returned as SUCCESS without sending the end command again.
                if (pumpItem.mCurrentTransaction?.pumpStatus == "pump_off"
                    || pumpItem.mCurrentTransaction?.closeReason != null
                ) {
                    callBack.response(
                        ResponseError.SUCCESS,
                        pumpItem.mCurrentTransaction
                    )
                } else {
                    // The entity's tankOffset goes with the end command, and the device reply
                    // reaches callBack directly.
                    deviceManager.sendEndPump(
                        pumpItem.pumpActivateEntity.relayID,
                        pumpItem.pumpActivateEntity.tankOffset,
                        callBack
                    )
                }
            }

        }


    }

    /**
     * Unlike endPumpDevice, this skips the list and the local checks and always sends the end
     * command. The integer message becomes a string and the transaction is dropped.
     */
    override fun endPump(relayID: String, tankOffset: Int, response: IResponse?) {
        deviceManager.sendEndPump(relayID, tankOffset, object : IResponseCommand<TransactionEntity> {
            override fun response(error: ResponseError, data: TransactionEntity?, message: Int?) {
                response?.response(error, message?.toString())
            }
        })
    }

    fun sendUpdateFW(
        relayID: String,
        fileFw: File,
        firmware: ResponseUpdateFirmware?
    ) {
        val itemPump =
            listPumpActivate.firstOrNull { it.pumpActivateEntity.relayID == relayID }
        // Only listed relays get the transfer; others fail at once with an empty message.
        if (itemPump != null) {
            deviceManager.sendUpdateFW(relayID, fileFw, object : ResponseUpdateFirmware {

                override fun onSuccess() {
                    DebugLog.e("PumpsManager-resetDevice $relayID")
                    // After a successful transfer the device is reset. Once the reset answers with
                    // any error value, the caller hears onSuccess and the relay is removed through
                    // removePumpActivate, which also closes its connection.
                    resetDevice(relayID, object : IResponse {
                        override fun response(error: ResponseError, transaction: String?) {
                            firmware?.onSuccess()
                            removePumpActivate(relayID)
                        }
                    })
                }

                override fun onError(message: String) {
                    firmware?.onError(message)
                    // A transfer error also removes the relay, after the caller is told.
                    removePumpActivate(relayID)
                }

                override fun transferred(value: Int) {
                    firmware?.transferred(value)
                }
            })
        }else{
            firmware?.onError("")
        }
    }

    fun sendUpdateOS(
        relayID: String,
        fileOS: File,
        checkCRC: Boolean,
        os: ResponseUpdateOS?
    ) {
        val itemPump =
            listPumpActivate.firstOrNull { it.pumpActivateEntity.relayID == relayID }
        // Same list check as sendUpdateFW, but unknown relays fail with code 500 and an empty
        // message. Success and error here leave the relay listed and send no reset.
        if (itemPump != null) {
            deviceManager.sendUpdateOS(relayID, fileOS, checkCRC, object : ResponseUpdateOS {

                override fun onSuccess() {
                    DebugLog.e("PumpsManager-sendUpdateOS $relayID")
                    os?.onSuccess()
                }

                override fun onError(code: Int, message: String) {
                    os?.onError(code, message)
                }

                override fun transferred(value: Int) {
                    os?.transferred(value)
                }
            })
        }else{
            os?.onError(500, "")
        }
    }

    fun getTankInfo(relayID: String, emodbusAddress: Int, command: IResponseStatus<JSONObject>?) {
        // Like the forwards below it, this passes the call straight to DeviceManager and does not
        // check listPumpActivate.
        deviceManager.sendGetTankInfo(relayID, emodbusAddress, command)
    }

    fun resetDevice(deviceID: String, response: IResponse?) {
        DebugLog.e("PumpsManager-resetDevice $deviceID")
        // Takes a deviceID, but sendUpdateFW passes a relayID here.
        deviceManager.resetDevice(deviceID, response)
    }

    fun startUpgrade(relayEntity: RelayEntity, filename: String, response: IResponse?) {
        DebugLog.e("PumpsManager-startUpgrade ${relayEntity.relayId}")
        deviceManager.startUpgrade(relayEntity, filename, response)
    }

    fun getProgressInstallOS(
        relay: RelayEntity,
        iSLowText: Boolean,
        os: IResponseGetStatusInstallingOS?
    ) {
        deviceManager.getProgressInstallOS(relay, iSLowText, os)
    }

    fun sendReboot(action: String, deviceID: String, status: IResponseStatus<JSONObject>?) {
        deviceManager.sendReboot(action, deviceID, status)
    }

    fun setLCREndShift(relayID: String, select: ResponseSelect<JSONObject?>?) {
        deviceManager.lcrEndShift(relayID, select)
    }

    fun removePumpActivate(relayID: String?) {
        DebugLog.e("PumpsManager-removePumpActivate relayID:$relayID ||needDisconnect: ${NetworkHelper.needDisconnect}||Size:${listPumpActivate.size}")
        // The connection is stopped first for any non-null relayID, even one that is not listed.
        stopConnectToDevice(relayID)
        // With two or more items, only the matching item is removed; a null or empty relayID
        // removes nothing. With one item or none, the branch below decides whether the whole list
        // goes and whether Wi-Fi is dropped.
        if (listPumpActivate.size > 1) {
            if (relayID.isNullOrEmpty() == false) {
                val pumpItem = listPumpActivate.firstOrNull {
                    it.pumpActivateEntity.relayID == relayID
                }
                if (pumpItem != null) {
                    pumpItem.stopGetVolume()
                    try {
                        listPumpActivate.remove(pumpItem)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                    DebugLog.e("PumpsManager-removePumpActivate 2 relayID:$relayID DONE")
                }
            }
        } else {
            var pumpItem: PumpItem? = null
            try {
                // first() throws on an empty list; the catch leaves pumpItem null, so the
                // empty-list path below is taken.
                pumpItem = listPumpActivate.first()
            } catch (e: NoSuchElementException) {
                e.printStackTrace()
                listPumpActivate.clear()
            }

            // Taken when the only item matches relayID or the list is empty. For example, an empty
            // list with a null relayID still reaches the Wi-Fi check.
            if (pumpItem?.pumpActivateEntity?.relayID == relayID || listPumpActivate.isEmpty()) {
                if (NetworkHelper.needDisconnect) {
                    // The disconnect is posted to the main dispatcher rather than run inline, and
                    // runs only when NetworkHelper.needDisconnect is set.
                    GlobalScope.launch(Dispatchers.Main) {
                        disConnectWifi(this@PumpService) {}
                    }
                }

                if (pumpItem != null) {
                    pumpItem.stopGetVolume()

                    try {
                        listPumpActivate.remove(pumpItem)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    DebugLog.e("PumpsManager-removePumpActivate 1 relayID:$relayID DONE")
                }
                // The list ends empty on this path even when pumpItem was null.
                listPumpActivate.clear()

            } else {
                // One item for another relay is kept while DeviceManager still counts connections.
                // When the count is zero, Wi-Fi may be dropped and the list is emptied. Example:
                // list holds A, removePumpActivate("B") with zero connections leaves the list
                // empty.
                if (deviceManager.sizeDeviceConnect == 0) {
                    if (NetworkHelper.needDisconnect) {
                        GlobalScope.launch(Dispatchers.Main) {
                            disConnectWifi(this@PumpService) {}
                        }
                    }

                    listPumpActivate.clear()
                }
            }
        }
    }

    fun stopConnectToDevice(relayID: String?) {
        DebugLog.e("stopConnectToDevice:$relayID")
        // A null relayID does nothing; otherwise DeviceManager stops that relay's connection.
        if (relayID != null) {
            DebugLog.e("PumpsManager-removePumpResume: fail 0.16")
            deviceManager.stopConnectDevice(relayID)
        }
    }

    fun removePumpResume(relayID: String) {
        DebugLog.e("PumpsManager-removePumpResume:$relayID")
        // Removes one item without touching its connection or Wi-Fi, unlike removePumpActivate; an
        // unknown relayID is ignored.
        val pumpItem = listPumpActivate.firstOrNull {
            it.pumpActivateEntity.relayID == relayID
        }
        if (pumpItem != null) {
            pumpItem.stopGetVolume()
            try {
                listPumpActivate.remove(pumpItem)
            } catch (e: java.lang.ArrayIndexOutOfBoundsException) {
                e.printStackTrace()
            }
            DebugLog.e("PumpsManager-removePumpResume:$relayID DONE")
        }
    }

    fun getPumpActivateByID(relayID: String): PumpItem? {
        return listPumpActivate.firstOrNull { it.pumpActivateEntity.relayID == relayID }
    }

    /**
     * Looked up on every read from UserRepository.relayIDActivate, so it follows changes to that
     * value and is null when that relay is not listed.
     */
    val pumpActivate: PumpItem?
        get() = getPumpActivateByID(UserRepository.relayIDActivate)

    val allPumps: ArrayList<PumpItem>
        get() = listPumpActivate

    fun updateInActivateTime() {
        // Both timer updates only touch the relay in pumpActivate; with no active relay listed,
        // they do nothing.
        pumpActivate?.pumpActivateEntity?.inactivityTimer = System.currentTimeMillis()
    }

    fun updateInActivatePumpingTime() {
        pumpActivate?.pumpActivateEntity?.inactivityPumpingTimer = System.currentTimeMillis()
    }

    override fun removeTransaction(relayID: String?, loop: String?, command: IResponseCommand<String>?) {
        // With a null or empty relayID or loop nothing is sent, and the command gets NONE with the
        // loop, or an empty string when loop is null.
        if (!relayID.isNullOrEmpty() && !loop.isNullOrEmpty()) {
            deviceManager.sendRemoveTransaction(relayID, loop, command)
        } else {
            command?.response(ResponseError.NONE, loop ?: "")
        }
    }

    fun keepAlive(relayID: String) {
        // Refreshes the inactivity timer of the active relay, which may differ from relayID,
        // before the keep-alive is sent.
        updateInActivateTime()
        deviceManager.keepAlive(relayID)
    }

    fun checkAlive(relayID: String): Boolean {
        return deviceManager.deviceAlive(relayID)
    }

    fun forceEndPump(relayID: String, select: ResponseSelect<Boolean>?) {
        deviceManager.forceEndPump(relayID, select)
    }

    fun connectCBFailed() {
        // Drops Wi-Fi only when no pump is listed. Unlike removePumpActivate, it does not check
        // NetworkHelper.needDisconnect and calls disConnectWifi on the current thread.
        if (listPumpActivate.size == 0) {
            disConnectWifi(this) {}
        }
    }

    fun transactionExist(relayID: String?, loop: String, callBack: ResponseSelect<Boolean?>) {
        // A null relayID answers true without asking the device.
        if (relayID != null) {
            deviceManager.checkTransactionExist(
                relayID,
                loop,
                object : IResponseCommand<Boolean> {
                    override fun response(errorType: ResponseError, data: Boolean?, code: Int?) {
                        // Only data is passed on. The error type and code are dropped, so the
                        // caller sees a failure only through whatever data holds.
                        callBack.onSuccess(data)
                    }
                }
            )
        } else {
            callBack.onSuccess(true)
        }
    }
// endregion

//    region service

    private val notificationChanel = "fc-app"
    /**
     * Uses the same channel ID as the builder in showNotification. Creating a channel whose ID
     * already exists does not add a second one, so calling this on each onCreate is harmless.
     */
    fun createNotificationChannel() {
        val notificationChannel =
            NotificationChannel(notificationChanel, "Fuel Service", NotificationManager.IMPORTANCE_DEFAULT)
        val mNotificationMgr: NotificationManager? = getSystemService(NotificationManager::class.java)
        mNotificationMgr?.createNotificationChannel(notificationChannel)
    }

    override fun stopService(name: Intent?): Boolean {
        DebugLog.e("PumpsManager-stopService")
        // stopSelf ends this service before the given intent is passed to the base stopService.
        stopSelf()
        return super.stopService(name)
    }

    override fun onDestroy() {
        super.onDestroy()
        DebugLog.e("onDestroy Service")
        // Only the pump list is cleared here, after the base teardown.
        listPumpActivate.clear()
    }

    fun showNotification() {
        createNotificationChannel()
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, notificationChanel)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.the_future))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        try {
            // Notification ID 1 is fixed. If the platform refuses the foreground start, the
            // exception is logged and the service keeps running without foreground status.
            startForeground(1, builder.build())
        } catch (e: Exception) {
            DebugLog.e("startForeground Error:${e.message}")
            e.printStackTrace()
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        DebugLog.e("onTaskRemoved")
        // Removing the app's task stops the service, and onDestroy then clears the list.
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY means the system does not recreate the service after killing it, so
        // listPumpActivate starts empty again only when a client starts or binds it.
        return START_NOT_STICKY
    }
//    endregion
}

/*
 * Keeps a list of live relay connections and routes each pump, transaction, firmware and
 * maintenance command to the connection that is ready for the given relay ID. startConnectDevice
 * builds an LCRConnection or CBConnection and attaches the shared responseDevice listener. The
 * connection enters the list directly for demo pumps, or through addDeviceConnect. It leaves
 * through stopConnectDevice, resetDevice, sendReboot or a device error report. Most commands look
 * the connection up with readyConnect, and many narrow it by safe cast to one connection type.
 * When nothing matches, each command answers with its own failure or default value, or with
 * nothing. setDaoTransaction and setDeviceCallBack need to run before connecting, because new LCR
 * connections take the DAO when they are built and device errors report through the callback.
 */
package android.fuelcloud.sockets.connections

import android.content.Context
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TransactionDao
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.CallBackResponseMain
import android.fuelcloud.interfaces.DeviceResponse
import android.fuelcloud.interfaces.IConnection
import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.interfaces.IResponseCommandErrorCode
import android.fuelcloud.interfaces.IResponseGetStatusInstallingOS
import android.fuelcloud.interfaces.IResponseStatus
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.interfaces.ResponseUpdateFirmware
import android.fuelcloud.interfaces.ResponseUpdateOS
import android.fuelcloud.sockets.cloudbox.CBConnection
import android.fuelcloud.sockets.enums.TypeConnect
import android.fuelcloud.sockets.lcr.LCRConnection
import android.fuelcloud.utils.DebugLog
import java.io.File
import java.util.ConcurrentModificationException
import org.json.JSONObject

class DeviceManager : IConnection {
    /**
     * Lookups take the first match in insertion order, so each relay is expected to have at most
     * one ready connection; addDeviceConnect and the demo path in startConnectDevice keep it that
     * way.
     */
    private val deviceList = ArrayList<DeviceConnection>()
    /**
     * Read only by responseDevice.responseError, after a failing connection has been stopped and
     * removed.
     */
    private var mObjectCallBack: CallBackResponseMain? = null
    /**
     * Handed to each LCRConnection when it is built, so calling setDaoTransaction later does not
     * change the DAO held by connections that already exist.
     */
    private var mTransactionDao: TransactionDao? = null

    // Looks up the connection of a relay; with isGetTrans only connections ready to fetch transactions match
    fun readyConnect(
        relayID: String?,
        isGetTrans: Boolean = false
    ): DeviceConnection? {
        // A null or empty relayID returns null without scanning. If the list changes during the
        // scan, the caught exceptions also give null, so callers treat that case as "no
        // connection".
        try {
            return if (!relayID.isNullOrEmpty()) {
                if (isGetTrans) {
                    deviceList.find { it.isReadyGetTrans(relayID) }
                } else {
                    deviceList.find { it.isReadyConnect(relayID) }
                }
            } else null
        } catch (exception: ConcurrentModificationException) {
            exception.printStackTrace()
            return null
        } catch (exception: IndexOutOfBoundsException) {
            exception.printStackTrace()
            return null
        }

    }

    /**
     * A connection that finished its handshake replaces any earlier one of the same relay.
     */
    fun addDeviceConnect(relayEntity: RelayEntity, device: DeviceConnection) {
        // filter copies the matches first, so removing from deviceList inside forEach does not
        // alter the list being iterated. The identity check spares the new device. The old
        // listener is cleared first so the old connection can no longer reach responseDevice,
        // whose error path would stop whatever connection is then ready for this relay, which
        // could be the new one.
        deviceList.filter { it !== device && it.isReadyConnect(relayEntity.relayId) }.forEach {
            it.lisDeviceResponse(null)
            it.stopConnect()
            deviceList.remove(it)
        }
        // Guards against adding the same connection twice when it was already placed in the list.
        if (!deviceList.contains(device)) deviceList.add(device)
    }

    fun setDeviceCallBack(callBack: CallBackResponseMain) {
        mObjectCallBack = callBack
    }

    fun getCallBackDevice() = mObjectCallBack

    fun setDaoTransaction(transactionDao: TransactionDao?) {
        mTransactionDao = transactionDao
    }

    override fun startConnectDevice(
        context: Context?,
        typeConnect: TypeConnect,
        relayEntity: RelayEntity,
        callBack: CallBackConnectDevice
    ) {
        DebugLog.i("startConnectDevice:${relayEntity.serial}")
        val device: DeviceConnection?
        if (relayEntity.isLCR()) {
            // Only LCR connections receive the transaction DAO; CBConnection is built without it.
            device = LCRConnection(relayEntity, typeConnect, mTransactionDao)
        } else {
            device = CBConnection(relayEntity, typeConnect)
        }
        // The listener is attached before any handshake starts, so errors raised while connecting
        // already reach responseError.
        device.lisDeviceResponse(responseDevice)

        // Demo pumps skip the handshake entirely. The new, unstarted connection is stored only if
        // no ready one exists for the relay, and success is reported with null arguments in both
        // cases.
        if (relayEntity.isDemoPump()) {
            val deviceDemo = deviceList.find { it.isReadyConnect(relayEntity.relayId) }
            if (deviceDemo == null)
                deviceList.add(device)
            callBack.onConnectSuccess(null, null, null)
        } else
            device.startConnectDevice(
                relayEntity, typeConnect,
                StartConnectDeviceCallback(callBack, this, relayEntity, device)
            )
    }

    /**
     * Returns false only when no matching connection is found. It returns true even when one of
     * the caught exceptions interrupted the removal.
     */
    override fun stopConnectDevice(relayID: String, isGetTrans: Boolean): Boolean {
        DebugLog.e("ConnectDeviceList:${deviceList.size}")
        try {
            val device = readyConnect(relayID, isGetTrans)

            if (device != null) {
                device.mDeviceInfoJson = null
                // Detaching the listener before stopConnect keeps anything the connection reports
                // while stopping away from responseError, which would call this method again.
                device.lisDeviceResponse(null)

                DebugLog.e("PumpsManager-removePumpResume: fail 0.12")
                device.stopConnect()
                deviceList.remove(device)
            } else
                return false
        } catch (exception: ConcurrentModificationException) {
            exception.printStackTrace()
        } catch (exception: IndexOutOfBoundsException) {
            exception.printStackTrace()
        }
        return true
    }

    override fun sendStartPump(
        relayID: String, jsonObject: JSONObject,
        code: IResponseCommandErrorCode?
    ) {
        // Works with either connection type. Without a ready connection the caller gets
        // START_PUMP_FAILED with 0, an empty string and null.
        val device = readyConnect(relayID)
        if (device != null)
            device.startPump(false, jsonObject, code)
        else
            code?.response(ResponseError.START_PUMP_FAILED, 0, "", null)
    }

    override fun sendResumeTransaction(
        relayID: String,
        transactionID: String,
        clickCount: Int,
        command: IResponseCommand<TransactionEntity>?
    ) {
        val device = readyConnect(relayID)
        if (device != null)
            device.resumePump(transactionID, clickCount, command)
        else
            command?.response(ResponseError.FAILED, null)
    }

    override fun sendEndPump(relayID: String, clickCount: Int, command: IResponseCommand<TransactionEntity>?) {
        val device = readyConnect(relayID)
        if (device != null)
            device.endPump(clickCount, command)
        else
            command?.response(ResponseError.FAILED, null)
    }

    override fun sendGetTransaction(relayID: String, transactionID: String, command: IResponseCommand<TransactionEntity>?) {
        // Only a CBConnection serves this request. In any other case the command is never invoked.
        val device = readyConnect(relayID) as? CBConnection
        device?.getTransactionById(transactionID, command)
    }

    override fun sendDeleteAllError(relayID: String, response: IResponse?) {
        val device = readyConnect(relayID) as? CBConnection
        device?.deleteAllErrors(response)
    }

    /** Only a CBConnection keeps an error list; without one [command] hears FAILED. */
    fun sendGetAllError(relayID: String, command: IResponseStatus<JSONObject>?) {
        val device = readyConnect(relayID) as? CBConnection
        if (device != null) device.getAllErrors(command) else command?.response(ResponseError.FAILED, null)
    }

    override fun sendUpdateFW(relayID: String, fileFw: File, callBack: ResponseUpdateFirmware) {
        // Uses find directly rather than readyConnect, so the exception handling there does not
        // apply. A matching LCR connection means the callback is not called at all, while no match
        // gives onError with an empty message.
        val device = deviceList.find { it.isReadyConnect(relayID) }
        if (device != null)
            (device as? CBConnection)?.sendUpdateFirmware(fileFw, callBack)
        else
            callBack.onError("")
    }

    override fun sendUpdateOS(
        relayID: String,
        fileOS: File,
        isAndroid: Boolean,
        callBack: ResponseUpdateOS
    ) {
        // Same lookup as sendUpdateFW. No match reports error code 500 with an empty message.
        val device = deviceList.find { it.isReadyConnect(relayID) }
        if (device != null)
            (device as? CBConnection)?.sendUpdateOS(isAndroid, fileOS, callBack)
        else
            callBack.onError(500, "")
    }

    /**
     * No CBConnection means no response reaches the command. The null second argument is passed
     * through unchanged.
     */
    override fun sendGetAllTransaction(relayID: String, command: IResponseCommand<ArrayList<TransactionEntity>>?) {
        val device = readyConnect(relayID) as? CBConnection
        if (device != null) {
            device.getAllTransaction(command, null)
        }
    }

    override fun sendGetTankInfo(relayID: String, isTank1: Int, command: IResponseStatus<JSONObject>?) {
        // Without a CBConnection the caller still gets SUCCESS, with an empty JSONObject instead
        // of an error.
        val device = readyConnect(relayID) as? CBConnection
        if (device != null) {
            device.getTankInfo(isTank1, command)
        } else
            command?.response(ResponseError.SUCCESS, JSONObject())
    }

    override fun getDeviceInfo(relayID: String): JSONObject? {
        // Returns the stored device info of the ready connection. The result is null when there is
        // no match, or when the info was never set or was cleared by stopConnectDevice.
        val device = deviceList.find { it.isReadyConnect(relayID) }
        if (device != null) {
            DebugLog.e("DeviceInfo Json:${device.mDeviceInfoJson}")
            return device.mDeviceInfoJson
        } else
            DebugLog.e("getDeviceInfo Null:${relayID}")
        return null
    }

    override fun sendTransactionDevice(relayID: String, volume: Int, command: IResponseCommand<TransactionEntity>?) {
        // Accepts either connection type and forwards the volume unchanged.
        val device = readyConnect(relayID)
        if (device != null) {
            device.getVolumeDevice(volume, command)
        } else
            command?.response(ResponseError.FAILED, null)
    }

    override fun sendRemoveTransaction(relayID: String, transID: String, command: IResponseCommand<String>?) {
        // No CBConnection reports NONE and echoes transID back as the result.
        val device = readyConnect(relayID) as? CBConnection
        if (device != null)
            device.removeTransaction(transID, command)
        else
            command?.response(ResponseError.NONE, transID)
    }

    override fun resetDevice(relayID: String, callBack: IResponse?) {
        val device = readyConnect(relayID) as? CBConnection
        if (device != null)
            // Whatever error the reset returns, the connection is dropped from the list before the
            // caller hears back. Unlike stopConnectDevice, it is neither stopped nor detached from
            // its listener here.
            device.resetDevice(object : IResponse {
                override fun response(error: ResponseError, message: String?) {
                    try {
                        deviceList.remove(device)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    callBack?.response(error, message)
                }
            })
        else
            callBack?.response(ResponseError.FAILED, "")
    }

    override fun startUpgrade(relay: RelayEntity, fileName: String, response: IResponse?) {
        val device = readyConnect(relay.relayId) as? CBConnection
        if (device != null)
            device.startUpgrade(relay, fileName, StartUpgradeCallback(response))
        else
            response?.response(ResponseError.FAILED, "")
    }

    override fun sendReboot(type: String, relayID: String, callBack: IResponseStatus<JSONObject>?) {
        val device = readyConnect(relayID) as? CBConnection
        if (device != null)
            // As in resetDevice, any reply from the reboot removes the connection from the list
            // before it is forwarded.
            device.sendReboot(type, object : IResponseStatus<JSONObject> {
                override fun response(error: ResponseError, json: JSONObject?) {
                    deviceList.remove(device)
                    callBack?.response(error, json)
                }
            })
        else
            callBack?.response(ResponseError.FAILED, null)
    }

    override fun getProgressInstallOS(
        relay: RelayEntity,
        isAndroid: Boolean,
        os: IResponseGetStatusInstallingOS?
    ) {
        val device = readyConnect(relay.relayId) as? CBConnection
        if (device != null)
            // No CBConnection reports FAILED, four zero progress values and the text "failed".
            device.getProgressInstallOS(relay, isAndroid, GetProgressInstallOsCallback(os))
        else
            os?.updatingOS(ResponseError.FAILED, 0, 0, 0, 0, "failed")
    }

    override fun disConnectDevice(relayID: String) {
        DebugLog.e("PumpsManager-removePumpResume: fail 0.14")
        // Uses the interface default for isGetTrans.
        stopConnectDevice(relayID)
    }

    override fun lcrEndShift(relayID: String, select: ResponseSelect<JSONObject?>?) {
        // LCR-only. Without a ready LCRConnection the select callback is never called.
        val device = readyConnect(relayID) as? LCRConnection
        if (device != null)
            device.endShift(select)
    }

    override fun submitLog(relayID: String, mContext: Context, callBack: ResponseSelect<Boolean>) {
        // No CBConnection answers onSuccess(false) rather than an error.
        val device = readyConnect(relayID) as? CBConnection
        if (device != null) {
            device.submitLog(mContext, callBack)
        } else
            callBack.onSuccess(false)
    }

    fun deviceAlive(relayID: String): Boolean {
        val device = readyConnect(relayID)
        return device != null
    }

    fun keepAlive(relayID: String) {
        // Only CB connections get a forced keep-alive; for any other relay this does nothing.
        val device = readyConnect(relayID) as? CBConnection

        if (device != null) device.forceSendKeepAlive()
    }

    fun forceEndPump(relayID: String, select: ResponseSelect<Boolean>?) {
        val device = readyConnect(relayID) as? LCRConnection
        if (device != null) device.forceEndPump(select)
    }

    /**
     * One listener object is shared by every connection this manager builds. Pump responses are
     * ignored here, and only errors are acted on.
     */
    private val responseDevice = object : DeviceResponse {
        override fun responsePump(
            relayID: String?,
            responseType: ResponseError,
            entity: TransactionEntity?,
            json: JSONObject?
        ) {
        }

        override fun responseError(
            relayID: String?,
            error: ResponseError?,
            message: String?,
            json: JSONObject?
        ) {
            DebugLog.e("responseError:${relayID}||responseError:${error}")
            // Failure is reported only when a connection was actually stopped. A null relayID
            // becomes "", which readyConnect maps to null, so stopConnectDevice returns false and
            // mObjectCallBack is not called.
            if (stopConnectDevice(relayID ?: "")) {
                mObjectCallBack?.onFailed(error, relayID)
            }
        }

    }

    /**
     * Matches connections through isReadyGetTrans instead of isReadyConnect.
     */
    fun readyGetTrans(deviceID: String): Boolean {
        return readyConnect(deviceID, true) != null
    }

    fun disconnectGetTrans(deviceID: String) {
        DebugLog.e("PumpsManager-removePumpResume: fail 0.15")
        stopConnectDevice(deviceID, true)
    }

    override fun checkTransactionExist(
        relayID: String,
        transactionID: String,
        command: IResponseCommand<Boolean>?
    ) {
        val connection = readyConnect(relayID) as? CBConnection
        if (connection != null)
            connection.checkTransactionExist(transactionID, command)
        else
            command?.response(ResponseError.FAILED, true)
    }

    /**
     * Counts every stored connection, including unstarted demo ones and those of any relay.
     */
    val sizeDeviceConnect: Int
        get() = deviceList.size
}

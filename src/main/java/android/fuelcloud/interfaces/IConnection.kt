/*
 * Declares the device commands as one contract. All but three methods name the device by relay id;
 * startConnectDevice, startUpgrade and getProgressInstallOS take a RelayEntity instead. Results
 * come back asynchronously through this package's callback interfaces. Only stopConnectDevice and
 * getDeviceInfo return a value directly, and disConnectDevice neither returns nor reports
 * anything.
 */
package android.fuelcloud.interfaces

import android.content.Context
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TransactionEntity
import org.json.JSONObject
import android.fuelcloud.sockets.enums.TypeConnect
import java.io.File

/**
 * Everything the app asks of the device connections, by relay id.
 */
interface IConnection {
    /**
     * The callback hears each connection step, from joining Wi-Fi to the device info, or the
     * failure with its ResponseError.
     */
    fun startConnectDevice(context: Context?, typeConnect: TypeConnect, relayEntity: RelayEntity, callBack: CallBackConnectDevice)

    /**
     * A caller that omits isGetTrans passes false, and the Boolean result comes back at once, with
     * no callback.
     */
    fun stopConnectDevice(relayID: String, isGetTrans: Boolean = false): Boolean

    fun sendStartPump(relayID: String, jsonObject: JSONObject, code: IResponseCommandErrorCode?)

    fun sendResumeTransaction(relayID: String, transactionID: String, clickCount: Int, command: IResponseCommand<TransactionEntity>?)

    fun sendEndPump(relayID: String, clickCount: Int, command: IResponseCommand<TransactionEntity>?)

    fun sendGetTransaction(relayID: String, transactionID: String, command: IResponseCommand<TransactionEntity>?)

    fun sendDeleteAllError(relayID: String, response: IResponse?)

    fun sendUpdateFW(relayID: String, fileFw: File, callBack: ResponseUpdateFirmware)

    fun sendUpdateOS(relayID: String, fileOS: File, isAndroid: Boolean, callBack: ResponseUpdateOS)

    fun sendGetAllTransaction(relayID: String, command: IResponseCommand<ArrayList<TransactionEntity>>?)

    fun sendGetTankInfo(relayID: String, isTank1: Int, command: IResponseStatus<JSONObject>?)

    /**
     * Answers synchronously, without a callback, so callers must handle null.
     */
    fun getDeviceInfo(relayID: String): JSONObject?

    fun sendTransactionDevice(relayID: String, volume: Int, command: IResponseCommand<TransactionEntity>?)

    fun sendRemoveTransaction(relayID: String, transID: String, command: IResponseCommand<String>?)

    fun resetDevice(relayID: String, callBack: IResponse?)

    fun startUpgrade(relay: RelayEntity, fileName: String, response: IResponse?)

    fun sendReboot(type: String, relayID: String, callBack: IResponseStatus<JSONObject>?)

    fun getProgressInstallOS(relay: RelayEntity, isAndroid: Boolean, os: IResponseGetStatusInstallingOS?)

    fun disConnectDevice(relayID: String)

    fun lcrEndShift(relayID: String, select: ResponseSelect<JSONObject?>?)

    fun submitLog(relayID: String, mContext: Context, callBack: ResponseSelect<Boolean>)

    /**
     * The existence flag arrives as the command's data, not as a return value.
     */
    fun checkTransactionExist(relayID: String, transactionID: String, command: IResponseCommand<Boolean>?)
}

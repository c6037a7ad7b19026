package android.fuelcloud.sockets.cloudbox

import android.content.Context
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.network.httpClient
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.interfaces.IResponseCommandErrorCode
import android.fuelcloud.interfaces.IResponseStatus
import android.fuelcloud.interfaces.ResponseGetLogFW
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.interfaces.ResponseUpdateFirmware
import android.fuelcloud.interfaces.ResponseUpdateOS
import android.fuelcloud.sockets.connections.DeviceConnection
import android.fuelcloud.sockets.enums.TypeConnect
import android.fuelcloud.sockets.models.BaseResult
import android.fuelcloud.sockets.models.CountingRequestBody
import android.fuelcloud.sockets.models.DeviceInfo
import android.fuelcloud.sockets.models.ResponseCB14
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.MDNSRepository
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.lastFiveCharacterSerialNumber
import android.util.Base64
import com.google.gson.Gson
import com.instabug.library.logging.InstabugLog
import java.io.File
import java.io.IOException
import java.net.Socket
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

/**
 * The connection to one controller ("CloudBox") of a relay. After the socket opens, the
 * handshake is auth_request (hands over the session key), get_device_info, set_device_info (the
 * reply is cached as mDeviceInfoJson) and set_tank_info for the relay's tank offset; only then
 * does the caller hear of success. Every command goes through one SendCommandStateMachine, and
 * the controller's own web server (same address) takes firmware/OS files and gives its log.
 */
class CBConnection(val relayEntity: RelayEntity, typeConnect: TypeConnect) : DeviceConnection(relayEntity) {
    val makeCBCommand = MakeCBCommand(relayEntity)
    private var stateMachine: SendCommandStateMachine? = null

    init {
        DebugLog.i("CBConnection:${relayEntity.serial} ||Type:$typeConnect")
    }

    /**
     * A new builder per use, since each upload binds its own socket factory to the network that
     * reaches the controller. Files are large, so reads and writes may take minutes.
     */
    val okHttpClient: OkHttpClient.Builder
        get() = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)

    /**
     * A client whose sockets go over the network that reaches the controller.
     */
    private fun clientOnDeviceNetwork(mIpConnect: String? = null): OkHttpClient.Builder {
        val mClientB = okHttpClient
        try {
            val network = getNetwork(relayEntity.serial, mIpConnect)
            if (network != null) {
                val socketFactory = network.socketFactory
                if (socketFactory != null) {
                    mClientB.socketFactory(socketFactory)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mClientB
    }

    override fun onConnectSuccess(socket: Socket?, callBack: CallBackConnectDevice) {
        if (socket == null) {
            callBack.onFailed(ResponseError.CONNECTION_SOCKET_ERROR, null, null, relayEntity.relayId)
            return
        }
        stateMachine = SendCommandStateMachine(socket, makeCBCommand) { error ->
            responseDevice?.responseError(relayEntity.relayId, error, null, null)
        }
        authRequest(callBack)
    }

    private fun sendCommand(command: CBCommand, response: IResponse?) {
        val machine = stateMachine
        if (machine != null) {
            machine.sendCommandCB(command, response)
        } else {
            response?.response(ResponseError.SOCKET_ERROR_EXCEPTION, null)
        }
    }

    /**
     * Handshake step 1: the reply carries the session key that encrypts everything after it.
     */
    fun authRequest(callBack: CallBackConnectDevice) {
        sendHandshake(makeCBCommand.authRequest(), callBack) { message ->
            val sessionKey = getResponseJson(message)?.optJSONObject("result")
                ?.takeIf { it.has("session_key") }?.optLong("session_key")
            makeCBCommand.setSessionKey(sessionKey)
            getDeviceInfo(callBack)
        }
    }

    /**
     * Sends one handshake command: no reply is CONNECTION_CLOSE, a refused one goes through
     * getErrorFromResponse, and [onAccepted] gets a reply whose status is true.
     */
    private fun sendHandshake(command: CBCommand, callBack: CallBackConnectDevice, onAccepted: (String) -> Unit) {
        sendCommand(command, object : IResponse {
            override fun response(error: ResponseError, message: String?) {
                if (error != ResponseError.SUCCESS || message == null) {
                    callBack.onFailed(ResponseError.CONNECTION_CLOSE, null, null, relayEntity.relayId)
                    return
                }
                val response = getResponse(message)
                if (response != null && response.resStatus()) {
                    onAccepted(message)
                } else {
                    getErrorFromResponse(message, error, callBack)
                }
            }
        })
    }

    /**
     * Handshake step 2: the device's own info decides what set_device_info sends (its time).
     */
    private fun getDeviceInfo(callBack: CallBackConnectDevice) {
        val failed = GetDeviceInfoResponse(this, callBack)
        sendCommand(makeCBCommand.getDeviceInfo(), object : IResponse {
            override fun response(error: ResponseError, message: String?) {
                if (error != ResponseError.SUCCESS || message == null) {
                    failed.onFailed(ResponseError.CONNECTION_CLOSE, null, error.name, relayEntity.relayId)
                    return
                }
                val info = try {
                    val result = getResponseJson(message)?.optJSONObject("result")
                    Gson().fromJson(result?.toString(), DeviceInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                makeCBCommand.setDeviceInfo(info, object : ResponseSelect<CBCommand> {
                    override fun onSuccess(data: CBCommand) {
                        sendCommand(data, SetDeviceInfoResponse(this@CBConnection, callBack))
                    }
                })
            }
        })
    }

    /**
     * Last handshake step (and the whole handshake of an open connection): success hands the
     * tank's reply and the cached device info to the caller.
     */
    fun setTankInfo(tankOffset: Int, callBack: CallBackConnectDevice) {
        sendHandshake(makeCBCommand.setTankInfo(tankOffset), callBack) { message ->
            callBack.onConnectSuccess(getResponseJson(message), mDeviceInfoJson, null)
        }
    }

    /**
     * Reads the JSON after "command:" as the reply envelope; null when it is not JSON.
     */
    fun getResponse(data: String): BaseResult? {
        return try {
            Gson().fromJson(data.substringAfter(":"), ResponseCB14::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getResponseJson(data: String): JSONObject? {
        return try {
            JSONObject(data.substringAfter(":"))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Turns a refused handshake reply into the error the login screens show (SD card, serial,
     * pump in use, CL configuration); anything else is FAILED with the device's code and message.
     */
    fun getErrorFromResponse(data: String, error: ResponseError, callBack: CallBackConnectDevice) {
        val response = getResponse(data)
        val errorType = when {
            response == null -> if (error == ResponseError.SUCCESS) ResponseError.CONNECTION_CLOSE else error
            response.sdCardError() -> ResponseError.ERROR_SD_CARD_UNAVAILABLE
            response.serialNumberError() -> ResponseError.SERIAL_NUMBER_ERROR
            response.pumpAlReady() -> ResponseError.TANK_ALREADY_IN_USE
            response.isCLConfigError() -> ResponseError.NO_CL_CONFIG_ERROR
            else -> ResponseError.FAILED
        }
        DebugLog.writeInstabugLog("getErrorFromResponse:$errorType ||$data")
        callBack.onFailed(errorType, response?.resCode(), response?.resMessage(), relayEntity.relayId)
    }

    /**
     * A failed check closes the connection before the caller hears of it.
     */
    fun handleCheckKeepAliveFailed(
        error: ResponseError?,
        message: String?,
        code: Int?,
        typeWifi: String?,
        callBack: CallBackConnectDevice
    ) {
        DebugLog.writeInstabugLog("handleCheckKeepAliveFailed:$error ||Code:$code ||$typeWifi ||$message")
        stopTcpSocket()
        callBack.onFailed(error ?: ResponseError.CONNECTION_CLOSE, code, typeWifi, relayEntity.relayId)
    }

    fun keepAlive() {
        sendCommand(makeCBCommand.keepAlive(), KeepAliveResponse())
    }

    /**
     * A keep-alive now, and the periodic check starts its 15 seconds again.
     */
    fun forceSendKeepAlive() {
        keepAlive()
        delayCheckStatus()
    }

    /**
     * The periodic status check of a controller is a keep-alive; a dead socket is reported
     * through the state machine's error handler.
     */
    override fun getStatus() {
        super.getStatus()
        keepAlive()
    }

    fun linkScan(response: IResponse) {
        sendCommand(makeCBCommand.linkScan(), response)
    }

    override fun startPump(b: Boolean, fuel: JSONObject, irCommand: IResponseCommandErrorCode?) {
        sendCommand(makeCBCommand.startPump(fuel), StartPumpResponse(irCommand, this, b, fuel))
    }

    override fun endPump(mPumpNo: Int, irCommand: IResponseCommand<TransactionEntity>?) {
        sendCommand(makeCBCommand.endPump(mPumpNo), TransactionResponse(irCommand))
    }

    override fun resumePump(serial: String, mPumpNo: Int, irCommand: IResponseCommand<TransactionEntity>?) {
        sendCommand(makeCBCommand.resumePump(serial), TransactionResponse(irCommand))
    }

    override fun getVolumeDevice(mPumpNo: Int, irCommand: IResponseCommand<TransactionEntity>?) {
        sendCommand(makeCBCommand.getVolumeDevice(mPumpNo), TransactionResponse(irCommand))
    }

    fun getTransactionById(transactionID: String, command: IResponseCommand<TransactionEntity>?) {
        sendCommand(makeCBCommand.getTransactionById(transactionID), TransactionResponse(command))
    }

    /**
     * Hands on the transaction a reply carries (null for a busy machine or no transaction).
     */
    private inner class TransactionResponse(private val command: IResponseCommand<TransactionEntity>?) : IResponse {
        override fun response(error: ResponseError, message: String?) {
            command?.response(error, message?.let { getResponse(it)?.parseTransaction(it) })
        }
    }

    /**
     * True unless the controller says it has no such transaction; a reply that cannot be read
     * counts as "exists", as DeviceManager's answer without a connection does.
     */
    fun checkTransactionExist(transactionID: String, command: IResponseCommand<Boolean>?) {
        sendCommand(makeCBCommand.getTransactionById(transactionID, true), object : IResponse {
            override fun response(error: ResponseError, message: String?) {
                command?.response(error, message?.let { getResponse(it)?.resStatus() } ?: true)
            }
        })
    }

    fun deleteAllErrors(response: IResponse?) {
        sendCommand(makeCBCommand.deleteAllErrors(), response)
    }

    /** The controller's error list: the result of its "get_all_errors" reply (error_count, errors). */
    fun getAllErrors(command: IResponseStatus<JSONObject>?) {
        sendCommand(makeCBCommand.getAllError(), object : IResponse {
            override fun response(error: ResponseError, message: String?) {
                command?.response(error, message?.let { getResponseJson(it) }?.optJSONObject("result"))
            }
        })
    }

    /**
     * [previous] holds transactions already gathered; the reply's transactions are added to them.
     */
    fun getAllTransaction(
        command: IResponseCommand<ArrayList<TransactionEntity>>?,
        previous: ArrayList<TransactionEntity>?
    ) {
        sendCommand(makeCBCommand.getAllTransaction(), object : IResponse {
            override fun response(error: ResponseError, message: String?) {
                val list = ArrayList<TransactionEntity>(previous ?: arrayListOf())
                message?.let { getResponse(it)?.getAllTransactions() }?.let { list.addAll(it) }
                command?.response(error, list)
            }
        })
    }

    fun getTankInfo(isTank1: Int, command: IResponseStatus<JSONObject>?) {
        sendCommand(makeCBCommand.getTankInfo(isTank1), object : IResponse {
            override fun response(error: ResponseError, message: String?) {
                command?.response(error, message?.let { getResponseJson(it) })
            }
        })
    }

    /**
     * A refused removal is FAILED; the id is handed back either way.
     */
    fun removeTransaction(transID: String, command: IResponseCommand<String>?) {
        sendCommand(makeCBCommand.removeTransaction(transID), object : IResponse {
            override fun response(error: ResponseError, message: String?) {
                val refused = error == ResponseError.SUCCESS &&
                        message?.let { getResponse(it)?.resStatus() } == false
                command?.response(if (refused) ResponseError.FAILED else error, transID)
            }
        })
    }

    /**
     * The controller restarts after a reset, so the socket is closed once it answers.
     */
    fun resetDevice(response: IResponse) {
        sendCommand(makeCBCommand.resetDevice(), object : IResponse {
            override fun response(error: ResponseError, message: String?) {
                stopTcpSocket()
                response.response(error, message)
            }
        })
    }

    fun startUpgrade(relay: RelayEntity, fileName: String, callback: IResponse) {
        DebugLog.e("startUpgrade:${relay.serial} ||File:$fileName")
        sendCommand(makeCBCommand.startUpgrade(fileName), callback)
    }

    fun sendReboot(type: String, callback: IResponseStatus<JSONObject>) {
        sendCommand(makeCBCommand.sendRebootOS(type), object : IResponse {
            override fun response(error: ResponseError, message: String?) {
                callback.response(error, message?.let { getResponseJson(it) })
            }
        })
    }

    fun getProgressInstallOS(relay: RelayEntity, isAndroid: Boolean, callback: IResponse) {
        DebugLog.e("getProgressInstallOS:${relay.serial} ||Android:$isAndroid")
        sendCommand(makeCBCommand.getProgressInstallOS(), callback)
    }

    fun sendUpdateOS(isAndroid: Boolean, fileOS: File, callBack: ResponseUpdateOS) {
        SendUpdateOSCoroutine(fileOS, this, isAndroid, callBack).execute()
    }

    /**
     * The controller's web server takes the firmware with the same admin login as an OS file.
     */
    fun sendUpdateFirmware(fileFw: File, callBack: ResponseUpdateFirmware) {
        val loginTmp = "admin:Cloud_${lastFiveCharacterSerialNumber(relayEntity.serial)}"
        val auth = "Basic " + Base64.encodeToString(loginTmp.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        MDNSRepository.getIPConnect(relayEntity.serial) { mIpConnect ->
            uploadFirmware(mIpConnect, fileFw, auth, callBack)
        }
    }

    private fun uploadFirmware(mIpConnect: String, file: File, auth: String, listener: ResponseUpdateFirmware) {

        val url = "http://$mIpConnect/upload.htm"
        val mClientB = clientOnDeviceNetwork(mIpConnect)
        val uploadNetworkID = NetworkHelper.networkWifi
        DebugLog.writeInstabugLog("UploadFirmware: $url ||Name:${file.name} ||Size:${file.length()} ||NetworkID:$uploadNetworkID")

        val bodyMD5 = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("md5file", file.name, file.asRequestBody("multipart/form-data".toMediaType()))
            .build()

        val countingBody = CountingRequestBody(bodyMD5, SendUpdateFirmwareProgressListener(listener, this))
        val request2 = Request.Builder().addHeader("Authorization", auth).url(url).post(countingBody).build()

        try {
            mClientB.build().newCall(request2).enqueue(SendUpdateFirmwareCallback(file, listener))
        } catch (e: IOException) {
            DebugLog.writeInstabugLog("IOException Send FW :${file.name} to CB: ${e.message}")
            e.printStackTrace()
            listener.onError(e.message ?: "")
        }
    }

    /**
     * Sends one file of an OS package to the controller at [mIpConnect] (SendUpdateOSCoroutine
     * finds the address and builds [auth]).
     */
    fun uploadOS(mIpConnect: String, file: File, isFileFw: Boolean, auth: String, listener: ResponseUpdateOS) {

        val url = "http://$mIpConnect/upload/mobile/swupdate"
        val mClientB = clientOnDeviceNetwork(mIpConnect)
        val typeFile = when {
            file.extension == "json" -> "fc-cb-json"
            isFileFw -> "fc-cb-fw"
            else -> "fc-cb-os"
        }

        DebugLog.e("Send File Update: $typeFile ||Name: ${file.name} ||Host:$url ||Network:${NetworkHelper.networkWifi}")
        val bodyMD5 = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(typeFile, file.name, file.asRequestBody("multipart/form-data".toMediaType()))
            .build()
        val countingBody = CountingRequestBody(bodyMD5, SendUpdateOSProgressListener(listener, typeFile, file))
        val request2 = Request.Builder()
            .addHeader("Authorization", auth)
            .addHeader("Content-Type", "application/json")
            .url(url)
            .post(countingBody).build()

        try {
            mClientB.build().newCall(request2).enqueue(SendUpdateOSCallback(file, listener, typeFile))
        } catch (e: IOException) {
            InstabugLog.d("IOException send File: ${e.message} ||Name: ${file.name}")
            e.printStackTrace()
            listener.onError(500, e.message ?: "")
        }
    }

    /**
     * Fetches the controller's log from its web server, sends it to the cloud, and then has the
     * controller delete it; [callBack] gets whether the log reached the cloud.
     */
    fun submitLog(mContext: Context, callBack: ResponseSelect<Boolean>) {
        val uploaded = object : ResponseGetLogFW {
            override fun onSuccess(file: File) {
                // The caller hears once the controller answered, so its next command (or the
                // connection's close) does not cut the delete short.
                sendCommand(makeCBCommand.removeLog(file.name), object : IResponse {
                    override fun response(error: ResponseError, message: String?) {
                        callBack.onSuccess(true)
                    }
                })
            }

            override fun onError() {
                callBack.onSuccess(false)
            }
        }
        MDNSRepository.getIPConnect(relayEntity.serial) { mIpConnect ->
            downloadLog(mIpConnect, object : ResponseGetLogFW {
                override fun onSuccess(file: File) {
                    uploadCbLog(logFile = file, mContext = mContext, listener = uploaded, retry = 0)
                }

                override fun onError() {
                    callBack.onSuccess(false)
                }
            }, mContext)
        }
    }

    private fun downloadLog(mIpConnect: String, listener: ResponseGetLogFW, context: Context) {

        val url = "http://$mIpConnect/getlog"
        val mClientB = clientOnDeviceNetwork()

        val uploadNetworkID = NetworkHelper.networkWifi
        DebugLog.e("DownloadLog:$url ||Network:$uploadNetworkID")
        val request = Request.Builder().url(url).build()
        mClientB.build().newCall(request).enqueue(DownloadLogCallback(listener, context))
    }

    /**
     * Posts the log file with the controller's serial to the cloud's device/upload-log;
     * UploadCbLogCallback retries up to three times.
     */
    fun uploadCbLog(logFile: File, mContext: Context, listener: ResponseGetLogFW, retry: Int) {
        val server = NetworkModule.getServer() + "device/upload-log"
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("serial", relayEntity.serial ?: "")
            .addFormDataPart("log", logFile.name, logFile.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        val request = Request.Builder().url(server).post(body).build()
        try {
            httpClient(mContext, server).newCall(request)
                .enqueue(UploadCbLogCallback(retry, listener, this, logFile, mContext))
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onError()
        }
    }

    override fun stopConnect() {
        stateMachine = null
        stopTcpSocket()
    }
}

/*
 * Manages the TCP link to one relay device. It looks up the device address over mDNS, or uses the
 * register address for LCR relays, then opens a socket through onConnectSocket and hands it to the
 * subclass's onConnectSuccess. The subclass reports the outcome through a callback that wraps the
 * caller's callback. If a socket already exists for a non-LCR relay, no new socket is opened:
 * cached device info or authentication is used instead. After a connect succeeds, a status check
 * is scheduled on the main-looper handler every 15000 ms.
 */
package android.fuelcloud.sockets.connections

import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.CallBackResponse
import android.fuelcloud.interfaces.DeviceResponse
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.interfaces.IResponseCommandErrorCode
import android.fuelcloud.sockets.cloudbox.CBConnection
import android.fuelcloud.sockets.enums.TypeConnect
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.MDNSRepository
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.isLCRPump
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.io.OutputStream
import java.net.Socket
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * relayEntity is the relay this connection belongs to; it supplies the IDs for matching and error
 * reports, and the serial for the first mDNS lookup.
 */
abstract class DeviceConnection(private val relayEntity: RelayEntity) : TCPSocket() {
    /**
     * Holds the device info JSON; it is cleared before each fresh socket connect. When it is
     * non-null and a socket is open, startConnectDevice skips authentication.
     */
    var mDeviceInfoJson: JSONObject? = null
    var mCountGetVolume = 0
    var threadSendCommand: Thread? = null
    val executorService: ExecutorService = Executors.newFixedThreadPool(4)

    init {
        // Binds the inherited handler to the main looper, so checkStatus runs on the main thread.
        mHandel = Handler(Looper.getMainLooper())
    }

    /**
     * Sets the listener that sendData notifies when a write throws.
     */
    fun lisDeviceResponse(mResponseDevice: DeviceResponse?) {
        responseDevice = mResponseDevice
    }

    fun isReadyConnect(deviceID: String): Boolean {
        return deviceID == relayEntity.relayId
    }

    /**
     * Matches either the relay's own deviceID or the ID of its tank's device; with no tank or
     * device, only the first ID is compared.
     */
    fun isReadyGetTrans(deviceID: String): Boolean {
       return deviceID == relayEntity.deviceID || deviceID == relayEntity.tankEntity?.device?.id
    }



    /**
     * Reuses an open socket when it can; otherwise it resolves the address, connects, and retries
     * on failure. All outcomes are reported through callBack, including the retry path.
     */
    fun startConnectDevice(relay: RelayEntity, typeConnect: TypeConnect, callBack: CallBackConnectDevice) {
            DebugLog.i("onConnectSocket:" + relay.serial + " ||DeviceID:" + relay.deviceID)
            // LCR relays always take the reconnect branch, even if a socket is already open. With
            // an open socket and an LCR pump, no branch runs and callBack is not invoked.
            if (mSocket != null && !relay.isLCR()) {
                if (!relay.isLCRPump()) {
                    if (mDeviceInfoJson != null) {
                        // RESUME reports the cached JSON in the second argument of
                        // onConnectSuccess and leaves deviceInfo null. The as? casts below do
                        // nothing on subclasses other than CBConnection.
                        if (typeConnect == TypeConnect.RESUME) {
                            callBack.onConnectSuccess(null, mDeviceInfoJson, null)
                        } else {
                            (this as? CBConnection)?.setTankInfo(relay.tankOffset, callBack)
                        }
                    } else {
                        (this as? CBConnection)?.authRequest(callBack)
                    }
                }
            } else {
                // Cleared so that an existing socket is not answered from stale info on a later
                // call.
                mDeviceInfoJson = null
                MDNSRepository.getIPConnect(relayEntity.serial) {
                    var mIpConnect = it
                    // Default port used for mDNS results.
                    var mPortConnect = 9760
                    if (relay.isLCR()) {
                        // The register's IP and port override the mDNS result; without a register
                        // IP (or port) the fixed LCR address (or 9760) is used.
                        mIpConnect = relay.tankEntity?.register?.ip?.takeIf { it.isNotEmpty() } ?: "192.168.21.5"
                        mPortConnect = relay.tankEntity?.register?.port?.takeIf { it > 0 } ?: mPortConnect
                        val node = relay.tankEntity?.register?.node
                        DebugLog.i("LCR Config IP:$mIpConnect || Port:$mPortConnect || Node:$node")
                    }
                    DebugLog.writeInstabugLog("IP:$mIpConnect || mPortConnect:$mPortConnect ||mCurrentWifiName:${NetworkHelper.mCurrentWifiName}")
                    onConnectSocket(mIpConnect, relay.serial, mPortConnect, object : CallBackResponse {
                        override fun onSuccess(mSocket: Socket?) {
                            callBack.onConnectSocketSuccess()
                            // Wraps the caller's callback so the connection can react to the
                            // subclass result before passing it on.
                            setIOStreams(mSocket, object : CallBackConnectDevice {
                                override fun beginConnectWifi() {
                                    callBack.beginConnectWifi()
                                }

                                override fun onConnectSocketSuccess() {
                                   callBack.onConnectSocketSuccess()
                                }

                                override fun onConnectSuccess(
                                    deviceInfo: JSONObject?,
                                    flowRates: JSONObject?,
                                    fuelPumps: List<Any?>?
                                ) {
                                    // Restarts the 15000 ms status timer on each successful
                                    // connect.
                                    delayCheckStatus()
                                    callBack.onConnectSuccess(deviceInfo, flowRates, fuelPumps)
                                }

                                override fun onFailed(e: ResponseError?, statusCode: Int?, message: String?, deviceId: String?) {
                                    // The socket is stopped before the failure is forwarded.
                                    stopTcpSocket()
                                    callBack.onFailed(e, statusCode, message, deviceId)
                                }
                            })
                        }

                        override fun onFailed(e: ResponseError?, error: String?) {
                            DebugLog.i("onFailed:$e || retryConnect:$retryConnect")
                            // For example, with retryConnect at 0, failures at counts 0, 1 and 2
                            // each trigger a new attempt; the failure at count 3 stops the socket
                            // and reports an error.
                            if (retryConnect >= 3) {
                                stopTcpSocket()
                                // LCR relays report LCR_ERROR_801; all other relays report
                                // CONNECTION_SOCKET_ERROR. Both carry the relayId.
                                val erError = if (relay.isLCR()) {
                                    ResponseError.LCR_ERROR_801
                                } else {
                                    ResponseError.CONNECTION_SOCKET_ERROR
                                }
                                callBack.onFailed(erError, null, null, relay.relayId)
                            } else {
                                // Resolve the address again and retry with this same callback
                                retryConnect++
                                MDNSRepository.getIPConnect(relay.serial) {
                                    mIpConnect = it
                                    mPortConnect = 9760
                                    if (relay.isLCR()) {
                                        val ip = relay.tankEntity?.register?.ip?.takeIf { it.isNotEmpty() } ?: "192.168.21.5"
                                        val port = relay.tankEntity?.register?.port?.takeIf { it > 0 } ?: mPortConnect
                                        mIpConnect = ip
                                        mPortConnect = port
                                        DebugLog.i("isLCRPump:$ip || mPortConnect:$port")
                                    }
                                    DebugLog.writeInstabugLog("Reconnect IP:$mIpConnect || mPortConnect:$mPortConnect ||mCurrentWifiName:${NetworkHelper.mCurrentWifiName}")
                                    // Passing this reuses the same failure handler, so later
                                    // failures keep advancing retryConnect.
                                    onConnectSocket(mIpConnect, relay.serial, mPortConnect, this)
                                }
                            }
                        }
                    })
                }
            }
    }

    override fun getStatus() {
        super.getStatus()
        DebugLog.e("getStatus")
        // Schedules checkStatus 15000 ms after the parent's status request. This call does not
        // remove an earlier pending post.
        mHandel?.postDelayed(checkStatus, 15000)
    }

    fun delayCheckStatus() {
        // removeCallbacks matches by Runnable identity; checkStatus is a single instance, so this
        // cancels the pending check.
        mHandel?.removeCallbacks(checkStatus)
        mHandel?.postDelayed(checkStatus, 15000)
    }

    /**
     * Delegates to the subclass, which sets up the streams and completes the callback.
     */
    fun setIOStreams(socket: Socket?, callBack: CallBackConnectDevice) {
        onConnectSuccess(socket, callBack)
    }

    abstract fun onConnectSuccess(socket: Socket?, callBack: CallBackConnectDevice)

    /**
     * A null or empty command is only logged and nothing is sent.
     */
    fun sendData(mCommand: ByteArray?, mPrintWriter: OutputStream?) {
        if (mCommand != null && mCommand.isNotEmpty()) {
            DebugLog.e("sendData:" + mCommand.size)
            try {
                if (mPrintWriter != null) {
                    // Flushing before the write pushes out any bytes still buffered from a
                    // previous command.
                    mPrintWriter.flush()
                    mPrintWriter.write(mCommand)
                    mPrintWriter.flush()
                }
                try {
                    // The 350 ms sleep blocks the calling thread after every non-empty send, even
                    // when the writer is null. Consecutive sends from one thread are therefore at
                    // least 350 ms apart.
                    Thread.sleep(350)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                DebugLog.writeInstabugLog("Error sendData:${e.message}")
                e.printStackTrace()
                DebugLog.e("PumpsManager-removePumpResume: fail 1.2 " + e.message)
                // A write failure closes the socket and reports SOCKET_ERROR_EXCEPTION for this
                // relay through the listener set by lisDeviceResponse, if any.
                stopTcpSocket()
                responseDevice?.responseError(relayEntity.relayId, ResponseError.SOCKET_ERROR_EXCEPTION, null, null)
            }
        } else {
            DebugLog.e("sendData Null data")
        }
    }

    /**
     * Subclasses implement the device-specific commands and deliver results through the callback
     * passed in.
     */
    abstract fun startPump(b: Boolean, fuel: JSONObject, irCommand: IResponseCommandErrorCode?)

    abstract fun endPump(mPumpNo: Int, irCommand: IResponseCommand<TransactionEntity>?)

    abstract fun resumePump(serial: String, mPumpNo: Int, irCommand: IResponseCommand<TransactionEntity>?)

    abstract fun getVolumeDevice(mPumpNo: Int, irCommand: IResponseCommand<TransactionEntity>?)

    abstract fun stopConnect()
}

/*
 * Manages one TCP client connection to a device. onConnectSocket opens the connection on a
 * background thread and reports the outcome through a callback. The stream getters hand out the
 * connection's input and output streams, and stopTcpSocket tears everything down. The socket, its
 * two cached streams and the handler are shared mutable fields, so a later onConnectSocket or
 * stopTcpSocket replaces or clears what earlier callers obtained. Subclasses override getStatus,
 * which the checkStatus runnable calls. Stream failures close the connection and report
 * SOCKET_ERROR_EXCEPTION through responseDevice for the given relay id.
 */
package android.fuelcloud.sockets.connections

import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackResponse
import android.fuelcloud.interfaces.DeviceResponse
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.MDNSRepository
import android.fuelcloud.utils.NetworkHelper
import android.net.Network
import android.os.Handler

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

import kotlin.concurrent.thread

abstract class TCPSocket {

    var mSocket: Socket? = null
    var retryConnect = 0
    var mHandel: Handler? = null
    var responseDevice: DeviceResponse? = null
    var mMDNSRepository: MDNSRepository? = null
    private var mInputStream: InputStream? = null
    private var mOutputStream: OutputStream? = null
    /**
     * Read timeout in milliseconds applied to the socket, so a blocking read throws after 5 s
     * without data.
     */
    private val soTimeout = 5000
    /**
     * Connect timeout in milliseconds passed to connect; an unreachable host fails after 10 s.
     */
    private val connectTimeout = 10000


    /**
     * Everything runs on a new thread, so the call returns at once and the result arrives only
     * through callBack, on that worker thread; serial is passed to getNetwork to choose Ethernet
     * or Wi-Fi.
     */
    fun onConnectSocket(
        hostConnect: String,
        serial: String? = "0000000000000000",
        portConnect: Int,
        callBack: CallBackResponse?
    ) {
        (thread {
            try {
                // Set before the host name is resolved so that lookup prefers IPv4 addresses; a
                // SecurityException, which is a RuntimeException, is only logged.
                System.setProperty("java.net.preferIPv4Stack", "true")
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            try {
                mSocket = Socket()
                // Name resolution can block or throw UnknownHostException, and either failure ends
                // in the catch block below.
                val address = InetSocketAddress(InetAddress.getByName(hostConnect), portConnect)
                val network = getNetwork(serial)
                network?.apply {
                    try {
                        // Binding routes this socket over the chosen network instead of the
                        // process default; a bind failure is only logged and the connect still
                        // proceeds.
                        bindSocket(mSocket)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } ?: run {
                    DebugLog.i("Null Wifi network")
                    // Without a network the socket stays unbound and uses the process default
                    // route.
                    mSocket = Socket()
                }
                mSocket?.apply {
                    tcpNoDelay = true
                    keepAlive = true
                    // this@TCPSocket is required because inside apply the bare name soTimeout
                    // refers to the socket's own property.
                    soTimeout = this@TCPSocket.soTimeout
                    connect(
                        address,
                        connectTimeout
                    )
                }
                mInputStream = mSocket?.getInputStream()
                mOutputStream = mSocket?.getOutputStream()
                // The streams are cached before success is reported, so the getters can return
                // them without another call on the socket.
                callBack?.onSuccess(mSocket)
            } catch (ex: Exception) {
                ex.printStackTrace()
                val msgError = ex.message
                // Only these two messages cause the whole process to be rebound to the network
                // chosen by getNetwork with no serial, before the failure is reported.
                if (msgError?.contains("Machine is not on the network") == true || msgError?.contains(
                        "Connection aborted by software"
                    ) == true
                ) {
                    NetworkHelper.getCurrentHelper()?.bindProcessToNetwork(getNetwork())
                }
                DebugLog.writeInstabugLog("Connect Socket Error:$msgError")
                try {
                    // The 3 s pause delays onFailed, which spaces out any reconnect that is
                    // started from that callback.
                    Thread.sleep(
                        3000L
                    )
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
                callBack?.onFailed(ResponseError.CONNECTION_SOCKET_ERROR, null)
            }
        })
    }

    /**
     * Closes the socket, cancels the pending checkStatus and clears every reference, so the next
     * connect or getter starts from null. Each close has its own try block, so one failure does
     * not skip the rest.
     */
    fun stopTcpSocket() {
        if (mSocket != null) {
            if (mSocket != null) {
                try {
                    mSocket?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        try {
            mHandel?.removeCallbacks(checkStatus)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            mOutputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            mInputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mInputStream = null
        mOutputStream = null
        mSocket = null
        mHandel = null
    }


    /**
     * Hook for subclasses that does nothing here; checkStatus calls it.
     */
    open fun getStatus() {

    }

    /**
     * Returns the cached stream and fetches it from the socket on first use, or null when there is
     * no socket. On an exception it tears the connection down, reports the error under relayId and
     * returns null.
     */
    fun getInputStream(relayId: String): InputStream? {
        return try {
            if (mInputStream == null) {
                mInputStream = mSocket?.getInputStream()
            }
            mInputStream
        } catch (e: Exception) {
            e.printStackTrace()
            stopTcpSocket()
            DebugLog.e("PumpsManager-removePumpResume: fail 1.11")
            responseDevice?.responseError(
                relayId,
                ResponseError.SOCKET_ERROR_EXCEPTION,
                null,
                null
            )
            null
        }

    }

    fun getOutputStream(relayId: String): OutputStream? {
        return try {
            if (mOutputStream == null) {
                mOutputStream = mSocket?.getOutputStream()
            }
            mOutputStream
        } catch (e: Exception) {
            e.printStackTrace()
            stopTcpSocket()
            DebugLog.e("PumpsManager-removePumpResume: fail 1.12")
            responseDevice?.responseError(
                relayId,
                ResponseError.SOCKET_ERROR_EXCEPTION,
                null,
                null
            )
            null
        }
    }

    /**
     * Discards the input that is already buffered. available() is read first, for example 12, and
     * then exactly 12 bytes are skipped, so data that arrives in between is kept. join makes the
     * caller wait until the skip finishes.
     */
    fun resetStream(relayId: String) {
        try {
            val inputStream = getInputStream(relayId)
            if (inputStream != null) {
                val start = inputStream.available()
                // Drop the bytes currently buffered, on a background thread
                thread(start = true) {
                    getInputStream(relayId)?.let { inputStream ->
                        inputStream.skip(start.toLong())
                    }
                }.join()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A single Runnable instance, so stopTcpSocket can remove it from mHandel by identity.
     */
    val checkStatus = Runnable {
        getStatus()
    }

    /**
     * Returns the Ethernet network when MDNSRepository.fromEthernet says so and that network
     * exists; otherwise it returns the Wi-Fi network, which may itself be null.
     */
    fun getNetwork(serial: String? = null, deviceType: String? = null): Network? {
        return if (MDNSRepository.fromEthernet(serial, deviceType)) NetworkHelper.networkEthernet
            ?: NetworkHelper.networkWifi else NetworkHelper.networkWifi
    }
}

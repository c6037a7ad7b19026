package android.fuelcloud.utils

import android.net.Network
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Asks an NTP server for the current time over a given network, so that a device gets the real
 * time even when the phone's clock is wrong. The request is blocking: call it off the main thread.
 */
class SNTPClient {

    companion object {
        private const val NTP_HOST = "pool.ntp.org"
        private const val NTP_PORT = 123
        private const val TIMEOUT_MS = 3000
        private const val NTP_PACKET_SIZE = 48
        private const val NTP_MODE_CLIENT = 3
        private const val NTP_VERSION = 3
        private const val TRANSMIT_TIME_OFFSET = 40
        private const val RECEIVE_TIME_OFFSET = 32
        private const val ORIGINATE_TIME_OFFSET = 24

        /** Seconds from 1900 (NTP era) to 1970 (Unix epoch). */
        private const val OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L
    }

    /**
     * Calls [callback] once with the server time in epoch milliseconds, or with null when no
     * answer came. A null [network] uses the default route.
     */
    fun requestTime(network: Network?, callback: (Long?) -> Unit) {
        var time: Long? = null
        try {
            DatagramSocket().use { socket ->
                network?.bindSocket(socket)
                socket.soTimeout = TIMEOUT_MS
                val address = InetAddress.getByName(NTP_HOST)
                val buffer = ByteArray(NTP_PACKET_SIZE)
                buffer[0] = (NTP_MODE_CLIENT or (NTP_VERSION shl 3)).toByte()

                val requestTime = System.currentTimeMillis()
                val requestTicks = System.nanoTime() / 1_000_000
                writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime)
                socket.send(DatagramPacket(buffer, buffer.size, address, NTP_PORT))

                val response = DatagramPacket(buffer, buffer.size)
                socket.receive(response)
                val responseTicks = System.nanoTime() / 1_000_000
                val responseTime = requestTime + (responseTicks - requestTicks)

                val originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET)
                val receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET)
                val transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET)
                // Standard SNTP clock offset: ((T2 - T1) + (T3 - T4)) / 2
                val clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2
                time = responseTime + clockOffset
            }
        } catch (e: Exception) {
            DebugLog.e("SNTPClient requestTime failed:${e.message}")
        }
        callback(time)
    }

    private fun read32(buffer: ByteArray, offset: Int): Long {
        var value = 0L
        for (i in 0 until 4) {
            value = (value shl 8) or (buffer[offset + i].toLong() and 0xFF)
        }
        return value
    }

    private fun readTimeStamp(buffer: ByteArray, offset: Int): Long {
        val seconds = read32(buffer, offset)
        val fraction = read32(buffer, offset + 4)
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L
    }

    private fun writeTimeStamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000L + OFFSET_1900_TO_1970
        val fraction = (time % 1000L) * 0x100000000L / 1000L
        for (i in 0 until 4) {
            buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }
}

/*
 * Starts an OS or firmware upload to the relay device. It clears the cached device info, stops the
 * TCP socket, builds an HTTP Basic Authorization header from user admin and a password made from
 * the relay serial, then resolves the device address and hands everything to
 * CBConnection.uploadOS. The listener is passed through unchanged, so uploadOS reports the
 * outcome.
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.interfaces.ResponseUpdateOS
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.MDNSRepository
import android.fuelcloud.utils.lastFiveCharacterSerialNumber
import android.util.Base64
import java.io.File

internal class SendUpdateOSCoroutine(
    private val file: File,
    private val connection: CBConnection,
    private val isFileFw: Boolean,
    private val listener: ResponseUpdateOS
) {
    fun execute() {
        DebugLog.e("File Update: ${file.name} || SIZE:${file.length()}")
        // Drops the cached device info before the device is updated.
        connection.mDeviceInfoJson = null
        // The TCP socket is stopped before the upload begins.
        connection.stopTcpSocket()
        val passwordUpdate = "Cloud_${lastFiveCharacterSerialNumber(connection.relayEntity.serial)}"
        val loginTmp = String.format(
            "%s:%s", "admin", passwordUpdate
        )
        // NO_WRAP keeps the Base64 output on one line, because a line break inside a header value
        // would corrupt the header.
        val basicAuthUpdate =
            "Basic " + Base64.encodeToString(loginTmp.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        // Looks up the device address by serial. The upload continues in CBConnection.uploadOS with
        // the password and header built above.
        MDNSRepository.getIPConnect(connection.relayEntity.serial) { mIpConnect ->
            connection.uploadOS(mIpConnect, file, isFileFw, basicAuthUpdate, listener)
        }
    }
}

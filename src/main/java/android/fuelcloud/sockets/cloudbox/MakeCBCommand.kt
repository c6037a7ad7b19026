/*
 * Turns relay operations into encrypted command packets for a cloud box and decrypts its replies.
 * Each builder puts its parameters into a JSON object and passes the command name and JSON text to
 * createCommand. createCommand encrypts the text with an ASECipher keyed by the relay serial and
 * turns the cipher's hex output into raw bytes. The same cipher instance decrypts responses, so a
 * session key set through setSessionKey applies to both directions. setDeviceInfo answers through
 * a callback, and arrayCommandWait is a queue that getEndPumpCommand drains from the front.
 */
package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.sockets.models.DeviceInfo
import android.fuelcloud.sockets.socketutils.ASECipher
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.SNTPClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class MakeCBCommand(val relayEntity: RelayEntity) {
    private var isPumping = false
    var isCommandProcessing = true
    /**
     * Keyed once with the relay serial at construction and shared by request encryption and
     * response decoding.
     */
    private val aseCipher: ASECipher = ASECipher(relayEntity.serial)
    /**
     * Public and read front-first by getEndPumpCommand, so items are served in the order they were
     * added.
     */
    val arrayCommandWait = ArrayList<CBCommand>()
    /**
     * Copies the relay's deviceID and tankOffset onto the command when it is built, so later
     * changes to relayEntity do not reach commands already built.
     */
    internal fun createCommand(
        command: String,
        data: String? = null,
        waitResponse: Boolean = true,
        checkDataAvailable: Boolean = false
    ): CBCommand {
        val cbCommand = CBCommand()
        cbCommand.commandString = command
        cbCommand.mDeviceID = relayEntity.deviceID
        cbCommand.mTankOffset = relayEntity.tankOffset
        cbCommand.waitResponse = waitResponse
        cbCommand.mData = data
        cbCommand.byteToSend = enCryptCommand(command.plus(data ?: ""))
        cbCommand.checkDataAvailable = checkDataAvailable

        // The payload sent is "command:data", or just "command" when there is no data
        if (!data.isNullOrEmpty()){
            // For example, endPump(2) encrypts end_pump:{"tank_offset":2}, while keepAlive
            // encrypts just keep_alive.
            cbCommand.byteToSend = enCryptCommand("$command:$data")
        }else{
            cbCommand.byteToSend = enCryptCommand(command)
        }
        return cbCommand
    }

    private fun enCryptCommand(command: String): ByteArray {
        // The cipher returns the request as a hex string; a null result throws
        // NullPointerException here instead of sending an empty packet.
        val request = aseCipher.createRequest(command)!!
        return hexStringToByteArray(request)
    }

    fun statusPumping(isPumping: Boolean){
        this.isPumping = isPumping
    }


    /**
     * Expects an even-length hex string: each pair of characters becomes one byte, high nibble
     * first, so "1aff" gives 0x1A, 0xFF. An odd length reads past the end at input[i + 1] and
     * throws.
     */
    private fun hexStringToByteArray(input: String): ByteArray {
        val len = input.length
        val bytes = ByteArray(len / 2)
        var i = 0

        while (i < len) {
            bytes[i / 2] = ((Character.digit(input[i], 16) shl 4) +
                    Character.digit(input[i + 1], 16)).toByte()
            i += 2
        }

        return bytes
    }

    /**
     * A null key leaves the cipher's current session key in place and returns false, so callers
     * can tell whether a key was applied.
     */
    fun setSessionKey(sessionKey: Long?) :Boolean{
        if (sessionKey != null){
            aseCipher.setsSessionKey(sessionKey)
            return true
        }
        return false
    }

    fun convertByteToString(byteInput: ByteArray): String {
        return aseCipher.getHexResponse(byteInput)
    }

    fun decryptedData(dataInput: String): String {
        return aseCipher.decryptedData(dataInput)
    }

    fun authRequest(): CBCommand {
        return createCommand("auth_request")
    }

    fun keepAlive(): CBCommand {
        return createCommand("keep_alive", checkDataAvailable = false)
    }

    fun resetDevice(): CBCommand {
        return createCommand("reset", checkDataAvailable = false)
    }

    fun startUpgrade(fileName: String): CBCommand {
        val jSonMake = JSONObject()
        jSonMake.put("file_name", fileName)
        return createCommand("start_upgrade",jSonMake.toString())
    }

    fun sendRebootOS(type: String): CBCommand {
        val cbCommand = JSONObject()
        cbCommand.put("type", type)
        // Uses the same "reset" command name as resetDevice, but adds a JSON body, so the payload
        // becomes reset:{"type":...} instead of a bare reset.
        return createCommand("reset",cbCommand.toString(), checkDataAvailable = false)
    }

    fun getProgressInstallOS(): CBCommand {
        return createCommand("get_upgrade_status")
    }

    fun getDeviceInfo(): CBCommand {
        return createCommand("get_device_info")
    }

    fun getTankInfo(tankOffset: Int): CBCommand {
        val jSonMake = JSONObject()
        jSonMake.put("tank_offset", tankOffset)
        return createCommand("get_tank_info",jSonMake.toString(), checkDataAvailable = false)
    }
    fun getAllError(): CBCommand {
        val jSonMake = JSONObject()
        jSonMake.put("error_index", 0)
        return createCommand("get_error",jSonMake.toString())
    }

    fun getAllTransaction(): CBCommand {
        val jSonMake = JSONObject()
        jSonMake.put("num_trans", 10)
        return createCommand("get_all_transactions",jSonMake.toString())
    }

    fun deleteAllErrors(): CBCommand {
        return createCommand("delete_all_errors")
    }

    fun linkScan(): CBCommand {
        return createCommand("link_scan")
    }

    fun setTankInfo(tankOffset: Int): CBCommand {
        val jSonMake = JSONObject()
        jSonMake.put("tank_offset", tankOffset)
        // With org.json, put with a null value removes the key, so tank_id and simulate_pulses are
        // left out when there is no tankEntity.
        jSonMake.put("tank_id", relayEntity.tankEntity?.id)
        jSonMake.put("kfactor", relayEntity.kfactor)
        jSonMake.put("tank_active", true)

        // Unit, price and tax are added only when present; price and tax are sent as doubles.
        relayEntity.tankEntity?.getInventoryUnit?.let { jSonMake.put("unit_type", it) }

        relayEntity.tankEntity?.price?.let { jSonMake.put("price", it.toDouble()) }
        relayEntity.tankEntity?.taxRatePerUnit?.let { jSonMake.put("tax", it.toDouble()) }
        jSonMake.put("simulate_pulses", relayEntity.tankEntity?.simulatorValue)
        return createCommand("set_tank_info",jSonMake.toString())
    }

    private fun buildRequestDeviceInfo() :JSONObject{
        val jSonMake = JSONObject()
        // As with tank_id, mobile is left out when tankEntity is null; the remaining device fields
        // are added only when non-null.
        jSonMake.put("mobile", relayEntity.tankEntity?.mIsMobilePump())

        relayEntity.tankEntity?.location?.timeZone?.let { jSonMake.put("time_zone", it.toInt()) }

        relayEntity.tankEntity?.device?.noflowTimeout?.let { jSonMake.put("noflow_timeout", it) }

        relayEntity.tankEntity?.device?.id?.let { jSonMake.put("device_id", it) }

        relayEntity.tankEntity?.device?.timeout?.let { jSonMake.put("timeout", it) }
        relayEntity.tankEntity?.device?.id?.let { jSonMake.put("device_id", it) }

        jSonMake.put("active",true)

        // log_level is sent only when logging is enabled and is upper-cased first; any other flag
        // value sends enable_logging false with no level.
        if (relayEntity.tankEntity?.device?.fwEnableLogging == 1) {
            jSonMake.put("enable_logging", true)
            relayEntity.tankEntity?.device?.fwLogLevel?.uppercase()?.let { jSonMake.put("log_level", it) }
        } else jSonMake.put("enable_logging", false)

        relayEntity.tankEntity?.location?.tzLocation?.let { jSonMake.put("tz_location", it) }

        return jSonMake
    }

    /**
     * When the network is available, the command is delivered later through deviceInfoCallback on
     * an IO coroutine, after an SNTP time request. Offline, the callback fires at once with the
     * device JSON alone, and info is not used.
     */
    fun setDeviceInfo(info: DeviceInfo?, callBack: ResponseSelect<CBCommand>) {
        val jsonObject = buildRequestDeviceInfo()

        if (NetworkHelper.netAvailable) {
            CoroutineScope(Dispatchers.IO).launch {
                // Asks for time over the Wi-Fi network unless Wi-Fi has no internet, in which case
                // the cellular network is used.
                SNTPClient().requestTime(
                    NetworkHelper.networkWifi.let { if(!NetworkHelper.isWifiInternet) NetworkHelper.networkCellular else it },
                    deviceInfoCallback(this@MakeCBCommand, jsonObject,info, callBack)
                )
            }
        } else callBack.onSuccess(createCommand("set_device_info",jsonObject.toString()))
    }

    fun startPump(jsonStart: JSONObject): CBCommand {
        return createCommand("start_pump",jsonStart.toString())
    }
    fun removeTransaction(transactionID: String): CBCommand {
        val jSonMake = JSONObject()
        jSonMake.put("id", transactionID)
        // Passes waitResponse = true explicitly; endPump below passes false, so its command does
        // not wait for a reply.
        return createCommand("remove_transaction",jSonMake.toString(),true)
    }

    fun endPump(tankOffset: Int): CBCommand {
        val jSonMake = JSONObject()
        jSonMake.put("tank_offset", tankOffset)
        return createCommand("end_pump",jSonMake.toString(),false)
    }

    fun resumePump(transactionID: String): CBCommand {
        val jSonMake = JSONObject()
        jSonMake.put("transaction_id", transactionID)
        return createCommand("transaction_resume",jSonMake.toString())
    }

    /**
     * checkDataAvailable defaults to false but can be turned on by the caller, unlike most
     * builders, which leave it fixed.
     */
    fun getTransactionById(transactionID: String, checkDataAvailable: Boolean = false): CBCommand {
        val jSonMake = JSONObject()
        jSonMake.put("transaction_id", transactionID)
        return createCommand("get_transaction",jSonMake.toString(), checkDataAvailable = checkDataAvailable)
    }

    fun getVolumeDevice(tankOffset: Int): CBCommand {
        val jSonMake = JSONObject()
        jSonMake.put("tank_offset", tankOffset)
        return  createCommand("get_pump_volume",jSonMake.toString())
    }

    /**
     * Returns null when the queue is empty; otherwise removes and returns the oldest queued
     * command.
     */
    fun getEndPumpCommand(): CBCommand? {
        if (arrayCommandWait.isEmpty()) return null

        val cbCommand = arrayCommandWait[0]
        arrayCommandWait.remove(cbCommand)
        return cbCommand
    }

    fun removeLog(fileName: String): CBCommand {
        val jSonMake = JSONObject()
        jSonMake.put("delete", fileName)
        return createCommand("delete_log",jSonMake.toString())
    }
}

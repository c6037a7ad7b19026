package android.fuelcloud.sockets.lcr

import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TransactionDao
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.interfaces.IResponseCommandErrorCode
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.lcrandroidlib.command.convertDataByCommandInt
import android.fuelcloud.lcrandroidlib.command.convertDataByCommandType
import android.fuelcloud.lcrandroidlib.command.convertLCPREQDataByCommandType
import android.fuelcloud.lcrandroidlib.command.getDeviceState
import android.fuelcloud.lcrandroidlib.command.getLongFromData
import android.fuelcloud.lcrandroidlib.command.getPrinterStatus
import android.fuelcloud.lcrandroidlib.command.getSWitchValue
import android.fuelcloud.lcrandroidlib.command.getStringFromData
import android.fuelcloud.lcrandroidlib.command.updateCRC
import android.fuelcloud.sockets.connections.DeviceConnection
import android.fuelcloud.sockets.enums.CommandType
import android.fuelcloud.sockets.enums.ResponseType
import android.fuelcloud.sockets.enums.TypeConnect
import android.fuelcloud.sockets.lcr.javacode.LCPTXMessage
import android.fuelcloud.utils.DebugLog
import org.json.JSONObject
import java.io.InputStream
import java.net.Socket
import java.util.Locale

/**
 * The connection to a Liquid Controls register (LCR) of a relay, over TCP with LCP frames
 * (LCPTXMessage). One request is answered by one reply frame "0x7E to from status length
 * data CRC"; the reply data starts with a result byte (0 = done) followed by the value. Reads
 * give the register's fields, writes set preset and no-flow timer, and the run/end-delivery/shift
 * commands drive a delivery. The volume reading is kept in mDeviceInfoJson under the
 * CommandType names, which is what the app reads back (volume, total_volume, lcr_sale_number,
 * lcr_decimal, lcr_state).
 */
class LCRConnection(
    private val relayEntity: RelayEntity,
    typeConnect: TypeConnect,
    private val mTransactionDao: TransactionDao?
) : DeviceConnection(relayEntity) {
    private val lock = Any()
    private val deviceAddress: Int = relayEntity.tankEntity?.register?.node ?: 1
    private var mDecimals = "0"
    private var mCurrentTransaction: TransactionEntity? = null

    init {
        DebugLog.i("LCRConnection:${relayEntity.serial} ||Node:$deviceAddress ||Type:$typeConnect")
    }

    override fun onConnectSuccess(socket: Socket?, callBack: CallBackConnectDevice) {
        executorService.execute {
            if (readDeviceInfo()) {
                callBack.onConnectSuccess(mDeviceInfoJson, mDeviceInfoJson, null)
            } else {
                callBack.onFailed(ResponseError.LCR_ERROR_800, null, null, relayEntity.relayId)
            }
        }
    }

    /**
     * Reads what the app needs of the register into mDeviceInfoJson: decimals, totalizer, current
     * volume and sale number, software, and its state/switch/printer. False when it does not
     * answer.
     */
    private fun readDeviceInfo(): Boolean {
        val json = mDeviceInfoJson ?: JSONObject()
        json.put("serial_number", relayEntity.serial)
        json.put("lcr_node", deviceAddress)
        val decimals = readField(CommandType.GET_DECIMALS, ResponseType.LONG) ?: return false
        mDecimals = decimals
        json.put(CommandType.GET_DECIMALS.sName, decimals.toIntOrNull() ?: 0)
        for (type in listOf(CommandType.GET_TOTAL_VOLUME, CommandType.GET_VOLUME)) {
            json.put(type.sName, readField(type, ResponseType.VOLUME) ?: return false)
        }
        json.put(CommandType.GET_SALENUMBER.sName, readField(CommandType.GET_SALENUMBER, ResponseType.LONG) ?: return false)
        readField(CommandType.GET_SOFTWAREREV, ResponseType.STRING)?.let { json.put(CommandType.GET_SOFTWAREREV.sName, it) }
        val status = request(CommandType.GET_STATUS, null) ?: return false
        putStatus(json, status)
        mDeviceInfoJson = json
        return true
    }

    /**
     * Status reply: state, switch and printer bytes.
     */
    private fun putStatus(json: JSONObject, status: IntArray) {
        json.put("lcr_state", getDeviceState(status.getOrElse(0) { 7 }))
        json.put("lcr_switch", getSWitchValue(status.getOrElse(1) { -1 }))
        json.put("lcr_printer", getPrinterStatus(status.getOrElse(2) { -1 }).name)
    }

    /**
     * Reads one field as text; null when the register does not answer or refuses.
     */
    private fun readField(type: CommandType, responseType: ResponseType): String? {
        val data = request(type, convertLCPREQDataByCommandType(type.field), responseType) ?: return null
        return when (responseType) {
            ResponseType.STRING -> getStringFromData(data)
            ResponseType.VOLUME -> formatVolume(getLongFromData(data) ?: 0L)
            else -> (getLongFromData(data) ?: 0L).toString()
        }
    }

    /**
     * A volume is a fixed-point count; decimals "0" means two places, "1" one, else none (as
     * convertDataByCommandType writes them).
     */
    private fun formatVolume(value: Long): String {
        val places = when (mDecimals) {
            "0" -> 2
            "1" -> 1
            else -> 0
        }
        var divider = 1.0
        repeat(places) { divider *= 10 }
        return String.format(Locale.US, "%.${places}f", value / divider)
    }

    /**
     * Sends one request and waits for its reply; the reply's value (after the result byte), or
     * null when the register does not answer, answers with a bad CRC, or refuses.
     */
    private fun request(type: CommandType, data: IntArray?, responseType: ResponseType = ResponseType.NONE): IntArray? {
        synchronized(lock) {
            val command = LCRCommand(type, deviceAddress, HOST_NODE, data, responseType, 0)
            val input = getInputStream(relayEntity.relayId) ?: return null
            sendData(command.getCommand(), getOutputStream(relayEntity.relayId))
            val reply = try {
                readFrame(input)
            } catch (e: Exception) {
                DebugLog.e("LCR read $type:${e.message}")
                null
            } ?: return null
            if (reply.isEmpty() || reply[0] != 0) {
                DebugLog.e("LCR refused $type:${reply.firstOrNull()}")
                return null
            }
            return reply.copyOfRange(1, reply.size)
        }
    }

    /**
     * Reads one frame (see LCPTXMessage) and returns its data; null when the CRC is wrong.
     */
    private fun readFrame(input: InputStream): IntArray? {
        var value = input.read()
        while (value != LCPTXMessage.FLAG) {
            if (value == -1) return null
            value = input.read()
        }
        val header = IntArray(4) { readByte(input) }
        val data = IntArray(header[3]) { readByte(input) }
        var crc: Int? = 0
        for (byte in header + data + intArrayOf(readByte(input), readByte(input))) {
            crc = updateCRC(crc, byte)
        }
        return if (crc == 0) data else null
    }

    private fun readByte(input: InputStream): Int {
        val value = input.read()
        if (value == -1) throw java.io.EOFException()
        return value
    }

    private fun sendAction(type: CommandType): Boolean {
        return request(type, intArrayOf(type.field)) != null
    }

    /**
     * Sets the preset (when the start JSON has one) and the no-flow timer, starts the delivery,
     * and opens the transaction with the register's sale number and readings. RUN starts the
     * delivery's volume from zero, so all that the register counts belongs to the fill.
     */
    override fun startPump(b: Boolean, fuel: JSONObject, irCommand: IResponseCommandErrorCode?) {
        executorService.execute {
            // volume_limit: the preset in the tank's volume unit ("$" converted), capped by the
            // vehicle and the driver's limits, as the controller gets it.
            val preset = fuel.optString("volume_limit")
            if ((preset.toDoubleOrNull() ?: 0.0) > 0.0 &&
                request(CommandType.SET_PRESET, convertDataByCommandType(mDecimals, CommandType.SET_PRESET.field, preset)) == null
            ) {
                irCommand?.response(ResponseError.START_PUMP_FAILED, null, null, null)
                return@execute
            }
            relayEntity.tankEntity?.device?.noflowTimeout?.takeIf { it > 0 }?.let {
                request(CommandType.SET_NOFLOWTIMER, convertDataByCommandInt(CommandType.SET_NOFLOWTIMER.field, it.toString()))
            }
            val totalizer = readField(CommandType.GET_TOTAL_VOLUME, ResponseType.VOLUME)
            if (totalizer == null || !sendAction(CommandType.COMMAND_RUN)) {
                irCommand?.response(ResponseError.LCR_ERROR_800, null, null, null)
                return@execute
            }
            val transaction = TransactionEntity().apply {
                id = fuel.optString("trans_id")
                relayID = relayEntity.relayId
                tankOffset = relayEntity.tankOffset
                serial = relayEntity.serial
                source = "LCR"
                lcrSaleNumber = readField(CommandType.GET_SALENUMBER, ResponseType.LONG) ?: "0"
                lcrDecimal = mDecimals.toIntOrNull()
                startTotalizer = totalizer.toDoubleOrNull()
                startEpoc = System.currentTimeMillis() / 1000
                pumpStatus = "pump_on"
            }
            mCurrentTransaction = transaction
            irCommand?.response(ResponseError.SUCCESS, 0, null, transaction)
        }
    }

    /**
     * Ends the delivery and answers with the closed transaction.
     */
    override fun endPump(mPumpNo: Int, irCommand: IResponseCommand<TransactionEntity>?) {
        executorService.execute {
            if (!sendAction(CommandType.COMMAND_END_DELIVERY)) {
                irCommand?.response(ResponseError.LCR_ERROR_800, null)
                return@execute
            }
            irCommand?.response(ResponseError.SUCCESS, readTransaction(true))
        }
    }

    /**
     * After a reconnect the open transaction comes back from the database by its id.
     */
    override fun resumePump(serial: String, mPumpNo: Int, irCommand: IResponseCommand<TransactionEntity>?) {
        executorService.execute {
            if (mCurrentTransaction?.id != serial) {
                mCurrentTransaction = mTransactionDao?.getByTranID(serial) ?: mCurrentTransaction
            }
            val transaction = readTransaction(false)
            irCommand?.response(if (transaction != null) ResponseError.SUCCESS else ResponseError.LCR_ERROR_800, transaction)
        }
    }

    override fun getVolumeDevice(mPumpNo: Int, irCommand: IResponseCommand<TransactionEntity>?) {
        executorService.execute {
            val transaction = readTransaction(false)
            irCommand?.response(if (transaction != null) ResponseError.SUCCESS else ResponseError.LCR_ERROR_800, transaction)
        }
    }

    /**
     * The open transaction with the register's readings: volume since the start, and once the
     * delivery has ended (or [ended]) pump_off with the end totalizer.
     */
    private fun readTransaction(ended: Boolean): TransactionEntity? {
        val status = request(CommandType.GET_STATUS, null) ?: return null
        val volume = readField(CommandType.GET_VOLUME, ResponseType.VOLUME)?.toDoubleOrNull() ?: return null
        val json = mDeviceInfoJson ?: JSONObject()
        putStatus(json, status)
        json.put(CommandType.GET_VOLUME.sName, volume)
        mDeviceInfoJson = json
        val transaction = mCurrentTransaction ?: TransactionEntity().apply {
            relayID = relayEntity.relayId
            tankOffset = relayEntity.tankOffset
            lcrSaleNumber = json.optString(CommandType.GET_SALENUMBER.sName, "0")
        }
        transaction.volume = volume - (transaction.preVolume ?: 0.0)
        if (ended || json.optString("lcr_state") == "STATE_END_DELIVERY") {
            transaction.endTotalizer = readField(CommandType.GET_TOTAL_VOLUME, ResponseType.VOLUME)?.toDoubleOrNull()
            transaction.endEpoc = System.currentTimeMillis() / 1000
            transaction.pumpStatus = "pump_off"
            transaction.closeReason = 0
            transaction.tranFinish = true
        } else {
            transaction.pumpStatus = "pump_on"
        }
        return transaction
    }

    /**
     * Ends the register's shift and answers with its fresh readings (null when it does not
     * answer), from which the app closes a delivery left open.
     */
    fun endShift(select: ResponseSelect<JSONObject?>?) {
        executorService.execute {
            val done = sendAction(CommandType.COMMAND_SHIFT) && readDeviceInfo()
            select?.onSuccess(if (done) mDeviceInfoJson else null)
        }
    }

    fun forceEndPump(select: ResponseSelect<Boolean>?) {
        executorService.execute { select?.onSuccess(sendAction(CommandType.COMMAND_END_DELIVERY)) }
    }

    /**
     * The periodic check reads the status; a register that stops answering drops the connection.
     */
    override fun getStatus() {
        super.getStatus()
        executorService.execute {
            val status = request(CommandType.GET_STATUS, null)
            if (status != null) {
                mDeviceInfoJson?.let { putStatus(it, status) }
            } else {
                stopTcpSocket()
                responseDevice?.responseError(relayEntity.relayId, ResponseError.LCR_ERROR_801, null, null)
            }
        }
    }

    override fun stopConnect() {
        stopTcpSocket()
    }

    companion object {
        /** LCP node of this phone (the "from" of every request). */
        const val HOST_NODE = 0xFF
    }
}

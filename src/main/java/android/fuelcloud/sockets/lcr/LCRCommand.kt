/*
 * Builds the byte frame for one command sent to an LCR device. getCommand maps commandType to a
 * command code and a send type, and makeLCPCommand prepends that code to the payload. LCPTXMessage
 * then combines it with the device address and node into the final integer message. That message
 * is logged in hex and narrowed to bytes for the caller to write. The frame is rebuilt on every
 * getCommand call.
 */
package android.fuelcloud.sockets.lcr

import android.fuelcloud.lcrandroidlib.command.getStatusSend
import android.fuelcloud.sockets.enums.CommandType
import android.fuelcloud.sockets.enums.ResponseType
import android.fuelcloud.sockets.lcr.javacode.LCPTXMessage
import android.fuelcloud.sockets.models.CommandEntity
import android.fuelcloud.utils.DebugLog

class LCRCommand(
    val commandType: CommandType,
    private val deviceAddress: Int,
    private val mNode: Int,
    val data: IntArray?,
    val mResponseType: ResponseType,
    val dataOffSet: Int
) :
    CommandEntity() {

    /**
     * Example: command 0x21 and data [0x1FF, 3] give [0x21, 0xFF, 0x03], because each value is
     * masked to its low 8 bits. Null or empty data gives just [command].
     */
    private fun makeLCPCommand(command: Int, data: IntArray?): IntArray {
        if (data != null && data.isNotEmpty()) {
            val dataLcr = IntArray(data.size + 1)
            dataLcr[0] = command
            var i = 1
            for (value in data) {
                dataLcr[i++] = value and 0xff
            }
            return dataLcr
        }
        return intArrayOf(command)
    }

    /**
     * Starts from command 0x20 with getStatusSend() as the send type. Types with an empty branch
     * keep both defaults, while unlisted types fall to else and send command 0. Read requests such
     * as GET_VOLUME use send type 2 unless isGetAllData is set, in which case they use
     * getStatusSend(), the same as GET_STATUS.
     */
    fun getCommand(isGetAllData: Boolean = false): ByteArray {
        var sendType = getStatusSend()
        var command = 0x20
        when (commandType) {
            CommandType.GET_PRODUCT_ID -> {
                sendType = 0
                command = 0
            }

            CommandType.GET_STATUS -> {
                command = 0x23
                sendType = getStatusSend()
            }

            CommandType.GET_MACHINE_STATUS -> {
                command = 0x27
            }

            CommandType.GET_DELIVERY_STATUS -> {
                command = 0x28
            }

            CommandType.SET_PRESET -> {
                command = 0x21
            }

            CommandType.SET_DATA -> {
                command = 0x21
            }

            CommandType.SET_NOFLOWTIMER -> {
                command = 0x21
            }

            CommandType.GET_DECIMALS -> {
                sendType = 2
                if (isGetAllData) {
                    sendType = getStatusSend()
                }
            }

            CommandType.GET_TOTAL_VOLUME -> {
                sendType = 2
                if (isGetAllData) {
                    sendType = getStatusSend()
                }
            }

            CommandType.GET_FLOWRATE -> {
                sendType = 2
                if (isGetAllData) {
                    sendType = getStatusSend()
                }
            }

            CommandType.GET_VOLUME -> {
                sendType = 2
                if (isGetAllData) {
                    sendType = getStatusSend()
                }
            }

            CommandType.GET_SHIFTSTART -> {}
            CommandType.GET_DELIVERYSTART -> {}
            CommandType.GET_TICKETREQUIRED -> {}
            CommandType.GET_TICKETNUMBER -> {}
            CommandType.GET_SALENUMBER -> {
                sendType = 2
                if (isGetAllData) {
                    sendType = getStatusSend()
                }

            }
            CommandType.GET_DELSTHISSHIFT -> {}
            CommandType.GET_PRESETSALLOWED -> {}
            CommandType.GET_SOFTWAREREV -> {}
            CommandType.GET_LANGUAGEREV -> {}
            CommandType.GET_TICKETREV -> {}
            CommandType.GET_LASTCALIBRATEDDATE -> {}
            CommandType.GET_CALIBNUMBER -> {}
            CommandType.GET_CALIBEVENT -> {}
            CommandType.GET_CONFIGEVENT -> {}
            // All five COMMAND_ types share code 0x24 and send type 1, so the action they request
            // can differ only through data.
            CommandType.COMMAND_RUN -> {
                sendType = 1
                command = 0x24
            }

            CommandType.COMMAND_PAUSE -> {
                sendType = 1
                command = 0x24
            }

            CommandType.COMMAND_END_DELIVERY -> {
                sendType = 1
                command = 0x24
            }

            CommandType.COMMAND_PRINT -> {
                sendType = 1
                command = 0x24
            }

            CommandType.COMMAND_SHIFT -> {
                sendType = 1
                command = 0x24
            }

            // Start and stop share code 0x29 and send type 0; they differ only through data.
            CommandType.PUMP_AND_PRINT_STOP -> {
                sendType = 0
                command = 0x29
            }

            CommandType.PUMP_AND_PRINT_START -> {
                sendType = 0
                command = 0x29
            }

            CommandType.CHECK_REQUEST -> {
                sendType = 3
                command = 0x7d
            }

            else -> {
                command = 0
            }
        }
        // deviceAddress and mNode select the target, and the msg array built here is the complete
        // frame.
        val lcprTxMessage = LCPTXMessage(
            deviceAddress,
            mNode, sendType,
            makeLCPCommand(command, data)
        )
        val message = lcprTxMessage.msg
        val dataDisplay = getArrayAsHex(message)
        DebugLog.e("Command:$commandType ||DATA TO LCR:$dataDisplay")
        val commandData = ByteArray(message.size)
        var index = 0
        // toByte keeps only the low 8 bits, so values up to 0xFF map directly and larger values
        // wrap, for example 0x1FF becomes 0xFF.
        for (i in message) {
            commandData[index++] = i.toByte()
        }
        return commandData
    }

    /**
     * Example: [1, 171] gives "[0x01, 0xAB]". Each element is followed by ", ", and the final
     * replace removes the trailing separator before the bracket. Null or empty input returns an
     * empty string.
     */
    fun getArrayAsHex(array: IntArray?): String {
        if (array != null && array.size > 0) {
            val data = StringBuilder()
            data.append("[")
            for (i in array) {
                // %02X pads to at least two hex digits and prints more for values above 0xFF, so
                // nothing is truncated in the log.
                data.append(String.format("0x%02X", *arrayOf<Any>(i)))
                data.append(", ")
            }
            data.append("]")
            return data.toString().replace(", ]", "]")
        }
        return ""
    }

}

/*
 * Builds and reads the integer arrays used as LCR command payloads, with one Int per element. The
 * encoders usually put the command's low byte first, followed by the data: raw characters, a
 * zero-terminated string, or a big-endian number scaled by the allowed decimals. The decoders turn
 * response arrays back into text, little-endian longs, reversed byte slices and named switch,
 * state or printer values. getStatusSend reads and advances the shared top-level counter
 * mCountStatus, so the value it returns depends on how many times it has been called before.
 */
package android.fuelcloud.lcrandroidlib.command

import android.fuelcloud.sockets.enums.LCRPrinterStatus
import android.util.Log
import java.lang.System.arraycopy

/**
 * Feeds one data byte into a CRC-16 (polynomial 0x1021).
 */
fun updateCRC(crcRes: Int?, data: Int?): Int? {
    var update = crcRes
    if (data != null) {
        if (update != null) {
            for (bits in 7 downTo 0) {
                // The top bit is read before the shift pushes it out of the 16-bit range, and it
                // decides whether the polynomial is XORed in.
                val isCrc15 = (update!! and 0x8000 != 0)
                update = update shl 1
                update = update and 0xFFFF
                // Data bits enter one per pass, from bit 7 down to bit 0, into the low end of the
                // register.
                update = update or (data shr bits and 1)
                update = update and 0xFFFF
                if (isCrc15)
                    update = update xor 0x1021
                update = update and 0xFFFF
            }
        }
    }
    // If crcRes or data is null, crcRes comes back unchanged.
    return update
}

/**
 * Clamps to at most 255, so 300 gives 255 and 10 stays 10; negative values pass through, and the
 * result is never null.
 */
fun checkAndSetDataMaxSize(len: Int): Int? {
    var length = len
    length = if (length > 255) {
        255
    } else {
        length
    }
    return length
}

/**
 * A null or empty message gives an empty array; otherwise the first 255 characters at most become
 * their char codes, so "AB" gives [65, 66].
 */
fun setMessageArray(message: String?): IntArray {
    var tmpData = 0
    var data: IntArray? = null
    if (message != null && message.isNotEmpty()) {
        tmpData = checkAndSetDataMaxSize(message.length)!!
        var tmpByte: IntArray
        tmpByte = IntArray(tmpData)
        val tmpHHH = message.toCharArray()
        for (xx in 0 until tmpData) {
            tmpByte[xx] = tmpHHH[xx].code
        }
        data = tmpByte
    }
    return data ?: IntArray(0)
}

/**
 * Copies at most the first 255 entries into a new array, and an empty input gives an empty array.
 */
fun setMessageArray(data: IntArray): IntArray {
    var size = 0
    var result: IntArray? = null
    if (!data.isEmpty()) {
        size = checkAndSetDataMaxSize(data.size)!!
        var tmpByte: IntArray
        tmpByte = IntArray(size)
        arraycopy(data, 0, tmpByte, 0, size)
        result = tmpByte
    }
    return result ?: IntArray(0)
}

/**
 * Only the low byte of command is kept, so 0x1A5 gives [0xA5].
 */
fun convertLCPREQDataByCommandType(command: Int): IntArray? {
    return intArrayOf(
        command and 0xFF
    )
}

/**
 * Sends only the integer part as a zero-terminated digit string: "12,5" becomes "12.5", then "12",
 * then [cmd, 49, 50, 0].
 */
fun convertVolumeDataByCommandType(command: Int, data: String): IntArray? {
    val dataInput = data.replace(",", ".")
    val strVolParts = Regex("\\.").split(input = dataInput)
    val tmpData = strVolParts[0].toCharArray()
    val iData = tmpData.size + 1
    val dInt = IntArray(iData)
    Log.e("Devon","dataInput:${strVolParts[0]} ||data:$data ||tmpData:${tmpData.size} ||iData:$iData")
    for (i in tmpData.indices)
        dInt[i] = tmpData[i].code
    dInt[tmpData.size] = 0
    val sData = 1 + iData
    val dataResult = IntArray(sData)
    dataResult[0] = command and 0xFF
    Log.e("Devon","data:$data ||sData:$sData ||iData:$iData")
    // The destination offset is dataResult.size - dInt.size, which is 1, so the digits follow the
    // command byte directly.
    arraycopy(dInt, 0, dataResult, dataResult.size - dInt.size, dInt.size)
    return dataResult
}

fun convertDataByCommandType(
    mAllowDecimals: String,
    command: Int,
    data: String
): IntArray? {
    val dataInput = data.replace(",", ".")
    //mAllowDecimals: 0 : 2 digits after decimal , 1 : 1 digit after decimal , 2: Not allow decimal
    val dotPos: Int =
        when (mAllowDecimals) {
            "0" -> {
                2
            }

            "1" -> {
                1
            }

            else -> {
                0
            }
        }

    val strVolParts = Regex("\\.").split(input = dataInput)
    var newDataInput = ""

    // With dotPos 2, "3.4" pads to "340", "3.456" truncates to "345" and "3" becomes "300"; with
    // dotPos 0 the fraction is dropped.
    when {
        dotPos == 0 -> {
            newDataInput = strVolParts[0]
        }
        strVolParts.size > 1 -> {
            if (strVolParts[1].length >= dotPos) {
                newDataInput = strVolParts[1].substring(0, dotPos)
                newDataInput = strVolParts[0] + newDataInput
            } else {
                var zeros = ""
                for (i in 0 until dotPos - strVolParts[1].length)
                    zeros += "0"
                newDataInput = strVolParts[0] + strVolParts[1] + zeros
            }
        }
        else -> {
            var zeros = ""
            for (i in 0 until dotPos)
                zeros += "0"
            newDataInput = strVolParts[0] + zeros
        }
    }

    Log.e("Devon","data:$data ||dataInput:$newDataInput")

    val iData = 4
    val dInt = IntArray(iData)

    // parseInt throws NumberFormatException for non-digit text, and nothing here catches it.
    var value = Integer.parseInt(newDataInput)
    // The value goes out big-endian in four bytes: 340 (0x154) gives [0, 0, 1, 0x54], and the
    // result is [cmd, 0, 0, 1, 0x54].
    dInt[0] = value shr 24 and 0x00FF
    dInt[1] = value shr 16 and 0x00FF
    dInt[2] = value shr 8 and 0x00FF
    dInt[3] = value and 0x00FF

    val sData = 1 + iData
    val dataResult = IntArray(sData)
    dataResult[0] = command and 0xFF
    Log.e("Devon","data:$data ||sData:$sData ||iData:$iData")
    arraycopy(dInt, 0, dataResult, 1, dInt.size)
    return dataResult
}

/**
 * Sends data as a two-byte big-endian integer after the command byte, so "300" gives [cmd, 1, 44].
 */
fun convertDataByCommandInt(command: Int, data: String): IntArray? {
    Log.e("Devon","data:$data ")
    val iData = 2
    val dInt = IntArray(iData)

    val value = Integer.parseInt(data)
    dInt[0] = value ushr 8
    dInt[1] = value and 0x00FF

    val sData = 1 + iData
    val dataResult = IntArray(sData)
    dataResult[0] = command and 0xFF
    Log.e("Devon","data:$data ||sData:$sData ||iData:$iData")
    arraycopy(dInt, 0, dataResult, 1, dInt.size)

    return dataResult
}

/**
 * Unlike the other encoders, this adds no command byte and no length cap and only appends a 0
 * terminator, so "Hi" gives [72, 105, 0].
 */
fun convertTextDataPrint(data: String): IntArray? {
    val tmpData = data.toCharArray()
    val iData = tmpData.size + 1
    val dataResult = IntArray(iData)
    for (i in tmpData.indices)
        dataResult[i] = tmpData[i].code
    dataResult[tmpData.size] = 0
    return dataResult
}

var mCountStatus = 0;

// Cycles through the status request types on each call.
fun getStatusSend(): Int {
    // The counter goes up before the switch, so the first call returns 1, and later calls give 2,
    // 0, 1, 2, 0 in turn.
    mCountStatus++;
    var command = when (mCountStatus % 3) {
        0 -> {
            0
        }
        1 -> {
            1
        }
        2 -> {
            2
        }
        else -> {
            3
        }
    }
    return command
}

/**
 * Every element becomes one char, and every NUL is then removed wherever it sits, so [65, 0, 66]
 * gives "AB".
 */
fun getStringFromData(data: IntArray): String {
    val len = data.size
    var strVal: String
    try {
        val array = CharArray(len)
        for (i in 0 until len)
            array[i] = data[i].toChar()
        strVal = String(array)
        strVal = strVal.replace("\u0000", "")
    } catch (e: Exception) {
        e.printStackTrace()
        strVal = ""
    }
    return strVal
}

/**
 * Reads little-endian with each element masked to a byte: [0x34, 0x12] gives 0x1234 = 4660, and an
 * empty array gives null.
 */
fun getLongFromData(data: IntArray): Long? {
    var value: Long? = null
    try {
        if (0 == data.size)
            return value
        var longval : Long = (data[0] and 0xFF).toLong()
        for (i in 1 until data.size)
            longval = longval or ((data[i] and 0xFF).toLong() shl 8 * i)
        value = longval
    } catch (e: NumberFormatException) {
        e.printStackTrace()
    }
    return value
}

/**
 * Copies len elements from pos and reverses them, with l == -1 meaning up to the end; [1, 2, 3, 4]
 * with pos 1 and l 2 gives [3, 2].
 */
fun getDataInReqByteOrder(dataInput: IntArray, pos: Int, l: Int): IntArray? {
    var len = l
    if (len == -1)
        len = dataInput.size - pos
    var value: IntArray
    try {
        value = IntArray(len)
    } catch (e: NegativeArraySizeException) {
        value = IntArray(2)
        len = 2
    }

    try {
        arraycopy(dataInput, pos, value, 0, len)
        var tmp: Int
        if (len > 1) {
            for (i in 0 until value.size / 2) {
                tmp = value[i]
                value[i] = value[value.size - i - 1]
                value[value.size - i - 1] = tmp
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return value
}

/**
 * Any value outside 0..5 gives an empty string, never null.
 */
fun getSWitchValue(switch_value: Int): String? {
    return when (switch_value) {
        0 -> "SWITCH_BETWEEN"
        1 -> "SWITCH_RUN"
        2 -> "SWITCH_STOP"
        3 -> "SWITCH_PRINT"
        4 -> "SWITCH_SHIFT_PRINT"
        5 -> "SWITCH_CALIBRATE"
        else -> ""
    }
}

/**
 * Most codes are multiples of 16, while 7 and 8 stand alone; any other value gives an empty
 * string.
 */
fun getDeviceState(state_value: Int): String? {
    return when (state_value) {
        0 -> "STATE_RUN"
        16 -> "STATE_STOP"
        32 -> "STATE_END_DELIVERY"
        48 -> "STATE_AUX"
        64 -> "STATE_SHIFT"
        80 -> "STATE_CALIBRATE"
        96 -> "STATE_WAIT_NO_FLOW"
        128 -> "STATE_ERROR"
        7 -> "STATE_UNKNOWN"
        8 -> "STATE_PRINTING"
        else -> ""
    }
}

/**
 * Only 0 and single-bit values are named, so a combined value such as 17 maps to UNKNOWN.
 */
fun getPrinterStatus(status: Int): LCRPrinterStatus {
    return when (status) {
        0 -> {
            LCRPrinterStatus.IDLE
        }
        1 -> {
            LCRPrinterStatus.DELIVERY_TICKET
        }
        2 -> {
            LCRPrinterStatus.SHIFT_TICKET
        }
        4 -> {
            LCRPrinterStatus.DIAGNOSTIC_TICKET
        }
        8 -> {
            LCRPrinterStatus.USER_PRINT
        }
        16 -> {
            LCRPrinterStatus.OUT_OF_PAPER
        }
        32 -> {
            LCRPrinterStatus.OFFLINE
        }
        64 -> {
            LCRPrinterStatus.ERROR_WARNING
        }
        128 -> {
            LCRPrinterStatus.BUSY
        }
        else -> LCRPrinterStatus.UNKNOWN
    }
}

/**
 * Sets or clears one bit: state 0b0101 with isOn false and pos 2 gives 0b0001, and with isOn true
 * and pos 1 gives 0b0111.
 */
fun setBitState(state: Int, isOn: Boolean, pos: Int): Int {
    return if (isOn) {
        state or (1 shl pos)
    } else {
        state and (1 shl pos).inv()
    }
}

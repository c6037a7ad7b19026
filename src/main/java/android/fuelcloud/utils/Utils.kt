/*
 * Stateless top-level helpers used across the app: SHA hashing to hex, dotted-version comparison,
 * phone-number masking, and parsing or formatting of volumes and prices. Several formatters pick
 * their decimal count from a magnitude threshold (at least 1000 gives 3, 100 gives 2, 10 gives 1,
 * else 0), and getDecimal repeats the same cutoffs. Other helpers classify a RelayEntity pump by
 * the device types of its tank and device, split a relay offset into a unit and a port, and map
 * ResponseError values to numeric start-pump codes. The rest checks whether two IPv4 addresses
 * share a subnet, posts Wi-Fi suggestions, and builds UTC creation dates. No function keeps state
 * between calls.
 */
package android.fuelcloud.utils

import android.content.Context
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.enums.DeviceType
import android.fuelcloud.enums.ResponseError
import android.graphics.Bitmap
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import java.math.RoundingMode
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.floor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Returns lowercase hex, two digits per byte. Adding 0x100 forces three hex digits and
 * substring(1) keeps the last two, so byte 0x0A becomes "10a" and then "0a", keeping the leading
 * zero. Gives "" if SHA1 is unavailable.
 */
fun sha1(input: String): String = try {
    val mDigest = MessageDigest.getInstance("SHA1")
    val result = mDigest.digest(input.toByteArray())
    val sb = StringBuffer()
    for (byte in result) {
        sb.append((((byte.toInt() and 0xff) + 0x100).toString(16)).substring(1))
    }
    sb.toString()
} catch (ex: java.security.NoSuchAlgorithmException) {
    ""
}

/**
 * Compare 2 version return 1 if first version > second version else return -1 or 0 (version equals)
 */

fun versionCompare(v1: String?, v2: String?): Int {
    DebugLog.writeLogToFile("versionCompare:" + v1 + " - " + v2)
    // Either side null or empty gives -1, even when both are empty.
    if (v1.isNullOrEmpty() || v2.isNullOrEmpty()) {
        return -1
    }
    try {
        // Splits on literal dots and drops trailing empty segments, so "1.2." compares like "1.2".
        val vals1 = v1.split("\\.".toRegex()).dropLastWhile{ !it.isNotEmpty() }.toTypedArray()
        val vals2 = v2.split("\\.".toRegex()).dropLastWhile{ !it.isNotEmpty() }.toTypedArray()
        var i = 0
        // set index to first non-equal ordinal or length of shortest version string
        while (i < vals1.size && i < vals2.size && vals1[i] == vals2[i]) {
            i++
        }
        // compare first non-equal ordinal number
        return if (i < vals1.size && i < vals2.size) {
            // Segments are compared as integers, so "1.10" beats "1.9" (10 > 9). Segments such as
            // "01" and "1" differ as text but compare equal here, giving 0.
            val diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]))
            Integer.signum(diff)
        } else {
            // the strings are equal or one string is a substring of the other
            Integer.signum(vals1.size - vals2.size)
        }
    } catch (ex: Exception) {
        // A non-numeric segment makes Integer.valueOf throw, and the result falls through to -1.
        ex.printStackTrace()
    }

    return -1
}

/**
 * Writes each phone character into the next '#' or digit slot of the mask and cuts the result
 * after the last filled slot. For example, "(###) ###-####" with "12345" gives "(123) 45". Extra
 * characters beyond the slots are dropped, and an empty phone gives "".
 */
fun convertPhoneNumber(format: String, phone: String): String {
    val sb = StringBuilder(format)
    var index = 0
    for (phoneChar in phone) {
        val digit = phoneChar.toString()
        // fill the next '#' or digit placeholder of the format
        for (maskChar in index until sb.length) {
            val mask = sb[maskChar].toString()
            if (mask == "#" || mask.toIntOrNull() != null) {
                index = maskChar + 1
                // The replacement is a single character, so slot positions after it don't shift.
                sb.replace(maskChar, index, digit)
                break
            }
        }
    }
    return sb.substring(0 until index)
}

fun JSONObject.toRequestBody(mediaType: MediaType): RequestBody {
    return this.toString().toRequestBody(mediaType)
}

/**
 * type is passed straight to MessageDigest.getInstance. The output is uppercase hex, two
 * characters per byte, or "" for an unknown algorithm.
 */
fun hashString(type: String, input: String): String = try {
    val bytes = MessageDigest
        .getInstance(type)
        .digest(input.toByteArray())
    val result = StringBuilder(bytes.size * 2)

    bytes.forEach {
        val i = it.toInt()
        // For a negative byte the int is sign-extended, but masking with 0x0f after the shift
        // still yields the high nibble: -1 gives 15 and 15, i.e. "FF".
        result.append("0123456789ABCDEF"[i shr 4 and 0x0f])
        result.append("0123456789ABCDEF"[i and 0x0f])
    }

    result.toString()
} catch (ex: java.security.NoSuchAlgorithmException) {
    ""
}

fun roundOffDecimal(number: Double): Double {
    var number = number
    return try { // round to 2 decimal places
        number = String.format(Locale.US, "%.2f", number).toDouble()
        number
    } catch (ex: RuntimeException) {
        ex.printStackTrace()
        number
    }
}

/**
 * Strips thousands separators, so "1,234.5" gives 1234.5. Null, empty, "0" or unparsable text
 * gives 0.0.
 */
fun getVolumeLcr(volStr: String?): Double {
    try {
        var volStr = volStr
        var volume = 0.0
        if (volStr != null && volStr.isNotEmpty() && volStr != "0") {
            volStr = volStr.replace(",", "")
            volume = volStr.toDouble()
        }
        return volume
    } catch (ex: NumberFormatException) {
        ex.printStackTrace()
        return 0.0
    }

}

/**
 * Returns 0 when there is no context or display metrics.
 */
fun getWidthScreen(context: Context?): Int {
    var width = 0
    if (context != null && context.resources != null && context.resources.displayMetrics != null) width =
        context.resources.displayMetrics.widthPixels
    return width
}

/**
 * The decimals come from maxVolume. For example, 12.3456 with a maxVolume of 150 uses "%.2f",
 * giving 12.35; with 5 it gives 12.0. The value is rounded, not truncated.
 */
fun Double.formatVolumeDouble(maxVolume: Double): Double {
    val volume = this
    var stringFormat = ""
    if (maxVolume >= 1000) {
        stringFormat = "%.3f"
    } else if (maxVolume >= 100) {
        stringFormat = "%.2f"
    } else if (maxVolume >= 10) {
        stringFormat = "%.1f"
    } else {
        stringFormat = "%.0f"
    }
    try {
        var formatVolume = String.format(Locale.US, stringFormat, volume)
        // normalize the decimal separator to '.'
        formatVolume = formatVolume.replace(",", ".")

        return formatVolume.toDouble()
    } catch (ex: NullPointerException) {
        ex.printStackTrace()
    }

    // Reached only when formatting threw NullPointerException.
    return 0.0
}

/**
 * Same thresholds as formatVolumeDouble, but DecimalFormat with FLOOR truncates toward negative
 * infinity. For example, 12.349 with a maxVolume of 150 gives 12.34, and -1.25 with "#.#" gives
 * -1.3. US symbols keep '.' so the formatted text parses back.
 */
fun formatVolumePreset(volume: Double, maxVolume: Double): Double {
    var stringFormat = ""
    if (maxVolume >= 1000) {
        stringFormat = "#.###"
    } else if (maxVolume >= 100) {
        stringFormat = "#.##"
    } else if (maxVolume >= 10) {
        stringFormat = "#.#"
    } else {
        stringFormat = "#"
    }
    try {
        val symbols = DecimalFormatSymbols(Locale.US)
        val decimalFormat = DecimalFormat(stringFormat, symbols)
        val roundingMode = RoundingMode.FLOOR
        decimalFormat.roundingMode = roundingMode
        val strVolume = volume.toString().replace(",", ".")
        return decimalFormat.format(strVolume.toDouble()).toDouble()
    } catch (ex: NullPointerException) {
        ex.printStackTrace()
    } catch (ex: IllegalArgumentException) {
        ex.printStackTrace()
    }

    return 0.0
}

/**
 * Two passes: first drop trailing '0's, then one trailing '.'. So "12.500" gives "12.5", "12.000"
 * gives "12." and then "12", and "0.0" gives "0". Text without a '.' is returned untouched.
 */
fun String.removeTrailingZeros(): String{
    val value = this
    if (!value.contains('.'))
        return value
    else {
        var withoutZeros = ""
        for (i in value.lastIndex downTo 0) {
            if (value[i] != '0') {
                withoutZeros = value.substring(0,i+1)
                break
            }
        }
        var result = ""
        for (i in withoutZeros.lastIndex downTo 0) {
            if (withoutZeros[i] != '.') {
                result = withoutZeros.substring(0,i+1)
                break
            }
        }
        return result
    }

}

/**
 * "5.0" gives "5" and "5.50" gives "5.5". Text with no '.' or with an empty fraction is returned
 * unchanged.
 */
fun getStringDouble(value: String): String {
    var value = value
    val values = value.split(".")
    if (values.isNotEmpty() && values.size > 1) {
        if ("0".contentEquals(values[1])) {
            value = values[0]
        }else{
            value = value.removeTrailingZeros()
        }
    }
    return value
}

/**
 * A fraction of exactly "0" becomes three or four zeros for decimal 3 or 4, or is dropped
 * otherwise ("5.0" gives "5.000" with 3). Other fractions are right-padded with zeros when convert
 * is set ("5.1" gives "5.100") or stripped of trailing zeros when it isn't ("5.120" gives "5.12").
 * Text without '.' is unchanged.
 */
fun getStringDoubleHistory(strFormat: String, convert: Boolean = false, decimal: Int = 3): String {
    var strFormat = strFormat
    val values = strFormat.split(".")
    if (values.isNotEmpty() && values.size > 1) {
        if ("0".contentEquals(values[1])) {
            when (decimal) {
                3 -> strFormat = "${values[0]}.000"
                4 -> strFormat = "${values[0]}.0000"
                else -> strFormat = values[0]
            }
        } else {
            if (convert) {
                when (decimal) {
                    3 -> {
                        when (values[1].length) {
                            // A fraction already at or beyond the target length falls to the else
                            // branch and is kept as is, never shortened.
                            1 -> strFormat = "$strFormat" + "00"
                            2 -> strFormat = "$strFormat" + "0"
                            else -> strFormat = "$strFormat"
                        }
                    }
                    4 -> {
                        when (values[1].length) {
                            1 -> strFormat = "$strFormat" + "000"
                            2 -> strFormat = "$strFormat" + "00"
                            3 -> strFormat = "$strFormat" + "0"
                            else -> strFormat = "$strFormat"
                        }
                    }
                    else -> strFormat = "$strFormat"
                }
            }else{
                strFormat = strFormat.removeTrailingZeros()
            }
        }
    }

    return strFormat
}

fun getPrefixWifi(isFillManage: Boolean): String {
    return if (isFillManage) "FMS_" else PREFIX_WIFI
}

/**
 * The decimals come from kFactor using the same cutoffs as the volume formatters. The default
 * locale can make the separator ',' (e.g. "12,35 gal"). A null unit shows as "gal", and the NPE
 * fallback "0.0" carries no unit.
 */
fun formatVolumeUnit(volume: Double, kFactor: Double, unit: String?): String {
    var stringFormat = ""
    if (kFactor >= 1000) {
        stringFormat = "%.3f"
    } else if (kFactor >= 100) {
        stringFormat = "%.2f"
    } else if (kFactor >= 10) {
        stringFormat = "%.1f"
    } else {
        stringFormat = "%.0f"
    }
    var formatVolume = ""
    try {
        formatVolume = "${String.format(Locale.getDefault(),stringFormat, volume)} ${unit ?:"gal"}"
    } catch (ex: NullPointerException) {
        ex.printStackTrace()
        formatVolume = "0.0"
    }

    return formatVolume
}

/**
 * Adds a fourth tier: maxVolume at or above 10000 gives 4 decimals. The default maxVolume of 0
 * gives whole numbers.
 */
fun formatPrice(volume: Double, maxVolume: Double = 0.0, isCutOff: Boolean = false): String {
    var stringFormat = ""
    if (maxVolume >= 10000) {
        stringFormat = "%.4f"
    }else if (maxVolume >= 1000) {
        stringFormat = "%.3f"
    } else if (maxVolume >= 100) {
        stringFormat = "%.2f"
    } else if (maxVolume >= 10) {
        stringFormat = "%.1f"
    } else {
        stringFormat = "%.0f"
    }
    var formatVolume = ""
    try {
        // isCutOff matters only in the zero-decimal tier, where it floors instead of rounding: 2.7
        // gives "2" rather than "3".
        if(isCutOff && stringFormat == "%.0f") {
            val form = String.format(Locale.getDefault(),stringFormat, floor(volume))
            formatVolume = form.toString()
        }else{
            val form = String.format(Locale.getDefault(),stringFormat, volume)
            formatVolume = form.toString()
        }

    } catch (ex: NullPointerException) {
        ex.printStackTrace()
        formatVolume = "0.0"
    }

    return formatVolume
}


/**
 * Returns the display height in pixels, or 0 when there is no context or display metrics.
 */
fun getHeightScreen(context: Context?): Int {
    var width = 0
    if (context != null && context.resources != null && context.resources.displayMetrics != null) width =
        context.resources.displayMetrics.heightPixels
    return width
}

fun reSizeBitmap(bimap: Bitmap, widthSize: Int, heightSize: Int): Bitmap {
    val bitmap = Bitmap.createScaledBitmap(bimap, widthSize, heightSize, true)
    // Recycles the source, so callers must not draw or read bimap after this call.
    bimap.recycle()
    return bitmap
}

/**
 * Returns the last five characters, e.g. "ABCDEFG" gives "CDEFG". Text of five characters or fewer
 * comes back unchanged.
 */
fun lastFiveCharacterSerialNumber(serN: String?): String {
    var serN = serN
    if (serN.isNullOrEmpty() || serN.length <= 5) return "" + serN
    serN = serN.substring(serN.length - 5, serN.length)
    return serN
}

/**
 * Always four decimals with a '.' separator, so 1.5 gives "1.5000".
 */
fun Double.formatNumber(): String {
    val number = this
    try {
        val roundedNumber = String.format(Locale.US, "%.4f", number)
        return roundedNumber
    } catch (ex: NullPointerException) {
        return number.toString()
    }

}

/**
 * True when the tank's own type or its device's type is LCR or LCR_2. A missing tank or device
 * contributes 0 to the comparison. A null receiver gives false.
 */
fun RelayEntity?.isLCRPump(): Boolean {
    val relaysEntity = this
    if (relaysEntity == null) {
        return false
    }
    val tankDeviceType = relaysEntity.tankEntity?.deviceType ?: 0
    val deviceType = relaysEntity.tankEntity?.device?.deviceType ?: 0
    return DeviceType.LCR.deviceType == tankDeviceType
            || DeviceType.LCR_2.deviceType == tankDeviceType
            || DeviceType.LCR.deviceType == deviceType
            || DeviceType.LCR_2.deviceType == deviceType
}

/**
 * Exact, case-sensitive match against four fixed hosts. Subdomains or ports do not match.
 */
fun String.isLinkDownLoadOSBeta(): Boolean {
    val host = this
    return if (host == "stage-a.vendor.example"
        || host == "stage-b.vendor.example"
        || host == "dashboard.vendor.example"
        || host == "fms.partner.example") true else false
}

/**
 * Same shape as isLCRPump, matching CLOUD_BOX or CLOUD_BOX_2 on either the tank or the device.
 */
fun RelayEntity?.isCBPump(): Boolean {
    val relaysEntity = this
    if (relaysEntity == null) {
        return false
    }
    val tankDeviceType = relaysEntity.tankEntity?.deviceType ?: 0
    val deviceType = relaysEntity.tankEntity?.device?.deviceType ?: 0
    return DeviceType.CLOUD_BOX.deviceType == tankDeviceType
            || DeviceType.CLOUD_BOX_2.deviceType == tankDeviceType
            || DeviceType.CLOUD_BOX.deviceType == deviceType
            || DeviceType.CLOUD_BOX_2.deviceType == deviceType
}

/**
 * Matches only CLOUD_BOX_2, but also checks the parent device types of the tank and of the device.
 * A pump whose parent is a CLOUD_BOX_2 therefore counts, even when isCBPump would not.
 */
fun RelayEntity?.isCB2Pump(): Boolean {
    val relaysEntity = this
    if (relaysEntity == null) {
        return false
    }
    val tankDeviceType = relaysEntity.tankEntity?.deviceType ?: 0
    val deviceType = relaysEntity.tankEntity?.device?.deviceType ?: 0
    val parentTankDeviceType = if (relaysEntity.tankEntity?.parentDeviceType != null){
        relaysEntity.tankEntity?.parentDeviceType
    }else{
        0
    }
    val parentDeviceType = if(relaysEntity.tankEntity?.device?.parentDeviceType != null){
        relaysEntity.tankEntity?.device?.parentDeviceType
    }else{
        0
    }
    return DeviceType.CLOUD_BOX_2.deviceType == tankDeviceType
            || DeviceType.CLOUD_BOX_2.deviceType == deviceType
            || DeviceType.CLOUD_BOX_2.deviceType == parentTankDeviceType
            || DeviceType.CLOUD_BOX_2.deviceType == parentDeviceType
}

/**
 * Looks only at the tank's own type; the device type is ignored, unlike the other checks.
 */
fun RelayEntity?.isCLPump(): Boolean {
    val relaysEntity = this
    if (relaysEntity == null) {
        return false
    }
    val tankDeviceType = relaysEntity.tankEntity?.deviceType ?: 0
    return DeviceType.CLOUD_LINK.deviceType == tankDeviceType
}

/**
 * A null receiver counts as a demo pump. An LCR pump is never a demo pump, whatever its serial.
 */
fun RelayEntity?.isDemoPump(): Boolean {
    this?.let {
        return !it.isLCRPump() && it.serial == "0000000000000000"
    }
    return true
}

/**
 * Compares the tank and device types with the literal 50. A null receiver gives 0 on both sides,
 * so the result is false.
 */
fun RelayEntity?.isVerifonePump(): Boolean {
    val relaysEntity = this
    val tankDeviceType = relaysEntity?.tankEntity?.deviceType ?: 0
    val deviceType = relaysEntity?.tankEntity?.device?.deviceType ?: 0
    return 50 == tankDeviceType
            || 50 == deviceType
}

/**
 * True exactly when the tank has a non-null network, so a null receiver or a null tank gives
 * false.
 */
fun RelayEntity?.isNetworkPump(): Boolean {
    val relaysEntity = this
    val network = relaysEntity?.tankEntity?.network ?: null
    return network != null
}

/**
 * Offsets come in groups of five per unit: offset 7 gives 7/5 + 1 = 2, and offset 5 also gives
 * unit 2. Null or 0 gives unit 1.
 */
fun getUnitFromOffset(offset: Int?) = if (offset == null || offset == 0) 1 else ((offset / 5) + 1)

/**
 * Paired with getUnitFromOffset, this gives the offset modulo 5. Offset 7 in unit 2 gives 7 - 5 =
 * 2, and offset 5 gives 0. A null offset or unit, or an offset of 0, gives 0.
 */
fun getPortFromOffset(offset: Int?, unit: Int?): Int {
    return if (offset == null || offset == 0 || unit == null) 0 else (offset - ((unit - 1) * 5))
}

/**
 * Resolution 0 maps to 1000, 1 to 10, and 2, null or any other value to 1.0. Passed as kFactor to
 * formatVolumeUnit, 1000 would select three decimals.
 */
fun getKFactorLCRByConfig(config_resolution: Int?): Double{
    DebugLog.e("getKFactorLCR:" + config_resolution)
    return when (config_resolution) {
        0 -> 1000.0
        1 -> 10.0
        2 -> 1.0
        else -> 1.0
    }
}

/**
 * -if code is in 40,000..60,000 => use real error code.
 * @param error
 * -if error equals TANK_ALREADY_IN_USE => use error code: 108
 * -if error equals NO_CL_CONFIG_ERROR => use error code: 200
 * -if error is a connection/socket error or FAILED => use real error code
 * -default => use error code: 19
 */
fun getErrorStartPump(error: ResponseError, code: Int): Int {
    // Both bounds are inclusive. For example, code 45000 is returned whatever the error, while
    // code 12 with TANK_ALREADY_IN_USE gives 108, with CONNECTION_CLOSE stays 12, and with any
    // unlisted error gives 19.
    return if (code in 40000..60000) {
        code
    } else {
        if (error.equals(ResponseError.TANK_ALREADY_IN_USE)) {
            108
        } else if (error.equals(ResponseError.NO_CL_CONFIG_ERROR)) {
            200
        } else if (error.equals(ResponseError.CONNECTION_SOCKET_ERROR)
            || error.equals(ResponseError.CONNECTION_CLOSE)
            || error.equals(ResponseError.SOCKET_ERROR_EXCEPTION)
        ) {
            code
        } else if (error.equals(ResponseError.FAILED)) {
            code
        } else {
            19
        }
    }
}

/**
 * Same mapping as getErrorStartPump without the code pass-through. The three socket errors give 0,
 * and FAILED falls to the default 19.
 */
fun getErrorCB(error: ResponseError): Int {
    return if (error.equals(ResponseError.TANK_ALREADY_IN_USE)) {
        108
    } else if (error.equals(ResponseError.NO_CL_CONFIG_ERROR)) {
        200
    } else if (error.equals(ResponseError.CONNECTION_SOCKET_ERROR)
        || error.equals(ResponseError.CONNECTION_CLOSE)
        || error.equals(ResponseError.SOCKET_ERROR_EXCEPTION)
    ) {
        0
    } else {
        19
    }
}


fun checkSameNetwork(currentIP: String?, ipDevice: String?): Boolean {


    if (currentIP.isNullOrEmpty() || ipDevice.isNullOrEmpty()) return false


    if (currentIP == "0.0.0.0" || ipDevice == "0.0.0.0") return false


    DebugLog.e("Check Same IP: IP1:$currentIP ||IP2:$ipDevice")


    var isSameNetwork = true


    val arrayWifiIP = currentIP.split(".")


    val arrayDeviceIP = ipDevice.split(".")


    if (arrayWifiIP[0] != arrayDeviceIP[0] || arrayWifiIP[1] != arrayDeviceIP[1] || arrayWifiIP[2] != arrayDeviceIP[2]) {


        isSameNetwork = false


    }


    return isSameNetwork


}

/**
 * Posts a Wi-Fi network suggestion for [currentSSID] (Android 10+), so the system joins and keeps
 * the pump's network. Without [password] the suggestion for [currentSSID] is withdrawn instead,
 * which is how a disconnect lets the system leave that network; an empty password suggests an
 * open network.
 */
fun suggestionWifiConnect(context: Context?, currentSSID: String?, password: String? = null) {
    // Does nothing below Android 10, the first level with WifiNetworkSuggestion.
    if (context == null || currentSSID.isNullOrEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
    try {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager? ?: return
        val builder = WifiNetworkSuggestion.Builder().setSsid(currentSSID)
        if (!password.isNullOrEmpty()) builder.setWpa2Passphrase(password)
        val suggestions = listOf(builder.build())
        // A changed password would otherwise be rejected as a duplicate suggestion. Without a
        // password, the app's suggestions for currentSSID go whatever their security (Android 11+).
        wifiManager.removeNetworkSuggestions(
            if (password == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                wifiManager.networkSuggestions.filter { it.ssid == currentSSID }.ifEmpty { suggestions }
            else suggestions
        )
        if (password != null) {
            // The status from addNetworkSuggestions is only logged, so callers cannot tell whether
            // the system accepted the suggestion.
            val status = wifiManager.addNetworkSuggestions(suggestions)
            DebugLog.e("suggestionWifiConnect:$currentSSID ||status:$status")
        }
    } catch (e: Exception) {
        DebugLog.e("suggestionWifiConnect:${e.message}")
    }
}

/**
 * Same cutoffs as formatVolumeDouble, so a maxVolume of 250 gives 2, matching its "%.2f".
 */
fun getDecimal(maxVolume: Double): Int {
    var decimal = 0
    decimal = if (maxVolume >= 1000) {
        3
    } else if (maxVolume >= 100) {
        2
    } else if (maxVolume >= 10) {
        1
    } else {
        0
    }
    return decimal
}

/**
 * Format of `created_string` and of the server's date strings: UTC "yyyy-MM-dd HH:mm:ss".
 */
private const val CREATED_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

/**
 * A new formatter is built per call because SimpleDateFormat is not thread-safe. The UTC zone
 * makes the text independent of the device time zone.
 */
private fun createdDateFormat(): SimpleDateFormat =
    SimpleDateFormat(CREATED_DATE_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

/** Now, as a `created_string`. */
fun getCreatedDate(): String = createdDateFormat().format(Date())

/**
 * Parses a `created_string` (or another server date). Null or unparsable text gives now, so a
 * transaction always gets a creation time.
 */
fun getDateFromString(value: String?): Date {
    if (value.isNullOrEmpty()) return Date()
    return try {
        // parse reads from the start of the text and ignores any trailing characters after a valid
        // date and time.
        createdDateFormat().parse(value) ?: Date()
    } catch (e: ParseException) {
        DebugLog.e("getDateFromString:$value ${e.message}")
        Date()
    }
}

/** Today in the device time zone, as the app shows dates (MM/dd/yyyy). */
fun getCurrentDate(): String = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(Date())

/**
 * Read on every access in the device's default time zone, so the value changes when the year
 * turns.
 */
val currentYear: Int
    get() = Calendar.getInstance().get(Calendar.YEAR)

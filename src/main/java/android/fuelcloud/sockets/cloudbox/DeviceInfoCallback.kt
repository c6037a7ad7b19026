package android.fuelcloud.sockets.cloudbox

import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.sockets.models.DeviceInfo
import android.fuelcloud.utils.DebugLog
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Finishes MakeCBCommand.setDeviceInfo once the network time is known: the time (epoch seconds
 * and UTC date) goes into [json], and [callBack] gets the set_device_info command. A null time
 * (no NTP answer) sends the command without it, as the offline path does.
 */
fun deviceInfoCallback(
    makeCBCommand: MakeCBCommand,
    json: JSONObject,
    info: DeviceInfo?,
    callBack: ResponseSelect<CBCommand>
): (Long?) -> Unit = { timeMillis ->
    DebugLog.e("deviceInfoCallback:$timeMillis ||Device time:${info?.dateTime}")
    if (timeMillis != null) {
        json.put("epoch_time", timeMillis / 1000)
        json.put("date_time", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(timeMillis)))
    }
    callBack.onSuccess(makeCBCommand.createCommand("set_device_info", json.toString()))
}

package android.fuelcloud.api.resmodel

import com.google.gson.annotations.SerializedName

/** Reply of getPortAuditLog: the entries and the display name of each setting. */
class LogsResponse(
    @SerializedName("logs") val logs: ArrayList<LogLogsEntity>? = null,
    @SerializedName("keysname") val keysname: KeysName? = null,
) {
    /** Display names of the logged settings. */
    class KeysName(
        @SerializedName("pulse_rate") val pulse_rate: String? = null,
        @SerializedName("pulser_model") val pulser_model: String? = null,
        @SerializedName("pump_name") val pump_name: String? = null,
        @SerializedName("temperature_compensation") val temperature_compensation: String? = null,
        @SerializedName("unit_price_enabled") val unit_price_enabled: String? = null,
        @SerializedName("w_n_m_enabled") val w_n_m_enabled: String? = null,
    )
}

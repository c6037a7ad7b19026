package android.fuelcloud.api.resmodel

import com.google.gson.annotations.SerializedName

/**
 * One entry of a port's audit log: the settings after the change, and in old_value the same
 * settings before it.
 */
class LogLogsEntity(
    @SerializedName("pulse_rate") val pulse_rate: String? = null,
    @SerializedName("pulser_model") val pulser_model: String? = null,
    @SerializedName("pump_name") val pump_name: String? = null,
    @SerializedName("temperature_compensation") val temperature_compensation: String? = null,
    @SerializedName("unit_price_enabled") val unit_price_enabled: String? = null,
    @SerializedName("w_n_m_enabled") val w_n_m_enabled: Int? = null,
    @SerializedName("old_value") val old_value: LogLogsEntity? = null,
    @SerializedName("row_num") val row_num: Int? = null,
    @SerializedName("updated_at") val updated_at: Long? = null,
)

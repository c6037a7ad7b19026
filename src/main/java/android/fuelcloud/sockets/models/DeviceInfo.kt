/*
 * Holds one device's identity, versions and LCR settings, filled by Gson from snake_case JSON
 * keys, and is Serializable so it can be passed as a whole. The two getters choose which version
 * string to show from the deviceType text.
 */
package android.fuelcloud.sockets.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DeviceInfo : Serializable {

    @SerializedName("serial_number")
    var serialNumber: String? = null

    @SerializedName("lcr_sale_number")
    var saleNumber: String? = null

    @SerializedName("hw_version")
    var hwVersion: String? = null

    @SerializedName("fw_version")
    var fwVersion: String? = null

    @SerializedName("os_version")
    var osVersion: String? = null

    @SerializedName("fw_lite_version")
    var fwLiteVersion: String? = null

    @SerializedName("product_version")
    var productVersion: String? = null

    @SerializedName("lcr_switch")
    var lcrSwitch: String? = null

    /**
     * Nullable, unlike timeZone and epochTime, so a missing node number stays null instead of
     * reading as 0.
     */
    @SerializedName("lcr_node")
    var lcrNode: Int? = null

    @SerializedName("lcr_language")
    var language: String? = null

    @SerializedName("lcr_decimal")
    var decimal: String? = null

    @SerializedName("lcr_state")
    var lcrState: String? = null

    @SerializedName("lcr_ticket")
    var ticket: String? = null

    @SerializedName("lcr_calib_event")
    var calibEvent: String? = null

    @SerializedName("lcr_config_event")
    var configEvent: String? = null

    @SerializedName("lcr_calib_number")
    var calib: String? = null

    @SerializedName("lcr_last_calib")
    var lastCalib: String? = null

    @SerializedName("lcr_softWare")
    var softWare: String? = null

    /**
     * Gson can use the no-argument constructor here, so a reply without this key keeps 0.0, as
     * epochTime keeps 0.
     */
    @SerializedName("time_zone")
    var timeZone: Double = 0.0

    @SerializedName("time_set")
    var timeSet = false

    @SerializedName("date_time")
    var dateTime: String? = null

    @SerializedName("epoch_time")
    var epochTime: Long = 0

    @SerializedName("device_type")
    var deviceType: String? = null

    // Lite devices report their firmware in a separate field
    fun getFWDeviceVersion(): String? {
        // String?.equals is null-safe and case-sensitive, so a null deviceType or "cblite" falls
        // through to fwVersion.
        return if (deviceType.equals("CBLite")) {
            fwLiteVersion
        } else
            fwVersion
    }

    // Only CB20 devices report an OS version
    fun getOSVersion(): String? {
        // Any other type, or a null deviceType, gives null even when osVersion was sent.
        return if (deviceType.equals("CB20")) {
            osVersion
        } else
            null
    }
}

package android.fuelcloud.sockets.models

import com.google.gson.annotations.SerializedName

/**
 * The "result" of a tank_info reply: what the controller holds for one tank offset (the values
 * set_tank_info sends).
 */
class TankInfo {
    @SerializedName("tank_offset")
    var tankOffset: Int? = null

    @SerializedName("tank_id")
    var tankId: String? = null

    @SerializedName("kfactor")
    var kfactor: Double? = null

    @SerializedName("tank_active")
    var tankActive: Boolean? = null
}

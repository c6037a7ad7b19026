package android.fuelcloud.api.resmodel

import com.google.gson.annotations.SerializedName

/**
 * The error object of a reply. The server names the text "message"; callers read it as msg.
 */
data class ErrorResponse(
    @SerializedName("message")
    val msg: String? = null,

    @SerializedName("code")
    val code: Int = 0,

    /** Sent with code 3002 (tank login): the driver and the tanks the driver may still use. */
    @SerializedName("data")
    val dataError: ErrorData? = null,
) {
    class ErrorData(
        @SerializedName("driver_id")
        val driverID: String? = null,

        @SerializedName("tanks_access")
        val tanksAccess: ArrayList<String>? = null,
    )
}

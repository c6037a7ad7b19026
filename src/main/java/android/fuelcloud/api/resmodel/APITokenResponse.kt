package android.fuelcloud.api.resmodel

import com.google.gson.annotations.SerializedName

/** Reply of getFCToken: the app-level token sent as fc-api-token. */
class APITokenResponse(
    @SerializedName("token")
    val token: String? = null,
)

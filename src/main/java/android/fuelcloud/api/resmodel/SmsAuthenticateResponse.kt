package android.fuelcloud.api.resmodel

import android.fuelcloud.databases.UserEntity
import com.google.gson.annotations.SerializedName

/**
 * Reply of the login and token refresh calls: the session token and the user it belongs to.
 * Stored with Gson between runs.
 */
class SmsAuthenticateResponse(
    @SerializedName("token")
    var token: TokenModel? = null,

    @SerializedName("user")
    var user: UserEntity? = null,
) {
    /** The session token sent back as Session-Token on later calls. */
    class TokenModel(
        @SerializedName("token")
        var token: String? = null,
    )
}

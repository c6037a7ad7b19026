package android.fuelcloud.api.network

import java.net.HttpURLConnection

/**
 * Error codes of the API that the client acts on itself. TOKEN_INVALID and TOKEN_REFRESH renew the
 * user's session token; FC_TOKEN_EXPIRED and FC_TOKEN_INVALID fetch a new fc-api-token; both then
 * repeat the request. RESPONSE_EMPTY is raised by the client for a success without data.
 */
enum class ErrorCode(val errorCode: Int) {
    TOKEN_INVALID(HttpURLConnection.HTTP_UNAUTHORIZED),
    TOKEN_REFRESH(3007),
    FC_TOKEN_EXPIRED(3012),
    FC_TOKEN_INVALID(3013),
    RESPONSE_EMPTY(HttpURLConnection.HTTP_NO_CONTENT)
}

package android.fuelcloud.api.resmodel

/**
 * Outcome of an API call: SUCCESS when the body says status true, ERROR when the server answered
 * with status false, ERROR_SERVER when the call itself failed (HTTP error or exception).
 */
enum class StatusApi {
    SUCCESS,
    ERROR,
    ERROR_SERVER
}

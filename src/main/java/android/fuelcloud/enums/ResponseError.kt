package android.fuelcloud.enums

/**
 * Result code of every device, Wi-Fi and network callback. Only the constant identity is
 * compared; the numeric error shown to the user is derived from it in getErrorStartPump/getErrorCB.
 */
enum class ResponseError {
    NONE,
    SUCCESS,
    FAILED,
    NETWORK_ERROR,
    CONNECT_WIFI_FAILED,
    CONNECTION_SOCKET_ERROR,
    CONNECTION_SOCKET_TIME_OUT,
    CONNECTION_CLOSE,
    CONNECTION_CLOSE_MANUAL,
    SOCKET_ERROR_EXCEPTION,
    START_PUMP_FAILED,
    TANK_ALREADY_IN_USE,
    TANK_OFFSET_ERROR,
    WIFI_TRANSACTION_IN_USE,
    NO_CL_CONFIG_ERROR,
    SERIAL_NUMBER_ERROR,
    ERROR_SD_CARD_UNAVAILABLE,
    HITLIMITS,
    COMPANY_HITLIMITS,
    LCR_ERROR_800,
    LCR_ERROR_801
}

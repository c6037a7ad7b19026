package android.fuelcloud.enums

/**
 * Progress states of an OS update that the app reports itself, before the controller's own
 * upgrade status takes over. Their codes lie outside the controller's error codes so that
 * messageProgressUpdateCBOS can tell them apart.
 */
enum class ErrorCodeFW(val errorCode: Int, val message: String?) {
    SENDING_FILES(-1, "SENDING_FILES"),
    MERGING(-2, "MERGING")
}

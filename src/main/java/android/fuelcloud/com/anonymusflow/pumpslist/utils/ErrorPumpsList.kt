package android.fuelcloud.com.anonymusflow.pumpslist.utils

/**
 * Why the pump list is empty; EmptyPumpsList picks its text and button from it. NONE draws nothing.
 */
enum class ErrorPumpsList {
    NONE,
    /** Pumps exist, but the saved filters hide every one of them. */
    NO_PUMP_FILTER,
    /** Online, and no pump is near. */
    NO_PUMP_FOUND,
    /** Offline, and no pump is cached. */
    OFFLINE_MODE_NO_PUMP
}

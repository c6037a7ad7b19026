package android.fuelcloud.sockets.enums

/**
 * State of the register's ticket printer, one constant per status bit (getPrinterStatus).
 */
enum class LCRPrinterStatus {
    IDLE,
    DELIVERY_TICKET,
    SHIFT_TICKET,
    DIAGNOSTIC_TICKET,
    USER_PRINT,
    OUT_OF_PAPER,
    OFFLINE,
    ERROR_WARNING,
    BUSY,
    UNKNOWN
}

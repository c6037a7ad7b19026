package android.fuelcloud.com.printerutils

/**
 * The printer chosen in the printer picker. The order follows the picker's buttons: Cancel (0),
 * the Android print dialog (1), Epson (2), Brother RJ (3).
 */
enum class PrinterSelect {
    NONE,
    DEFAULT,
    EPSON_PRINTER,
    BROTHER_PRINTER
}

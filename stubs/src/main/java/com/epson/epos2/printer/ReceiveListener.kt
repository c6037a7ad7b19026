// Stand-in for Epson ePOS2's print-result callback (the SDK is not served here). code is an
// Epos2CallbackCode value.
package com.epson.epos2.printer

interface ReceiveListener {
    fun onPtrReceive(printer: Printer?, code: Int, printerStatus: PrinterStatusInfo?, printJobId: String?)
}

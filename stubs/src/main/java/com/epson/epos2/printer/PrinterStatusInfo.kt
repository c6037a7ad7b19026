// Stand-in for Epson ePOS2's printer status (the SDK is not served here). The app only passes it
// through ReceiveListener.onPtrReceive, so it carries nothing.
package com.epson.epos2.printer

class PrinterStatusInfo

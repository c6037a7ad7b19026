// Stand-in for Epson ePOS2's discovered-device record (the SDK is not served here). target is
// what Printer.connect takes ("TCP:<ip>" or "BT:<mac>"); deviceName is the model name
// PrinterUtils.getEpsonPrinter maps to a printer series.
package com.epson.epos2.discovery

class DeviceInfo(
    val target: String,
    val deviceName: String = "",
    val deviceType: Int = Discovery.TYPE_PRINTER
)

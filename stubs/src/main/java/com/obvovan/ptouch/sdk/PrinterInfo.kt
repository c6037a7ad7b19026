// Stand-in for the Brother print SDK's printer settings as renamed to com.obvovan (not served by
// any registry here): the fields and enum constants PrinterUtils.getBrotherPrinter sets.
package com.obvovan.ptouch.sdk

class PrinterInfo {
    var printerModel: Model? = null
    var port: Port? = null
    var workPath: String? = null
    var macAddress: String? = null
    var customPaper: String? = null
    var paperSize: PaperSize? = null
    var printMode: PrintMode? = null
    var isAutoCut: Boolean = false
    var printQuality: PrintQuality? = null

    enum class Model { RJ_2050, RJ_2150, RJ_3050Ai, RJ_3150Ai, RJ_3230B, RJ_4030 }

    enum class Port { BLUETOOTH }

    enum class PaperSize { CUSTOM }

    enum class PrintMode { FIT_TO_PAPER }

    enum class PrintQuality { HIGH_RESOLUTION_USING_HR_IMAGE }

    /** The result of a print, as PrinterStatus.errorCode. */
    enum class ErrorCode { ERROR_NONE, ERROR_COMMUNICATION_ERROR, ERROR_INVALID_PARAMETER }
}

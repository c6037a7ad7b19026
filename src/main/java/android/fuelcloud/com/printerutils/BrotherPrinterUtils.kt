/*
 * Sends a bitmap to either an Epson or a Brother printer and reports the outcome as a Boolean
 * through ResponseSelect.onSuccess. printBitmap checks its input and picks the vendor. The Brother
 * path takes a printer configured by PrinterUtils.getBrotherPrinter, then starts communication,
 * prints and ends communication on a new thread.
 */
package android.fuelcloud.com.printerutils

import android.content.Context
import android.fuelcloud.com.features.base.viewmodel.BasePrintViewModel
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.utils.DebugLog
import android.graphics.Bitmap
import com.epson.epos2.discovery.DeviceInfo
import com.obvovan.ptouch.sdk.PrinterInfo

fun printBitmap(
    deviceInfo: DeviceInfo?,
    bitmap: Bitmap?,
    context: Context?,
    response: ResponseSelect<Boolean>?,
    printViewModel: BasePrintViewModel? = null
) {
    // A null bitmap or context is reported as false on the caller's thread, before any printer is
    // created.
    if (bitmap == null || context == null) {
        response?.onSuccess(false)
        DebugLog.e("Bitmap or Context is null")
        return
    }
    // A non-null Epson DeviceInfo selects the Epson path. Without one, the Brother printer chosen
    // from PrinterRepository is used.
    if (deviceInfo != null) {
        EpsonPrinterUtils.startPrintEpson(deviceInfo, bitmap, context, response)
    } else {
        startPrintBrother(bitmap, context, response)
    }
}

fun startPrintBrother(bitmap: Bitmap?, context: Context?, response: ResponseSelect<Boolean>?) {
    // The work runs on a new thread, so response.onSuccess is called from that background thread,
    // not from the caller's thread.
    Thread {
        val brotherPrinter = PrinterUtils.getBrotherPrinter(context = context)
        try {
            DebugLog.e("Brother Printer Start Communication")
            if (brotherPrinter.startCommunication()) {
                val result = brotherPrinter.printImage(bitmap)
                DebugLog.e("Brother Printer Result:" + result.errorCode)
                brotherPrinter.endCommunication()
                // This reports true only when errorCode is ERROR_NONE. Any other code gives false.
                response?.onSuccess(result.errorCode == PrinterInfo.ErrorCode.ERROR_NONE)
            } else {
                brotherPrinter.endCommunication()
                brotherPrinter.cancel()
                DebugLog.e("Brother Printer Start Communication Failed")
                response?.onSuccess(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.e("Brother Printer Exception:" + e.message)
            response?.onSuccess(false)
        }
    }.start()
}

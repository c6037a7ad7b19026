/*
 * Prints a receipt bitmap on an Epson printer and looks for Epson printers. startPrintEpson takes
 * a Printer from PrinterUtils and sets its receive listener. It then connects, stores the
 * connection in ReceiptPrinter.instance, queues the image and a cut, and sends the job. The result
 * arrives later in the listener, which disconnects before answering. searchEpsonPrinter stops any
 * earlier discovery and then starts one limited to printers.
 */
package android.fuelcloud.com.printerutils

import android.content.Context
import android.fuelcloud.com.printer.ReceiptPrinter
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.utils.DebugLog
import android.graphics.Bitmap
import com.epson.epos2.Epos2CallbackCode
import com.epson.epos2.Epos2Exception
import com.epson.epos2.discovery.DeviceInfo
import com.epson.epos2.discovery.Discovery
import com.epson.epos2.discovery.DiscoveryListener
import com.epson.epos2.discovery.FilterOption
import com.epson.epos2.printer.Printer
import com.epson.epos2.printer.PrinterStatusInfo
import com.epson.epos2.printer.ReceiveListener

object EpsonPrinterUtils {

    /**
     * Sends [bitmap] to the discovered Epson printer. [response] hears true once the printer
     * reports the job printed, false when it cannot be connected or reports an error.
     */
    fun startPrintEpson(deviceInfo: DeviceInfo, bitmap: Bitmap, context: Context, response: ResponseSelect<Boolean>?) {
        val printer = PrinterUtils.getEpsonPrinter(context, deviceInfo.deviceName)
        if (printer == null) {
            response?.onSuccess(false)
            return
        }
        // Stays null until connect succeeds, so the listener and the catch block disconnect only a
        // printer that was actually connected.
        var receiptPrinter: ReceiptPrinter? = null
        printer.setReceiveEventListener(object : ReceiveListener {
            override fun onPtrReceive(printer: Printer?, code: Int, printerStatus: PrinterStatusInfo?, printJobId: String?) {
                DebugLog.e("Epson Printer Result:$code")
                // Disconnecting before answering frees the printer for the next job by the time
                // the caller hears the result.
                receiptPrinter?.disconnectPrinter()
                // Only CODE_SUCCESS counts as printed; any other callback code gives false.
                response?.onSuccess(code == Epos2CallbackCode.CODE_SUCCESS)
            }
        })
        try {
            printer.connect(deviceInfo.target, Printer.PARAM_DEFAULT)
            receiptPrinter = ReceiptPrinter(printer)
            ReceiptPrinter.instance = receiptPrinter
            printer.addImage(
                bitmap, 0, 0, bitmap.width, bitmap.height, Printer.COLOR_1, Printer.MODE_MONO,
                Printer.HALFTONE_DITHER, Printer.PARAM_DEFAULT.toDouble(), Printer.COMPRESS_AUTO
            )
            printer.addCut(Printer.CUT_FEED)
            // Returns once the job is handed to the printer; whether it printed is reported later
            // through onPtrReceive.
            printer.sendData(Printer.PARAM_DEFAULT)
        } catch (e: Epos2Exception) {
            DebugLog.e("Epson Printer Exception:" + e.message)
            // A failure after connect leaves the printer connected, so it is released here; a
            // failure inside connect leaves receiptPrinter null and nothing is disconnected.
            receiptPrinter?.disconnectPrinter()
            response?.onSuccess(false)
        }
    }
}

/**
 * Searches the network and Bluetooth for Epson printers; [listener] hears each one found. A search
 * still running from an earlier call is stopped first.
 */
fun searchEpsonPrinter(context: Context, listener: DiscoveryListener?) {
    try {
        // A failure to stop is only logged, so a new search still starts.
        Discovery.stop()
    } catch (e: Epos2Exception) {
        DebugLog.e("Epson Discovery stop:" + e.message)
    }
    val filter = FilterOption()
    filter.deviceType = Discovery.TYPE_PRINTER
    try {
        // If starting fails, the error is only logged and the listener hears nothing.
        Discovery.start(context, filter, listener)
    } catch (e: Epos2Exception) {
        DebugLog.e("Epson Discovery Exception:" + e.message)
    }
}

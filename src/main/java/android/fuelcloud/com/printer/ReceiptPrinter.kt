package android.fuelcloud.com.printer

import android.fuelcloud.utils.DebugLog
import com.epson.epos2.Epos2Exception
import com.epson.epos2.printer.Printer

/**
 * The Epson printer connected for the receipt being printed. An Epson printer takes one connection
 * at a time, so it is disconnected once the printer reports the job back.
 */
class ReceiptPrinter(val printer: Printer) {

    companion object {
        /** The printer of the job in progress; null when none is connected. */
        var instance: ReceiptPrinter? = null
    }

    fun disconnectPrinter() {
        try {
            printer.clearCommandBuffer()
            printer.setReceiveEventListener(null)
            printer.disconnect()
        } catch (e: Epos2Exception) {
            DebugLog.e("Epson Printer disconnect:" + e.message)
        }
        if (instance == this) instance = null
    }
}

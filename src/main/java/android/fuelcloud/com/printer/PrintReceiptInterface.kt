package android.fuelcloud.com.printer

import android.content.Context
import android.fuelcloud.interfaces.ResponseSelect
import android.graphics.Bitmap
import com.epson.epos2.discovery.DeviceInfo

/**
 * Prints a captured receipt. MainActivity implements it and MainViewModel keeps it, so view models
 * print without holding the activity; [select] hears whether the printer took the job.
 */
interface PrintReceiptInterface {
    fun printReceipt(info: DeviceInfo?, bitmap: Bitmap?, context: Context?, select: ResponseSelect<Boolean>?)
}

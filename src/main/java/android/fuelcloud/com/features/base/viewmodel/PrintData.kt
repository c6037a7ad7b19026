package android.fuelcloud.com.features.base.viewmodel

import android.graphics.Bitmap
import com.epson.epos2.discovery.DeviceInfo

/**
 * The printing state of a receipt screen: the printers to offer, the captured receipt, whether
 * it is to be shared or printed, and whether the printer picker is shown. The first five fields
 * are copied by position in BasePrintViewModel.configShareOrPrint, so their order is fixed.
 */
data class PrintData(
    val epsonDevice: DeviceInfo? = null,
    val listBrotherPrinter: ArrayList<*>? = null,
    val bitmapReceipt: Bitmap? = null,
    val shareReceipt: Boolean = false,
    val printReceipt: Boolean = false,
    val showPrinterView: Boolean = false,
    val autoPrint: Boolean = false
)

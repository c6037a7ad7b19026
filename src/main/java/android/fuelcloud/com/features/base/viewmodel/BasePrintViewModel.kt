/*
 * Holds receipt print and share state for a screen and routes a captured receipt bitmap to a file
 * share, the default printer path or a printer picker. print and share set the share flag in
 * printData before asking the capture controller to capture, and getBitmapReceipt reads that flag
 * to pick its route. When an Epson or Brother device is known, the bitmap and device list are
 * stored and the picker is shown. hidePrinterSelect then sends the stored bitmap to the chosen
 * printer, and loading stays visible until a printer callback hides it.
 */
package android.fuelcloud.com.features.base.viewmodel

import android.content.Context
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.customs.CaptureController
import android.fuelcloud.com.data.PrinterRepository
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.printer.ReceiptPrinter
import android.fuelcloud.com.printerutils.PrinterSelect
import android.fuelcloud.com.printerutils.printBitmap
import android.fuelcloud.com.utils.printDefault
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.FileUtils
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.epson.epos2.printer.Printer
import com.epson.epos2.printer.PrinterStatusInfo
import com.epson.epos2.printer.ReceiveListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BasePrintViewModel : BaseViewModel(), ReceiveListener {
    val printData: MutableState<PrintData> = mutableStateOf(PrintData())
    var typeView: String? = ""
    val data = UserRepository.historyTransactionModel

    init {
        // If no history transaction model is set, the safe call leaves typeView null.
        typeView = data?.groupType
    }

    fun onBack() {
        appState?.upPress()
    }

    override fun onPtrReceive(
        printer: Printer?,
        code: Int,
        printerStatus: PrinterStatusInfo?,
        printJobId: String?
    ) {
        // The Epson receive callback is moved to the main dispatcher before the loading indicator
        // is hidden and the shared printer is disconnected.
        viewModelScope.launch(Dispatchers.Main) {
            hideLoading()
            ReceiptPrinter.instance?.disconnectPrinter()
        }
    }

    open fun getBitmapReceipt(bitmap: Bitmap, context: Context) {
        viewModelScope.launch {
            DebugLog.e("shareReceipt:${printData.value.shareReceipt}")
            // Sharing takes priority over printing, so no printer is used while the share flag is
            // set.
            if (printData.value.shareReceipt) {
                val pathFile = FileUtils.saveBitmap(context, bitmap)
                FileUtils.shareFile(context, "com.fuelcloud.fillrite", pathFile)
            } else if (PrinterRepository.epsonDevice == null && PrinterRepository.brotherDevices.isEmpty()) {
                printDefault(bitmap, context)
            } else {
                // Copying the Brother list into a new ArrayList keeps later changes to the
                // repository list out of this state.
                printData.value = printData.value.copy(
                    epsonDevice = PrinterRepository.epsonDevice,
                    listBrotherPrinter = ArrayList(PrinterRepository.brotherDevices),
                    bitmapReceipt = bitmap,
                    showPrinterView = true
                )
            }
        }
    }

    fun hidePrinterSelect(printerSelect: PrinterSelect, context: Context) {
        // Choosing a printer counts as user activity for the pump service's inactivity timer.
        FuelCloudApp.instance.pumpService?.updateInActivateTime()
        printData.value = printData.value.copy(
            showPrinterView = false
        )
        when (printerSelect) {
            PrinterSelect.EPSON_PRINTER -> {
                showLoading()
                appState?.mainViewModel?.printReceipt(
                    printData.value.epsonDevice,
                    printData.value.bitmapReceipt,
                    context,
                    object : ResponseSelect<Boolean> {
                        override fun onSuccess(data: Boolean) {
                            DebugLog.e("Epson Printer Done:$data")
                            hideLoading()
                        }
                    })
            }

            PrinterSelect.DEFAULT -> {
                hideLoading()
                // With no stored bitmap, nothing is printed, and loading has already been hidden.
                printData.value.bitmapReceipt?.let {
                    viewModelScope.launch(Dispatchers.Main) {
                        printDefault(it, context)
                    }
                }
            }

            PrinterSelect.BROTHER_PRINTER -> {
                showLoading()
                printBitmap(null, printData.value.bitmapReceipt, context,
                    object : ResponseSelect<Boolean> {
                        override fun onSuccess(data: Boolean) {
                            hideLoading()
                        }
                    }, this)
            }

            else -> {}
        }
    }

    fun showListPrinter(): Boolean {
        // The check "!= false" is true for a null list as well as a non-empty one. With
        // showPrinterView true, a null list shows the picker, while an empty list with no Epson
        // device hides it.
        return printData.value.showPrinterView && (printData.value.listBrotherPrinter?.isNotEmpty() != false // Support Brother
                || printData.value.epsonDevice != null)
    }

    fun print(captureController: CaptureController) {
        configShareOrPrint(false)
        captureController.capture()
    }

    fun share(captureController: CaptureController) {
        configShareOrPrint(true)
        captureController.capture()
    }

    fun configShareOrPrint(isShare: Boolean) {
        val current = printData.value
        // Fourth and fifth fields: share flag and its print counterpart
        printData.value = current.copy(
            current.epsonDevice,
            current.listBrotherPrinter,
            current.bitmapReceipt,
            isShare,
            !isShare
        )
    }
}

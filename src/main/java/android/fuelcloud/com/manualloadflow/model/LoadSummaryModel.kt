/*
 * Holds the load summary screen's state and sends a rendered receipt bitmap either to a share flow
 * or to a printer. getBitmapReceipt chooses the path. If shareReceipt is set, the bitmap is saved
 * and shared. If no Epson device and no Brother Bluetooth printers are found, it prints through
 * printDefault. Otherwise it stores the bitmap and the printer candidates in state and raises the
 * picker, and hidePrinterSelect later uses them. endLoad sets responseCode 18, and hideDialog
 * navigates back when it gets code "18".
 */
package android.fuelcloud.com.manualloadflow.model

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.PrinterRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.manualloadflow.data.LoadSummaryData
import android.fuelcloud.com.printerutils.PrinterSelect
import android.fuelcloud.com.printerutils.PrinterUtils
import android.fuelcloud.com.printerutils.printBitmap
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.printDefault
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.utils.FileUtils
import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadSummaryModel : BaseViewModel() {
    /**
     * modelState copies this value during construction, so assigning endLoadTime later does not
     * change the state.
     */
    var endLoadTime: String = ""
    /**
     * Updates replace the value with a copy so Compose observers see the change; shift is null and
     * name is empty when settings or login are absent.
     */
    val modelState = mutableStateOf<LoadSummaryData>(
        LoadSummaryData(
            shift = AppSettings.settingData?.shift,
            name = AppSettings.userLogin?.user?.name ?: "",
            endLoadTime = endLoadTime
        )
    )

    fun getBitmapReceipt(bitmap: Bitmap, context: Context) {
        viewModelScope.launch {
            if (modelState.value.shareReceipt) {
                val filePath = FileUtils.saveBitmap(context, bitmap)
                FileUtils.shareFile(context, "com.fuelcloud.fillrite", filePath)
            } else {
                // Brother candidates come from the default Bluetooth adapter.
                val brotherPrinterBluetooth = PrinterUtils.getBrotherPrinterBluetooth(
                    BluetoothAdapter
                        .getDefaultAdapter()
                )
                if (PrinterRepository.epsonDevice == null && brotherPrinterBluetooth.isEmpty()) {
                    printDefault(bitmap, context)
                } else {
                    // Let the user pick which printer to use
                    modelState.value = modelState.value.copy(
                        bitmapReceipt = bitmap,
                        showPrinterSelect = true,
                        epsonDevice = PrinterRepository.epsonDevice,
                        listBrotherPrinter = brotherPrinterBluetooth
                    )
                }
            }
        }
    }

    fun loadAnOther() {
        appState?.navigateToScreen(
            ScreenSections.LoadCompartment.route,
            ScreenSections.LoadSummary.route
        )
    }

    fun endLoad() {
        modelState.value = modelState.value.copy(
            responseCode = 18,
            endTime = ""
        )
    }

    fun hidePrinterSelect(printerSelect: PrinterSelect, context: Context) {
        if (printerSelect == PrinterSelect.DEFAULT) {
            modelState.value.bitmapReceipt?.let { printDefault(it, context) }
        } else if (printerSelect == PrinterSelect.EPSON_PRINTER) {
            // responseCode becomes 1 and the picker closes before printing; only the success
            // callback resets responseCode to 0.
            modelState.value = modelState.value.copy(responseCode = 1, showPrinterSelect = false)
            printBitmap(
                modelState.value.epsonDevice,
                modelState.value.bitmapReceipt,
                context,
                object : ResponseSelect<Boolean> {
                    override fun onSuccess(value: Boolean) {
                        modelState.value = modelState.value.copy(responseCode = 0, showPrinterSelect = false)
                    }
                })
        } else if (printerSelect == PrinterSelect.BROTHER_PRINTER) {
            modelState.value = modelState.value.copy(responseCode = 1, showPrinterSelect = false)
            // Same flow as the Epson branch, but no device is passed, only the stored bitmap.
            printBitmap(null, modelState.value.bitmapReceipt, context,
                object : ResponseSelect<Boolean> {
                    override fun onSuccess(value: Boolean) {
                        modelState.value = modelState.value.copy(responseCode = 0, showPrinterSelect = false)
                    }
                })
        } else {
            // Any other choice closes the picker without printing.
            modelState.value = modelState.value.copy(showPrinterSelect = false)
        }
    }

    fun hideDialog(message: String? = null, code: String? = null) {
        // message is ignored; only responseCode and endTime are reset.
        modelState.value = modelState.value.copy(responseCode = 0, endTime = "")
        if (code == "18") {
            appState?.upPress()
        }
    }
}

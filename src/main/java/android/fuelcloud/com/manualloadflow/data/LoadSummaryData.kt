package android.fuelcloud.com.manualloadflow.data

import android.content.Context
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.utils.checkMultiUnit
import android.fuelcloud.com.utils.convertVolumeTotal
import android.fuelcloud.databases.ShiftEntity
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.utils.formatVolumeUnit
import android.graphics.Bitmap
import com.epson.epos2.discovery.DeviceInfo

/**
 * State of the load summary: the loads of the shift's current load run, and the printer state of
 * its receipt (the same printer fields as PrintData). responseCode 1 is the loading state and 18
 * the end-load dialog, whose closing leaves the screen.
 */
data class LoadSummaryData(
    val shift: ShiftEntity? = null,
    val name: String = "",
    val endLoadTime: String = "",
    val responseCode: Int = 0,
    val endTime: String = endLoadTime,
    val bitmapReceipt: Bitmap? = null,
    val epsonDevice: DeviceInfo? = null,
    val listBrotherPrinter: ArrayList<*>? = null,
    val showPrinterSelect: Boolean = false,
    /** Set in place just before the receipt is captured; the capture result reads it. */
    var shareReceipt: Boolean = false
) {
    val header: BarUIState
        get() = BarUIState.Receipt(R.string.load_summary)

    /** Only the loads of the current group; earlier runs of the shift are history. */
    val listTransaction: List<TransactionEntity>
        get() = shift?.mLoadSummaries?.filter {
            (it.groupID?.toLongOrNull() ?: 0L) == shift.mGroupID
        } ?: emptyList()

    /** The loads grouped by product name, for the "product totals" part of the receipt. */
    val listTranReceipt: Map<String, List<TransactionEntity>>
        get() = listTransaction.groupBy { it.productName ?: "" }

    /** Loads in several units are added up in gallons; otherwise in their own unit. */
    val totalVolume: String
        get() = if (checkMultiUnit(listTransaction)) {
            formatVolumeUnit(
                listTransaction.sumOf { convertVolumeTotal(it.volume ?: 0.0, it.tankUnit) },
                100.0,
                "gal"
            )
        } else {
            formatVolumeUnit(
                listTransaction.sumOf { it.volume ?: 0.0 },
                100.0,
                listTransaction.firstOrNull()?.tankUnit ?: "gal"
            )
        }

    val truckName: String
        get() = shift?.truckName ?: shift?.mSelectTruck?.name ?: ""

    val mDriverName: String
        get() = name

    val startTime: String
        get() = shift?.startDateFlow ?: ""

    fun shareReceipt() {
        shareReceipt = true
    }

    fun printReceipt() {
        shareReceipt = false
    }

    /** "Load another" and "end load" are offered while no dialog or printer picker is up. */
    fun showBottom(): Boolean = responseCode == 0 && !showPrinterSelect

    fun showListPrinter(): Boolean =
        showPrinterSelect && (listBrotherPrinter?.isNotEmpty() == true || epsonDevice != null)

    fun showErrorCode(context: Context): DialogModel? {
        return createDialogModel(context, responseCode)
    }
}

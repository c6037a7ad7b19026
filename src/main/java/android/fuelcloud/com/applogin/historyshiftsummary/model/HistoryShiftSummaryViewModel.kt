/*
 * On construction it fetches the transactions of the shift stored in AppSettings, with the
 * progress-bar loader, and groups them into a summary. It then writes that summary and its
 * formatted delivered total into viewModelState in one copy. Failures go through withError, so
 * they reach the screen as errorCode and messageError.
 */
package android.fuelcloud.com.applogin.historyshiftsummary.model

import android.fuelcloud.api.resmodel.HistoryTransactionModel
import android.fuelcloud.com.applogin.historyshiftsummary.data.HistoryShiftSummaryData
import android.fuelcloud.com.applogin.utils.UserScreenViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.convertShiftSummaryGroupTransactionModel
import android.fuelcloud.com.utils.formatVolumeLCR
import android.fuelcloud.enums.LoadingType

/**
 * Summary of the open shift: its transactions are fetched and grouped into loads, deliveries,
 * offloads and registers.
 */
class HistoryShiftSummaryViewModel : UserScreenViewModel<HistoryShiftSummaryData>(HistoryShiftSummaryData()) {
    override fun HistoryShiftSummaryData.withError(code: Int, message: String?) =
        copy(errorCode = code, messageError = message)

    init {
        // The shift is read once, when the view model is created. Without setting data or a shift,
        // null is passed as the ID and to the grouping.
        val shift = AppSettings.settingData?.shift
        exec(LoadingType.ProgressBar, { apiService.getShiftSummary(shift?.shiftID) }, { response ->
            @Suppress("UNCHECKED_CAST")
            val transactions = response.data as List<HistoryTransactionModel>? ?: emptyList()
            // A null data list has already become an empty list, so the grouping always gets a
            // list.
            val summary = convertShiftSummaryGroupTransactionModel(ArrayList(transactions), shift)
            // The delivered total is formatted from the summary's own volume, decimal count and
            // inventory unit.
            viewModelState.value = viewModelState.value.copy(
                shiftSummaryData = summary,
                totalDelivered = formatVolumeLCR(
                    summary.totalDeliveryVolume, summary.decimalNumber, summary.inventoryUnit
                )
            )
        })
    }

}

package android.fuelcloud.com.applogin.historyshiftsummary.data

import android.content.Context
import android.fuelcloud.api.resmodel.ShiftSummaryGroupTransactionModel
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel

/**
 * Shift summary state: the shift's transactions grouped for display, and the delivered total as
 * text. [errorCode] 1 is drawn by the screen's own loader.
 */
data class HistoryShiftSummaryData(
    val errorCode: Int = 0,
    val messageError: String? = null,
    val shiftSummaryData: ShiftSummaryGroupTransactionModel? = null,
    val totalDelivered: String = "",
) {
    fun isLoading(): Boolean = errorCode == 1

    fun showErrorCode(context: Context): DialogModel? =
        if (errorCode == 1) null else createDialogModel(context, errorCode, fixedMessage = messageError)
}

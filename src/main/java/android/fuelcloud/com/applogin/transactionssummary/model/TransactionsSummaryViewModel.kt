package android.fuelcloud.com.applogin.transactionssummary.model

import android.fuelcloud.com.R
import android.fuelcloud.com.applogin.transactionssummary.data.TransactionsSummaryData
import android.fuelcloud.com.features.base.viewmodel.BasePrintViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.enums.GroupType
import androidx.compose.runtime.mutableStateOf

/**
 * Receipt of a history row (UserRepository.historyTransactionModel, read by BasePrintViewModel),
 * with print and share from the base class.
 */
class TransactionsSummaryViewModel : BasePrintViewModel() {
    val viewModelState = mutableStateOf(
        TransactionsSummaryData(transaction = data, companyID = AppSettings.userLogin?.user?.companyID)
    )

    /** A transaction opened from the group is a plain receipt; the summary is named by its kind. */
    fun getHeaderString(): Int = when {
        viewModelState.value.iDSelect.isNotEmpty() -> R.string.receipt
        typeView == GroupType.LOAD.type -> R.string.load_summary
        typeView == GroupType.OFFLOAD.type -> R.string.offload_summary
        else -> R.string.trans_summary
    }

    fun showDetailsTransaction(tranID: String) {
        viewModelState.value = viewModelState.value.copy(iDSelect = tranID)
    }

    fun hideDetailsTransaction() {
        viewModelState.value = viewModelState.value.copy(iDSelect = "")
    }
}

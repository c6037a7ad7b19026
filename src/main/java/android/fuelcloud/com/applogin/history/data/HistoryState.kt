package android.fuelcloud.com.applogin.history.data

import android.content.Context
import android.fuelcloud.api.resmodel.HistoryTransactionModel
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.databases.UserEntity

/**
 * Transaction history state. [listTransactions] is null until the first page arrives; [page] is
 * the last page loaded and [hasMore] is false once a page came back empty.
 */
data class HistoryState(
    val errorCode: Int = 0,
    val messageError: String? = null,
    val listTransactions: List<HistoryTransactionModel>? = null,
    val driver: UserEntity? = null,
    val page: Int = 0,
    val hasMore: Boolean = true,
) {
    fun showErrorCode(context: Context): DialogModel? =
        createDialogModel(context, errorCode, fixedMessage = messageError)
}

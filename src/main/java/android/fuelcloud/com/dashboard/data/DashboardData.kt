package android.fuelcloud.com.dashboard.data

import android.content.Context
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel

/**
 * Dashboard state. [errorCode] 0 is idle, 1 is loading (drawn by the screen's own loader) and any
 * other value is a dialog. [itemList] fills the 2x2 grid, [rowList] the rows under it.
 */
data class DashboardData(
    val errorCode: Int = 0,
    val messageError: String? = null,
    val itemList: List<DashboardItemType> = emptyList(),
    val rowList: List<DashboardItemType> = emptyList(),
) {
    fun isLoading(): Boolean = errorCode == 1

    fun showErrorCode(context: Context): DialogModel? =
        if (errorCode == 1) null else createDialogModel(context, errorCode, fixedMessage = messageError)
}

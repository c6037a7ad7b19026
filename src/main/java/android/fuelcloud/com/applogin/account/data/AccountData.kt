package android.fuelcloud.com.applogin.account.data

import android.content.Context
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.databases.UserEntity

/** Account screen state: the logged-in user and the dialog code (0 none, 1 loading). */
data class AccountData(
    val errorCode: Int = 0,
    val messageError: String? = null,
    val driver: UserEntity? = null,
) {
    fun showErrorCode(context: Context): DialogModel? =
        createDialogModel(context, errorCode, fixedMessage = messageError)
}

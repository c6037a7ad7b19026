package android.fuelcloud.com.applogin.restrictions.data

import android.content.Context
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.models.LimitsDetailsModel
import android.fuelcloud.databases.UserEntity

/**
 * Restrictions state: the user (schedule, network) and the driver and network limits worked out
 * from it; a null limit means there is none.
 */
data class RestrictionsData(
    val errorCode: Int = 0,
    val messageError: String? = null,
    val driverLogin: UserEntity? = null,
    val driverLimitsData: LimitsDetailsModel? = null,
    val networkLimitsData: LimitsDetailsModel? = null,
) {
    val isLoading: Boolean
        get() = errorCode == 1

    fun showErrorCode(context: Context): DialogModel? =
        if (errorCode == 1) null else createDialogModel(context, errorCode, fixedMessage = messageError)
}

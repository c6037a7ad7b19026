package android.fuelcloud.com.deliveryloadflow.data

import android.content.Context
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.databases.RelayEntity

/**
 * State of the product step of a delivery: the product lines of the chosen register, each with
 * the compartment (tankEntity) it draws from.
 */
data class DeliveryProductData(
    val refreshing: Boolean = false,
    val errorCode: Int = 0,
    val message: String = "",
    val listProduct: List<RelayEntity> = emptyList()
) {
    fun isRefresh(): Boolean = refreshing

    fun getErrorCode(context: Context): DialogModel? {
        return createDialogModel(context, errorCode, fixedMessage = message)
    }
}

package android.fuelcloud.com.deliveryloadflow.data

import android.content.Context
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.databases.RelayEntity

/** State of the register step of a delivery: the registers of the shift's truck. */
data class DeliveryRegisterData(
    val refreshing: Boolean = false,
    val errorCode: Int = 0,
    val message: String = "",
    val listRegister: List<RelayEntity> = emptyList(),
    val truckName: String = ""
) {
    fun isRefresh(): Boolean = refreshing

    /** The "no registers found" view is shown once loading is over and the list is empty. */
    fun showEmptyData(): Boolean = !refreshing && errorCode != 1 && listRegister.isEmpty()

    fun getErrorCode(context: Context): DialogModel? {
        return createDialogModel(context, errorCode, fixedMessage = message)
    }
}

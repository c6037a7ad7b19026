package android.fuelcloud.com.startshift.data

import android.content.Context
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.databases.TankEntity

/**
 * Trucks the user may start a shift with (a truck is a tank of the truck system). [truckList] is
 * the part of [allTrucks] that matches the search text.
 */
data class SelectTruckData(
    val errorCode: Int = 0,
    val messageError: String? = null,
    val allTrucks: List<TankEntity> = emptyList(),
    val truckList: List<TankEntity> = emptyList(),
) {
    fun showErrorCode(context: Context): DialogModel? =
        createDialogModel(context, errorCode, fixedMessage = messageError)
}

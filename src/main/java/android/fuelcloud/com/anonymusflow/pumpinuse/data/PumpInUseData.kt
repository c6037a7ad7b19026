package android.fuelcloud.com.anonymusflow.pumpinuse.data

import android.content.Context
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.data.PumpItem
import android.fuelcloud.com.utils.formatVolumeCB

/**
 * The pumps this phone holds at once, each with its current volume, and the pending dialog.
 */
data class PumpInUseData(
    val listData: List<PumpItem>? = null,
    val errorCode: Int = 0,
    val message: String = ""
) {
    /** The volume pumped so far, with the decimals the pump's k-factor gives. */
    fun getPumpVolume(item: PumpItem): String =
        formatVolumeCB(item.getVolume(), item.pumpActivateEntity.kFactor)

    /** The tank's unit ("gal", "l", ...). */
    fun getUnitShow(item: PumpItem): String = item.pumpActivateEntity.unit

    fun showErrorCode(context: Context): DialogModel? =
        createDialogModel(context, errorCode, fixedMessage = message)
}

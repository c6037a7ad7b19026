package android.fuelcloud.com.manualloadflow.data

import android.content.Context
import android.fuelcloud.api.resmodel.AppSettingResponse
import android.fuelcloud.api.resmodel.SmsAuthenticateResponse
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.utils.getTimeFromTimeMilli
import android.fuelcloud.databases.ShiftEntity
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.enums.GroupType

/**
 * State of the compartment step of a manual load: the truck's compartments and the one picked.
 * errorCode 1 is the loading state (with [message] as its text), 17 asks whether to clear a
 * compartment that is not empty, 600 means offline.
 */
data class LoadCompartmentData(
    val userLogin: SmsAuthenticateResponse? = null,
    val settingData: AppSettingResponse? = null,
    val errorCode: Int = 0,
    val message: String = "",
    val compartmentSelect: TankEntity? = null,
    val listCompartment: List<TankEntity> = arrayListOf()
) {
    /**
     * The current shift, opened for a load run when it is not in one yet: a new group id and start
     * time, so the summary lists only the loads of this run.
     */
    val shiftUpdate: ShiftEntity?
        get() = settingData?.shift?.apply {
            if (shiftFlow != GroupType.LOAD.type || mGroupID == 0L) {
                shiftFlow = GroupType.LOAD.type
                mGroupID = System.currentTimeMillis()
                startDateFlow = getTimeFromTimeMilli(mGroupID, true, true, false)
            }
        }

    fun showErrorCode(context: Context): DialogModel? {
        return createDialogModel(context, errorCode, fixedMessage = message)
    }
}

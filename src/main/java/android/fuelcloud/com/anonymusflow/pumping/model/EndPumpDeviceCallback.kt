package android.fuelcloud.com.anonymusflow.pumping.model

import android.content.Context
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseCommand
import android.fuelcloud.utils.DebugLog
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Answer of the end_pump command for [mCurrentRelayId]. Success clears the loading code (the
 * volume polling then sees the pump off and leaves for the summary); a failure shows the device's
 * error, and mCurrentCommand stays "end_pump" so a resume sends it again.
 */
class EndPumpDeviceCallback(
    private val mCurrentRelayId: String,
    context: Context,
    private val viewModel: PumpingViewModel
) : IResponseCommand<TransactionEntity> {
    override fun response(errorType: ResponseError, data: TransactionEntity?, code: Int?) {
        DebugLog.e("endPumpDevice $mCurrentRelayId:$errorType ||code:$code")
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            if (errorType == ResponseError.SUCCESS) {
                viewModel.endPumpDeviceResponse()
            } else {
                viewModel.viewModelState.value = viewModel.viewModelState.value.copy(errorCode = code ?: 0)
            }
        }
    }
}

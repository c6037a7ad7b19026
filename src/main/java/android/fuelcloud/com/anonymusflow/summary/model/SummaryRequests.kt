package android.fuelcloud.com.anonymusflow.summary.model

import android.content.Context
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.utils.printDefault
import android.fuelcloud.databases.PumpActivateEntity
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseCommand
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Disconnect, when the controller no longer holds the fill's transaction: the stored
 * transactions go to the cloud first, then the pump is released (nothing left to remove on the
 * controller).
 */
suspend fun checkTransactionExistRemote(
    summaryViewModel: SummaryViewModel,
    transactionId: String?,
    isOffLoad: Boolean,
) {
    withContext(Dispatchers.Main) {
        summaryViewModel.appState?.mainViewModel?.submitTransaction()
        summaryViewModel.disconnectedDevice(isOffLoad = isOffLoad)
    }
}

/**
 * Disconnect, IO part: the finished transaction is removed from the controller (it is kept in the
 * local database and sent to the cloud).
 */
fun disconnectedDeviceTransaction(
    summaryViewModel: SummaryViewModel,
    transactionId: String?,
) {
    if (transactionId.isNullOrEmpty()) return
    val relayId = summaryViewModel.appDatabase.transactionDao().getByTranID(transactionId)?.relayID
    FuelCloudApp.instance.pumpService?.removeTransaction(relayId, transactionId, null)
}

/**
 * End of load, IO part: the pump's stored activation goes, so the fill is not resumed.
 */
fun endLoadBackground(summaryViewModel: SummaryViewModel) {
    val relayId = UserRepository.relayIDActivate
    if (relayId.isNotEmpty()) summaryViewModel.appDatabase.pumpActivateDao().deleteByRelayID(relayId)
}

/**
 * End of load, main part: the pump is released and the driver leaves the summary, for the
 * dashboard after an offload or the pump list after a fill.
 */
fun endLoadMain(
    isOffLoad: Boolean,
    mContext: Context,
    summaryViewModel: SummaryViewModel,
) {
    UserRepository.clearActivatePump(mContext)
    val route = if (isOffLoad) ScreenSections.Dashboard.route else ScreenSections.PumpsList.route
    summaryViewModel.appState?.navigateToScreen(route, route)
}

/**
 * Answer of the limits check run before "Fill another": handed to pressFillAnOtherResponse on
 * the main thread.
 */
fun pressFillAnOtherCallback(
    scope: CoroutineScope,
    summaryViewModel: SummaryViewModel,
): IResponseCommand<String> = object : IResponseCommand<String> {
    override fun response(errorType: ResponseError, data: String?, code: Int?) {
        scope.launch(Dispatchers.Main) {
            pressFillAnOtherResponse(errorType, summaryViewModel, data)
        }
    }
}

/**
 * Auto-print with no Epson or bonded Brother printer: the receipt goes to Android's print
 * service.
 */
fun printAutoFallback(mContext: Context, receipt: Bitmap?) {
    receipt?.let { printDefault(it, mContext) }
}

/**
 * Stores whether the fill should be offered for resume after a restart.
 */
fun updateShowResumeRemote(
    entity: PumpActivateEntity,
    showResume: Boolean,
    summaryViewModel: SummaryViewModel,
) {
    entity.needResume = showResume
    summaryViewModel.appDatabase.pumpActivateDao().update(entity)
}

package android.fuelcloud.com.features.offload.summary.view

import android.fuelcloud.com.anonymusflow.summary.data.SummaryData
import android.fuelcloud.com.anonymusflow.summary.model.SummaryViewModel
import android.fuelcloud.com.anonymusflow.summary.util.ShowTransactionReceipt
import android.fuelcloud.com.utils.AppSettings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun OffloadSummaryBody(summaryViewModel: SummaryViewModel) {
    // The hard cast throws if summaryState holds anything other than SummaryData, so this body
    // must only be shown once the summary has loaded.
    val summaryResult = summaryViewModel.summaryState.value as SummaryData
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Weight 1 gives the receipt all height left in the column, with its content pinned to the
        // top-left.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {

            // The online flag becomes the label "Online" or "Offline". targetVolume and printAble
            // are always true on this screen. The offload truck name falls back to an empty string
            // when settings, shift or selected truck is null.
            ShowTransactionReceipt(
                day = summaryResult.day,
                time = summaryResult.time,
                siteName = summaryResult.siteName,
                tankName = summaryResult.tankName,
                pumpName = summaryResult.pumpName,
                productName = summaryResult.productName,
                driverName = summaryResult.driverName,
                isTankTransfer = summaryResult.tankTransfer(),
                truckName = summaryResult.targetName,
                odometer = summaryResult.odometer,
                totalVolume = summaryResult.totalVolume,
                startTotalV = summaryResult.totalStart,
                stopTotalV = summaryResult.totalEnd,
                pricePerUnit = summaryResult.pricePerUnit,
                totalTax = summaryResult.totalTax,
                totalAmount = summaryResult.totalPrice,
                startAt = summaryResult.getStartTime(true),
                stopAt = summaryResult.getEndTime(true),
                transMode = summaryResult.transactionOnline().let { if (it) "Online" else "Offline" },
                transactionId = summaryResult.transactionID,
                fieldPrint = summaryResult.fieldPrint,
                listTargetOffload = summaryResult.listTargetOffload,
                onEvent = summaryViewModel::onHandleClick,
                targetVolume = true,
                printAble = true,
                listRegisterInput = summaryResult.listRegisterOffload,
                isShowDetail = summaryResult.isShowDetail,
                isShowRegister = summaryResult.isShowRegister,
                truckNameOffload = AppSettings.settingData?.shift?.mSelectTruck?.name ?: ""
            )

        }
    }
}

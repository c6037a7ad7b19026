/*
 * Shows the receipt for a finished offload transaction. It reads the view model's current summary
 * state once per composition and casts it to SummaryData. Its getters then feed
 * ShowTransactionReceipt, with start and end times requested through the true flag. Target clicks
 * go back to the view model's onHandleClick as strings. The delivery truck name is the one value
 * read from global AppSettings rather than from the summary.
 */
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

/**
 * Only the view model is passed in, so every receipt field must be derivable from its summary
 * state or from AppSettings.
 */
@Composable
fun OffloadSummaryBody(summaryViewModel: SummaryViewModel) {
    // The summary state must already hold a SummaryData, because the unchecked as cast throws
    // ClassCastException for any other value, null included.
    val summaryResult = summaryViewModel.summaryState.value as SummaryData
    // Full width lets the receipt span the screen, while children are centred horizontally.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this Box all the vertical space its parent Column has left, and
        // TopStart pins the receipt to the upper-left corner of that space instead of centring it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {

            // The online flag becomes the label "Online" or "Offline". This screen always shows the
            // offload summary. The offload truck name falls back to an empty string when settings,
            // shift or selected truck is null.
            ShowTransactionReceipt(
                day = summaryResult.getDay(),
                time = summaryResult.getTime(),
                site = summaryResult.getSiteName(),
                tank = summaryResult.getTankName(),
                pump = summaryResult.getPumpName(),
                productName = summaryResult.getProductName(),
                driverName = summaryResult.getDriverName(),
                tankTransfer = summaryResult.tankTransfer(),
                targetName = summaryResult.getTargetName(),
                odometer = summaryResult.getOdometer(),
                totalVolume = summaryResult.getTotalVolume(),
                totalStart = summaryResult.getTotalStart(),
                totalEnd = summaryResult.getTotalEnd(),
                pricePerUnit = summaryResult.getPricePerUnit(),
                totalTax = summaryResult.getTotalTax(),
                totalPrice = summaryResult.getTotalPrice(),
                startTime = summaryResult.getStartTime(true),
                endTime = summaryResult.getEndTime(true),
                mode = summaryResult.transactionOnline().let { if (it) "Online" else "Offline" },
                transactionID = summaryResult.getTransactionID(),
                mapField = summaryResult.getFieldPrint(),
                listTarget = summaryResult.getListTargetOffload(),
                onClickTarget = { summaryViewModel.onHandleClick(it.toString()) },
                showSummary = true,
                isOffload = true,
                listRegister = summaryResult.getListRegisterOffload(),
                isShowDetail = summaryResult.isShowDetail,
                isShowRegister = summaryResult.isShowRegister,
                deliveryTruck = AppSettings.settingData?.shift?.mSelectTruck?.name ?: ""
            )

        }
    }
}

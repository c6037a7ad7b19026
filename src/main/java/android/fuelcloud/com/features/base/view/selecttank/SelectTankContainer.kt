/*
 * Lays out the tank selection screen: the header and tank list are stacked in a column, and a QR
 * scanner is layered over them in the same Box. Scanned codes and camera-permission results go to
 * the view model, and the scanner is enabled from the state's showScan flag.
 */
package android.fuelcloud.com.features.base.view.selecttank

import android.fuelcloud.com.customs.scanqr.QRScanScreen
import android.fuelcloud.com.features.base.viewmodel.BaseSelectTankViewModel
import android.fuelcloud.com.features.bulkdelivery.bulkdeliveryselecttank.model.BulkDeliverySelectTankModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * isCheckDiff defaults to false and is only forwarded to SelectTankBody.
 */
@Composable
fun SelectTankContainer(
    selectTankViewModel: BaseSelectTankViewModel,
    isCheckDiff: Boolean = false
) {
    val viewModelState = selectTankViewModel.viewModelState
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SelectTankHeader(selectTankViewModel)
            SelectTankBody(selectTankViewModel, isCheckDiff)
        }
        // The Box draws this after the Column, so it sits on top of the header and list. The cast
        // throws ClassCastException if viewModelState holds anything but a
        // BulkDeliverySelectTankModel.
        QRScanScreen(
            dataCode = { qrCodeValue ->
                selectTankViewModel.onScanCode(qrCodeValue)
            },
            openCameraStatus = {
                selectTankViewModel.checkCameraPermission(it)
            },
            isEnableScan = (viewModelState.value as BulkDeliverySelectTankModel).showScan,
        )
    }
}

/*
 * Builds the offload tank selection screen: a header whose trailing callback asks the view model
 * to show the scanner, the shared tank list, a QR scanner overlay and an error dialog stacked in
 * one Box. Every action and piece of state goes through the single view model, which Koin supplies
 * unless a caller passes one in.
 */
package android.fuelcloud.com.features.offload.selecttank.view

import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.customs.scanqr.QRScanScreen
import android.fuelcloud.com.features.base.view.selecttank.SelectTankContainer
import android.fuelcloud.com.features.offload.selecttank.viewmodel.OffloadSelectTankViewModel
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import org.koin.androidx.compose.koinViewModel

@Composable
fun OffloadSelectTankScreen(
    model: OffloadSelectTankViewModel = koinViewModel()
) {
    // Keeps the state holder itself; its current value is read where each flag is needed below.
    val viewModelState = model.viewModelState
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = While),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ViewHeader(
                state = BarUIState.SelectTank(),
                onClickHeaderLeft = {}
            ) {
                model.onShowScan()
            }

            SelectTankContainer(model, true)
        }

        // Scanned codes and camera permission checks go to the view model by function reference,
        // and the scanner is enabled only while showScan is true.
        QRScanScreen(
            dataCode = model::onScanCode,
            openCameraStatus = model::checkCameraPermission,
            isEnableScan = viewModelState.value.showScan
        )

        // Nothing is drawn when showErrorCode returns null; dismissing the dialog hides loading.
        model.showErrorCode(context)?.let {
            ShowDialogByModals(
                dialogModel = it,
                dialogDismiss = { _: String? -> model.hideLoading() },
                rightClick = { _: String? ->
                    model.viewModelState.value.tankSelect?.let {
                        model.openOffloadPumping()
                    }
                },
            )
        }
    }
}

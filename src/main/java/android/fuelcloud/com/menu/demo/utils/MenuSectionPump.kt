package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.activatepump.ShowModalPreset
import android.fuelcloud.com.anonymusflow.activatepump.utils.ActivateContent
import android.fuelcloud.com.anonymusflow.activatepump.utils.ActivatePresetButtonView
import android.fuelcloud.com.anonymusflow.activatepump.utils.ActivatePumpButton
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.menu.demo.MenuSections
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.theme.getWhile
import android.fuelcloud.com.utils.formatUserLimitShow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

// Composable screen for the pump activation step of the menu demo.
@Composable
fun MenuActivate(menuDemoViewModel: MenuDemoViewModel) {
    val state = menuDemoViewModel.viewModelState.value
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(getWhile()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MenuDemoTopBarView(
                onClickBack = { menuDemoViewModel.moveToBack() },
                onClickExit = { menuDemoViewModel.exitDemoFlow() },
            )
            // Header callbacks are no-ops on this screen.
            ViewHeader(
                BarUIState.ActivatePump(),
                {}, {}
            )
            val capacity = state.selectedVehicleEntity?.capacity ?: 0.0
            // A missing vehicle, a zero or negative capacity, or exactly 9999999.0 all give an
            // empty limit string, so no vehicle limit is shown.
            val capacityString = if (capacity > 0 && capacity != 9999999.0) {
                stringResource(
                    R.string.vehicle_limit_android,
                    formatUserLimitShow(capacity), stringResource(id = R.string.gallons).lowercase()
                )
            } else ""
            Column(
                Modifier,
                Arrangement.Center,
                Alignment.CenterHorizontally
            ) {
                // Missing relay, user or vehicle data shows as empty text instead of failing. Only
                // the vehicle's first product is named, and measurement is always off.
                ActivateContent(
                    relayName = state.relay?.name ?: "",
                    tankName = state.relay?.tankEntity?.productName ?: "",
                    userName = state.userEntity?.name ?: "",
                    maxLimit = capacityString,
                    vehicleName = state.selectedVehicleEntity?.name ?: "",
                    productName = state.selectedVehicleEntity?.product?.firstOrNull()?.name ?: "",
                    isMeasurable = false,
                    isLCR = state.relay?.isLCR() ?: false,
                )
                Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))
                ActivatePresetButtonView(
                    presetTypeShow = state.presetValueShow,
                    onClick = { menuDemoViewModel.showPresetView(true) }
                )
                Spacer(Modifier.height(dimensionResource(R.dimen._32sdp)))
                ActivatePumpButton {
                    // Reads the view model's current state when clicked rather than the `state`
                    // captured at composition. VeriFone relays go to the PumpNetwork step; all
                    // others start demo pumping and go straight to Pumping.
                    if (menuDemoViewModel.viewModelState.value.relay?.isVeriFone() == true) {
                        menuDemoViewModel.moveToStep(MenuSections.PumpNetwork)
                    } else {
                        menuDemoViewModel.randomPumping()
                        menuDemoViewModel.moveToStep(MenuSections.Pumping)
                    }
                }
            }
            // Takes the leftover height so the content above stays at the top.
            Spacer(modifier = Modifier.weight(1f))
        }
        //show preset view
        if (state.showPreset) {
            ShowModalPreset(
                typeLabel = state.getUnitNamePreset(context),
                typeValue = state.presetVolume,
                presetShow = state.presetTypeShow,
                productsAllowFuellingWhenIdleIndex = 0,
                onClose = { menuDemoViewModel.showPresetView(false) }
            ) { data, type ->
                menuDemoViewModel.applyPreset(data, type)
            }
        }
        // Tapping the error dialog's button reopens the preset view; dismissing it does nothing.
        state.showErrorCode(context = LocalContext.current)?.let {
            ShowDialogByModals(modal = it,
                onClick = { menuDemoViewModel.showPresetView(true) },
                onDismiss = {})
        }
    }
}

package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.customs.DialogBoxLoading
import android.fuelcloud.com.customs.TextPhoneItem
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.customs.keypad.NumberKey
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

/**
 * Demo screen for entering a six-digit SMS code, with a number keypad and an optional scan driver
 * code dialog.
 */
@Composable
fun MenuInputSMS(menuDemoViewModel: MenuDemoViewModel) {
    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {

        // Loading...
        if (menuDemoViewModel.viewModelState.value.isLoading) {
            DialogBoxLoading()
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Top bar View
            MenuDemoTopBarView(
                {
                    // Pump data is cleared before going back to the pump list.
                    menuDemoViewModel.clearDataPump()
                    menuDemoViewModel.backToPumpList()
                },
                {
                    menuDemoViewModel.exitDemoFlow()
                }
            )

            ViewHeader(
                barUIState = BarUIState.Overview(R.string.any_sms),
                {
                },
                {
                    // Only the header's second action does anything: it opens the scan driver code
                    // dialog. The first action is left empty.
                    menuDemoViewModel.showDialogDriverCode(true)
                }
            )

            // Inputs SMS
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = dimensionResource(R.dimen._16sdp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(While),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Always draws six digit boxes, whatever the number of digits entered; none is
                    // marked active.
                    for (i in 0 until 6) {
                        val numberItem = menuDemoViewModel.viewModelState.value.getSmsItem(index = i)
                        // A slot with no digit yet (getSmsItem returns null) shows an empty
                        // string, so the row keeps its width.
                        TextPhoneItem(text = numberItem?.toString() ?: "", isActive = false)
                    }
                }

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))

                // Key presses go straight to the view model; the boxes above update because they
                // read viewModelState on each recomposition.
                NumberKey(
                    onPressNumber = menuDemoViewModel.onKeySelect
                )

            }

            Spacer(modifier = Modifier.weight(1f))

        }

        // Dialog scan driver code
        if (menuDemoViewModel.viewModelState.value.isShowDialogDriverCode) {
            // The dialog stays shown while isShowDialogDriverCode is true; its close button sets
            // the flag back to false to dismiss it.
            ShowDialogScanWarning(
                dialogModel = DialogModel(
                    keyDialog = MODALS.SCAN,
                    titleText = stringResource(R.string.scan_driver_code),
                    confirmButtonText = stringResource(R.string.Close),
                    messageText = stringResource(R.string.scan_driver_message)
                ),
                {
                    menuDemoViewModel.showDialogDriverCode(false)
                }
            )
        }
    }
}

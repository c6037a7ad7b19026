package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.anonymusflow.authorize.utils.CircularPinDot
import android.fuelcloud.com.customs.DialogBoxLoading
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
import androidx.compose.ui.unit.dp

// Pin entry screen of the demo menu: top bar, pin dots, keypad and the
// driver code scan dialog.
@Composable
fun MenuInputPin(menuDemoViewModel: MenuDemoViewModel) {
    Box(modifier = Modifier.fillMaxSize()) {
        if (menuDemoViewModel.viewModelState.value.isLoading)
            DialogBoxLoading()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first callback returns to the pump list, and the second leaves the demo flow
            // entirely.
            MenuDemoTopBarView(
                { menuDemoViewModel.backToPumpList() },
                { menuDemoViewModel.exitDemoFlow() }
            )
            // The second callback does nothing. The third is the only way shown here to open the
            // driver code scan dialog.
            ViewHeader(BarUIState.Authorize(R.string.any_pin), {}, { menuDemoViewModel.showDialogDriverCode(true) })

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = 0.dp,
                        vertical = dimensionResource(R.dimen._16sdp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // One dot per pin digit, filled while its index is below the typed length.
                    // With pinLength 4 and input "12", two dots are filled and two are empty.
                    // Input longer than pinLength only fills every dot and never adds more.
                    repeat(menuDemoViewModel.pinLength) { index ->
                        CircularPinDot(
                            isFilled = index < menuDemoViewModel.viewModelState.value.pinInput.length,
                        )
                    }
                }
                Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))
                NumberKey(onKeySelect = menuDemoViewModel.onKeySelect)
            }

            Spacer(Modifier.weight(1F))
        }
        // Drawn as the last child of the Box, so it sits above the pin column. Its Close action
        // clears the flag that shows it.
        if (menuDemoViewModel.viewModelState.value.isShowDialogDriverCode) {
            ShowDialogScanWarning(
                dialogModel = DialogModel(
                    title = stringResource(R.string.scan_driver_code),
                    modal = MODALS.SCAN,
                    message = stringResource(R.string.scan_driver_message),
                    negativeText = stringResource(R.string.Close)
                ),
                onClick = { menuDemoViewModel.showDialogDriverCode(false) }
            )
        }
    }
}

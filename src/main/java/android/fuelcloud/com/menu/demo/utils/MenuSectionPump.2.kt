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
import androidx.compose.ui.unit.dp

// Phone input screen: top bar, header, phone digit row, number keypad and driver-code dialog.
@Composable
fun MenuInputPhone(menuDemoViewModel: MenuDemoViewModel) {

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The loading indicator sits on top of the screen for as long as isLoading stays true.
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
            // Pump data is cleared before navigating back, so the previous screen does not keep
            // this screen's entries. Home exits the whole demo flow and clears nothing here.
            MenuDemoTopBarView(onBack = {
                menuDemoViewModel.clearDataPump()
                menuDemoViewModel.moveToBack()
            }, onHome = {
                menuDemoViewModel.exitDemoFlow()
            })
            // The second callback does nothing. The third opens the driver-code dialog.
            ViewHeader(
                BarUIState.Overview(R.string.any_phone), {}, {
                    menuDemoViewModel.showDialogDriverCode(true)
                })

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = dimensionResource(R.dimen._16sdp), horizontal = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //Phone field show
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(While),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Twelve slots are always drawn, however many digits are entered. A slot with
                    // no digit yet (null) gets an empty string, and its hint text is passed
                    // alongside.
                    repeat(12) { index ->
                        TextPhoneItem(
                            menuDemoViewModel.viewModelState.value.getPhoneItem(index)?.toString().orEmpty(),
                            menuDemoViewModel.viewModelState.value.getPhoneHintItem(index).toString()
                        )
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                // Phone keypad
                NumberKey(onKeySelect = menuDemoViewModel.onKeySelect)
            }
            Spacer(modifier = Modifier.weight(1f))
        }

        //show Dialog Driver code
        if (menuDemoViewModel.viewModelState.value.isShowDialogDriverCode) {
            ShowDialogScanWarning(
                DialogModel(
                    COLOR_MODALS = MODALS.SCAN,
                    TXT_TITLE = stringResource(R.string.scan_driver_code),
                    TXT_MESSAGE = stringResource(R.string.scan_driver_message),
                    TXT_CLOSE = stringResource(R.string.Close)
                )
            ) {
                // Closing must reset the flag in the view model. Otherwise the next recomposition
                // shows the dialog again.
                menuDemoViewModel.showDialogDriverCode(false)
            }
        }
    }

}

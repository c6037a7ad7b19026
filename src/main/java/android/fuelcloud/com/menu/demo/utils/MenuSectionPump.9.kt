package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.selecttarget.SearchTarget
import android.fuelcloud.com.anonymusflow.selecttarget.utils.ItemSearch
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.theme.While

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue

@Composable
fun MenuSelectVehicle(menuDemoViewModel: MenuDemoViewModel) {
    val context = LocalContext.current
    // The search text survives recomposition only; it is not saved across configuration changes.
    val state = remember {
        mutableStateOf(TextFieldValue(""))
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each action clears the search text first so a stale query is not shown when this
            // screen is next composed.
            MenuDemoTopBarView(
                backPress = {
                    state.value = state.value.copy(text = "")
                    menuDemoViewModel.clearDataPump()
                    menuDemoViewModel.backToInputPhone()
                },
                openMenu = {
                    state.value = state.value.copy(text = "")
                    menuDemoViewModel.exitDemoFlow()
                }
            )
            ViewHeader(
                mainUIState = BarUIState.SelectTarget(),
                {},
                scanPress = {
                    state.value = state.value.copy(text = "")
                    //scan Target Code
                    menuDemoViewModel.showDialogVehicleCode(true)
                }
            )
            SearchTarget(
                placeholder = R.string.search_vehicles,
                state = state,
                getTextSearch = menuDemoViewModel::onSearchValue,
                onSearchValues = menuDemoViewModel::pressSearchKeyBoard
            )
            // The search row appears only while textForSearch is non-null, and tapping it submits
            // that same text again.
            menuDemoViewModel.viewModelState.value.textForSearch?.let {
                ItemSearch(
                    textSearch = it,
                    isShowEnd = true
                ) { menuDemoViewModel.pressSearchKeyBoard(it) }
            }
            LazyColumn() {
                val listVehicle = menuDemoViewModel.viewModelState.value.listVehicle
                // Divider is hidden by equality with the last element, so any vehicle equal to the
                // last one also loses its bottom line.
                items(listVehicle) { vehicle ->
                    VehicleItemView(
                        vehicle = vehicle,
                        searchValue = state.value.text,
                        isShowBottomLine = (vehicle != listVehicle.last())
                    ) { vehicleItem ->
                        state.value = state.value.copy(text = "")
                        menuDemoViewModel.selectVehicle(vehicleItem, context)
                    }
                }
            }
            Spacer(modifier = Modifier.weight(1f))
        }
        // Drawn after the Column inside the Box so the scan dialog overlays the list; confirming
        // hides it again.
        if (menuDemoViewModel.viewModelState.value.isShowDialogVehicleCode) {
            ShowDialogScanWarning(
                DialogModel(
                    modals = MODALS.SCAN,
                    title = stringResource(R.string.scan_vehicle_code),
                    message = stringResource(R.string.scan_vehicle_message),
                    textConfirm = stringResource(R.string.Close)
                ),
                onConfirm = { menuDemoViewModel.showDialogVehicleCode(false) }
            )
        }
        // An error dialog is shown only while showErrorCode returns non-null; both callbacks do
        // nothing, so the state itself must clear the error.
        menuDemoViewModel.viewModelState.value.showErrorCode(context)?.let {
            ShowDialogByModals(it, {}, {})
        }
    }
}

/*
 * Shows the product list screen: a header, a scrolling list of relays taken from the view model's
 * UI state, and an error dialog driven by the view model's separate state. Tapping a relay either
 * asks the view model to select it or posts it to the pumps UI state, depending on a connection
 * check. Dialog buttons are routed back to the view model by their popup code.
 */
package android.fuelcloud.com.anonymusflow.pumpslist

import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.pumpslist.data.ProductPumDataPumps
import android.fuelcloud.com.anonymusflow.pumpslist.data.ScreenPumpsData
import android.fuelcloud.com.anonymusflow.pumpslist.model.ProductListViewModel
import android.fuelcloud.com.anonymusflow.pumpslist.utils.PumpsListSection
import android.fuelcloud.com.customs.ViewHeaderScreen
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.databases.RelayEntity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import org.koin.androidx.compose.koinViewModel

@Composable
fun ProductListScreen(
    model: ProductListViewModel = koinViewModel(),
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // Collecting as state recomposes the screen whenever the view model emits a new UI state.
        val state = model.uiState.collectAsState()
        val context = LocalContext.current
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ViewHeaderScreen(BarUIState.ProductList(), {}, {})
                // The UI state must be a ProductPumDataPumps here, or the cast throws; a null
                // relay list is shown as an empty list.
                val pType = (state.value as ProductPumDataPumps)
                LoadProductList(pType.listRelayProduct ?: ArrayList()) {
                    // The connection check runs inside the tap callback, not during composition,
                    // so each tap follows the connection state at that moment.
                    if (isConnectedState(context)) {
                        model.onRelaySelect(it, context)
                    } else {
                        model.postPumpsUIState(it)
                    }
                }
            }

            // Show the error dialog, if any
            val alertMsg = (model.viewModelState.collectAsState().value as ScreenPumpsData).showErrorCode(context)
            // The dialog is composed only when showErrorCode returns a message; when it returns
            // null, nothing is shown.
            alertMsg?.run {
                ShowDialogByModals(
                    this,
                    { model.handleLeftButtonModal(it ?: "") },
                    {
                        // Only the preset-load popup retries, by downloading pumps again with the
                        // popup's data; any other popup's button is handled as on the pump list.
                        if (it == CODE_POPUP_LOAD_PRESETS_ITEM) model.reDownLoadPumps(
                            data
                        ) else model.handleRightButtonModal(it ?: "")
                    }
                )
            }
        }
    }
}

@Composable
fun LoadProductList(arrayList: List<RelayEntity>, onSelectRelay: (RelayEntity) -> Unit) {
    LazyColumn() {
        val listMyData = arrayList
        // Each relay gets one PumpsListSection, in list order, and all of them share the same
        // selection callback.
        items(listMyData) { relay ->
            PumpsListSection(relay, true, onSelectRelay)
        }
    }
}

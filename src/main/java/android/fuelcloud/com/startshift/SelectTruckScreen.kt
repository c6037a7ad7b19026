/*
 * Shows a searchable list of trucks and sends the user's actions back to SelectTruckViewModel. The
 * screen reads the model's state and renders one tappable row per truck in its truckList. Typed
 * search text goes to upDateSearch, a tap on a row calls selectTruck with that truck, and both
 * dialog callbacks call hideDialog.
 */
package android.fuelcloud.com.startshift

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.selecttarget.SearchTarget
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.startshift.model.SelectTruckViewModel
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.While

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp

import org.koin.androidx.compose.koinViewModel

@Composable
fun SelectTruckScreen(model: SelectTruckViewModel = koinViewModel()) {
    // Reading the state through `by` makes the screen recompose whenever the model replaces the
    // truck list or the error state.
    val viewModelState by model.viewModelState
    val context = LocalContext.current
    Box(
        Modifier
            .fillMaxSize()
            .background(While),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both header callbacks are empty, so the header's actions do nothing on this screen.
            ViewHeader(BarUIState.SelectTruck(), {}, {})
            // `remember` keeps the typed text across recompositions. The screen only forwards the
            // text, and any filtering is the model's job.
            val query = remember { mutableStateOf(TextFieldValue("")) }
            SearchTarget(
                textHint = R.string.Search_delivery_trucks,
                state = query,
                onSearchValue = { model.upDateSearch(it) },
                pressSearch = {}
            )
            PostListDivider()
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Each truck becomes its own lazy item with no key, so items are identified by
                // their position in the list.
                viewModelState.truckList.forEach {
                    item {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // A truck with a null name shows as a blank row but can still be
                            // tapped. The lambda captures this row's truck.
                            TruckItem(it.name ?: "", { model.selectTruck(it) })
                            PostListDivider()
                        }
                    }
                }

            }
        }
        // The dialog is drawn after the Column inside the Box, so it sits on top of the list. It
        // appears only while showErrorCode returns a value other than null.
        viewModelState.showErrorCode(context)?.let {
            ShowDialogByModals(
                dialogModel = it,
                rightClick = { s -> model.hideDialog(actionCode = s) },
                dialogDismiss = { r -> model.hideDialog(errorCode = r) }
            )
        }
    }
}

@Composable
fun TruckItem(truckName: String, onSelectTruck: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen._64sdp))
            .background(Color.White)
            .clickable { onSelectTruck() }
            .padding(vertical = dimensionResource(R.dimen._10sdp), horizontal = dimensionResource(R.dimen._16sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        TextItemPump(
            text = truckName, fontSize = dimensionResource(R.dimen.s20sp).value.sp, color = FCMainColor,
            fontWeight = FontWeight.Bold
        )
    }
}

/*
 * Shows a pull-to-refresh list of delivery registers, built from the model's modelData cast to
 * DeliveryRegisterData. It shows either an empty-state view or one row per entry in listRegister.
 * Pulling down and the empty-state retry both call refreshRegister; tapping a row passes that
 * entry to selectRelay. A non-null error code from the data opens a modal whose buttons report
 * back through hideDialog.
 */
package android.fuelcloud.com.deliveryloadflow

import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.ViewHeaderScreen
import android.fuelcloud.com.deliveryloadflow.data.DeliveryRegisterData
import android.fuelcloud.com.deliveryloadflow.models.DeliveryRegisterModel
import android.fuelcloud.com.deliveryloadflow.utils.DeliveryRegisterItem
import android.fuelcloud.com.deliveryloadflow.utils.NoRegisterFound
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import org.koin.androidx.compose.koinViewModel

@Composable
fun DeliveryRegisterScreen(model: DeliveryRegisterModel = koinViewModel()) {
    val context = LocalContext.current
    // The cast requires modelData to hold a DeliveryRegisterData; any other type throws during
    // composition.
    val data = (model.modelData.value as DeliveryRegisterData)
    var refreshing by remember { mutableStateOf(false) }
    val state = rememberPullRefreshState(refreshing, model::refreshRegister)
    // Overwritten on every recomposition, so the spinner follows the model's isRefresh flag rather
    // than any local toggle.
    refreshing = data.isRefresh()
    Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .pullRefresh(state),
        contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            ViewHeaderScreen(BarUIState.DeliveryRegister(),
                {

                },
                {

                })
            LazyColumn(modifier = Modifier.fillMaxSize(), ) {
                // The empty-state view replaces the whole list; its retry runs the same refresh as
                // a pull gesture.
                if (data.showEmptyData()) {
                    item {
                        NoRegisterFound(true) { model.refreshRegister() }
                    }
                } else {
                    for (relay in data.listRegister) {
                        // Each entry gets its own item, and the truck name shown is the same
                        // data.truckName on every row.
                        item {
                            DeliveryRegisterItem(registerName = relay.name, truckName = data.truckName) {
                                model.selectRelay(relay)
                            }
                            // The divider sits inside the row's item, so every row, the last
                            // included, is followed by one.
                            PostListDivider()
                        }
                    }
                }
            }
        }
        // getErrorCode yields null when there is nothing to report, so the dialog is composed only
        // while an error exists.
        data.getErrorCode(context)?.let {
            // The left action's value goes to hideDialog as its first argument, and the right
            // action's as the named rightAction.
            ShowDialogByModals(dialogModel = it, { s ->
                model.hideDialog(s)
            }, { r ->
                model.hideDialog(rightAction = r)
            })
        }
        // Declared last in the Box so it draws above the list, centred at the top.
        PullRefreshIndicator(refreshing, state, Modifier.align(Alignment.TopCenter), backgroundColor = While, contentColor = FCMainColor)
    }
}

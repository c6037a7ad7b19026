/*
 * Shows the delivery products from the view model as a pull-to-refresh list with a header, and
 * opens an error dialog over the list when the model reports one. The model's state is read on
 * each recomposition. Its refresh flag drives the spinner, its product list builds the rows, and
 * its error code picks the dialog. Pulling down asks the model to reload, tapping a row selects
 * that product, and the dialog's buttons ask the model to hide the dialog.
 */
package android.fuelcloud.com.deliveryloadflow

import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.ViewHeaderScreen
import android.fuelcloud.com.deliveryloadflow.models.DeliveryProductModel
import android.fuelcloud.com.deliveryloadflow.utils.DeliveryRegisterItem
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
fun DeliveryProductScreen(
    model: DeliveryProductModel = koinViewModel()
) {
    val context = LocalContext.current
    val modelData = model.modelData.value

    var refreshing by remember { mutableStateOf(false) }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            model.refreshRegister()
        }
    )
    // The local flag is overwritten from the model on every recomposition, and onRefresh never
    // sets it. The spinner therefore shows only while the model reports a refresh in progress.
    refreshing = modelData.isRefresh()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ViewHeaderScreen(
                state = BarUIState.DeliveryProduct(),
                onClickHeaderLeft = {},
                onClickHeaderRight = {}
            )

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // Each product gets one lazy item holding both its row and a divider, so a divider
                // follows every row, including the last.
                modelData.listProduct.forEach { dataProduct ->
                    item {
                        // The name falls back from the tank's productName to its product's name,
                        // then to an empty string, so a product with no tank shows a blank name.
                        val productName = dataProduct.tankEntity?.productName
                            ?: dataProduct.tankEntity?.product?.name ?: ""
                        DeliveryRegisterItem(
                            registerName = productName,
                            truckName = dataProduct.tankEntity?.name,
                            isProduct = true
                        ) {
                            // The whole product entry is passed to the model, not just its name.
                            model.selectRegister(dataProduct)
                        }
                        PostListDivider()
                    }
                }
            }
        }

        // A null result means there is no error, so no dialog is drawn.
        val messageAlert = modelData.getErrorCode(context)
        if (messageAlert != null) {
            // The right button passes the code as the first argument, while dismissal passes null
            // first and the code second, so the model can tell the two apart.
            ShowDialogByModals(
                dialogModel =
                messageAlert,
                rightClick = { code ->
                    model.hideDialog(code)
                },
                dialogDismiss = { code ->
                    model.hideDialog(null, code)
                }
            )
        }


        // The indicator is declared after the column in the Box, so it draws above the list,
        // pinned to the top centre.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = While,
            contentColor = FCMainColor,
            scale = false,
        )
    }
}

/*
 * Draws the bulk delivery summary screen from the view model's state, with a header whose share
 * and print buttons act on the receipt layout. One capture controller is shared by the receipt
 * layout and both buttons, and the layout hands its bitmaps to model.getBitmapReceipt. The printer
 * picker and the error dialog are overlays inside one Box. On each recomposition,
 * model.showListPrinter and model.showErrorCode decide whether those overlays appear.
 */
package android.fuelcloud.com.features.bulkdelivery.bulksummary.view

import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.summary.util.PrintBulkDeliverySummary
import android.fuelcloud.com.customs.ShowPrinterView
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.customs.rememberCaptureController
import android.fuelcloud.com.features.base.viewmodel.PrintData
import android.fuelcloud.com.features.bulkdelivery.bulksummary.model.BulkDeliverySummaryModel
import android.fuelcloud.com.features.bulkdelivery.bulksummary.viewmodel.BulkDeliverySummaryViewModel
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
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
fun BulkDeliverySummaryScreen(model: BulkDeliverySummaryViewModel = koinViewModel()) {
    // The cast throws ClassCastException if viewModelState holds any type other than
    // BulkDeliverySummaryModel, so the view model must keep this state type.
    val viewModelState = model.viewModelState.value as BulkDeliverySummaryModel
    // The controller is remembered so that the same instance survives recomposition, letting share
    // and print act on what PrintBulkDeliverySummary registered.
    val controller = rememberCaptureController()
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(While)
    ) {
        // While bulkDeliveryEntity is null, no receipt layout is composed.
        viewModelState.bulkDeliveryEntity?.let { histories ->
            PrintBulkDeliverySummary(
                entity = histories,
                getComposeBitmap = { bitmap ->
                    bitmap?.let { model.getBitmapReceipt(it, context) }
                },
                controller = controller,
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(While),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ViewHeader(
                state = BarUIState.BulkDeliverySummary(),
                onClickHeaderLeft = {
                    model.share(controller)
                },
                onClickHeaderRight = {
                    model.print(controller)
                }
            )

            BulkDeliverySummaryContainer(
                bulkDeliverySummaryViewModel = model
            )
        }

        // Box draws later children on top, so the picker overlays the header and summary column.
        // Its device lists come from printData, which is cast to PrintData.
        if (model.showListPrinter()) {
            ShowPrinterView(
                epsonDevice = (model.printData.value as PrintData).epsonDevice,
                listBrotherPrinter = (model.printData.value as PrintData).listBrotherPrinter,
                onClickView = { dialogTag ->
                    model.hidePrinterSelect(dialogTag, context)
                }
            )
        }

        // The lambda parameter shadows the outer context: it is the dialog model returned by
        // showErrorCode. Both closing the dialog and tapping its right button call hideLoading.
        model.showErrorCode(context)?.let { context ->
            ShowDialogByModals(
                dialogModel = context,
                rightClick = {
                    model.hideLoading()
                },
                dialogDismiss = {
                    model.hideLoading()
                }
            )
        }
    }

}

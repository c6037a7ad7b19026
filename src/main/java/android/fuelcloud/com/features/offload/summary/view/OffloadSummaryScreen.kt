/*
 * Builds the full-screen offload summary: a white box with the summary content, plus a printer
 * picker and an error dialog that appear when the view model's state asks for them. Later children
 * of a Box draw on top, so the picker and dialog cover the content.
 */
package android.fuelcloud.com.features.offload.summary.view

import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.summary.data.SummaryData
import android.fuelcloud.com.anonymusflow.summary.model.SummaryViewModel
import android.fuelcloud.com.customs.ShowPrinterView
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import org.koin.androidx.compose.koinViewModel

@Composable
fun OffloadSummaryScreen(model: SummaryViewModel = koinViewModel()) {
    // As in the footer, summaryState must hold a SummaryData, or the cast throws while composing.
    val data = (model.summaryState.value as SummaryData)
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                While
            ),
        contentAlignment = Alignment.TopStart
    ) {
        OffloadSummaryContainer(model)

        // The picker lists the Epson device and the Brother printers from printData; the chosen
        // one goes to hidePrinterSelect along with the context.
        if (model.showListPrinter()){
            ShowPrinterView(model.printData.value.epsonDevice,
                model.printData.value.listBrotherPrinter,
                onClickView = {
                    model.hidePrinterSelect(it, context)
                })
        }

        // A null from showErrorCode means no dialog is drawn on this pass.
        val dialogModel = data.showErrorCode(context)
        dialogModel?.let {
            // hideDialog gets the right button's code or the left (dismiss) one, and null for the
            // other, as on SummaryScreen.
            ShowDialogByModals(
                dialogModel,
                rightClick = { alertButton ->
                    model.hideDialog(null, alertButton, context)
                },
                dialogDismiss = { dismiss ->
                    model.hideDialog(dismiss, null, context)
                }
            )
        }
    }
}

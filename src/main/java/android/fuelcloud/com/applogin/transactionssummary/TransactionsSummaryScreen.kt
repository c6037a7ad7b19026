/*
 * Draws a transaction summary screen from one BasePrintViewModel: a header bar, a body that fills
 * the remaining height, and a share/print footer. Header and body both branch on the view model's
 * typeView string. The bulk-delivery type shows a bulk summary. Any other type casts the model to
 * TransactionsSummaryViewModel and shows a receipt. One capture controller is created here and
 * shared by the body's receipt composables and the footer's share and print actions. Printer
 * selection and error dialogs are layered over the column from view-model state.
 */
package android.fuelcloud.com.applogin.transactionssummary

import android.content.Context
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.summary.ShowReceiptScreen
import android.fuelcloud.com.anonymusflow.summary.util.PrintBulkDeliverySummary
import android.fuelcloud.com.applogin.transactionssummary.model.TransactionsSummaryViewModel
import android.fuelcloud.com.applogin.utils.LoginBarView
import android.fuelcloud.com.customs.CaptureController
import android.fuelcloud.com.customs.ShowPrinterView
import android.fuelcloud.com.customs.rememberCaptureController
import android.fuelcloud.com.features.base.viewmodel.BasePrintViewModel
import android.fuelcloud.com.features.bulkdelivery.bulksummary.view.BulkDeliverySummaryContainer
import android.fuelcloud.com.features.bulkdelivery.bulksummary.viewmodel.BulkDeliverySummaryViewModel
import android.fuelcloud.com.menu.menuview.utils.BottomButtonWM
import android.fuelcloud.com.theme.While
import android.fuelcloud.enums.GroupType

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

@Composable
fun TransactionsSummaryScreen(
    basePrintViewModel: BasePrintViewModel,
) {
    // Remembered so the same controller survives recomposition; body and footer must get this one
    // instance so share and print work with the controller the receipt composables were given.
    val controller = rememberCaptureController()
    val context = LocalContext.current
    Box(
        modifier =
        Modifier
            .fillMaxSize()
            .background(While),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null typeView is passed as an empty string, and header and body get the same value
            // so their bulk and non-bulk branches always agree.
            TransactionsSummaryHeader(
                type = basePrintViewModel.typeView ?: "",
                basePrintViewModel = basePrintViewModel,
            )
            // weight(1f) gives the body whatever height the header and footer leave, which keeps
            // the footer pinned to the bottom of the column.
            TransactionsSummaryBody(
                type = basePrintViewModel.typeView ?: "",
                basePrintViewModel = basePrintViewModel,
                modifier = Modifier.weight(1f),
                currentContext = context,
                captureController = controller,
            )
            TransactionsSummaryFooter(
                captureController = controller,
                basePrintViewModel = basePrintViewModel,
            )
        }

        // Placed after the Column inside the Box, so the printer picker draws on top of the
        // summary; the chosen printer is handed back with the context to hidePrinterSelect.
        if (basePrintViewModel.showListPrinter()) {
            ShowPrinterView(
                epsonDevice = basePrintViewModel.printData.value.epsonDevice,
                listBrotherPrinter = basePrintViewModel.printData.value.listBrotherPrinter,
            ) {
                basePrintViewModel.hidePrinterSelect(it, context)
            }
        }

        // Error code
        basePrintViewModel.showErrorCode(context = context)?.let {
            // The dialog shows whenever showErrorCode returns a model. Dismissing it and pressing
            // its right button both call hideLoading.
            ShowDialogByModals(
                dialogModel = it,
                dialogDismiss = { basePrintViewModel.hideLoading() },
                rightClick = { basePrintViewModel.hideLoading() },
            )
        }
    }
}

@Composable
fun BulkDeliverySummaryHistoryContainer(
    captureController: CaptureController,
    context: Context,
    modifier: Modifier = Modifier,
    bulkDeliverySummaryViewModel: BulkDeliverySummaryViewModel,
) {
    // Nothing printable is composed until the state holds a bulkDeliveryEntity; the visible
    // container below is drawn either way.
    val bulkModel = bulkDeliverySummaryViewModel.viewModelState.value
    Box(
        modifier =
        Modifier
            .fillMaxWidth()
            .background(While)
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        bulkModel.bulkDeliveryEntity?.let {
            // The printable bulk summary uses the shared controller; a captured null bitmap is
            // dropped, otherwise it goes with the context to the view model's getBitmapReceipt.
            PrintBulkDeliverySummary(
                entity = it,
                getComposeBitmap = { bitmap ->
                    bitmap?.let { b ->
                        bulkDeliverySummaryViewModel.getBitmapReceipt(
                            bitmap = b,
                            context = context,
                        )
                    }
                },
                controller = captureController,
            )
        }
        // Drawn after the printable summary in the same Box, so it sits above it; isApproval is
        // false because this is the history view.
        BulkDeliverySummaryContainer(
            isApproval = false,
            bulkDeliverySummaryViewModel = bulkDeliverySummaryViewModel,
        )
    }
}

@Composable
fun TransactionsSummaryFooter(
    captureController: CaptureController,
    basePrintViewModel: BasePrintViewModel
) {
    // The footer only forwards taps; both actions need the same controller the body received.
    return BottomButtonWM(
        shareCallBack = {
            basePrintViewModel.share(captureController = captureController)
        },
        printCallBack = {
            basePrintViewModel.print(
                captureController = captureController,
            )
        },
    )
}

@Composable
fun TransactionsSummaryBody(
    type: String,
    basePrintViewModel: BasePrintViewModel,
    captureController: CaptureController,
    currentContext: Context,
    modifier: Modifier,
) {
    // The cast below assumes the view model's concrete class matches the type. A bulk type with a
    // non-bulk view model, or the reverse, throws ClassCastException.
    if (type == GroupType.BULK_DELIVERY.type) {
        BulkDeliverySummaryHistoryContainer(
            captureController = captureController,
            context = currentContext,
            bulkDeliverySummaryViewModel = basePrintViewModel as BulkDeliverySummaryViewModel,
            modifier = modifier,
        )
    } else {
        TransactionsSummaryContainer(
            captureController = captureController,
            context = currentContext,
            transactionsSummaryViewModel = basePrintViewModel as TransactionsSummaryViewModel,
            modifier = modifier,
        )
    }
}

@Composable
fun TransactionsSummaryHeader(
    type: String,
    basePrintViewModel: BasePrintViewModel,
) {
    LoginBarView(
        centerText =
        if (type == GroupType.BULK_DELIVERY.type) {
            // The bulk title is a fixed string resource; other types take the header resource id
            // from the transactions view model.
            R.string.bulk_del_sum
        } else {
            (basePrintViewModel as TransactionsSummaryViewModel).getHeaderString()
        },
        barLeftIcon = R.drawable.ic_navigation_back_while_outline,
    ) {
        // Bulk summaries always leave the screen on back.
        if (type == GroupType.BULK_DELIVERY.type) {
            basePrintViewModel.onBack()
        } else {
            (basePrintViewModel as TransactionsSummaryViewModel).let {
                val model = it.viewModelState.value
                // With no selected ID, back leaves the screen. With an ID selected, back only
                // hides the transaction details, so two presses are needed to leave from a detail
                // view.
                if (model.iDSelect.isEmpty()) {
                    basePrintViewModel.onBack()
                } else {
                    it.hideDetailsTransaction()
                }
            }
        }
    }
}

@Composable
fun TransactionsSummaryContainer(
    captureController: CaptureController,
    context: Context,
    transactionsSummaryViewModel: TransactionsSummaryViewModel,
    modifier: Modifier = Modifier,
) {
    val transactionModel = transactionsSummaryViewModel.viewModelState.value
    // Every receipt field is read from one state snapshot. Start and end times are asked for
    // twice, with false for the on-screen fields and true for the receipt copies. onClickTarget is
    // remembered per view model, so the lambda stays the same across recompositions until the view
    // model changes. A tapped target's ID opens its details through showDetailsTransaction.
    ShowReceiptScreen(
        modifier =
        modifier
            .fillMaxWidth()
            .background(While),
        day = transactionModel.day,
        time = transactionModel.time,
        site = transactionModel.siteName,
        pump = transactionModel.pumpName,
        tank = transactionModel.tankName,
        productName = transactionModel.productName,
        driverName = transactionModel.driverName,
        tankTransfer = transactionModel.tankTransfer(),
        targetName = transactionModel.targetName,
        odometer = transactionModel.odometer,
        totalVolume = transactionModel.totalVolume,
        totalStart = transactionModel.totalStart,
        totalEnd = transactionModel.totalEnd,
        pricePerUnit = transactionModel.pricePerUnit,
        totalTax = transactionModel.totalTax,
        totalPrice = transactionModel.totalPrice,
        startTime = transactionModel.getStartTime(false),
        endTime = transactionModel.getEndTime(false),
        mode =
        stringResource(
            id =
            if (transactionModel.transactionOnline()) {
                // The mode label is chosen by transactionOnline() and resolved as a string
                // resource during composition.
                R.string.Online
            } else {
                R.string.Offline
            },
        ),
        transactionID = transactionModel.transactionID,
        mapField = transactionModel.fieldPrint,
        listTarget = transactionModel.listTarget,
        showSummary = transactionModel.isShowSummary,
        closeReason = transactionModel.closeReason,
        getComposeBitmap = {
            it?.let { bitmap ->
                transactionsSummaryViewModel.getBitmapReceipt(
                    bitmap = bitmap,
                    context = context,
                )
            }
        },
        onClickTarget =
        remember(transactionsSummaryViewModel) {
            { tranID: String ->
                transactionsSummaryViewModel.showDetailsTransaction(
                    tranID = tranID,
                )
            }
        },
        captureController = captureController,
        isHistory = true,
        isShowStartEndTime = transactionModel.isShowStartEndTime,
        startTimeReceipt = transactionModel.getStartTime(true),
        endTimeReceipt = transactionModel.getEndTime(true),
    )
}

/*
 * Shows the summary screen after a transaction and drives its receipt capture. SummaryScreen reads
 * the view model's summaryState and forwards its accessors to ShowReceiptScreen. ShowReceiptScreen
 * stacks a PrintTransaction layout, which is tied to the capture controller and the bitmap
 * callback, under the on-screen ShowTransactionReceipt. The header's share and print actions, the
 * receipt layout and the auto-print step all use the same CaptureController. A once-per-second
 * effect loop refreshes the shown date and time and can trigger auto-print on its fifth tick. A
 * lifecycle handler ends that loop when the screen stops or is destroyed.
 */
package android.fuelcloud.com.anonymusflow.summary

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.pumping.utils.PumpingButton
import android.fuelcloud.com.anonymusflow.summary.data.SummaryData
import android.fuelcloud.com.anonymusflow.summary.model.SummaryViewModel
import android.fuelcloud.com.anonymusflow.summary.util.PrintTransaction
import android.fuelcloud.com.anonymusflow.summary.util.ShowLimits
import android.fuelcloud.com.anonymusflow.summary.util.ShowTransactionReceipt
import android.fuelcloud.com.customs.CaptureController
import android.fuelcloud.com.customs.ShowPrinterView
import android.fuelcloud.com.customs.ViewHeaderScreen
import android.fuelcloud.com.customs.rememberCaptureController
import android.fuelcloud.com.dashboard.OnLifecycleEvent
import android.fuelcloud.com.models.TargetSummaryModel
import android.fuelcloud.com.theme.BGButtonColorRight
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.Red2
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.getTimeFromTimeMilli
import android.fuelcloud.utils.DebugLog
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel
import java.util.ArrayList
import java.util.HashMap

/**
 * Most screen decisions come from summaryState predicates, such as whether to show limits, receipt
 * details, the fill-another button, an error dialog or auto-print. User actions go back to the
 * view model, and the header and printer-picker actions first call updateInActivateTime.
 */
@Composable
internal fun SummaryScreen(
    model: SummaryViewModel = koinViewModel()
) {
    val summaryState: SummaryData = model.summaryState.value
    val context = LocalContext.current
    // This one remembered controller goes to the header share and print actions, to
    // ShowReceiptScreen and to the auto-print step, so they all act on the same receipt layout.
    val captureController = rememberCaptureController()

    // timer is also the LaunchedEffect key below, so each write both re-renders day and time and
    // relaunches the effect. counter persists across those relaunches and counts the ticks.
    val timer = remember { mutableStateOf(System.currentTimeMillis()) }
    val counter = remember { mutableStateOf(0) }

    // The same millisecond value is formatted twice: with false for the day string, and with the
    // default argument for the time string.
    val day: String = getTimeFromTimeMilli(milliSecond = timer.value, false)
    val time: String = getTimeFromTimeMilli(milliSecond = timer.value)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(While),
        contentAlignment = Alignment.TopStart
    ) {
        // The receipt area has weight 1f, so it takes all space left after the header and the
        // optional limits panel, which keeps the button row at the bottom. The receipt is passed
        // on-screen start and end times from getStartTime(false) and getEndTime(false), and
        // receipt times from the true variants. Its mode text is the Online or Offline string
        // chosen by transactionOnline().
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            /**
             * View Header Setting / Bar screen
             */
            ViewHeaderScreen(
                state = model.barUIState,
                onClickHeaderLeft = {
                    FuelCloudApp.instance.pumpService?.updateInActivateTime()
                    model.share(captureController)
                },
                onClickHeaderRight = {
                    FuelCloudApp.instance.pumpService?.updateInActivateTime()
                    model.print(captureController)
                },
            )

            // The limits panel is shown only when getLimitsShow returns a non-null value.
            summaryState.getLimitsShow(context)?.let {
                ShowLimits(limitShow = it)
            }

            /**
             * Show receipt screen
             */
            ShowReceiptScreen(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                day = day,
                time = time,
                site = summaryState.getSiteName(),
                tank = summaryState.getTankName(),
                pump = summaryState.getPumpName(),
                productName = summaryState.getProductName(),
                driverName = summaryState.getDriverName(),
                tankTransfer = summaryState.tankTransfer(),
                targetName = summaryState.getTargetName(),
                odometer = summaryState.getOdometer(),
                totalVolume = summaryState.getTotalVolume(),
                totalStart = summaryState.getTotalStart(),
                totalEnd = summaryState.getTotalEnd(),
                pricePerUnit = summaryState.getPricePerUnit(),
                totalTax = summaryState.getTotalTax(),
                totalPrice = summaryState.getTotalPrice(),
                startTime = summaryState.getStartTime(false),
                endTime = summaryState.getEndTime(false),
                mode = stringResource(id = if (summaryState.transactionOnline()) R.string.Online else R.string.Offline),
                transactionID = summaryState.getTransactionID(),
                mapField = summaryState.getFieldPrint(),
                listTarget = summaryState.getListTarget(),
                showSummary = summaryState.showSummary(),
                closeReason = summaryState.getCloseReason(),
                getComposeBitmap = {
                    it?.let { bitmap -> model.getBitmapReceipt(bitmap, context) }
                },
                onClickTarget = { tranID ->
                    model.showDetailsTransaction(tranID)
                },
                captureController = captureController,
                startTimeReceipt = summaryState.getStartTime(true),
                endTimeReceipt = summaryState.getEndTime(true)
            )

            /**
             * Control View
             */
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = DarkColor)
                    .padding(all = dimensionResource(id = R.dimen._16sdp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In receipt-details mode the row holds only the back-to-summary button. Otherwise
                // Disconnect is always shown, and fill-another is shown beside it when
                // showFillAnOther() is true.
                if (summaryState.showReceiptDetails()) {
                    PumpingButton(
                        modifier = Modifier.weight(1f),
                        buttonText = stringResource(R.string.back_to_summary),
                        backGround = BGButtonColorRight,
                        textColor = While,
                        onClickButton = {
                            model.pressBackToSummary()
                        }
                    )
                } else {
                    if (summaryState.showFillAnOther()) {
                        PumpingButton(
                            modifier = Modifier.weight(1f),
                            buttonText = stringResource(R.string.fill_another),
                            onClickButton = {
                                model.pressFillAnOther(context)
                            }
                        )

                        // The spacer is added only when two buttons share the row, so a lone
                        // Disconnect button is not offset.
                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
                    }

                    // Disconnect calls pressDisconnected with false.
                    PumpingButton(
                        modifier = Modifier.weight(1f),
                        buttonText = stringResource(R.string.Disconnect),
                        backGround = Red2,
                        textColor = While,
                        onClickButton = {
                            model.pressDisconnected(false)
                        }
                    )
                }
            }
        }

        // The printer picker is declared after the Column inside the Box, so it draws over the
        // whole screen. The picked entry is passed to hidePrinterSelect.
        if (model.showListPrinter()) {
            ShowPrinterView(
                epsonDevice = model.printData.value.epsonDevice,
                listBrotherPrinter = model.printData.value.listBrotherPrinter,
                onClickView = {
                    FuelCloudApp.instance.pumpService?.updateInActivateTime()
                    model.hidePrinterSelect(it, context)
                }
            )
        }

        // The error dialog is declared last, so it draws over everything else, including the
        // printer picker. The right button reports its code as rightCode, and a dismiss reports
        // its code as leftCode.
        summaryState.showErrorCode(context)?.let {
            ShowDialogByModals(
                dialogModel = it,
                rightClick = { code ->
                    model.hideDialog(
                        rightCode = code,
                        mContext = context
                    )
                },
                dialogDismiss = { code ->
                    model.hideDialog(
                        leftCode = code,
                        mContext = context
                    )
                },
            )
        }
    }

    // The effect forms a one-second loop, because writing timer at the end relaunches it. For
    // example, it starts at counter 0, waits 1000 ms and sets counter to 1, and at about five
    // seconds counter reaches 5. Because the test is an equality, auto-print can fire only on that
    // one tick while counter persists.
    LaunchedEffect(key1 = timer.value) {
        // Any negative counter ends the loop. This return skips the timer write, so the effect is
        // never relaunched, and nothing in this function sets counter back to zero or above.
        if (counter.value < 0) return@LaunchedEffect
        delay(1000)
        counter.value += 1
        // summaryState here is the value captured by the composition that launched this run, so it
        // is at most one tick old. setAutoPrint runs before capture(), so the view model's state
        // is updated before the capture starts.
        if (counter.value == 5 && summaryState.autoPrintEnable()) {
            model.setAutoPrint()
            captureController.capture()
        }
        // This write is what keeps the loop going, because it changes the effect's key. The effect
        // also relaunches on any other timer change.
        timer.value = System.currentTimeMillis()
    }

    // remember is keyed on the counter state object itself, not on its value, so the same handler
    // is reused across the tick recompositions.
    val onLifecycleEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit =
        remember(counter) {
            { owner, event ->
                DebugLog.e("Summary Screen Status:$event")
                when (event) {
                    Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> {
                        // The counter is pushed well below zero, so the pending or next check at
                        // the top of the effect stops the loop.
                        counter.value = -100
                    }

                    else -> {}
                }
            }
        }

    OnLifecycleEvent(onEvent = onLifecycleEvent)
}

/**
 * Nullable text is turned into empty strings before it is passed on, except odometer, which stays
 * nullable. PrintTransaction gets the receipt times from startTimeReceipt and endTimeReceipt,
 * while ShowTransactionReceipt gets startTime and endTime. Only PrintTransaction gets the capture
 * controller and the bitmap callback. Only ShowTransactionReceipt gets closeReason, isHistory,
 * isTransaction and target clicks, and each clicked ID is converted with toString().
 */
@Composable
fun ShowReceiptScreen(
    modifier: Modifier,
    day: String,
    time: String,
    site: String? = "",
    tank: String? = "",
    pump: String? = "",
    productName: String? = "",
    driverName: String? = "",
    tankTransfer: Boolean = false,
    companyName: String? = "",
    companyID: String? = "",
    targetName: String? = "",
    odometer: String? = null,
    totalVolume: String? = "",
    totalStart: String? = "",
    totalEnd: String? = "",
    pricePerUnit: String? = "",
    totalTax: String? = "",
    totalPrice: String? = "",
    startTime: String? = "",
    endTime: String? = "",
    mode: String? = "",
    transactionID: String? = "",
    mapField: HashMap<String, Pair<String, String>>? = null,
    listTarget: ArrayList<TargetSummaryModel>,
    showSummary: Boolean,
    closeReason: Int,
    getComposeBitmap: (Bitmap?) -> Unit,
    onClickTarget: (String) -> Unit,
    captureController: CaptureController,
    isHistory: Boolean = false,
    isTransaction: Boolean = false,
    isShowStartEndTime: Boolean = true,
    startTimeReceipt: String? = "",
    endTimeReceipt: String? = "",
) {
    // Both children sit at TopStart in the same Box, so they overlap, and ShowTransactionReceipt
    // draws over PrintTransaction.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The bitmap callback is forwarded unchanged. In SummaryScreen it hands only a non-null
        // bitmap to getBitmapReceipt.
        PrintTransaction(
            day = day,
            time = time,
            site = site.orEmpty(),
            tank = tank.orEmpty(),
            pump = pump.orEmpty(),
            productName = productName.orEmpty(),
            driverName = driverName.orEmpty(),
            tankTransfer = tankTransfer,
            targetName = targetName.orEmpty(),
            odometer = odometer,
            totalVolume = totalVolume.orEmpty(),
            totalStart = totalStart.orEmpty(),
            totalEnd = totalEnd.orEmpty(),
            pricePerUnit = pricePerUnit.orEmpty(),
            totalTax = totalTax.orEmpty(),
            totalPrice = totalPrice.orEmpty(),
            startTime = startTimeReceipt.orEmpty(),
            endTime = endTimeReceipt.orEmpty(),
            mode = mode.orEmpty(),
            transactionID = transactionID.orEmpty(),
            mapField = mapField,
            listTarget = listTarget,
            showSummary = showSummary,
            captureController = captureController,
            getComposeBitmap = {
                getComposeBitmap(it)
            },
            isShowStartEndTime = isShowStartEndTime
        )

        // Company fields are always passed empty here, whatever the caller supplies.
        ShowTransactionReceipt(
            day = day,
            time = time,
            site = site.orEmpty(),
            tank = tank.orEmpty(),
            pump = pump.orEmpty(),
            productName = productName.orEmpty(),
            driverName = driverName.orEmpty(),
            tankTransfer = tankTransfer,
            companyName = "",
            companyID = "",
            targetName = targetName.orEmpty(),
            odometer = odometer,
            totalVolume = totalVolume.orEmpty(),
            totalStart = totalStart.orEmpty(),
            totalEnd = totalEnd.orEmpty(),
            pricePerUnit = pricePerUnit.orEmpty(),
            totalTax = totalTax.orEmpty(),
            totalPrice = totalPrice.orEmpty(),
            startTime = startTime.orEmpty(),
            endTime = endTime.orEmpty(),
            mode = mode.orEmpty(),
            transactionID = transactionID.orEmpty(),
            mapField = mapField,
            listTarget = listTarget,
            onClickTarget = { tranID ->
                onClickTarget(tranID.toString())
            },
            showSummary = showSummary,
            closeReason = closeReason,
            isHistory = isHistory,
            isTransaction = isTransaction,
            isShowStartEndTime = isShowStartEndTime
        )
    }
}

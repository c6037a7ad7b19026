/*
 * Shows the summary of a past shift from a view model's state: delivered totals per product,
 * grouped deliveries, loads, offloads, register totalizer readings and shift details. The content
 * is composed twice. One copy sits inside a capturable layer underneath the screen, so the whole
 * summary can be turned into a bitmap. The other is the visible, scrollable copy drawn over it on
 * the same opaque background. Both copies read the same state and the same two expand flags, so a
 * toggle changes both. Share and print hand the capture controller to the view model, and the
 * captured bitmap returns through getBitmapReceipt.
 */
package android.fuelcloud.com.applogin.historyshiftsummary

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.summary.util.RowNormalItem
import android.fuelcloud.com.applogin.historyshiftsummary.data.HistoryShiftSummaryData
import android.fuelcloud.com.applogin.historyshiftsummary.model.HistoryShiftSummaryViewModel
import android.fuelcloud.com.applogin.utils.LoginBarView
import android.fuelcloud.com.customs.DialogBoxLoading
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.ScrollableCapturable
import android.fuelcloud.com.customs.ShowPrinterView
import android.fuelcloud.com.customs.TextItemReceipt
import android.fuelcloud.com.customs.rememberCaptureController
import android.fuelcloud.com.customs.shiftsummaryitem.RowCenterItem
import android.fuelcloud.com.customs.shiftsummaryitem.ShiftSummaryGroup
import android.fuelcloud.com.customs.shiftsummaryitem.ShiftSummarySectionHeader
import android.fuelcloud.com.customs.shiftsummaryitem.ShiftSummaryTotalDelivered
import android.fuelcloud.com.menu.menuview.utils.BottomButtonWM
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.formatVolumeLCR

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import org.koin.androidx.compose.koinViewModel

@Composable
fun HistoryShiftSummaryScreen(model: HistoryShiftSummaryViewModel = koinViewModel()) {
    // Delegating through `by` makes the screen recompose whenever the view model's state object is
    // replaced.
    val viewModelState by model.viewModelState
    val context = LocalContext.current

    // Both flags start true, so sections open expanded. They are passed to both copies, and
    // `remember` keeps them across recompositions but not across configuration changes.
    val isRegisterShow = remember { mutableStateOf(true) }
    val isDetailShow = remember { mutableStateOf(true) }
    // Print and Share capture the printed copy below, as on the other summaries.
    val captureController = rememberCaptureController()

    // Children of a Box are drawn in declaration order, later ones on top, which is what lets the
    // visible column hide the capturable copy.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(While),
        contentAlignment = Alignment.TopStart
    ) {
        if (viewModelState.isLoading()) {
            DialogBoxLoading()
        }

        // A non-null result opens the modal. The dismiss lambda is remembered per model, so the
        // modal is not handed a new callback on every recomposition.
        val errorData = viewModelState.showErrorCode(context)
        errorData?.let { error ->
            ShowDialogByModals(error, remember(model) { { _: String? -> model.hideDialog() } })
        }

        // The printed copy: the whole summary, drawn under the screen's white content.
        ScrollableCapturable(
            controller = captureController,
            onCaptured = { bitmap, _ -> bitmap?.let { model.getBitmapReceipt(it, context) } }
        ) {
            // Uses the same padding as the visible column, so the printed layout lines up with
            // what is shown on screen.
            Column(modifier = Modifier.padding(dimensionResource(R.dimen._16sdp))) {
                ShiftSummaryTotals(viewModelState)
                // Composed directly rather than inside a lazy list, so every section is laid out
                // and ends up in the captured bitmap.
                ShiftSummarySections(viewModelState, isRegisterShow, isDetailShow)
            }
        }

        // Fills the whole Box with the same background and is declared after the capturable copy,
        // so it fully covers it.
        Column(
            modifier = Modifier.fillMaxSize().background(While),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            LoginBarView(
                centerText = R.string.shift_summary,
                barLeftIcon = R.drawable.ic_navigation_back_while_outline,
                onClickBarLeft = remember(model) { { model.upPress() } }
            )
            // weight(1f) gives this body all the height left after the bar and the bottom button,
            // which keeps the button pinned to the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(While)
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            )
            {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(dimensionResource(R.dimen._16sdp)),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen._4sdp))
                ) {
                    // Placed outside the LazyColumn, so the totals stay fixed while the sections
                    // below them scroll.
                    ShiftSummaryTotals(viewModelState)

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._8sdp)))

                    // LazyColumn = vertical scrollable list
                    LazyColumn(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A single item holds every section, so the lazy list only provides
                        // scrolling and never recycles individual rows.
                        item { ShiftSummarySections(viewModelState, isRegisterShow, isDetailShow) }
                    }
                }
            }

            // Bottom button
            BottomButtonWM(
                shareCallBack = { model.share(captureController) },
                printCallBack = { model.print(captureController) }
            )
        }

        // Over the summary: the printers found, when there are any (the other summaries' picker).
        if (model.showListPrinter()) {
            // The picker lists the Epson device and the Brother printers from printData. The
            // chosen entry goes to hidePrinterSelect together with the context.
            ShowPrinterView(model.printData.value.epsonDevice, model.printData.value.listBrotherPrinter) {
                model.hidePrinterSelect(it, context)
            }
        }
    }
}

/** The delivered totals above the lists, on screen and on the printed copy. */
@Composable
private fun ShiftSummaryTotals(viewModelState: HistoryShiftSummaryData) {
    // Top summary rows
    ShiftSummaryTotalDelivered(viewModelState.totalDelivered)
    // Adds nothing when the list is null or empty. For two products the output is divider, row,
    // divider, row, and then the closing divider below. A missing decimalNumber falls back to 0.0.
    viewModelState.shiftSummaryData?.deliverytotalVolumeOfProduct?.forEach {
        val volume = formatVolumeLCR(
            it.volume, viewModelState.shiftSummaryData?.decimalNumber ?: 0.0, it.inventoryUnit
        )
        PostListDivider()
        // A null product name leaves the label as just " :".
        RowNormalItem("${it.productName ?: ""} :", volume)
    }

    PostListDivider()
}

/**
 * The deliveries, loads, offloads, registers and details: one item of the screen's list, and whole
 * on the printed copy, which cannot hold a lazy list.
 */
@Composable
private fun ShiftSummarySections(
    viewModelState: HistoryShiftSummaryData,
    isRegisterShow: MutableState<Boolean>,
    isDetailShow: MutableState<Boolean>
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The number in the deliveries header is the count of groups, not of individual
        // transactions.
        if ((viewModelState.shiftSummaryData?.deliveryProductGroupTransactions?.size ?: 0) > 0) {
            TextItemReceipt(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.deliveries) + " (${
                    viewModelState.shiftSummaryData?.deliveryProductGroupTransactions?.size ?: 0
                })", fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
            )

            // Each entry is destructured into a header, which supplies the company and site names,
            // and a body list that is copied into a new ArrayList per group. shiftSummaryData
            // cannot be null here because the size check above was greater than zero.
            viewModelState.shiftSummaryData?.deliveryProductGroupTransactions?.forEach { (header, body) ->
                ShiftSummaryGroup(
                    icon = R.drawable.ic_shift_delivery,
                    companyName = header.companyName,
                    siteName = header.name,
                    decimalNumber = viewModelState.shiftSummaryData?.decimalNumber ?: 0.0,
                    inventoryUnit = viewModelState.shiftSummaryData!!.inventoryUnit ?: "",
                    data = ArrayList(body),
                    onClickTarget = {}
                )
            }
        }

        // Every load transaction is shown in one group, so the header count is the fixed text
        // "(1)" however many loads there are.
        if ((viewModelState.shiftSummaryData?.loadProductGroupTransactions?.size ?: 0) > 0) {
            TextItemReceipt(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.loads) + " (1)", fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
            )

            // This single group has an empty company name and the "manual load" label as its site,
            // and it receives the whole load list as its data.
            ShiftSummaryGroup(
                icon = R.drawable.ic_shift_load,
                companyName = "",
                siteName = stringResource(R.string.manual_load),
                decimalNumber = viewModelState.shiftSummaryData?.decimalNumber ?: 0.0,
                inventoryUnit = viewModelState.shiftSummaryData!!.inventoryUnit ?: "",
                data = viewModelState.shiftSummaryData?.loadProductGroupTransactions?.let { ArrayList(it) },
                onClickTarget = {}
            )
        }

        // Built like the deliveries: the header counts the groups, and each group gets its own
        // header and copied body.
        if ((viewModelState.shiftSummaryData?.offloadProductGroupTransactions?.size ?: 0) > 0) {
            TextItemReceipt(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.offloads) + " (${
                    viewModelState.shiftSummaryData?.offloadProductGroupTransactions?.size ?: 0
                })", fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
            )

            viewModelState.shiftSummaryData?.offloadProductGroupTransactions?.forEach { (header, body) ->
                ShiftSummaryGroup(
                    icon = R.drawable.ic_shift_offload,
                    companyName = header.companyName,
                    siteName = header.name,
                    decimalNumber = viewModelState.shiftSummaryData?.decimalNumber ?: 0.0,
                    inventoryUnit = viewModelState.shiftSummaryData!!.inventoryUnit ?: "",
                    data = ArrayList(body),
                    onClickTarget = {}
                )
            }
        }

        // The section appears only when there is at least one register. Tapping the header flips
        // isRegisterShow, which collapses or expands the list in both copies.
        if (!viewModelState.shiftSummaryData?.registers.isNullOrEmpty()) {
            ShiftSummarySectionHeader(
                textshow = stringResource(R.string.Registers),
                isShow = isRegisterShow.value,
                onClickTarget = { isRegisterShow.value = !isRegisterShow.value }
            )
            // The rows are left out while collapsed, but the header stays visible.
            if (isRegisterShow.value) viewModelState.shiftSummaryData?.registers?.forEach {
                // A null totalizer is formatted as 0.0. The inventory unit is passed as is,
                // without the empty-string fallback used by the group rows.
                val start = formatVolumeLCR(
                    it.startTotalizer ?: 0.0,
                    viewModelState.shiftSummaryData?.decimalNumber ?: 0.0,
                    viewModelState.shiftSummaryData!!.inventoryUnit
                )
                val end = formatVolumeLCR(
                    it.endTotalizer ?: 0.0,
                    viewModelState.shiftSummaryData?.decimalNumber ?: 0.0,
                    viewModelState.shiftSummaryData!!.inventoryUnit
                )
                // Each register is drawn as a name row, the start reading, a divider and the end
                // reading. No divider is placed between one register and the next.
                RowCenterItem(it.name ?: "")
                RowNormalItem(stringResource(R.string.Totalizer_Start) + ":", start)
                PostListDivider()
                RowNormalItem(stringResource(R.string.Totalizer_End) + ":", end)
            }
        }

        // The click handler does nothing, so isDetailShow never changes here and the detail rows
        // below stay shown.
        ShiftSummarySectionHeader(
            textshow = "Details",
            isShow = isDetailShow.value,
            onClickTarget = {}
        )
        if (isDetailShow.value) {
            // A missing detail object or field is shown as an empty value rather than hiding its
            // row.
            RowNormalItem(stringResource(R.string.deliveryTruck), viewModelState.shiftSummaryData?.detail?.deliveryTruck ?: "")
            RowNormalItem(stringResource(R.string.deliveryDriver), viewModelState.shiftSummaryData?.detail?.deliveryDriver ?: "")
            RowNormalItem(stringResource(R.string.shift_start), viewModelState.shiftSummaryData?.detail?.startTime ?: "")
            RowNormalItem(stringResource(R.string.shift_end), viewModelState.shiftSummaryData?.detail?.endTime ?: "")
        }
    }
}

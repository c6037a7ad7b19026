/*
 * Builds the Compose screen that summarises a load: total volume, a volume per product and tank,
 * and truck, driver and time details, with buttons to load another or end the load.
 * LoadSummaryScreen reads one LoadSummaryData snapshot from a Koin-provided LoadSummaryModel and
 * feeds the same fields to two layouts stacked in one Box. ShowLoadSummary is the scrollable
 * on-screen list, and PrintLoadSummary is a receipt layout held in a ScrollableCapturable. The
 * header's share and print actions first call into the state, then ask the shared
 * CaptureController to capture, and the resulting bitmap goes back to the model through
 * getBitmapReceipt. A printer picker and error dialogs are drawn on top when the state asks for
 * them.
 */
package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.summary.util.RowItemPrint
import android.fuelcloud.com.anonymusflow.summary.util.RowNormalItem
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.theme.WhiteColorBG
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import android.fuelcloud.com.anonymusflow.summary.util.SectionHeaderPrint
import android.fuelcloud.com.customs.ButtonEndFlowTruck
import android.fuelcloud.com.customs.CaptureController
import android.fuelcloud.com.customs.ScrollableCapturable
import android.fuelcloud.com.customs.ShowPrinterView
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.TextItemReceipt
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.customs.rememberCaptureController
import android.fuelcloud.com.manualloadflow.data.LoadSummaryData
import android.fuelcloud.com.manualloadflow.model.LoadSummaryModel
import android.fuelcloud.com.theme.Black
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.convertVolumeLoad
import android.fuelcloud.databases.TransactionEntity
import android.graphics.Bitmap
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel

/**
 * The model defaults to the Koin-injected view model. model.modelState.value is read once per
 * composition, and every child below is fed from that one snapshot.
 */
@Composable
fun LoadSummaryScreen(
    model: LoadSummaryModel = koinViewModel(),
) {
    val context = LocalContext.current
    val modelState: LoadSummaryData = model.modelState.value
    // One controller is shared by the header callbacks, which call capture(), and
    // PrintLoadSummary, which owns the capturable content, so both must receive this same
    // instance.
    val captureController = rememberCaptureController()
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(While),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(While),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ViewHeader(
                modelState.header,
                {
                    // The state call comes before capture(), so it has already run by the time a
                    // captured bitmap reaches model.getBitmapReceipt.
                    modelState.shareReceipt()
                    captureController.capture()
                },
                {
                    // The print action uses the same order as share: printReceipt runs first, then
                    // capture() is requested on the receipt's controller.
                    modelState.printReceipt()
                    captureController.capture()
                },
            )
            // weight(1f) gives this area all the height left after the header and the optional
            // bottom buttons, so the buttons stay at the bottom however long the list is.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // It is composed first, so it sits beneath ShowLoadSummary, whose full-size white
                // background covers it. It stays in the composition and is seen only through the
                // capture. totalVolume is lowercased the same way for both layouts.
                PrintLoadSummary(
                    totalVolume = modelState.totalVolume.lowercase(),
                    truckName = modelState.truckName,
                    driverName = modelState.mDriverName,
                    startTime = modelState.startTime,
                    endTime = modelState.endTime,
                    listTransReceipt = modelState.listTranReceipt,
                    getComposeBitmap = {
                        model.getBitmapReceipt(it, context)
                    },
                    captureController = captureController,
                )
                // The visible list takes the flat listTransaction, while the receipt takes
                // listTranReceipt grouped by key, so the two layouts read separate state fields.
                ShowLoadSummary(
                    totalVolume = modelState.totalVolume.lowercase(),
                    truckName = modelState.truckName,
                    driverName = modelState.mDriverName,
                    startTime = modelState.startTime,
                    endTime = modelState.endTime,
                    listTransShow = modelState.listTransaction,
                )
            }
            // The load-another and end-load buttons appear only when showBottom() allows it. While
            // they are hidden, the weighted area above grows into the freed space.
            if (modelState.showBottom()) {
                ButtonEndFlowTruck(
                    textLeft = stringResource(R.string.load_another),
                    textRight = stringResource(R.string.end_load),
                    onClickLeft = {
                        model.loadAnOther()
                    },
                    onClickRight = {
                        model.endLoad()
                    },
                )
            }
        }
        // This is drawn after the Column inside the outer Box, so the printer picker sits on top
        // of the summary. The chosen printer is handed to hidePrinterSelect together with the
        // context.
        if (modelState.showListPrinter()) {
            ShowPrinterView(
                epsonDevice = modelState.epsonDevice,
                listBrotherPrinter = modelState.listBrotherPrinter,
                onClickView = {
                    model.hidePrinterSelect(printerSelect = it, context = context)
                },
            )
        }
        // showErrorCode turns the current state into a dialog model or null, and null means no
        // dialog is shown. Both dismissing and the right button call hideDialog with the value the
        // dialog passes back.
        val showDialog =
            modelState.showErrorCode(
                context = context,
            )
        if (showDialog != null) {
            ShowDialogByModals(
                dialogModel = showDialog,
                dialogDismiss = { model.hideDialog(it) },
                rightClick = { model.hideDialog(code = it) },
            )
        }
    }
}

/**
 * Draws a rounded card for one transaction: a product icon, then the product name, compartment
 * name and volume stacked in a column that takes the remaining width.
 */
@Composable
fun ProductSummaryItem(
    productName: String,
    compartmentName: String,
    volume: String,
) {
    // Modifier order matters here. Padding comes first, so the 2sdp vertical gap lies outside the
    // card. Background and border each take the rounded shape, and the final clip applies it to
    // the children. defaultMinSize keeps every card at least 80sdp tall even with short text.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    vertical = dimensionResource(R.dimen._2sdp),
                )
                .defaultMinSize(minHeight = dimensionResource(id = R.dimen._80sdp))
                .background(
                    While,
                    RoundedCornerShape(
                        dimensionResource(id = R.dimen._16sdp),
                    ),
                ).border(
                    1.dp,
                    PlaceholderColor,
                    RoundedCornerShape(
                        dimensionResource(id = R.dimen._16sdp),
                    ),
                ).clip(
                    RoundedCornerShape(
                        dimensionResource(R.dimen._16sdp),
                    ),
                ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
        Image(
            painter = painterResource(R.drawable.ic_item_product),
            contentDescription = null,
            modifier =
                Modifier.size(
                    dimensionResource(R.dimen._25sdp),
                ),
        )
        // weight(1f) gives the text column all the width left after the leading spacer and icon.
        // Only productName passes maxLines = 1.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(
                        horizontal = dimensionResource(R.dimen._16sdp),
                        vertical = dimensionResource(R.dimen._8sdp),
                    ),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center,
        ) {
            // Reads the sp dimension resources as Dp and reuses the number as sp, so a resource
            // value of 20 becomes 20.sp.
            val fontSize20sp = dimensionResource(R.dimen.s20sp).value.sp
            val fontSize14sp = dimensionResource(R.dimen.s14sp).value.sp
            TextItemPump(
                text = productName,
                fontWeight = FontWeight.Bold,
                fontSize = fontSize20sp,
                maxLines = 1,
                color = FCMainColor,
            )
            TextItemPump(
                text = compartmentName,
                fontWeight = FontWeight.SemiBold,
                fontSize = fontSize14sp,
                color = FCMainColor,
            )
            TextItemPump(
                text = volume,
                fontWeight = FontWeight.W400,
                fontSize = fontSize14sp,
                color = FCMainColor,
            )
        }
    }
}

/**
 * Builds the printable receipt: app name, title, total volume, then one block per key of
 * listTransReceipt with a row per transaction, then the detail rows. isMultiUnit defaults to
 * false, and PrintLoadSummary does not pass it, so receipt volumes are always formatted with
 * false.
 */
@Composable
fun LoadSummaryReceipt(
    totalVolume: String,
    truckName: String,
    driverName: String,
    startTime: String,
    endTime: String,
    isMultiUnit: Boolean = false,
    listTransReceipt: Map<String, List<TransactionEntity>>,
) {
    // It has the same white background and 16sdp padding on every side as the on-screen list.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(While)
                .padding(
                    horizontal = dimensionResource(R.dimen._16sdp),
                    vertical = dimensionResource(R.dimen._16sdp),
                ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both titles are uppercased here, whatever the case of the string resources.
        TextItemReceipt(
            textAlign = TextAlign.Center,
            text = stringResource(R.string.app_name).uppercase(),
            fontSize = R.dimen.s12sp,
            color = Black,
            fontWeight = FontWeight.W400,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._40sdp)))
        TextItemReceipt(
            textAlign = TextAlign.Center,
            text = stringResource(R.string.load_summary).uppercase(),
            fontSize = R.dimen.s12sp,
            color = Black,
            fontWeight = FontWeight.W400,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._12sdp)))
        RowItemPrint(
            left = stringResource(R.string.total_volume),
            right = totalVolume,
        )
        SectionHeaderPrint(
            textshow = stringResource(R.string.product_totals),
        )
        // Entries come out in the map's own iteration order. Each key gets a centered product
        // heading, followed by its transactions. An empty map leaves the product totals section
        // with only its header.
        listTransReceipt.forEach {
            RowItemProductName(left = it.key)
            it.value.forEach {
                // A missing tank name prints as an empty label, and a null volume as 0.0, before
                // convertVolumeLoad formats the volume with the tank's unit.
                RowItemPrint(
                    left = it.tankName ?: "",
                    right =
                        convertVolumeLoad(
                            isMultiUnit,
                            it.volume ?: 0.0,
                            it.tankUnit,
                        ),
                )
            }
        }
        SectionHeaderPrint(
            textshow = stringResource(R.string.Details),
        )
        RowItemPrint(
            left = stringResource(R.string.deliveryTruck),
            right = truckName,
        )
        RowItemPrint(
            left = stringResource(R.string.driver) + ":",
            right = driverName,
        )
        RowItemPrint(
            left = stringResource(R.string.startTime),
            right = startTime,
        )
        RowItemPrint(
            left = stringResource(R.string.endTime),
            right = endTime,
        )
    }
}

/**
 * fontSize is a dimension resource id handed to TextItemReceipt, not an sp value. The text fills
 * the row and is centered, so the Row's Arrangement.Start has no visible effect.
 */
@Composable
fun RowItemProductName(
    left: String,
    fontSize: Int = R.dimen.s12sp,
    textColor: Color = Color.Black,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen._2sdp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        TextItemReceipt(
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            text = left,
            fontSize = fontSize,
            color = textColor,
            fontWeight = FontWeight.W400,
        )
    }
}

/**
 * Shows the on-screen summary as lazy items: total volume, the product totals header, one card per
 * transaction, then a collapsible details block. rotateDetails starts true, so the details are
 * open on first show. The same state object is passed to DetailsToggleItem, which flips it.
 */
@Composable
fun ShowLoadSummary(
    totalVolume: String,
    truckName: String,
    driverName: String,
    startTime: String,
    endTime: String,
    isMultiUnit: Boolean = false,
    listTransShow: List<TransactionEntity>,
) {
    // remember keeps the open or closed choice across recompositions. It is lost once this
    // composable leaves the composition.
    val rotateDetails = remember { mutableStateOf(true) }
    LazyColumn(
        modifier =
            Modifier
                .fillMaxSize()
                .background(While)
                .padding(
                    horizontal = dimensionResource(R.dimen._16sdp),
                    vertical = dimensionResource(R.dimen._16sdp),
                ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item { TotalVolumeItem(totalVolume) }
        item { LoadSummarySpacer() }
        item {
            TextItemPump(
                text = stringResource(R.string.product_totals),
                fontWeight = FontWeight.Bold,
                fontSize = dimensionResource(R.dimen.s14sp).value.sp,
                color = FCMainColor,
            )
        }
        // Each transaction becomes its own lazy item, identified by its position. An empty list
        // puts the spacer directly after the product totals header.
        listTransShow.forEach { entity ->
            item { TransactionItem(entity, isMultiUnit) }
        }
        item { LoadSummarySpacer() }
        item { DetailsToggleItem(rotateDetails) }
        // rotateDetails.value is read inside the LazyColumn content, so a toggle rebuilds the item
        // list and adds or removes every detail row below the toggle.
        if (rotateDetails.value) {
            item { LoadSummarySpacer() }
            item { TruckNameItem(truckName) }
            item { LoadSummaryDivider() }
            item { DriverNameItem(driverName) }
            item { LoadSummaryDivider() }
            item { StartTimeItem(startTime) }
            item { LoadSummaryDivider() }
            // The end-time row is skipped while endTime is empty. The printed receipt always
            // prints the endTime row, even when it is empty.
            if (endTime.isNotEmpty()) {
                item { LoadSummaryEndTimeItem(endTime) }
            }
        }
    }
}

// Composable for displaying the total volume
@Composable
internal fun LazyItemScope.TotalVolumeItem(totalVolume: String) {
    // Weights of 2f and 3f split the row 2:3, so the label gets two fifths of the width and the
    // end-aligned value gets three fifths. Both font sizes are passed as the _14sdp and _20sdp
    // resource ids.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextItemReceipt(
            modifier = Modifier.weight(2f),
            textAlign = TextAlign.Start,
            text = stringResource(R.string.total_volume),
            fontSize = R.dimen._14sdp,
        )
        TextItemReceipt(
            modifier = Modifier.weight(3f),
            textAlign = TextAlign.End,
            text = totalVolume,
            fontSize = R.dimen._20sdp,
        )
    }
}

/**
 * Adapts one TransactionEntity to a ProductSummaryItem card. Null product or tank names become
 * empty text, and a null volume becomes 0.0 before it is formatted with the tank unit.
 */
@Composable
internal fun LazyItemScope.TransactionItem(
    trans: TransactionEntity,
    isMultiUnit: Boolean
) {
    ProductSummaryItem(
        productName = trans.productName ?: "",
        compartmentName = trans.tankName ?: "",
        volume = convertVolumeLoad(
            isMultiUnit,
            trans.volume?.toDouble() ?: 0.0,
            unit = trans.tankUnit
        )
    )
}

/**
 * Draws a full-width rounded bar that flips the shared rotateDetails state on each tap. The Box
 * overlays two children: a Row whose weighted spacer pushes the arrow to the end, and the centered
 * details title. The arrow is turned 90 degrees while the details are shown and 270 while they are
 * hidden. clickable comes after clip, so the touch ripple stays inside the rounded corners.
 */
@Composable
internal fun LazyItemScope.DetailsToggleItem(rotateDetails: MutableState<Boolean>) {
    // Details toggle
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen._40sdp))
            .background(
                color = WhiteColorBG,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen._8sdp))
            )
            .clip(shape = RoundedCornerShape(dimensionResource(id = R.dimen._8sdp)))
            .clickable(
                onClick = {
                    rotateDetails.value = !rotateDetails.value
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen._10sdp))
                    .rotate(
                        if (rotateDetails.value) 90F else 270F
                    ),
                colorFilter = ColorFilter.tint(FCMainColor)
            )
        }
        TextItemPump(
            text = stringResource(id = R.string.Details),
            fontWeight = FontWeight.SemiBold,
            fontSize = dimensionResource(R.dimen.s16sp).value.sp,
            maxLines = 1,
            color = FCMainColor
        )
    }
}

@Composable
internal fun LazyItemScope.TruckNameItem(truckName: String) {
    RowNormalItem(
        left = stringResource(R.string.deliveryTruck),
        right = truckName
    )
}

/**
 * The driver label gets a trailing colon added here, as it does in the printed receipt. The other
 * labels are used exactly as the string resources give them.
 */
@Composable
internal fun LazyItemScope.DriverNameItem(driverName: String) {
    RowNormalItem(
        left = stringResource(R.string.driver) + ":",
        right = driverName
    )
}

@Composable
internal fun LazyItemScope.StartTimeItem(startTime: String) {
    RowNormalItem(
        left = stringResource(R.string.startTime),
        right = startTime,
    )
}

/**
 * ShowLoadSummary emits this only when endTime is not empty.
 */
@Composable
internal fun LazyItemScope.LoadSummaryEndTimeItem(endTime: String) {
    RowNormalItem(stringResource(R.string.endTime), endTime)
}

/**
 * The divider between the detail rows. The LazyItemScope receiver means it renders only inside
 * lazy lists.
 */
@Composable
internal fun LazyItemScope.LoadSummaryDivider() {
    PostListDivider()
}

/**
 * The gap between the parts of the summary; the height comes from the _8sdp dimension resource,
 * so editing that resource resizes every gap.
 */
@Composable
internal fun LazyItemScope.LoadSummarySpacer() {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))
}

/**
 * Holds the receipt layout inside a ScrollableCapturable bound to the shared controller, so each
 * capture() from the header can deliver a bitmap of LoadSummaryReceipt to getComposeBitmap.
 */
@Composable
fun PrintLoadSummary(
    totalVolume: String,
    truckName: String,
    driverName: String,
    startTime: String,
    endTime: String,
    listTransReceipt: Map<String, List<TransactionEntity>>,
    getComposeBitmap: (Bitmap) -> Unit,
    captureController: CaptureController,
) {
    ScrollableCapturable(
        controller = captureController,
        modifier = Modifier.fillMaxSize(),
        onCaptured = { bitmap, error ->
            bitmap?.let {
                // A non-null bitmap is passed to getComposeBitmap, which LoadSummaryScreen routes
                // to model.getBitmapReceipt together with the context.
                Log.d("Capturable", "Success in capturing.")
                getComposeBitmap(it)
            }
            error?.let {
                // An error is only logged, with its message and joined stack trace. Nothing is
                // passed to getComposeBitmap for a failed capture.
                Log.d(
                    "Capturable",
                    "Error: ${it.message}\n${it.stackTrace.joinToString()}",
                )
            }
        },
    ) {
        LoadSummaryReceipt(
            totalVolume = totalVolume,
            truckName = truckName,
            driverName = driverName,
            startTime = startTime,
            endTime = endTime,
            listTransReceipt = listTransReceipt,
        )
    }
}

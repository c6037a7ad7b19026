package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.CaptureController
import android.fuelcloud.com.customs.DrawDashLine
import android.fuelcloud.com.customs.ScrollableCapturable
import android.fuelcloud.com.customs.TextItemReceipt
import android.fuelcloud.com.models.RegisterSummaryModel
import android.fuelcloud.com.models.TargetSummaryModel
import android.fuelcloud.com.theme.Black
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.capitalizeWords
import android.fuelcloud.com.utils.getTitlePriceBulkDelivery
import android.fuelcloud.com.utils.textIsNull
import android.fuelcloud.com.utils.textNotNull
import android.fuelcloud.databases.TransactionEntity
import android.graphics.Bitmap
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * On-screen receipt in a scrolling LazyColumn. The row order and the conditions for optional rows
 * mirror PrintTransactionReceipt, so keep the two in step.
 */
@Composable
fun TransactionReceipt(day: String, time: String,
                       site: String = "",
                       tank: String = "",
                       pump: String = "",
                       productName: String = "",
                       driverName: String = "",
                       tankTransfer: Boolean = false,
                       companyName: String = "",
                       companyID: String = "",
                       targetName: String = "",
                       odometer: String? = null,
                       totalVolume: String = "",
                       totalStart: String = "",
                       totalEnd: String = "",
                       pricePerUnit: String = "",
                       totalTax: String = "",
                       totalPrice: String = "",
                       startTime: String = "",
                       endTime: String = "",
                       mode: String = "",
                       transactionID: String = "",
                       mapField: HashMap<String, Pair<String, String>>? = null,
                       isHistory: Boolean = false,
                       isShowStartEndTime: Boolean = true,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(While)
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._16sdp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            TransactionReceipt_1_1(day, time)
        }
        item {
            TransactionReceipt_1_2(isHistory)
        }
        // Source
        item { TransactionReceipt_1_3(site = site) }
        // Tank
        item { TransactionReceipt_1_4(tank = tank) }

        // Pump
        item { TransactionReceipt_1_5(pump = pump) }

        // Product
        item { TransactionReceipt_1_6(productName = productName) }

        // Driver
        item { TransactionReceipt_1_7(driverName = driverName) }

        // Target
        if (targetName.isNotEmpty()) {
            // The whole target block, including its header, is added only when targetName is
            // non-empty. Company info and odometer rows depend on it.
            item {
                TransactionReceipt_1_8(isHistory)
            }

            // Vehicle/Tank Name
            item {
                TransactionReceipt_1_9(tankTransfer, targetName)
            }

            // Tank/Vehicle Info
            if (tankTransfer && companyName.isNotEmpty() && companyID.isNotEmpty()) {
                item {
                    TransactionReceipt_1_10(companyName, companyID)
                }
            }

            // Odometer
            odometer?.let {
                // An empty but non-null odometer still adds this row. Only null omits it.
                item {
                    TransactionReceipt_1_11(it)
                }
            }
        }

        // Quantity
        item {
            TransactionReceipt_1_12(isHistory)
        }

        // Volume
        item {
            // Volume is always shown. The rows that follow it are added only when their text is
            // non-empty.
            TransactionReceipt_1_13(totalVolume = totalVolume)
        }
        // Totalizer Start
        if (totalStart.isNotEmpty()) {
            item {
                TransactionReceipt_1_14(totalStart = totalStart)
            }
        }

        // Totalizer End
        if (totalEnd.isNotEmpty()) {
            item {
                TransactionReceipt_1_15(totalEnd = totalEnd)
            }
        }

        // Price per unit
        if (pricePerUnit.isNotEmpty()) {
            item {
                TransactionReceipt_1_16(pricePerUnit = pricePerUnit)
            }
        }

        // Total tax
        if (totalTax.isNotEmpty()) {
            item {
                TransactionReceipt_1_17(totalTax = totalTax)
            }
        }

        // Total price
        if (totalPrice.isNotEmpty()) {
            item {
                TransactionReceipt_1_18(totalPrice = totalPrice)
            }
        }

        // Details
        item {
            TransactionReceipt_1_19(isHistory)
        }

        // Time
        if (isShowStartEndTime) {
            item {
                TransactionReceipt_1_20(startTime = startTime)
            }
        }
        // Same flag as the start row above. Both rows appear, or neither does.
        if (isShowStartEndTime) {
            item {
                TransactionReceipt_1_21(endTime = endTime)
            }
        }

        // Mode
        item {
            TransactionReceipt_1_22(mode)
        }

        // Map Field
        if (!mapField.isNullOrEmpty()) {
            // Registers one lazy item per entry. HashMap iteration order is unspecified, so the
            // on-screen field order can differ from entry order. A null or empty map adds no rows.
            mapField.onEach { (key, pair) ->
                item {
                    TransactionReceipt_1_23_1(key, pair)
                }
            }
        }
        // Transaction ID

        item {
            TransactionReceipt_1_24(transactionID)
        }
    }
}

/**
 * Printable version of TransactionReceipt. It is laid out fully for capture and has no isHistory
 * parameter.
 */
@Composable
fun PrintTransactionReceipt(day: String, time: String,
                            site: String = "",
                            tank: String = "",
                            pump: String = "",
                            productName: String = "",
                            driverName: String = "",
                            tankTransfer: Boolean = false,
                            companyName: String = "",
                            companyID: String = "",
                            targetName: String = "",
                            odometer: String? = null,
                            totalVolume: String = "",
                            totalStart: String = "",
                            totalEnd: String = "",
                            pricePerUnit: String = "",
                            totalTax: String = "",
                            totalPrice: String = "",
                            startTime: String = "",
                            endTime: String = "",
                            mode: String = "",
                            transactionID: String = "",
                            mapField: HashMap<String, Pair<String, String>>? = null,
                            isShowStartEndTime: Boolean = true,
) {
    // Used as maxLines so that multi-select answers are never cut off. Every other custom field is
    // capped at 3 lines.
    val maxWidthItem = Integer.MAX_VALUE

    // A plain Column rather than a LazyColumn, so every row is composed and a capture of the whole
    // content includes rows that lie beyond the screen. The on-screen TransactionReceipt uses
    // LazyColumn, which only composes the visible items.
    Column(
        modifier = Modifier
            .background(While)
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._16sdp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally) {
        TextItemReceipt(
            textRes = stringResource(id = R.string.app_name).uppercase(Locale.ROOT),
            alignment = TextAlign.Center,
            sizeStyleRes = R.dimen.s18sp,
            colorText = Black,
            fontWeight = FontWeight.W400,
            isReceipt = true
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._40sdp)))
        TextItemReceipt(
            textRes = stringResource(id = R.string.trans_receipt).uppercase(Locale.ROOT),
            alignment = TextAlign.Center,
            sizeStyleRes = R.dimen.s18sp,
            colorText = Black,
            fontWeight = FontWeight.W400,
            isReceipt = true
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._12sdp)))

        // The first row uses the day as its title and the time as its value.
        RowItemPrint(title = "${day}",
            subtitle = time)
        // Source
        SectionHeaderPrint(stringResource(id = R.string.Source))
        RowItemPrint(title = "${stringResource(id = R.string.site)}:",
            subtitle = site)

        // Tank
        RowItemPrint(title = "${stringResource(id = R.string.tank1)}",
            subtitle = tank)

        // Pump
        RowItemPrint(title = "${stringResource(id = R.string.pump1)}",
            subtitle = pump)

        // Product
        RowItemPrint(title = "${stringResource(id = R.string.product)}:",
            subtitle = productName)
        // Driver
        RowItemPrint(title = "${stringResource(id = R.string.driver)}:",
            subtitle = driverName)
        // Target
        if (targetName.isNotEmpty()) {
            // Target
            SectionHeaderPrint(stringResource(id = R.string.Target))
            // The label depends on tankTransfer: the tank label for a transfer, and the vehicle
            // label otherwise.
            val title =
                "${stringResource(id = if (tankTransfer) R.string.tank else R.string.vehicle_key)}:"
            RowItemPrint(title = title,
                subtitle = targetName)

            // The company line appears only for a tank transfer and only when both the name and
            // the ID are present. A half-filled pair is dropped entirely.
            if (tankTransfer && companyName.isNotEmpty() && companyID.isNotEmpty()) {
                // Example: companyName "North Yard" and companyID "17" give "North Yard" with
                // "(17)" on the next line. The empty title makes this read as a continuation of
                // the target row.
                val subTitle = "$companyName\n($companyID)"
                RowItemPrint(title = "", subtitle = subTitle)
            }

            // A null odometer prints no row at all. A non-null value that textIsNull reports as
            // missing prints the no_answer string. The on-screen TransactionReceipt_1_11 receives
            // the raw value instead.
            if (odometer != null) {
                //Odometer
                RowItemPrint(title = "${stringResource(id = R.string.Odometer)}:",
                    subtitle = if (odometer.textIsNull()) {
                        stringResource(id = R.string.no_answer)
                    } else {
                        odometer
                    })
            }
        }

        // The total volume row is printed unconditionally. The totalizer, price, tax and total
        // rows print only when non-empty.
        SectionHeaderPrint(stringResource(id = R.string.Quantity))

        RowItemPrint(
            title = stringResource(id = R.string.total_volume),
            subtitle = totalVolume
        )
        if (totalStart.isNotEmpty()) {
            RowItemPrint(
                title = "${stringResource(id = R.string.Totalizer_Start)}:",
                subtitle = totalStart
            )
        }
        if (totalEnd.isNotEmpty()) {
            RowItemPrint(
                title = "${stringResource(id = R.string.Totalizer_End)}:",
                subtitle = totalEnd
            )
        }
        if (pricePerUnit.isNotEmpty()) {
            RowItemPrint(
                title = "${stringResource(id = R.string.price_per_unit)}:",
                subtitle = pricePerUnit
            )
        }
        if (totalTax.isNotEmpty()) {
            RowItemPrint(
                title = "${stringResource(id = R.string.total_tax)}:",
                subtitle = totalTax
            )
        }
        if (totalPrice.isNotEmpty()) {
            RowItemPrint(
                title = "${stringResource(id = R.string.total_price)}:",
                subtitle = totalPrice
            )
        }

        // Details
        SectionHeaderPrint(stringResource(id = R.string.Details))
        // Start Time
        if (isShowStartEndTime) {
            RowItemPrint(
                title = stringResource(id = R.string.startTime),
                subtitle = startTime
            )
        }
        if (isShowStartEndTime) {
            RowItemPrint(
                title = stringResource(id = R.string.endTime),
                subtitle = endTime
            )
        }

        // Mode
        RowItemPrint(
            title = "${stringResource(id = R.string.mode)}:",
            subtitle = mode
        )

        // MapField
        if (!mapField.isNullOrEmpty()) {
            // HashMap does not keep insertion order, so the printed order of custom fields is not
            // guaranteed to match the order in which they were added.
            mapField.onEach { (key, pair) ->
                RowItemPrint(
                    title = "$key:",
                    subtitle = if (pair.first.textIsNull()) {
                        stringResource(id = R.string.no_answer)
                    } else {
                        pair.first
                    },
                    maxLines = if (pair.second == "select_multiple") {
                        maxWidthItem
                    } else {
                        3
                    })
            }
        }

        // The transaction ID is allowed up to 4 lines so a long ID wraps instead of being
        // truncated.
        RowItemPrint(
            title = "${stringResource(id = R.string.transaction_id)}:",
            subtitle = transactionID,
            maxLines = 4
        )
    }
}

/**
 * Printable summary: source details, one row per target, then totals. Totalizer rows are omitted
 * when empty.
 */
@Composable
fun PrintTransactionSummary(day: String, time: String,
                            site: String = "",
                            tank: String = "",
                            pump: String = "",
                            productName: String = "",
                            driverName: String = "",
                            totalVolume: String = "",
                            totalStart: String = "",
                            totalEnd: String = "",
                            listTarget: ArrayList<TargetSummaryModel>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(While)
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._16sdp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally) {
        TextItemReceipt(
            textRes = stringResource(id = R.string.app_name).uppercase(Locale.ROOT),
            alignment = TextAlign.Center,
            sizeStyleRes = R.dimen.s18sp,
            colorText = Black,
            fontWeight = FontWeight.W400,
            isReceipt = true
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._40sdp)))
        TextItemReceipt(
            textRes = stringResource(id = R.string.trans_summary).uppercase(Locale.ROOT),
            alignment = TextAlign.Center,
            sizeStyleRes = R.dimen.s18sp,
            colorText = Black,
            fontWeight = FontWeight.W400,
            isReceipt = true
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._12sdp)))

        RowItemPrint(title = "${day}",
            subtitle = time)

        // Source
        SectionHeaderPrint(stringResource(id = R.string.Source))
        // Site
        RowItemPrint(title = "${stringResource(id = R.string.site)}:",
            subtitle = site)
        // Tank
        RowItemPrint(title = "${stringResource(id = R.string.tank1)}",
            subtitle = tank)
        // Pump
        RowItemPrint(title = "${stringResource(id = R.string.pump1)}",
            subtitle = pump)
        // Product
        RowItemPrint(title = "${stringResource(id = R.string.product)}:",
            subtitle = productName)
        // Driver
        RowItemPrint(title = "${stringResource(id = R.string.driver)}:",
            subtitle = driverName)

        // Target
        SectionHeaderPrint(stringResource(id = R.string.Targets))
        // One row per target showing its name and volume. textRowAlignDefault gives these rows a
        // different alignment from the labelled rows.
        listTarget.onEach { target ->
            RowItemPrint(title = target.targetName,
                subtitle = target.volume,
                textRowAlignDefault = true)
        }

        // The dash line is spaced evenly on both sides to separate the per-target rows from the
        // totals below it.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
        DrawDashLine()
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))

        RowItemPrint(
            title = stringResource(id = R.string.total_volume),
            subtitle = totalVolume
        )
        if (totalStart.isNotEmpty()) {
            RowItemPrint(
                title = "${stringResource(id = R.string.Totalizer_Start)}:",
                subtitle = totalStart
            )
        }
        if (totalEnd.isNotEmpty()) {
            RowItemPrint(
                title = "${stringResource(id = R.string.Totalizer_End)}:",
                subtitle = totalEnd
            )
        }

    }
}

/**
 * Entry point that picks which receipt or summary to show. Several parameters apply to only one of
 * the branches.
 */
@Composable
fun ShowTransactionReceipt(day: String, time: String,
                           site: String = "",
                           tank: String = "",
                           pump: String = "",
                           productName: String = "",
                           driverName: String = "",
                           tankTransfer: Boolean = false,
                           companyName: String = "",
                           companyID: String = "",
                           targetName: String = "",
                           odometer: String? = null,
                           totalVolume: String = "",
                           totalStart: String = "",
                           totalEnd: String = "",
                           pricePerUnit: String = "",
                           totalTax: String = "",
                           totalPrice: String = "",
                           startTime: String = "",
                           endTime: String = "",
                           mode: String = "",
                           transactionID: String = "",
                           mapField: HashMap<String, Pair<String, String>>? = null,
                           listTarget: ArrayList<TargetSummaryModel>,
                           onClickTarget: (TargetSummaryModel) -> Unit,
                           showSummary: Boolean,
                           isOffload: Boolean = false,
                           listRegister: ArrayList<RegisterSummaryModel> = arrayListOf(),
                           isShowDetail: Boolean = true,
                           isShowRegister: Boolean = true,
                           deliveryTruck: String? = "",
                           isTransaction: Boolean = true,
                           closeReason: Int = -1,
                           isHistory: Boolean = false,
                           isShowStartEndTime: Boolean = true
) {
    // showSummary chooses between a summary and the single receipt. Within the summary branch,
    // isOffload chooses the offload layout over the per-target list.
    if (showSummary) {
        if (isOffload) {
            TransactionOffloadSummary(isShowDetail,
                isShowRegister,
                totalVolume,
                site,
                deliveryTruck,
                driverName,
                startTime,
                endTime,
                listTarget,
                listRegister,
                onClickTarget)
        } else {
            // Positional call: each argument binds to TransactionSummary's parameter in the same
            // slot, so check that list before adding or reordering anything here.
            TransactionSummary(day,
                time,
                totalVolume,
                totalStart,
                totalEnd,
                listTarget,
                onClickTarget,
                isHistory)
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only close reasons 14 and 20 add CloseReasonView above the receipt. The default of
            // -1 shows none.
            if (closeReason == 14 || closeReason == 20) {
                CloseReasonView(closeReason, isHistory)
            }
            // weight(1f) gives the receipt the height left below the optional close-reason view.
            // The LazyColumn inside needs that bounded height to scroll.
            Column(
                Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Arguments are passed by position, so this order must match the parameter list of
                // TransactionReceipt from day through mapField. Most of them are Strings, so a
                // reordered parameter still compiles and silently shows values under the wrong
                // labels.
                TransactionReceipt(day,
                    time,
                    site,
                    tank,
                    pump,
                    productName,
                    driverName,
                    tankTransfer,
                    companyName,
                    companyID,
                    targetName,
                    odometer,
                    totalVolume,
                    totalStart,
                    totalEnd,
                    pricePerUnit,
                    totalTax,
                    totalPrice,
                    startTime,
                    endTime,
                    mode,
                    transactionID,
                    mapField,
                    isShowStartEndTime = isShowStartEndTime,
                )
            }
        }
    }
}

/**
 * Offload summary. Register and detail sections toggle through isShowRegister and isShowDetail,
 * and the toggles receive onClickTarget.
 */
@Composable
fun TransactionOffloadSummary(isShowDetail: Boolean,
                              isShowRegister: Boolean,
                              totalVolume: String? = "",
                              site: String? = "",
                              deliveryTruck: String? = "",
                              driverName: String,
                              startTime: String,
                              endTime: String,
                              listTarget: ArrayList<TargetSummaryModel>,
                              listRegister: ArrayList<RegisterSummaryModel>,
                              onClickTarget: (TargetSummaryModel) -> Unit) {

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = While)
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._16sdp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item { TransactionReceipt_offload_1_1(totalVolume) }
        // One item per target. An empty list leaves only the surrounding header and toggle items.
        listTarget.onEach {
            item {
                TransactionReceipt_offload_1_2_1(target = it)
            }
        }
        // This item follows the last target, whatever the length of listTarget.
        item { TransactionReceipt_offload_1_2_2() }
        // hide/ show register button
        item {
            TransactionReceipt_offload_1_3(isShowRegister,onClickTarget)
        }
        // When registers are hidden, a single placeholder item takes their place instead of the
        // list.
        if (isShowRegister) {
            listRegister.onEach {
                item {
                    TransactionReceipt_offload_1_4_1(it)
                }
            }
        } else {
            item {
                TransactionReceipt_offload_1_4_2()
            }
        }
        item { TransactionReceipt_offload_1_5_1() }
        item {
            TransactionReceipt_offload_1_5_2(isShowDetail,onClickTarget)
        }
        // The detail rows and their placeholder are mutually exclusive. Exactly one of them is
        // rendered.
        if (isShowDetail) {
            item {
                TransactionReceipt_offload_1_5_3(
                    site = site,
                    deliveryTruck = deliveryTruck,
                    driverName = driverName,
                    startTime = startTime,
                    endTime = endTime
                )
            }
        } else {
            item {
                TransactionReceipt_offload_1_5_4()
            }
        }
    }
}

/**
 * Per-target summary list followed by the total and the optional totalizer readings.
 */
@Composable
fun TransactionSummary(day: String, time: String,
                       totalVolume: String? = "",
                       totalStart: String = "",
                       totalEnd: String = "",
                       listTarget: ArrayList<TargetSummaryModel>,
                       onClickTarget: (TargetSummaryModel) -> Unit,
                       isTransaction: Boolean = true,
                       isShowStartEndTime: Boolean = true) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = While)
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._16sdp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            TransactionReceipt_summary_1_1(day, time)
        }
        // Each target row receives onClickTarget so that a tap passes that row's model to the
        // caller.
        listTarget.onEach {target ->
            item {
                TransactionReceipt_summary_1_2_1(target = target, onClickTarget = onClickTarget)
            }
        }

        item {
            TransactionReceipt_summary_1_3(isTransaction, totalVolume)
        }

        // Totalizer start/end
        if (totalStart.isNotEmpty()) {
            // Totalizer rows are optional here as in the receipt. Empty strings add no item.
            item {
                TransactionReceipt_summary_1_4(totalStart)
            }
        }

        if (totalEnd.isNotEmpty()) {
            item {
                TransactionReceipt_summary_1_5(totalEnd)
            }
        }
    }
}

/**
 * The default CaptureController cannot be reached from outside, so a caller that needs the bitmap
 * must pass its own controller and trigger the capture through it.
 */
@Composable
fun PrintBulkDeliverySummary(entity: TransactionEntity = TransactionEntity(),
                             getComposeBitmap: (Bitmap?) -> Unit,
                             controller: CaptureController = CaptureController()) {
    ScrollableCapturable(
        modifier = Modifier
            .fillMaxSize()
            ,
        capturableController = controller,
        onCaptured = { bitmap, error ->
            if (bitmap != null) {
                Log.d("Capturable", "Success in capturing.")
                // Called only when capture produced a bitmap. An error is logged, but the callback
                // is not invoked.
                getComposeBitmap(bitmap)
            }
            if (error != null) {
                // Logs the message and the joined stack trace only. Nothing is returned to the
                // caller.
                Log.d("Capturable", "Error: ${error.message}\n${error.stackTrace.joinToString()}")
            }
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = While)
                .padding(
                    horizontal = dimensionResource(id = R.dimen._16sdp),
                    vertical = dimensionResource(id = R.dimen._16sdp)
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TextItemReceipt(
                textRes = stringResource(id = R.string.app_name).uppercase(Locale.ROOT),
                alignment = TextAlign.Center,
                sizeStyleRes = R.dimen.s18sp,
                colorText = Black,
                fontWeight = FontWeight.W400,
                isReceipt = true
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._40sdp)))
            TextItemReceipt(
                textRes = stringResource(id = R.string.bulk_del_sum).uppercase(Locale.ROOT),
                alignment = TextAlign.Center,
                sizeStyleRes = R.dimen.s18sp,
                colorText = Black,
                fontWeight = FontWeight.W400,
                isReceipt = true
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._12sdp)))

            DrawDashLine()
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
            // Nullable entity fields fall back to "" so the label still prints with an empty
            // value.
            RowItemPrintStyle1(
                label = "${stringResource(id = R.string.tank_name).capitalizeWords}:",
                value = entity.tankName ?: "",
                sizeStyleRes = R.dimen.s18sp,
                isBold = true
            )
            RowItemPrintStyle1(
                label = "${stringResource(id = R.string.product_name)}:",
                value = entity.productName ?: "",
                sizeStyleRes = R.dimen.s18sp,
                isBold = true
            )
            RowItemPrintStyle1(
                label = stringResource(id = R.string.Volume),
                value = "${entity.gallonsFilled} ${entity.inventoryUnit}",
                sizeStyleRes = R.dimen.s18sp,
                isBold = true
            )

            // Details
            SectionHeaderPrint(stringResource(id = R.string.Details), R.dimen.s18sp)

            RowItemPrintStyle1(
                label = stringResource(id = R.string.customer),
                value = entity.refCompanyName ?: "",
                sizeStyleRes = R.dimen.s18sp,
                isBold = true
            )
            RowItemPrintStyle1(
                label = "${stringResource(id = R.string.site)}:",
                value = entity.siteName ?: "",
                sizeStyleRes = R.dimen.s18sp,
                isBold = true
            )
            RowItemPrintStyle1(
                label = stringResource(id = R.string.delivery_company),
                value = entity.deliveryCompany ?: "",
                sizeStyleRes = R.dimen.s18sp,
                isBold = true
            )
            RowItemPrintStyle1(
                label = stringResource(id = R.string.deliveryDriver),
                value = entity.deliveryDriver ?: "",
                sizeStyleRes = R.dimen.s18sp,
                isBold = true
            )
            // The price label depends on the inventory unit, so it matches the unit shown in the
            // Volume row.
            RowItemPrintStyle1(
                label = "${
                    getTitlePriceBulkDelivery(
                        entity.inventoryUnit,
                        LocalContext.current,
                        isPrint = true
                    )
                }:",
                value = "$${entity.pricePerGallon}",
                sizeStyleRes = R.dimen.s18sp,
                isBold = true
            )

            // The row is printed only when textNotNull yields a non-null value. Otherwise the
            // starting reading is left out instead of printed empty.
            val startingInches = entity.startingInches.textNotNull()
            startingInches?.let {
                RowItemPrintStyle1(
                    label = "${stringResource(id = R.string.start_in)}:",
                    value = it,
                    sizeStyleRes = R.dimen.s18sp,
                    isBold = true
                )
            }
            // Same rule as the starting reading: no row when textNotNull yields null.
            val endInches = entity.endingInches.textNotNull()
            endInches?.let {
                RowItemPrintStyle1(
                    label = "${stringResource(id = R.string.end_in)}:",
                    value = it,
                    sizeStyleRes = R.dimen.s18sp,
                    isBold = true
                )
            }
            // The BOL row is optional by the same textNotNull rule.
            entity.bolNumber.textNotNull()?.let {
                RowItemPrintStyle1(
                    label = "${stringResource(id = R.string.bol)}:",
                    value = it,
                    sizeStyleRes = R.dimen.s18sp,
                    isBold = true
                )
            }
            RowItemPrintStyle1(
                label = "${stringResource(id = R.string.Date)}:",
                value = entity.createdString ?: "",
                sizeStyleRes = R.dimen.s18sp,
                isBold = true
            )
        }
    }
}

/**
 * Wraps either the summary or the full receipt in a capturable container, so the printed bitmap
 * matches whichever one showSummary selects.
 */
@Composable
fun PrintTransaction(day: String, time: String,
                     site: String = "",
                     tank: String = "",
                     pump: String = "",
                     productName: String = "",
                     driverName: String = "",
                     tankTransfer: Boolean = false,
                     companyName: String = "",
                     companyID: String = "",
                     targetName: String = "",
                     odometer: String? = null,
                     totalVolume: String = "",
                     totalStart: String = "",
                     totalEnd: String = "",
                     pricePerUnit: String = "",
                     totalTax: String = "",
                     totalPrice: String = "",
                     startTime: String = "",
                     endTime: String = "",
                     mode: String = "",
                     transactionID: String = "",
                     mapField: HashMap<String, Pair<String, String>>? = null,
                     listTarget: ArrayList<TargetSummaryModel>,
                     showSummary: Boolean,
                     getComposeBitmap: (Bitmap?) -> Unit,
                     captureController: CaptureController,
                     isShowStartEndTime: Boolean = true) {
    // onCaptured can report a bitmap, an error, or both. getComposeBitmap is only invoked with a
    // non-null bitmap, so on failure the caller receives no callback at all.
    ScrollableCapturable(
        modifier = Modifier
            .fillMaxSize()
            .clickable { }
        ,
        capturableController = captureController,
        onCaptured = { bitmap, error ->
            if (bitmap != null) {
                Log.d("Capturable", "Success in capturing.")
                // Always non-null here, even though the callback's parameter type allows null.
                getComposeBitmap(bitmap)
            }
            if (error != null) {
                Log.d("Capturable", "Error: ${error.message}\n${error.stackTrace.joinToString()}")
            }
        },
    ) {
        if (showSummary) {
            // Positional arguments must follow PrintTransactionSummary's parameter order. Only the
            // fields that the summary printout shows are passed.
            PrintTransactionSummary(
                day,
                time,
                site,
                tank,
                pump,
                productName,
                driverName,
                totalVolume,
                totalStart,
                totalEnd,
                listTarget
            )
        } else {
            // Positional arguments must follow PrintTransactionReceipt's parameter order exactly.
            // Adjacent String parameters swap without any compile error.
            PrintTransactionReceipt(
                day, time,
                site,
                tank,
                pump,
                productName,
                driverName,
                tankTransfer,
                companyName,
                companyID,
                targetName,
                odometer,
                totalVolume,
                totalStart,
                totalEnd,
                pricePerUnit,
                totalTax,
                totalPrice,
                startTime,
                endTime,
                mode,
                transactionID,
                mapField,
                isShowStartEndTime = isShowStartEndTime
            )
        }
    }
}

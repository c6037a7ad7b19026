/*
 * Builds the Compose layouts for fuel transaction receipts in two forms: scrollable on-screen
 * lists made of LazyColumn items, and plain Column layouts placed inside ScrollableCapturable so
 * they can be turned into bitmaps. ShowTransactionReceipt uses its flags to choose between the
 * offload summary, the target summary and the full receipt. PrintTransaction makes the same kind
 * of choice between the printable summary and the printable receipt, and sends captured bitmaps to
 * its callback. Both receipt forms follow one section order: source, target, quantity, details,
 * extra map fields, then transaction ID. Optional rows are dropped when their text is empty.
 * PrintBulkDeliverySummary takes its rows directly from one TransactionEntity instead of from
 * separate string parameters.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import android.fuelcloud.com.utils.getCapitalizeWords
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import android.fuelcloud.com.customs.CaptureController
import android.fuelcloud.com.customs.DrawDashLine
import android.fuelcloud.com.customs.ScrollableCapturable
import android.fuelcloud.com.customs.TextItemReceipt
import android.fuelcloud.com.models.RegisterSummaryModel
import android.fuelcloud.com.models.TargetSummaryModel
import android.fuelcloud.com.theme.Black
import android.fuelcloud.com.theme.While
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * lambda_1 to lambda_4 each add a spacer 4sdp high. TransactionOffloadSummary uses lambda_1 and
 * lambda_3 as fixed gaps. It uses lambda_2 and lambda_4 in place of the register list and the
 * detail column when those are hidden.
 */
internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
}

internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
}

internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
}

internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
}

/**
 * Draws one RowItemPrintStyle1 row with the capitalized tank_name string plus a colon as the
 * label, a fixed "data" text on the right, and the s14sp size.
 */
internal val lambda_5: @Composable () -> Unit = {
    RowItemPrintStyle1(
        stringResource(id = R.string.tank_name).getCapitalizeWords() + ":",
        "data",
        R.dimen.s14sp,
    )
}

/**
 * On-screen receipt in which each section row is its own LazyColumn item, so only visible rows
 * compose. Unlike PrintTransactionReceipt, it has no app name or title header and starts directly
 * with the date row. It passes odometer and map-field values to their row helpers unchanged and
 * gives isHistory to each section header. The set of items is worked out from the parameters every
 * time the list content runs. For example, changing totalTax from "" to "1.20" adds the tax item
 * on the next composition.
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
    // Uses the same While background and 16sdp padding on each side as the printable layouts in
    // this file.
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
            // The factory returns item content, which is then called with this, the item's
            // LazyItemScope, so the row renders inside that item.
            TransactionReceiptDateItem(day, time)(this)
        }
        item {
            // isHistory goes to the Source, Target, Quantity and Details headers; none of the row
            // helpers receives it.
            with(SourceHeader(isHistory)) { invoke() }
        }
        // Source
        item { TransactionReceiptSiteRow(site)(this) }
        // Tank
        item { TransactionReceiptTankRow(tank)(this) }

        // Pump
        item { TransactionReceiptPumpRow(pump)(this) }

        // Product
        item { TransactionReceiptProductRow(productName)(this) }

        // Driver
        item { TransactionReceiptDriverRow(driverName)(this) }

        // Target
        if (targetName.isNotEmpty()) {
            // The target header, name row, company row and odometer row all sit inside the
            // targetName check. An empty target name therefore hides the whole section, even when
            // odometer or the company fields are set.
            item {
                TransactionReceiptTargetHeader(isHistory)(this)
            }

            // Vehicle/Tank Name
            item {
                // The printed form uses this same flag to choose between the tank and vehicle_key
                // labels.
                TransactionReceiptTargetNameRow(tankTransfer, targetName)(this)
            }

            // Tank/Vehicle Info
            if (tankTransfer && companyName.isNotEmpty() && companyID.isNotEmpty()) {
                // All three conditions must hold: tankTransfer is true and both company name and
                // ID are non-empty. If either field is empty, the row is dropped.
                item {
                    TransactionReceiptCompanyItem(companyName, companyID)(this)
                }
            }

            // Odometer
            odometer?.let {
                // Only null is tested here, so an empty odometer string still gets an item.
                item {
                    with(OdometerRow(it)) { invoke() }
                }
            }
        }

        // Quantity
        item {
            // The quantity header and the total volume item are always added, even when
            // totalVolume is empty.
            with(QuantityHeader(isHistory)) { invoke() }
        }

        // Volume
        item {
            with(TotalVolumeRow(totalVolume)) { invoke() }
        }
        // Totalizer Start
        if (totalStart.isNotEmpty()) {
            // Totalizer start, totalizer end, price per unit, total tax and total price each get
            // an item only when their text is non-empty. The values themselves are not formatted
            // or checked here.
            item {
                with(TotalStartRow(totalStart)) { invoke() }
            }
        }

        // Totalizer End
        if (totalEnd.isNotEmpty()) {
            item {
                with(TotalEndRow(totalEnd)) { invoke() }
            }
        }

        // Price per unit
        if (pricePerUnit.isNotEmpty()) {
            item {
                with(PricePerUnitRow(pricePerUnit)) { invoke() }
            }
        }

        // Total tax
        if (totalTax.isNotEmpty()) {
            item {
                with(TotalTaxRow(totalTax)) { invoke() }
            }
        }

        // Total price
        if (totalPrice.isNotEmpty()) {
            item {
                with(TotalPriceRow(totalPrice)) { invoke() }
            }
        }

        // Details
        item {
            with(DetailsHeader(isHistory)) { invoke() }
        }

        // Time
        if (isShowStartEndTime) {
            // Both time rows depend on isShowStartEndTime but are tested separately. When the flag
            // is false, both items are dropped while the Details header above them stays.
            item {
                with(StartTimeRow(startTime)) { invoke() }
            }
        }
        if (isShowStartEndTime) {
            item {
                with(EndTimeRow(endTime)) { invoke() }
            }
        }

        // Mode
        item {
            // The mode item is added unconditionally, so an empty mode still produces an item.
            TransactionReceiptModeRow(mode)(this)
        }

        // Map Field
        if (!mapField.isNullOrEmpty()) {
            // Adds one item per map entry and hands the whole Pair to the row helper. Entry order
            // follows HashMap iteration, which does not keep insertion order.
            mapField.onEach { (key, pair) ->
                item {
                    TransactionReceiptKeyValueRow(key, pair)(this)
                }
            }
        }
        // Transaction ID

        item {
            // The transaction ID item is always the last one in the list.
            TransactionReceiptTransactionIdRow(transactionID)(this)
        }
    }
}

/**
 * Printable receipt laid out in a plain Column, so every row composes at once rather than lazily;
 * it takes no isHistory parameter. It adds the app name and the trans_receipt title above the same
 * section order that TransactionReceipt uses. Odometer and map-field values that textIsNull flags
 * are replaced with the no_answer string.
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
    // Used as maxLine for select_multiple map fields below, which gives those rows no practical
    // line limit. Other map fields stop at 3 lines.
    val maxWidthItem = Integer.MAX_VALUE

    Column(
        modifier = Modifier
            .background(While)
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._16sdp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Upper-casing with Locale.ROOT makes the header text independent of the device locale;
        // the same pattern is used for every title in this file.
        TextItemReceipt(
            text = stringResource(id = R.string.app_name).uppercase(Locale.ROOT),
            textAlign = TextAlign.Center,
            fontSize = R.dimen.s18sp,
            color = Black,
            fontWeight = FontWeight.W400,
            isReceipt = true
        )
        // The 40sdp gap separates the app name from the receipt title, and the 12sdp gap below
        // separates the title from the date row.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._40sdp)))
        TextItemReceipt(
            text = stringResource(id = R.string.trans_receipt).uppercase(Locale.ROOT),
            textAlign = TextAlign.Center,
            fontSize = R.dimen.s18sp,
            color = Black,
            fontWeight = FontWeight.W400,
            isReceipt = true
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._12sdp)))

        // Day and time share one unlabelled row, with day on the left and time on the right.
        RowItemPrint(left = "${day}",
            right = time)
        // Source
        SectionHeaderPrint(stringResource(id = R.string.Source))
        RowItemPrint(left = "${stringResource(id = R.string.site)}:",
            right = site)

        // Tank
        RowItemPrint(left = "${stringResource(id = R.string.tank1)}",
            right = tank)

        // Pump
        RowItemPrint(left = "${stringResource(id = R.string.pump1)}",
            right = pump)

        // Product
        RowItemPrint(left = "${stringResource(id = R.string.product)}:",
            right = productName)
        // Driver
        RowItemPrint(left = "${stringResource(id = R.string.driver)}:",
            right = driverName)
        // Target
        if (targetName.isNotEmpty()) {
            // Target
            SectionHeaderPrint(stringResource(id = R.string.Target))
            // The label always ends in a colon. tankTransfer true picks the tank string, and false
            // picks the vehicle_key string.
            val title =
                "${stringResource(id = if (tankTransfer) R.string.tank else R.string.vehicle_key)}:"
            RowItemPrint(left = title,
                right = targetName)

            if (tankTransfer && companyName.isNotEmpty() && companyID.isNotEmpty()) {
                // Puts company name and ID on two lines in the right column, with an empty left
                // label. For example, companyName "Depot" and companyID "17" give "Depot" and then
                // "(17)".
                val subTitle = "$companyName\n($companyID)"
                RowItemPrint(left = "", right = subTitle)
            }

            // A null odometer prints no row at all. A non-null value that textIsNull reports as
            // missing prints the no_answer string. The on-screen OdometerRow receives
            // the raw value instead.
            if (odometer != null) {
                //Odometer
                RowItemPrint(left = "${stringResource(id = R.string.Odometer)}:",
                    right = if (textIsNull(odometer)) {
                        stringResource(id = R.string.no_answer)
                    } else {
                        odometer
                    })
            }
        }

        // Unlike the target section, the Quantity header and total volume row always print. The
        // total_volume label gets no added colon, while the optional rows below do.
        SectionHeaderPrint(stringResource(id = R.string.Quantity))

        RowItemPrint(
            left = stringResource(id = R.string.total_volume),
            right = totalVolume
        )
        // Each optional quantity row prints only for a non-empty value, in the fixed order: start,
        // end, price per unit, tax, total price.
        if (totalStart.isNotEmpty()) {
            RowItemPrint(
                left = "${stringResource(id = R.string.Totalizer_Start)}:",
                right = totalStart
            )
        }
        if (totalEnd.isNotEmpty()) {
            RowItemPrint(
                left = "${stringResource(id = R.string.Totalizer_End)}:",
                right = totalEnd
            )
        }
        if (pricePerUnit.isNotEmpty()) {
            RowItemPrint(
                left = "${stringResource(id = R.string.price_per_unit)}:",
                right = pricePerUnit
            )
        }
        if (totalTax.isNotEmpty()) {
            RowItemPrint(
                left = "${stringResource(id = R.string.total_tax)}:",
                right = totalTax
            )
        }
        if (totalPrice.isNotEmpty()) {
            RowItemPrint(
                left = "${stringResource(id = R.string.total_price)}:",
                right = totalPrice
            )
        }

        // Details
        SectionHeaderPrint(stringResource(id = R.string.Details))
        // Start Time
        if (isShowStartEndTime) {
            // Both time rows depend on isShowStartEndTime, and their labels get no added colon.
            RowItemPrint(
                left = stringResource(id = R.string.startTime),
                right = startTime
            )
        }
        if (isShowStartEndTime) {
            RowItemPrint(
                left = stringResource(id = R.string.endTime),
                right = endTime
            )
        }

        // Mode
        RowItemPrint(
            left = "${stringResource(id = R.string.mode)}:",
            right = mode
        )

        // MapField
        if (!mapField.isNullOrEmpty()) {
            // Each entry prints "key:" with the pair's first value, or no_answer when textIsNull
            // flags that value. The second value is only compared with "select_multiple" to set
            // the line limit. For example, a pair ("A, B", "select_multiple") gets maxLine
            // Integer.MAX_VALUE, while ("A", "text") gets 3.
            mapField.onEach { (key, pair) ->
                RowItemPrint(
                    left = "$key:",
                    right = if (textIsNull(pair.first)) {
                        stringResource(id = R.string.no_answer)
                    } else {
                        pair.first
                    },
                    maxLine = if (pair.second == "select_multiple") {
                        maxWidthItem
                    } else {
                        3
                    })
            }
        }

        // The transaction ID always closes the printed receipt and may wrap to 4 lines.
        RowItemPrint(
            left = "${stringResource(id = R.string.transaction_id)}:",
            right = transactionID,
            maxLine = 4
        )
    }
}

/**
 * Printable multi-target summary with the same app name, date row and source section as
 * PrintTransactionReceipt, but under the trans_summary title. Its target section lists every entry
 * of listTarget instead of a single target. It ends with the quantity totals only: there are no
 * price, tax, details, map field or transaction ID rows.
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
            text = stringResource(id = R.string.app_name).uppercase(Locale.ROOT),
            textAlign = TextAlign.Center,
            fontSize = R.dimen.s18sp,
            color = Black,
            fontWeight = FontWeight.W400,
            isReceipt = true
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._40sdp)))
        TextItemReceipt(
            text = stringResource(id = R.string.trans_summary).uppercase(Locale.ROOT),
            textAlign = TextAlign.Center,
            fontSize = R.dimen.s18sp,
            color = Black,
            fontWeight = FontWeight.W400,
            isReceipt = true
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._12sdp)))

        RowItemPrint(left = "${day}",
            right = time)

        // Source
        SectionHeaderPrint(stringResource(id = R.string.Source))
        // Site
        RowItemPrint(left = "${stringResource(id = R.string.site)}:",
            right = site)
        // Tank
        RowItemPrint(left = "${stringResource(id = R.string.tank1)}",
            right = tank)
        // Pump
        RowItemPrint(left = "${stringResource(id = R.string.pump1)}",
            right = pump)
        // Product
        RowItemPrint(left = "${stringResource(id = R.string.product)}:",
            right = productName)
        // Driver
        RowItemPrint(left = "${stringResource(id = R.string.driver)}:",
            right = driverName)

        // Target
        SectionHeaderPrint(stringResource(id = R.string.Targets))
        // One row per target showing its name and volume. isTargets gives these rows a 3:1 split
        // instead of the 2:3 of the labelled rows.
        listTarget.onEach { target ->
            RowItemPrint(left = target.targetName,
                right = target.volume,
                isTargets = true)
        }

        // A dashed line between two 4sdp gaps separates the per-target volumes from the totals.
        // The Targets header above it prints even when listTarget is empty.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
        DrawDashLine()
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))

        // Total volume always prints; the totalizer rows below it follow only when their values
        // are non-empty.
        RowItemPrint(
            left = stringResource(id = R.string.total_volume),
            right = totalVolume
        )
        if (totalStart.isNotEmpty()) {
            RowItemPrint(
                left = "${stringResource(id = R.string.Totalizer_Start)}:",
                right = totalStart
            )
        }
        if (totalEnd.isNotEmpty()) {
            RowItemPrint(
                left = "${stringResource(id = R.string.Totalizer_End)}:",
                right = totalEnd
            )
        }

    }
}

/**
 * Chooses which on-screen view to show. When showSummary is set, isOffload picks
 * TransactionOffloadSummary over TransactionSummary. Otherwise the full TransactionReceipt is
 * shown, possibly under a close-reason view. Each summary branch uses only part of the parameters,
 * and the receipt branch does not use listTarget, listRegister or onClickTarget.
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
                           onClickTarget: (Any?) -> Unit,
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
    if (showSummary) {
        if (isOffload) {
            // These arguments are positional, so they must follow TransactionOffloadSummary's
            // parameter order: the detail flag first, then the register flag, totalVolume, site
            // and deliveryTruck.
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
            // isTransaction is forwarded so it can reach the total volume item. The tank, pump,
            // product and driver fields are not used on this path.
            TransactionSummary(day,
                time,
                totalVolume,
                totalStart,
                totalEnd,
                listTarget,
                onClickTarget,
                isTransaction)
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only a closeReason of 14 or 20 adds CloseReasonView above the receipt. The default
            // -1, and any other value, shows the receipt alone.
            if (closeReason == 14 || closeReason == 20) {
                CloseReasonView(closeReason, isHistory)
            }
            // weight(1f) gives this column the height left over after CloseReasonView. That way
            // the LazyColumn inside, which asks for fillMaxSize, fills a bounded remaining space.
            Column(
                Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Arguments up to mapField are positional and must stay in TransactionReceipt's
                // parameter order; isHistory and isShowStartEndTime are passed by name.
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
                    isHistory = isHistory,
                    isShowStartEndTime = isShowStartEndTime,
                )
            }
        }
    }
}

/**
 * On-screen offload summary. It shows a total volume item and one item per target, then register
 * and detail sections that each sit behind a toggle button. Each button receives onClickTarget and
 * the current visibility flag. The flags are plain parameters, so a section opens or closes only
 * when the caller recomposes with a new value. Null totalVolume, site and deliveryTruck become
 * empty strings before they reach their rows.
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
                              onClickTarget: (Any?) -> Unit) {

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
        item { TransactionOffloadVolumeItem(totalVolume.orEmpty())(this) }
        // Targets are added with no separator between them. An empty listTarget leaves the volume
        // item followed directly by the lambda_1 gap.
        listTarget.onEach {
            item {
                TransactionOffloadTargetItem(it)(this)
            }
        }
        item { lambda_1(this) }
        // hide/ show register button
        item {
            // The register button item is present whether or not the registers are shown.
            TransactionOffloadRegistersButton(isShowRegister, onClickTarget)(this)
        }
        if (isShowRegister) {
            listRegister.onEach {
                item {
                    TransactionOffloadRegisterItem(it)(this)
                }
            }
        } else {
            // With registers hidden, one extra 4sdp spacer takes the place of the whole register
            // list.
            item {
                lambda_2(this)
            }
        }
        item { lambda_3(this) }
        item {
            TransactionOffloadDetailsButton(isShowDetail, onClickTarget)(this)
        }
        if (isShowDetail) {
            item {
                // All detail values go into a single item, so that section scrolls as one block.
                TransactionOffloadInfoColumn(
                    site = site.orEmpty(),
                    deliveryTruck = deliveryTruck.orEmpty(),
                    driverName = driverName,
                    startTime = startTime,
                    endTime = endTime
                )(this)
            }
        } else {
            // With details hidden, one 4sdp spacer is the last item in the list.
            item {
                lambda_4(this)
            }
        }
    }
}

/**
 * On-screen summary across targets. It shows a date row and one item per listTarget entry, each of
 * which receives onClickTarget. The total volume item always appears and receives isTransaction.
 * The totalizer start and end items each appear only when their text is non-empty.
 */
@Composable
fun TransactionSummary(day: String, time: String,
                       totalVolume: String? = "",
                       totalStart: String = "",
                       totalEnd: String = "",
                       listTarget: ArrayList<TargetSummaryModel>,
                       onClickTarget: (Any?) -> Unit,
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
            TransactionSummaryDateRow(day, time)(this)
        }
        listTarget.onEach {target ->
            item {
                TransactionSummaryTargetItem(target, onClickTarget)(this)
            }
        }

        item {
            // Unlike most item helpers in this file, these summary items are called directly
            // inside the item block instead of returning content that is invoked with this.
            TotalVolumeSummaryItem(isTransaction, totalVolume.orEmpty())
        }

        // Totalizer start/end
        if (totalStart.isNotEmpty()) {
            item {
                TotalStartSummaryItem(totalStart)
            }
        }

        if (totalEnd.isNotEmpty()) {
            item {
                TotalEndSummaryItem(totalEnd)
            }
        }
    }
}

/**
 * Printable bulk delivery summary built from one TransactionEntity. The controller passed in goes
 * to ScrollableCapturable, and captured bitmaps reach getComposeBitmap through onCaptured. Every
 * row uses RowItemPrintStyle1 at s18sp. Nullable text fields fall back to "" so their row still
 * prints. Starting inches, ending inches and the BOL number go through textNotNull and print only
 * when it returns non-null.
 */
@Composable
fun PrintBulkDeliverySummary(entity: TransactionEntity = TransactionEntity(),
                             getComposeBitmap: (Bitmap?) -> Unit,
                             controller: CaptureController = CaptureController()) {
    ScrollableCapturable(
        modifier = Modifier
            .fillMaxSize()
            ,
        controller = controller,
        onCaptured = { bitmap, error ->
            if (bitmap != null) {
                // Only a non-null bitmap reaches getComposeBitmap. The two checks are independent:
                // on error the message and stack trace go to the debug log only, and the callback
                // is not called for that capture.
                Log.d("Capturable", "Success in capturing.")
                getComposeBitmap(bitmap)
            }
            if (error != null) {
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
                text = stringResource(id = R.string.app_name).uppercase(Locale.ROOT),
                textAlign = TextAlign.Center,
                fontSize = R.dimen.s18sp,
                color = Black,
                fontWeight = FontWeight.W400,
                isReceipt = true
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._40sdp)))
            TextItemReceipt(
                text = stringResource(id = R.string.bulk_del_sum).uppercase(Locale.ROOT),
                textAlign = TextAlign.Center,
                fontSize = R.dimen.s18sp,
                color = Black,
                fontWeight = FontWeight.W400,
                isReceipt = true
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._12sdp)))

            DrawDashLine()
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
            RowItemPrintStyle1(
                left = "${stringResource(id = R.string.tank_name).getCapitalizeWords()}:",
                right = entity.tankName ?: "",
                fontSize = R.dimen.s18sp,
                isReceipt = true
            )
            RowItemPrintStyle1(
                left = "${stringResource(id = R.string.product_name)}:",
                right = entity.productName ?: "",
                fontSize = R.dimen.s18sp,
                isReceipt = true
            )
            // Joins gallonsFilled and inventoryUnit with a single space. For example, 250 and a
            // unit string give "250 " followed by that unit.
            RowItemPrintStyle1(
                left = stringResource(id = R.string.Volume),
                right = "${entity.gallonsFilled} ${entity.inventoryUnit}",
                fontSize = R.dimen.s18sp,
                isReceipt = true
            )

            // Details
            SectionHeaderPrint(stringResource(id = R.string.Details), R.dimen.s18sp)

            RowItemPrintStyle1(
                left = stringResource(id = R.string.customer),
                right = entity.refCompanyName ?: "",
                fontSize = R.dimen.s18sp,
                isReceipt = true
            )
            RowItemPrintStyle1(
                left = "${stringResource(id = R.string.site)}:",
                right = entity.siteName ?: "",
                fontSize = R.dimen.s18sp,
                isReceipt = true
            )
            RowItemPrintStyle1(
                left = stringResource(id = R.string.delivery_company),
                right = entity.deliveryCompany ?: "",
                fontSize = R.dimen.s18sp,
                isReceipt = true
            )
            RowItemPrintStyle1(
                left = stringResource(id = R.string.deliveryDriver),
                right = entity.deliveryDriver ?: "",
                fontSize = R.dimen.s18sp,
                isReceipt = true
            )
            // The price label comes from getTitlePriceBulkDelivery with the inventory unit and the
            // current Context, plus a colon. The value is a literal dollar sign followed by
            // pricePerGallon.
            RowItemPrintStyle1(
                left = "${
                    getTitlePriceBulkDelivery(
                        entity.inventoryUnit,
                        LocalContext.current,
                        isPrice = true
                    )
                }:",
                right = "$${entity.pricePerGallon}",
                fontSize = R.dimen.s18sp,
                isReceipt = true
            )

            // A null result from textNotNull skips the row; any non-null result is printed as it
            // is.
            val startingInches = textNotNull(entity.startingInches)
            startingInches?.let {
                RowItemPrintStyle1(
                    left = "${stringResource(id = R.string.start_in)}:",
                    right = it,
                    fontSize = R.dimen.s18sp,
                    isReceipt = true
                )
            }
            val endInches = textNotNull(entity.endingInches)
            endInches?.let {
                RowItemPrintStyle1(
                    left = "${stringResource(id = R.string.end_in)}:",
                    right = it,
                    fontSize = R.dimen.s18sp,
                    isReceipt = true
                )
            }
            textNotNull(entity.bolNumber)?.let {
                RowItemPrintStyle1(
                    left = "${stringResource(id = R.string.bol)}:",
                    right = it,
                    fontSize = R.dimen.s18sp,
                    isReceipt = true
                )
            }
            // The Date row prints the entity's createdString, not the separate day and time
            // strings that the other receipts take.
            RowItemPrintStyle1(
                left = "${stringResource(id = R.string.Date)}:",
                right = entity.createdString ?: "",
                fontSize = R.dimen.s18sp,
                isReceipt = true
            )
        }
    }
}

/**
 * Capturable wrapper for the printable transaction. When showSummary is set it draws
 * PrintTransactionSummary; otherwise it draws PrintTransactionReceipt. Both are drawn inside
 * ScrollableCapturable using captureController. The summary path uses only the date, source,
 * totals and listTarget parameters, and the receipt path uses everything except listTarget.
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
    // Handles capture results the same way as PrintBulkDeliverySummary: non-null bitmaps are
    // forwarded to getComposeBitmap, and errors are only logged.
    ScrollableCapturable(
        modifier = Modifier
            .fillMaxSize()
            .clickable { }
        ,
        controller = captureController,
        onCaptured = { bitmap, error ->
            if (bitmap != null) {
                Log.d("Capturable", "Success in capturing.")
                getComposeBitmap(bitmap)
            }
            if (error != null) {
                Log.d("Capturable", "Error: ${error.message}\n${error.stackTrace.joinToString()}")
            }
        },
    ) {
        if (showSummary) {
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
            // Arguments are positional up to mapField and must match PrintTransactionReceipt's
            // parameter order; only isShowStartEndTime is passed by name.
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

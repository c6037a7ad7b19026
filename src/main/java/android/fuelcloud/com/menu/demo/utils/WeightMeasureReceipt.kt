/*
 * Builds a receipt-style Compose screen for weight-measure event logs: a logo, a "device info"
 * section, then an "event log" section with one row per log entry. WeightMeasureReceiptView is the
 * entry point. It reads the menu view model's state to pick the device-info label and value, then
 * stacks SectionHeaderWeightMeasure, DeviceInfoContainer and ReceiptLogItem in order.
 * ReceiptLogItem turns one LogValueEntity into display strings and lays them out beside a padded
 * row number. RowItemWeightMeasure is a two-column label/value row that can be used alongside
 * these.
 */
package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.api.resmodel.LogValueEntity
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.TextItemReceipt
import android.fuelcloud.com.menu.menuview.utils.DeviceInfoContainer
import android.fuelcloud.com.menu.menuview.viewmodel.MenuViewModel
import android.fuelcloud.com.theme.Black
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.utils.getNonScaledSp
import android.fuelcloud.utils.BUILD_VERSION_CODE
import android.fuelcloud.utils.BUILD_VERSION_NAME
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Draws the given text over a dashed rounded rectangle that spans the full width at a fixed 40sdp
 * height. fontSize is a dimension resource id, not a size, and it is passed unchanged to
 * TextItemReceipt.
 */
@Composable
fun SectionHeaderWeightMeasure(
    textshow: String,
    fontSize: Int = R.dimen.s16sp,
    textColor: Color = Color.Black,
    isReceipt: Boolean = false
) {
    androidx.compose.foundation.layout.Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen._4sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The dash pattern is 20px drawn, then 10px gap, starting at phase 0. Both it and the 3f
        // stroke width are raw pixels, not dp, so the border looks thinner on denser screens.
        val pathEffect = PathEffect.dashPathEffect(floatArrayOf(20f, 10f), 0f)
        val stroke = Stroke(width = 3f, pathEffect = pathEffect)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen._40sdp)),
            contentAlignment = Alignment.Center
        ) {
            // The Canvas fills the Box, so the rectangle takes the Box's width and height. It is
            // declared before the text, so the text is drawn on top of it.
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawRoundRect(
                    color = Black,
                    cornerRadius = CornerRadius(16f, 16f),
                    style = stroke
                )
            }
            TextItemReceipt(
                textAlign = TextAlign.Start,
                text = textshow, fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
                color = textColor, isReceipt = isReceipt
            )
        }

    }
}

/**
 * Shows one log entry as a fixed-height white row. Four lines on the left give the name, time,
 * previous value and new value, and the row number sits on the right.
 */
@Composable
fun ReceiptLogItem(
    logEntity: LogValueEntity
) {
    // sDate is read as seconds since the epoch and multiplied by 1000 to get milliseconds, so
    // 1700000000 becomes 1700000000000. A null sDate becomes 0, which gives the epoch start. No
    // Locale is passed, so the month abbreviation follows the device's default locale.
    val date = SimpleDateFormat("dd/MMM/yyyy @ HH:mm")
        .format(Date((logEntity.sDate ?: 0) * 1000))
    // The zone suffix is taken from the current time, not from the entry's own time. If daylight
    // saving differs between the two, it may not match the logged moment.
    val format = SimpleDateFormat("z", Locale.getDefault())
    // removeSuffix only strips a trailing ":00". An offset-style name such as "GMT+07:00" becomes
    // "GMT+07", while "GMT+05:30" and short names without minutes stay as they are.
    val gmt = format.format(System.currentTimeMillis()).removeSuffix(":00")
    // The row number is left-padded with zeros to three characters: 7 becomes "007" and 1234 stays
    // "1234". A null row gives an empty label.
    val pumpNo =
        logEntity.sRow?.toString()?.padStart(3, '0') ?: ""
    val productName = logEntity.sName
    val timeLog = "$date $gmt"
    // The old and new values are put into the string template exactly as stored, after the
    // localized label and " : ".
    val prevValue =
        stringResource(id = R.string.prev_value) + " : ${logEntity.sOldValue}"
    val newValue =
        stringResource(id = R.string.new_val) + " : ${logEntity.sNewValue}"

    // The row height is fixed at 96sdp, so the four text lines on the left must fit inside it at
    // the non-scaled 14sp size.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen._96sdp))
            .background(Color.White),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column all the width left after the row-number text takes what it
        // needs.
        Column(
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            TextItemPump(
                text = productName ?: "", fontWeight = FontWeight.SemiBold,
                fontSize = getNonScaledSp(fontDefault = dimensionResource(R.dimen.s14sp).value.sp)
            )

            TextItemPump(
                text = timeLog, fontWeight = FontWeight.Normal,
                fontSize = getNonScaledSp(fontDefault = dimensionResource(R.dimen.s14sp).value.sp)
            )

            TextItemPump(
                text = prevValue, fontWeight = FontWeight.Normal,
                fontSize = getNonScaledSp(fontDefault = dimensionResource(R.dimen.s14sp).value.sp)
            )

            TextItemPump(
                text = newValue, fontWeight = FontWeight.Normal,
                fontSize = getNonScaledSp(fontDefault = dimensionResource(R.dimen.s14sp).value.sp)
            )

        }

        // fillMaxHeight followed by wrapContentHeight centers the row number vertically within the
        // full 96sdp row.
        Text(
            text = pumpNo, modifier = Modifier
                .fillMaxHeight()
                .wrapContentHeight(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = FCDarkColor,
                fontSize = getNonScaledSp(fontDefault = dimensionResource(R.dimen.s14sp).value.sp),
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp
            )
        )
    }
}

/**
 * The label gets 1 share and the value 2.5 shares of the width left after the 8dp spacer. For
 * example, a 350dp row leaves 342dp, which splits into about 97.7dp for the label and 244.3dp for
 * the value.
 */
@Composable
fun RowItemWeightMeasure(left: String, right: String, isReceipt: Boolean = false) {
    Row(
        modifier = Modifier
            .padding(vertical = dimensionResource(id = R.dimen._2sdp))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = left,
            modifier = Modifier.weight(1f),
            color = FCMainColor,
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = if (isReceipt) getNonScaledSp(dimensionResource(R.dimen._14sdp).value.sp)
                else dimensionResource(R.dimen._14sdp).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontApp
            )
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = right,
            modifier = Modifier.weight(2.5f),
            color = FCMainColor,
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = if (isReceipt) getNonScaledSp(dimensionResource(R.dimen.s14sp).value.sp)
                else dimensionResource(R.dimen.s14sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp
            )
        )
    }
}

/**
 * Lays out the whole receipt from top to bottom. The device-info values are computed before the
 * layout so that DeviceInfoContainer receives plain strings.
 */
@Composable
fun WeightMeasureReceiptView(menuViewModel: MenuViewModel, dataLog: List<LogValueEntity>) {
    // By default the section shows the version label with the app's "name (code)". Both are
    // replaced below when a weight measure is selected.
    var scaleNo = stringResource(R.string.version1)
    var versionInfo = "$BUILD_VERSION_NAME ($BUILD_VERSION_CODE)"
    // When selectedWM is present, its serial and the serial label replace the version values. A
    // present selection with a null serial shows an empty value.
    if (menuViewModel.viewModelState.value.selectedWM != null) {
        val selectedWM = menuViewModel.viewModelState.value.selectedWM?.serial ?: ""
        versionInfo = selectedWM
        scaleNo = stringResource(R.string.serial1)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._16sdp),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._20sdp)))

        Image(
            painter = painterResource(id = R.drawable.ic_receipt_logo),
            contentDescription = null,
            modifier = Modifier
                .width(dimensionResource(id = R.dimen._150sdp))
                .height(dimensionResource(id = R.dimen._55sdp)),
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._40sdp)))
        // Locale.ROOT keeps the upper-casing of the header independent of the device locale.
        SectionHeaderWeightMeasure(
            stringResource(R.string.dev_info).uppercase(Locale.ROOT),
            isReceipt = true
        )
        DeviceInfoContainer(
            versionTitle = scaleNo,
            versionValue = versionInfo,
            isPaddingHorizontal = false,
            isReceipt = true
        )

        SectionHeaderWeightMeasure(
            stringResource(R.string.event_log).uppercase(Locale.ROOT),
            isReceipt = true
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))

        // Every entry is composed at once, in list order, inside a plain Column rather than a lazy
        // list. An empty list leaves only the two headers and the spacer.
        for (item in dataLog) {
            // Each entry is wrapped with its divider so the divider always sits directly under
            // that entry's row.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ReceiptLogItem(item)
                PostListDivider()
            }
        }
    }
}

/*
 * Renders one tappable event-log row: a left column with the entry's name, its timestamp plus a
 * time-zone label, and its previous and new values, and on the right the entry's row number padded
 * with zeros. The timestamp is read as seconds and formatted in the device's default zone and
 * locale. Tapping anywhere on the row passes the same entity back through onSelectLog.
 */
package android.fuelcloud.com.menu.menuview.utils

import android.fuelcloud.api.resmodel.LogValueEntity
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.timeClickable
import android.fuelcloud.com.theme.ColorTextWM
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun EventLogItem(
    logEntity: LogValueEntity,
    onSelectLog: (LogValueEntity) -> Unit,
) {
    // The pattern has no Locale argument, so month abbreviations follow the device's default
    // locale; HH gives a 24-hour clock.
    val formatter: DateFormat = SimpleDateFormat("dd/MMM/yyyy @ HH:mm")
    // sDate holds seconds, so it is scaled to milliseconds for Date (60 becomes 60000); a null
    // sDate throws at the !! instead of showing a blank date.
    val calendar: Date = Date(logEntity.sDate!! * 1000)
    val formattedDate: String = formatter.format(calendar)

    // The zone label is taken for the current moment, not for the log's own time. A zone with no
    // short name prints like "GMT+07:00", which removeSuffix turns into "GMT+07"; a name such as
    // "PST" has no such suffix and stays unchanged.
    val dateFormat = SimpleDateFormat("z", Locale.getDefault()).format(System.currentTimeMillis())
    val gmtOffset = dateFormat.removeSuffix(":00")

    // The click handler sits before the padding, so the padded area also responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .timeClickable { onSelectLog(logEntity) }
            .padding(horizontal = dimensionResource(id = R.dimen._16sdp).value.dp, vertical = dimensionResource(id = R.dimen._8sdp).value.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text column take all the width left over after the row-number text.
        Column(
            modifier = Modifier
                .wrapContentHeight(align = Alignment.CenterVertically)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null name shows as an empty line rather than the word "null".
            TextItemPump(
                text = logEntity.sName ?: "",
                fontWeight = FontWeight.SemiBold,
                fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
            )
            TextItemPump(
                text = "$formattedDate $gmtOffset",
                fontWeight = FontWeight.Normal,
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
            )
            // These values go straight into a string template, so a null old or new value appears
            // as the text "null".
            TextItemPump(
                text = "${stringResource(R.string.prev_value)} : ${logEntity.sOldValue}",
                fontWeight = FontWeight.Light,
                fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                color = ColorTextWM
            )
            TextItemPump(
                text = "${stringResource(R.string.new_val)} : ${logEntity.sNewValue}",
                fontWeight = FontWeight.Light,
                fontSize = dimensionResource(id = R.dimen.s14sp).value.sp,
                color = ColorTextWM
            )
        }

        // The row number is padded to at least three digits (7 becomes "007", while 1234 stays
        // "1234"), and a null sRow gives an empty string. fillMaxHeight followed by
        // wrapContentHeight centres the text vertically within the full row height.
        Text(
            text = "${logEntity.sRow?.toString()?.padStart(3, '0') ?: ""}",
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentHeight(align = Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = FCMainColor,
                fontSize = dimensionResource(id = R.dimen._14sdp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp
            )
        )
    }
}

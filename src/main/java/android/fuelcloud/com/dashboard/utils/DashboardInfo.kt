/*
 * Renders the dashboard's rounded header card in Compose and picks one of two layouts by whether a
 * truck name is given. With a non-empty truck name, it shows a shift-in-progress caption over the
 * truck name, with an inventory label and arrow at the right. Otherwise it greets the driver on
 * the left and shows a today's-date caption over the given date on the right. Every parameter
 * defaults to null, so callers may pass any subset, and all sizes come from dimension resources.
 */
package android.fuelcloud.com.dashboard.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FilterColor
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds no state of its own, so the branch shown changes only when the caller passes different
 * arguments.
 */
@Composable
fun DashboardInfo(
    driverName: String? = null,
    truckName: String? = null,
    currentDate: String? = null,
) {
    // Padding comes before background, so the rounded fill sits inside the 16sdp side and bottom
    // margins instead of covering them. The minimum height keeps the card at least 72sdp tall even
    // when its text is short.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen._16sdp),
                    end = dimensionResource(R.dimen._16sdp),
                    bottom = dimensionResource(R.dimen._16sdp)
                )
                .defaultMinSize(minHeight = dimensionResource(R.dimen._72sdp))
                .background(
                    color = FCMainColor,
                    shape = RoundedCornerShape(dimensionResource(R.dimen._16sdp))
                ),
        contentAlignment = Alignment.TopStart
    ) {
        // The inner row repeats the 72sdp minimum height so that vertically centered children sit
        // in the middle of the card, and its horizontal padding keeps text clear of the rounded
        // corners.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = dimensionResource(R.dimen._16sdp).value.dp)
                    .defaultMinSize(minHeight = dimensionResource(R.dimen._72sdp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Null and "" both fall through to the welcome branch, so an empty truck name counts
            // as no truck.
            if (!truckName.isNullOrEmpty()) {
                // weight(1f) gives this column whatever width remains after the inventory row is
                // measured, which pushes that row to the right edge.
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    TextItemPump(
                        text = stringResource(R.string.shift_inprogress),
                        fontWeight = FontWeight.W400,
                        fontSize = dimensionResource(R.dimen.s12sp).value.sp,
                        color = While
                    )
                    TextItemPump(
                        text = truckName,
                        fontWeight = FontWeight.W400,
                        fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                        color = While
                    )
                }
                // Wraps its content, so it takes only the width that the label, gap and arrow
                // need.
                Row(
                    modifier =
                        Modifier
                            .wrapContentHeight()
                            .wrapContentWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TextItemPump(
                        text = stringResource(R.string.inventory),
                        fontWeight = FontWeight.Bold,
                        fontSize = dimensionResource(R.dimen.s14sp).value.sp,
                        color = FilterColor
                    )

                    // The same 10sdp value sets both this gap and the arrow's size below.
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen._10sdp).value.dp))
                    // The arrow drawable is rotated 90 degrees clockwise and tinted FilterColor to
                    // match the inventory label. With a null content description, accessibility
                    // services treat it as decorative.
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .size(dimensionResource(R.dimen._10sdp).value.dp)
                                .rotate(90f),
                        colorFilter = ColorFilter.tint(FilterColor)
                    )
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // If the welcome resource reads "Welcome", a driverName of "D1" gives "Welcome
                    // D1!" and null gives "Welcome!". Only null is checked, so an empty name gives
                    // "Welcome !".
                    TextItemPump(
                        text = "${stringResource(R.string.Welcome)}${driverName?.let { " $it" } ?: ""}!",
                        fontWeight = FontWeight.Bold,
                        fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                        color = While
                    )
                }
                // The start padding keeps the date column apart from the greeting, and End
                // alignment right-aligns the caption and the date beneath it.
                Column(
                    modifier = Modifier.wrapContentWidth().padding(start = dimensionResource(R.dimen._16sdp).value.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    TextItemPump(
                        text = stringResource(R.string.Today_date),
                        fontWeight = FontWeight.W400,
                        fontSize = dimensionResource(R.dimen.s12sp).value.sp,
                        color = While
                    )
                    // A null date becomes empty text, so the today's-date caption still shows,
                    // with a blank line under it.
                    TextItemPump(
                        text = currentDate ?: "",
                        fontWeight = FontWeight.W400,
                        fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                        color = While
                    )
                }
            }
        }
    }
}

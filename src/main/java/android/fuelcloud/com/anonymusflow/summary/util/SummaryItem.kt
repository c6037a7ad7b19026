/*
 * Stateless Compose building blocks for summary and receipt screens: label/value rows, framed
 * section headers, a limits banner and rounded target cards. Most rows split their width through
 * Row weights, and four of the six row helpers default to a 2:3 label/value split. Print variants
 * pass a dimension resource id for font size, a colour and isReceipt straight through to
 * TextItemReceipt. RegisterOffloadSummaryItem is built from RowNormalItem and PostListDivider. No
 * state is held here, and only TargetSummaryItem reacts to input, by forwarding taps to its
 * callback.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.DrawDashLine
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.TextItemReceipt
import android.fuelcloud.com.deliveryloadflow.utils.SpaceHeight
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.ColorBGActivatePump
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.theme.Red2
import android.fuelcloud.com.theme.Yellow
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Equal 1f weights give day and time half the width each. Start and End alignment push them to
 * opposite edges of the row.
 */
@Composable
fun RowDateSummary(day: String, time: String) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        TextItemReceipt(
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Start,
            text = day,
        )
        TextItemReceipt(
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.End,
            text = time,
        )
    }
}

/**
 * Weights 2f and 3f split the width 40%/60%: on a 300dp row the label gets 120dp and the value
 * 180dp. No fontWeight is passed to either text, so both use TextItemReceipt's default.
 */
@Composable
fun RowBoldAll(left: String, right: String) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        TextItemReceipt(
            modifier = Modifier.weight(2f),
            textAlign = TextAlign.Start,
            text = left,
        )
        TextItemReceipt(
            modifier = Modifier.weight(3f),
            textAlign = TextAlign.End,
            text = right,
        )
    }
}

/**
 * The first padding comes before background, so it acts as an outer margin the colour does not
 * cover. The second padding comes after it and insets the text inside the rounded fill. Swapping
 * them changes the filled area. isBold chooses between SemiBold and Normal.
 */
@Composable
fun SectionHeader(textshow: String, isBold: Boolean = true) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen._8sdp))
            .background(
                ColorBGActivatePump,
                shape = RoundedCornerShape(size = dimensionResource(id = R.dimen._8sdp))
            )
            .padding(
                vertical = dimensionResource(
                    id = R.dimen._4sdp
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        TextItemReceipt(
            text = textshow, fontSize = R.dimen.s16sp,
            fontWeight = if (isBold) FontWeight.SemiBold else FontWeight.Normal
        )
    }
}

/**
 * Padding is applied after background, so the yellow band also fills the 10sdp above and below the
 * text. The text is drawn in While and centred across the full width.
 */
@Composable
fun ShowLimits(limitShow: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Yellow)
            .padding(vertical = dimensionResource(id = R.dimen._10sdp)),
        contentAlignment = Alignment.Center
    ) {
        TextItemReceipt(
            text = limitShow,
            fontSize = R.dimen.s14sp,
            color = While
        )
    }
}

/**
 * Stacks a centred one-line name over two totalizer rows separated by a divider. Each label is the
 * localized string with ":" appended. Both values go through RowNormalItem, so they get its 2:3
 * split and two-line limit.
 */
@Composable
fun RegisterOffloadSummaryItem(name: String, totalStart: String, totalEnd: String) {
    Column() {
        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen._10sdp)))

        TextItemReceipt(
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            text = name,
            maxLine = 1,
            fontWeight = FontWeight.W400
        )

        RowNormalItem(
            left = stringResource(R.string.Totalizer_Start) + ":",
            right = totalStart
        )

        PostListDivider(modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen._4sdp)))

        RowNormalItem(
            left = stringResource(R.string.Totalizer_End) + ":",
            right = totalEnd
        )
    }
}

/**
 * Uses the same 2:3 split and 2sdp spacers as RowNormalItem. Only the left text is set to W400;
 * the right text keeps TextItemReceipt's default weight, and neither side receives a line limit.
 */
@Composable
fun RowBoldRight(left: String, right: String) {
    Column() {
        SpaceHeight(R.dimen._2sdp)
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextItemReceipt(
                modifier = Modifier.weight(2f),
                textAlign = TextAlign.Start,
                text = left,
                fontWeight = FontWeight.W400
            )

            TextItemReceipt(
                modifier = Modifier.weight(3f),
                textAlign = TextAlign.End,
                text = right,
            )
        }
        SpaceHeight(R.dimen._2sdp)
    }
}

/**
 * fontSize is a dimension resource id, not a size. isTargets switches the split from 2:3 (40%/60%)
 * to 3:1 (75%/25%), giving a long target name more room. Top alignment keeps the first lines level
 * when one side wraps.
 */
@Composable
fun RowItemPrint(
    left: String,
    right: String,
    fontSize: Int = R.dimen.s18sp,
    textColor: Color = Color.Black,
    maxLine: Int = 2,
    isReceipt: Boolean = true,
    isTargets: Boolean = false
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen._2sdp)),
        verticalAlignment = Alignment.Top
    ) {
        // No maxLine is passed here, so only the right-hand value is limited by the maxLine
        // parameter.
        TextItemReceipt(
            modifier = Modifier.weight(if (isTargets) 3f else 2f),
            textAlign = TextAlign.Start,
            text = left,
            fontSize = fontSize,
            color = textColor,
            fontWeight = FontWeight.W400,
            isReceipt = isReceipt
        )
        TextItemReceipt(
            modifier = Modifier.weight(if (isTargets) 1f else 3f),
            textAlign = TextAlign.End,
            text = right,
            fontSize = fontSize,
            color = textColor,
            maxLine = maxLine,
            fontWeight = FontWeight.W400,
            isReceipt = isReceipt
        )
    }
}

/**
 * The caller's modifier is chained after the row's own fillMaxWidth and padding. Anything it adds
 * therefore applies inside that vertical padding rather than replacing it.
 */
@Composable
fun RowItemPrintStyle1(
    left: String,
    right: String,
    fontSize: Int = R.dimen.s18sp,
    textColor: Color = Color.Black,
    maxLine: Int = 2,
    isReceipt: Boolean = false,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen._2sdp))
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The label is measured at its natural width and, unlike the row's Top alignment, is
        // centred vertically against the possibly taller value text.
        TextItemReceipt(
            modifier = Modifier
                .wrapContentWidth()
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Start,
            text = left,
            fontSize = fontSize,
            color = textColor,
            fontWeight = FontWeight.W400,
            isReceipt = isReceipt
        )
        // weight(1f) gives the value all width left after the label. The 4sdp start padding keeps
        // a minimum gap between the two, and End alignment pushes short values to the right edge.
        TextItemReceipt(
            modifier = Modifier
                .weight(1f)
                .padding(start = dimensionResource(id = R.dimen._4sdp)),
            textAlign = TextAlign.End,
            text = right,
            fontSize = fontSize,
            color = textColor,
            maxLine = maxLine,
            fontWeight = FontWeight.W400,
            isReceipt = isReceipt
        )
    }
}

/**
 * maxLine applies to both sides, unlike the print rows. Top alignment keeps the first lines level
 * when one side wraps, and the 2sdp spacers above and below add 4sdp between consecutive rows.
 */
@Composable
fun RowNormalItem(left: String, right: String, maxLine: Int = 2) {
    Column() {
        SpaceHeight(R.dimen._2sdp)
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            TextItemReceipt(
                modifier = Modifier.weight(2f),
                textAlign = TextAlign.Start,
                text = left,
                maxLine = maxLine,
                fontWeight = FontWeight.W400
            )
            TextItemReceipt(
                modifier = Modifier.weight(3f),
                textAlign = TextAlign.End,
                text = right,
                maxLine = maxLine,
                fontWeight = FontWeight.W400
            )
        }
        SpaceHeight(R.dimen._2sdp)
    }
}

/**
 * Frames the title between two dashed lines with 8sdp gaps. The column centres the text
 * horizontally; TextAlign.Start only affects lines inside the text's own wrapped box.
 */
@Composable
fun SectionHeaderPrint(
    textshow: String,
    fontSize: Int = R.dimen.s18sp,
    textColor: Color = Color.Black
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen._4sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DrawDashLine()

        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen._8sdp)))

        TextItemReceipt(
            textAlign = TextAlign.Start,
            text = textshow,
            fontSize = fontSize,
            color = textColor,
            fontWeight = FontWeight.W400,
            isReceipt = true
        )

        Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen._8sdp)))
        DrawDashLine()
    }
}

/**
 * The background and border use the same 16sdp rounded shape. clip comes after them and padding
 * comes last, so the icon and texts are inset 16sdp horizontally and 12sdp vertically inside the
 * outlined card. It has no click handler or arrow, unlike TargetSummaryItem.
 */
@Composable
fun TargetOffloadSummaryItem(name: String, volume: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen._4sdp))
            .background(
                color = While,
                shape = RoundedCornerShape(size = dimensionResource(id = R.dimen._16sdp))
            )
            .border(
                width = 2.dp,
                color = PlaceholderColor,
                shape = RoundedCornerShape(size = dimensionResource(id = R.dimen._16sdp))
            )
            .clip(RoundedCornerShape(size = dimensionResource(id = R.dimen._16sdp)))
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._12sdp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription leaves the product icon out of accessibility descriptions; the
        // name text carries the meaning.
        Image(
            painter = painterResource(id = R.drawable.ic_item_product),
            contentDescription = null,
            modifier = Modifier.size(size = dimensionResource(id = R.dimen._26sdp))
        )
        Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen._16sdp)))
        // weight(1f) lets the text column take all width between the icon and the trailing 16sdp
        // spacer, so long names wrap instead of pushing the spacer off the card.
        Column(
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The dimension is read as Dp and its raw number reused as sp. If s20sp resolves to
            // 20dp, the text is 20sp, so it follows the user's font scale rather than density
            // alone.
            TextItemPump(
                text = name,
                fontWeight = FontWeight.SemiBold,
                fontSize = dimensionResource(R.dimen.s20sp).value.sp
            )
            TextItemPump(
                text = volume,
                fontWeight = FontWeight.W300,
                fontSize = dimensionResource(R.dimen.s14sp).value.sp
            )
        }
        Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen._16sdp)))
    }
}

@Composable
fun TargetSummaryItem(
    tankTransfer: Boolean,
    name: String,
    volume: String,
    jobberFill: Boolean = false,
    onClickTarget: () -> Unit
) {
    // clickable sits after clip, so the press indication stays inside the rounded corners. It
    // comes before the inner padding, so the whole card, padding included, is the touch target
    // that calls onClickTarget.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen._4sdp))
            .background(
                color = While,
                shape = RoundedCornerShape(size = dimensionResource(id = R.dimen._16sdp))
            )
            .border(
                width = 2.dp,
                color = PlaceholderColor,
                shape = RoundedCornerShape(size = dimensionResource(id = R.dimen._16sdp))
            )
            .clip(RoundedCornerShape(size = dimensionResource(id = R.dimen._16sdp)))
            .clickable { onClickTarget() }
            .padding(
                horizontal = dimensionResource(id = R.dimen._16sdp),
                vertical = dimensionResource(id = R.dimen._12sdp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // tankTransfer selects the tank icon; otherwise the vehicle icon is shown. Both are drawn
        // at the same 26sdp size, so the layout does not shift.
        Image(
            painter = painterResource(id = if (tankTransfer) R.drawable.ic_tank_toggle else R.drawable.ic_vehicle_toggle),
            contentDescription = null,
            modifier = Modifier.size(size = dimensionResource(id = R.dimen._26sdp))
        )
        Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen._16sdp)))
        Column(
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextItemPump(
                text = name,
                fontWeight = FontWeight.SemiBold,
                fontSize = dimensionResource(R.dimen.s20sp).value.sp
            )
            TextItemPump(
                text = volume,
                fontWeight = FontWeight.W300,
                fontSize = dimensionResource(R.dimen.s14sp).value.sp
            )
        }
        // Separates the weighted text column from the 16sdp trailing arrow, so a long name wraps
        // before reaching the arrow.
        Spacer(modifier = Modifier.width(width = dimensionResource(id = R.dimen._16sdp)))
        // The arrow is tinted Red2 when jobberFill is set and BGButtonColor otherwise.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(size = dimensionResource(id = R.dimen._16sdp)),
            colorFilter = ColorFilter.tint(if (jobberFill) Red2 else BGButtonColor)
        )
    }
}

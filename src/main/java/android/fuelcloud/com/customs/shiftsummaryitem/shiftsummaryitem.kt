/*
 * Compose building blocks for a shift summary screen: a row showing the total delivered volume, a
 * clickable section header with an animated arrow, a site card that sums and lists product
 * volumes, and a row of centered text. None of these functions keeps state of its own. Callers
 * pass in the text, the data and the click callbacks, and whatever is shown changes only when the
 * caller recomposes with new arguments. Volumes are turned into text through formatVolumeLCR,
 * using the caller's decimalNumber and inventoryUnit.
 */
package android.fuelcloud.com.customs.shiftsummaryitem

import android.fuelcloud.api.resmodel.ProductGroupTransactionModel
import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.summary.util.RowNormalItem
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.TextItemReceipt
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.ColorBGActivatePump
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.formatVolumeLCR

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The label and the value split the row by weights 1 and 2, so the label gets one third of the
 * width and the total gets two thirds. The total is also set in a larger font so the number stands
 * out.
 */
@Composable
fun ShiftSummaryTotalDelivered(totalStr: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen._28sdp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        TextItemReceipt(
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.SemiBold,
            text = stringResource(R.string.total_volume_delivered),
            fontSize = R.dimen.s14sp
        )
        TextItemReceipt(
            modifier = Modifier.weight(2f),
            textAlign = TextAlign.End,
            fontWeight = FontWeight.SemiBold,
            text = totalStr,
            fontSize = R.dimen.s20sp
        )
    }
}

/**
 * The arrow sits at 0° when isShow is true and at -180° when it is false, and it turns linearly
 * over 600 ms. A tap only calls onClickTarget. The caller must flip isShow itself, or the arrow
 * will never move.
 */
@Composable
fun ShiftSummarySectionHeader(textshow:String,isShow:Boolean = true, onClickTarget: () -> Unit) {
    val rotateAngle by animateFloatAsState(
        targetValue = if (isShow) 0f else -180f,
        animationSpec = tween(600, easing = LinearEasing)
    )

    // The outer vertical padding is applied before the background, so the gap between headers is
    // neither tinted nor clickable. The inner 4sdp padding comes after clickable, so it stays
    // inside the tappable area.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen._8sdp))
            .background(ColorBGActivatePump, RoundedCornerShape(dimensionResource(R.dimen._8sdp)))
            .clickable { onClickTarget() }
            .padding(vertical = dimensionResource(R.dimen._4sdp)),
        contentAlignment = Alignment.Center
    ) {
        // Title
        TextItemReceipt(fontSize = R.dimen.s16sp, text = textshow)
        // Rotating arrow
        Row(
            Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted Spacer pushes the arrow to the right edge, and the trailing 16sdp
            // spacer keeps it off that edge. The title is centered by the Box on its own, so the
            // arrow does not shift it.
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_up),
                modifier = Modifier
                    .rotate(rotateAngle)
                    .size(dimensionResource(R.dimen._16sdp)),
                contentDescription = null
            )

            Spacer(Modifier.width(dimensionResource(R.dimen._16sdp)))
        }


    }
}

/**
 * Draws one rounded card per site. A header row shows the icon, the company, the site and the
 * summed volume. Below it comes one divided row for each product transaction. Taps anywhere on the
 * card call onClickTarget.
 */
@Composable
fun ShiftSummaryGroup(
    icon: Int = R.drawable.ic_shift_delivery,
    companyName: String?,
    siteName: String?,
    decimalNumber: Double = 0.0,
    inventoryUnit: String,
    data: ArrayList<ProductGroupTransactionModel>?,
    onClickTarget: () -> Unit
) {

    // The result is null when data is null and 0.0 when the list is empty. For example, volumes
    // 10.5 and 4.5 fold to 15.0.
    val totalVolume = data?.fold(0.0) { acc, item ->
        acc + item.volume
    }

    // A null total from missing data is shown as zero volume.
    val parserTotalVolume = formatVolumeLCR(totalVolume ?: 0.0, decimalNumber, inventoryUnit)

    // Clip is applied before clickable, so the press indication stays inside the 16sdp rounded
    // corners. The border is drawn before clipping, so the 2dp outline follows the same shape.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen._4sdp))
            .background(While, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
            .border(2.dp, PlaceholderColor, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
            .clip(RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
            .clickable { onClickTarget() },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // This row carries its own clickable with the same callback, so taps on the header are
        // handled here rather than by the outer column.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen._16sdp),
                    vertical = dimensionResource(R.dimen._12sdp)
                )
                .clickable { onClickTarget() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Circle icon
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen._26sdp))
            )

            Spacer(Modifier.width(dimensionResource(R.dimen._16sdp)))

            // Section: company, site, volume
            Column(
                Modifier
                    .wrapContentHeight(Alignment.CenterVertically)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The company line is left out when the name is null or empty. The site line below
                // is always drawn and stays blank when siteName is null.
                if ((companyName ?: "").isNotEmpty()) {
                    TextItemPump(
                        fontWeight = FontWeight.SemiBold,
                        fontSize = dimensionResource(R.dimen.s14sp).value.sp,
                        text = companyName ?: ""
                    )
                }
                TextItemPump(
                    fontWeight = FontWeight.Bold,
                    fontSize = dimensionResource(R.dimen.s20sp).value.sp,
                    text = siteName ?: ""
                )
                TextItemPump(
                    fontWeight = FontWeight.Normal,
                    fontSize = dimensionResource(R.dimen.s14sp).value.sp,
                    text = parserTotalVolume
                )
            }

            Spacer(Modifier.width(dimensionResource(R.dimen._16sdp)))

            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen._16sdp)),
                colorFilter = ColorFilter.tint(BGButtonColor)
            )
        }

        //Data
        data?.let { group ->
            group.forEach {
                // A divider comes before every product row, including the first, so it also
                // separates the header from the list.
                PostListDivider()
                // Each product is formatted with the same decimals and unit as the total, so the
                // rows and the total read alike.
                val parserValue =
                    formatVolumeLCR(it.volume, decimalNumber, inventoryUnit)
                Column(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen._40sdp))
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen._16sdp)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null productName still shows the trailing " :" followed by the volume.
                    RowNormalItem(left = "${it.productName ?: ""} :", right = parserValue)
                }
            }
        }
    }
}

/**
 * Fills the row width and centers the text, with normal (W400) weight.
 */
@Composable
fun RowCenterItem(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        TextItemReceipt(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W400
        )
    }
}

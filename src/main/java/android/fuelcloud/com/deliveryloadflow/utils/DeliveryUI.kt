/*
 * Builds the Compose pieces for the delivery flow's list screens: two clickable list rows, a
 * distance badge and an empty-state panel. DeliveryRegisterItem and DeliverySiteItem share one
 * layout, with a leading icon, a weighted text column and a trailing arrow, and each passes the
 * whole row's tap to onClick through timeClickable. DeliverySiteItem draws its distance line
 * through TextItemDistance, whose background colour follows inRank. NoRegisterFound fills its
 * parent and adds a manual-delivery button only when enableManual is true. SpaceHeight supplies
 * the vertical gaps, and every size is read from dimension resources at composition time.
 */
package android.fuelcloud.com.deliveryloadflow.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.addquestions.utils.AdditionButton
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.TextNoPumpFound
import android.fuelcloud.com.customs.timeClickable
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.ColorGray
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.Green

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Register or product row. Null names become empty text rather than being skipped, so the row's
 * shape stays the same. isProduct switches both the icon and the second line's font size.
 */
@Composable
fun DeliveryRegisterItem(
    registerName: String?,
    truckName: String?,
    isProduct: Boolean = false,
    onClick: () -> Unit
) {
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(R.dimen._112sdp))
            .background(Color.White)
            .timeClickable( onClick = onClick)
            .padding(horizontal = dimensionResource(R.dimen._16sdp), vertical = dimensionResource(R.dimen._20sdp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(
                id = if (isProduct) R.drawable.ic_item_product else R.drawable.ic_item_lcr
            ),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._28sdp)) // icon size
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
        Column ( modifier = Modifier
            .wrapContentHeight(Alignment.CenterVertically)
            .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            TextItemPump(
                text = registerName ?: "",
                fontWeight = FontWeight.Bold,
                fontSize = dimensionResource(R.dimen.s20sp).value.sp,
                color = FCMainColor
            )
            // The call has no argument, so the gap falls back to SpaceHeight's default of _1sdp.
            SpaceHeight()
            TextItemPump(
                text = truckName ?: "",
                fontWeight = FontWeight.W400,
                fontSize = dimensionResource(
                    if (isProduct) R.dimen.s16sp else R.dimen.s14sp
                ).value.sp,
                color = FCMainColor
            )
        }
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))

        // Arrow
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._16sdp))
        )
    }
}

/**
 * Site row with four stacked lines: customer, site, distance badge and address. Each null becomes
 * "", so the distance badge is still composed even when distance is missing. Unlike the register
 * row, there is no minimum height, and the height follows the content.
 */
@Composable
fun DeliverySiteItem(customerName: String?, siteName: String?,distance: String?,inRank: Boolean= false, siteAddress: String?, onClick: () -> Unit ) {
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .timeClickable( onClick = onClick)
            .padding(horizontal = dimensionResource(R.dimen._16sdp), vertical = dimensionResource(R.dimen._20sdp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(R.drawable.ic_delivery_site),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._28sdp)) // icon size
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
        Column( modifier = Modifier
            .wrapContentHeight(Alignment.CenterVertically)
            .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextItemPump(
                text = customerName ?: "",
                fontWeight = FontWeight.SemiBold,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                color = FCMainColor
            )
            TextItemPump(
                text = siteName ?: "",
                fontWeight = FontWeight.Bold,
                fontSize = dimensionResource(R.dimen.s20sp).value.sp,
                color = FCMainColor
            )
            TextItemDistance(
                textData = distance ?: "",
                inRank = inRank
            )
            TextItemPump(
                text = siteAddress ?: "",
                fontWeight = FontWeight.W400,
                fontSize = dimensionResource(R.dimen.s14sp).value.sp,
                color = FCMainColor
            )
        }
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))

        // Arrow on the right
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._16sdp))
        )
    }
}
/**
 * fontsize is a dimen resource id rather than a size, and it is resolved with dimensionResource
 * when the text is drawn. The two branches below differ only in the background colour.
 */
@Composable
fun TextItemDistance(
    textData: String,
    fontWeight: FontWeight = FontWeight.SemiBold,
    fontsize: Int = R.dimen.s14sp,
    inRank: Boolean,
    textAlign: TextAlign = TextAlign.Start,
    maxLine: Int = 2,
    textColor: Color = While
) {

    // Background is applied before padding, so the rounded fill also covers the 8sdp horizontal
    // inset. There is no vertical padding, so the badge is as tall as its text.
    val modifier = if (inRank) Modifier
        .background(
            Green,
            RoundedCornerShape(dimensionResource(R.dimen._8sdp))
        )
        .padding(horizontal = dimensionResource(R.dimen._8sdp)) else Modifier
        .background(
            ColorGray,
            RoundedCornerShape(dimensionResource(R.dimen._8sdp))
        )
        .padding(horizontal = dimensionResource(R.dimen._8sdp))

    // When the text needs more than maxLine lines (2 by default), the last shown line is cut off
    // with an ellipsis.
    Text(
        text = textData,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLine,
        style = TextStyle(
            color = textColor,
            fontSize = dimensionResource(fontsize).value.sp,
            fontWeight = fontWeight,
            fontFamily = FontApp,
            textAlign = textAlign,
            lineHeight = 1.em,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        )
    )
}


/**
 * Empty state that fills its parent and centres its content both ways. onClick is used only when
 * the manual button is shown.
 */
@Composable
fun NoRegisterFound(enableManual: Boolean = true, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(dimensionResource(R.dimen._16sdp)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._2sdp)))
        Image(
            painter = painterResource(id = R.drawable.ic_empty_register),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._88sdp)),
            contentScale = ContentScale.FillBounds
        )
        SpaceHeight(R.dimen._16sdp)
        TextNoPumpFound(
            resId = R.string.no_registers_found,
            fontWeight = FontWeight.SemiBold,
            fontSize = dimensionResource(R.dimen.s24sp).value.sp
        )
        SpaceHeight(R.dimen._16sdp)
        TextNoPumpFound(
            resId = R.string.no_registers_found_message,
            fontSize = dimensionResource(R.dimen.s14sp).value.sp,
            fontWeight = FontWeight.W400,
            textColor = FCMainColor,
        )
        // When enableManual is false, both the gap and the button are left out, so no empty space
        // remains below the message.
        if (enableManual) {

            SpaceHeight(R.dimen._16sdp)
            val text = stringResource(R.string.start_a_manual_delivery)
            AdditionButton(
                text,
                true,
                false,
                { onClick() }
            )

        }
    }
}

/**
 * The argument must be a dimen resource id such as R.dimen._16sdp, not a Dp or pixel count,
 * because it goes straight into dimensionResource.
 */
@Composable
fun SpaceHeight(height: Int = R.dimen._1sdp) {
    Spacer(modifier = Modifier.height(dimensionResource(height)))
}

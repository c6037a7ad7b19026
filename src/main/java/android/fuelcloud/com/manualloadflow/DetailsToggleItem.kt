package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.WhiteColorBG
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Each tap flips the shared state, so the caller that owns rotateDetails sees the new value.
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
        // The Text and this Row are both children of the Box, so the centered label is drawn over
        // the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes the free width, which pushes the arrow to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // The arrow is turned 90 degrees while rotateDetails is true and 270 degrees
            // otherwise.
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
        // The numeric value of the dimension resource is reused as sp. One line only, so long
        // translations are cut off.
        TextItemPump(
            text = stringResource(id = R.string.Details),
            fontWeight = FontWeight.SemiBold,
            fontSize = dimensionResource(R.dimen.s16sp).value.sp,
            maxLines = 1,
            color = FCMainColor
        )
    }
}

package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.RedB22
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.Yellow
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

// Builds the background modifier for a dialog, choosing the border colour from the dialog's type.
fun Modifier.getBackGroundDialog(errorType: DialogType) = composed {
    // Order matters: this padding sits outside the border, leaving a margin around the dialog. The
    // block is wrapped in composed because dimensionResource can only be read during composition.
    padding(horizontal = dimensionResource(id = R.dimen._24sdp))
        .border(
            2.dp,
            when (errorType) {
                // Only WARNING gets yellow, the listed error-like types share red, and any
                // unlisted type falls back to FCMainColor.
                DialogType.WARNING -> Yellow
                DialogType.ERROR -> RedB22
                DialogType.UNLOCK_PUMP -> RedB22

                DialogType.ERROR_LOCK -> RedB22
                DialogType.WIFI_NO_INTERNET -> RedB22
                DialogType.STORAGE_NOT_ENOUGH -> RedB22
                else -> FCMainColor
            },
            RoundedCornerShape(dimensionResource(id = R.dimen._8sdp))
        )
        .clip(RoundedCornerShape(dimensionResource(id = R.dimen._8sdp)))
        .background(
            color = While
        )
        .defaultMinSize(minWidth = dimensionResource(id = R.dimen._240sdp))
        .padding(
            horizontal = dimensionResource(id = R.dimen._16sdp),
            vertical = dimensionResource(id = R.dimen._30sdp)
        )
}

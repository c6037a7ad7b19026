package android.fuelcloud.com.anonymusflow.authorize.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.BlueColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.PlaceholderColor
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

/**
 * One slot of a PIN being typed: filled once its digit is entered ([isClick]), a ring before.
 */
@Composable
fun CircularPinDot(isClick: Boolean) {
    PinDot(isClick, FCMainColor)
}

/**
 * The same slot when the PIN is typed a second time to confirm it, drawn in the accent colour so
 * the two steps look different.
 */
@Composable
fun CircularPinDotRecheck(isClick: Boolean) {
    PinDot(isClick, BlueColor)
}

@Composable
private fun PinDot(isClick: Boolean, color: Color) {
    Box(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen._8sdp))
            .size(dimensionResource(R.dimen._16sdp))
            .border(1.dp, if (isClick) color else PlaceholderColor, CircleShape)
            .background(if (isClick) color else Color.Transparent, CircleShape)
    )
}

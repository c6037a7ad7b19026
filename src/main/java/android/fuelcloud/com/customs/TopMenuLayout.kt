/*
 * Draws a single icon button for a top bar. The caller's modifier positions the surrounding Row,
 * and only the icon image itself responds to taps by calling onClick.
 */
package android.fuelcloud.com.customs

import android.fuelcloud.com.R
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

/**
 * The icon has a null content description, so accessibility services get no label for it, and the
 * caller has no way to supply one.
 */
@Composable
fun BarMenuButton(
    @DrawableRes resIcon: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(id = resIcon),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen._40sdp))
                .clickable { onClick() }
        )
    }

}

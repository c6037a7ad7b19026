/*
 * Shows a fixed empty state for the offline dashboard: an illustration, then a semibold title and
 * a normal-weight message, with equal spacers between them and both texts in FCMainColor. It takes
 * no parameters and holds no state, so every call draws the same content from drawable, string and
 * dimension resources.
 */
package android.fuelcloud.com.dashboard.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.theme.FCMainColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DashboardOfflineEmptyView() {
    // The Box spans the full width and pins the column to its top-start corner, so the block sits
    // at the top of the space it is given.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen._16sdp).value.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the illustration as decorative, so accessibility
            // services skip it and read only the two texts.
            Image(
                painter = painterResource(id = R.drawable.ic_dashboard_empty_state),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen._88sdp).value.dp)
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
            // dimensionResource returns a Dp, and reusing its raw number as sp lets the title size
            // follow the user's font-scale setting.
            TextItemPump(
                text = stringResource(id = R.string.dashboard_offline_title),
                fontWeight = FontWeight.SemiBold,
                fontSize = dimensionResource(R.dimen.s20sp).value.sp,
                textAlign = TextAlign.Center,
                color = FCMainColor
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
            TextItemPump(
                text = stringResource(id = R.string.dashboard_offline_msg),
                fontWeight = FontWeight.Normal,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp,
                textAlign = TextAlign.Center,
                color = FCMainColor
            )
        }
    }
}

package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.TextItemReceipt
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

// Composable for displaying the total volume
@Composable
internal fun LazyItemScope.TotalVolumeItem(totalVolume: String) {
    // The row fills the width and the two texts split it by weight 2:3, so the label gets 2/5 and
    // the value 3/5. On a 500px row that is 200px and 300px.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextItemReceipt(
            modifier = Modifier.weight(2f),
            textAlign = TextAlign.Start,
            text = stringResource(R.string.total_volume),
            fontSize = R.dimen._14sdp,
        )
        // The value is right-aligned and set larger than the label.
        TextItemReceipt(
            modifier = Modifier.weight(3f),
            textAlign = TextAlign.End,
            text = totalVolume,
            fontSize = R.dimen._20sdp,
        )
    }
}

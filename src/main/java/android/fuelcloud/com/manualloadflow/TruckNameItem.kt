package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.summary.util.RowNormalItem
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun LazyItemScope.TruckNameItem(truckName: String) {
    // The label comes straight from the resource, with no colon appended, unlike DriverNameItem.
    RowNormalItem(
        textLeft = stringResource(R.string.deliveryTruck),
        textRight = truckName
    )
}

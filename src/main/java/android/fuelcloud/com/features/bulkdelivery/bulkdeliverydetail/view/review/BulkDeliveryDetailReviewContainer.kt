/*
 * Stacks the review body above the footer in a column that fills the screen, passing the same view
 * model to both. The body gets weight(1f), so it takes the height left over after the footer is
 * measured at its wrapped height. As a result, the footer stays at the bottom while the body
 * scrolls in the remaining space.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.review

import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.viewmodel.BulkDeliveryDetailViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BulkDeliveryDetailReviewContainer(deliveryTankDetailViewModel: BulkDeliveryDetailViewModel) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the body a bounded height, which its inner scrolling column needs.
        // Without it, the body's fillMaxSize could take the full height and leave no room for the
        // footer.
        BulkDeliveryDetailReviewBody(
            deliveryTankDetailViewModel, modifier = Modifier
                .weight(1f)
        )

        BulkDeliveryDetailReviewFooter(
            deliveryTankDetailViewModel,
            Modifier
                .padding(16.dp)
                .wrapContentHeight()
                .fillMaxWidth()
        )
    }
}

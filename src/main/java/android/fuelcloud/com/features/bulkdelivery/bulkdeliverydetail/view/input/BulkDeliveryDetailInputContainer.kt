/*
 * Lays out the bulk delivery detail input screen as one vertically scrolling column that stacks
 * the header, body and footer. Each part gets the same view model, so all three read and update
 * shared state.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.view.input

import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.viewmodel.BulkDeliveryDetailViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun BulkDeliveryDetailInputContainer(
    deliveryTankDetailViewModel: BulkDeliveryDetailViewModel
) {
    // The scroll state is remembered across recompositions, so the scroll position holds while
    // view model state changes redraw the children.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BulkDeliveryDetailInputHeader(deliveryTankDetailViewModel)
        BulkDeliveryDetailInputBody(deliveryTankDetailViewModel)
        BulkDeliveryDetailInputFooter(deliveryTankDetailViewModel)
    }
}

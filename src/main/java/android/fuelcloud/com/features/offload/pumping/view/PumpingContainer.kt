/*
 * Lays out the pumping screen for both normal and offload flows. The header and body are centred
 * in a weighted column that fills the height the footer leaves free, and the footer sits below it.
 * isOffload reaches only the footer.
 */
package android.fuelcloud.com.features.offload.pumping.view

import android.fuelcloud.com.anonymusflow.pumping.model.PumpingViewModel
import android.fuelcloud.utils.DebugLog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun PumpingContainer(
    isOffload: Boolean = false,
    pumpingViewModel: PumpingViewModel,
) {
    val data = pumpingViewModel.viewModelState.value
    DebugLog.e("volume:${data.volumeCount(isPrice = true)}")
    Column(
        modifier =
            Modifier
                .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PumpingHeader(viewModel = pumpingViewModel)
            PumpingBody(pumpingViewModel = pumpingViewModel)
        }
        PumpingFooter(isOffload, pumpingViewModel)
    }
}

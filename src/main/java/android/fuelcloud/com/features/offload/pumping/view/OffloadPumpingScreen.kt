/*
 * Shows the offload pumping screen on top of the shared pumping view model. It lays out the
 * pumping container in offload mode over a background colour taken from the current state. It adds
 * a dialog whenever the state yields one for an error code. Both dialog buttons report back to the
 * view model, with a null key passed on as an empty string.
 */
package android.fuelcloud.com.features.offload.pumping.view

import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.pumping.model.PumpingViewModel
import android.fuelcloud.utils.DebugLog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

@Composable
fun OffloadPumpingScreen(
    model: PumpingViewModel = koinViewModel<PumpingViewModel>(),
) {
    // This is set on every recomposition, before the state is read, so the shared view model is
    // always flagged as offload while this screen is shown.
    model.isOffload = true
    val data = model.viewModelState.value
    DebugLog.e(
        "volume:${data.volumeCount(isPrice = true)}",
    )
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(data.getBackgroundColor()),
        contentAlignment = Alignment.TopStart,
    ) {
        PumpingContainer(true, model)
        // The dialog exists only while showErrorCode returns non-null, so it disappears once the
        // view model clears the error.
        data.showErrorCode(context = context)?.also { dialogProperties ->
            ShowDialogByModals(
                dialogModel = dialogProperties,
                dialogDismiss = {
                    model.handleLeftButtonModal(it.orEmpty())
                },
                rightClick = {
                    model.handleRightButtonModal(it.orEmpty())
                },
            )
        }
    }

    // As on PumpingScreen: a second after each reading the pump is read again (getVolumeValue
    // sets a new timeFuel), which moves the volume and leaves the screen once pumping ends.
    LaunchedEffect(key1 = data.timeFuel) {
        delay(1000)
        model.getVolumeValue()
    }
}

/*
 * Shows the pumps currently in use as a list and polls the view model for status while the screen
 * is visible. Data comes from the view model's viewState, read as PumpInUseData, and feeds the
 * lazy list and an optional error dialog. Row clicks, dialog dismissals, status refreshes and back
 * navigation all go back to the view model. A remembered countdown counter is shared by the row
 * click handler, the polling effect and the lifecycle observer.
 */
package android.fuelcloud.com.anonymusflow.pumpinuse

import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.pumpinuse.data.PumpInUseData
import android.fuelcloud.com.anonymusflow.pumpinuse.model.PumpInUseViewModel
import android.fuelcloud.com.anonymusflow.pumpinuse.utils.PumpInUseItem
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.ViewHeaderScreen
import android.fuelcloud.com.dashboard.OnLifecycleEvent
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.theme.While
import android.fuelcloud.utils.DebugLog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

@Composable
fun PumpInUseScreen(model: PumpInUseViewModel = koinViewModel()) {
    // The cast throws ClassCastException unless viewState currently holds PumpInUseData.
    val pumpInUseData = model.viewState.value as PumpInUseData
    // Remembered so it survives recomposition; starting at 1500 with one step per second, the
    // screen navigates back after roughly 1500 seconds unless something else changes the counter.
    val timeDelay = remember {
        mutableIntStateOf(1500)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(While),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ViewHeaderScreen(BarUIState.PumpInUse(), {}, {})
            LazyColumn {
                // A null listData leaves the list empty; each entry becomes its own lazy item with
                // a divider under it.
                pumpInUseData.listData?.forEach { listItem ->
                    listItem.pumpActivateEntity.let { pumpInUse ->
                        item {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                PumpInUseItem(
                                    isLcr = pumpInUse.lcrDevice,
                                    relayName = pumpInUse.relayName,
                                    productName = pumpInUse.productName,
                                    siteName = pumpInUse.siteName,
                                    volume = pumpInUseData.getPumpVolume(listItem),
                                    unit = pumpInUseData.getUnitShow(listItem),
                                    onClickPump = { model.pumpInUseItemClick(listItem, timeDelay) }
                                )
                                PostListDivider()
                            }
                        }
                    }
                }
            }
        }

        // The dialog is composed only while showErrorCode returns a non-null model.
        pumpInUseData.showErrorCode(LocalContext.current)?.let { dialogModel ->
            ShowDialogByModals(dialogModel = dialogModel, dialogDismiss = {
                model.hideDialog(it)
            }, rightClick = {
                model.hideDialog(route = it)
            })
        }
    }

    // Counts down once per second, refreshing the status; goes back when it reaches zero
    LaunchedEffect(key1 = timeDelay.intValue) {
        // Any value of zero or below, including the -1 set on stop, ends the loop without
        // refreshing or navigating.
        if (timeDelay.intValue <= 0) {
            return@LaunchedEffect
        }
        delay(1000)
        model.updateStatus()
        // Changing the key relaunches this effect, which is what makes it repeat; decrementing
        // from 1 to 0 triggers back navigation below.
        timeDelay.intValue--
        if (timeDelay.intValue <= 0) {
            model.onClickBack()
        }
    }

    OnLifecycleEvent { owner, event ->
        DebugLog.e("Event Pump in use:${event.name}")
        when (event) {
            Lifecycle.Event.ON_STOP,
            Lifecycle.Event.ON_DESTROY -> {
                // Setting -1 changes the effect key, cancelling any pending delay so no status
                // refresh or back navigation runs after the screen stops.
                timeDelay.intValue = -1
            }

            else -> {}
        }
    }
}

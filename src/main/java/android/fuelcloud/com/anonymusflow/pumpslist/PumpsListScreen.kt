/*
 * Renders a pump list screen from PumpsViewModel state: a header, an in-use banner, either an
 * error placeholder or a list of relays, an optional filter overlay and an error dialog. A
 * long-valued state doubles as a polling timer. While it is positive, a LaunchedEffect keyed on it
 * refreshes pump status about once per second, and zero stops it. Lifecycle resume and closing the
 * filter start the timer. Opening the filter, stop and destroy halt it. The tank list is reloaded
 * from the network by the header's right button, the empty-list retry and returning from a system
 * settings screen.
 */
package android.fuelcloud.com.anonymusflow.pumpslist

import android.content.Intent
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.pumpslist.data.PumpsListDataPumps
import android.fuelcloud.com.anonymusflow.pumpslist.model.FiltersPumpModel
import android.fuelcloud.com.anonymusflow.pumpslist.model.PumpsViewModel
import android.fuelcloud.com.anonymusflow.pumpslist.utils.EmptyPumpsList
import android.fuelcloud.com.anonymusflow.pumpslist.utils.ErrorPumpsList
import android.fuelcloud.com.anonymusflow.pumpslist.utils.FilterPumpsScreen
import android.fuelcloud.com.anonymusflow.pumpslist.utils.PumpsListItem
import android.fuelcloud.com.anonymusflow.pumpslist.utils.PumpsListSection
import android.fuelcloud.com.anonymusflow.pumpslist.utils.ViewPumpInUse
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.ViewHeaderScreen
import android.fuelcloud.com.dashboard.OnLifecycleEvent
import android.fuelcloud.com.utils.checkLocationEnabled
import android.fuelcloud.com.utils.openAppSettings
import android.fuelcloud.utils.DebugLog
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

@Composable
fun PumpsListScreen(
    model: PumpsViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val uiState by model.uiState.collectAsState()
    // Any positive value starts polling, and zero pauses it; the value is not read as a time
    // anywhere else.
    val timerUpdate = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Launches a system settings screen and reloads the tank list from the network when the user
    // comes back from it.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        onResult = {
            DebugLog.e("StartActivityForResult")
            model.updateNetworkGetTankList()
        },
    )

    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Every read of uiState casts to PumpsListDataPumps, so any other state type would
            // throw here at composition.
            ViewHeaderScreen(
                (uiState as PumpsListDataPumps).barUIState,
                onClickHeaderLeft = { model.filtersRelay() },
                onClickHeaderRight = { model.updateNetworkGetTankList() }
            )

            // Show section show Pump In Use
            (uiState as PumpsListDataPumps).showCountPumpActivate()
                ?.run { ViewPumpInUse(countPump = this, onClickAction = { model.showPumpInUse() }) }


            // An error state replaces the whole list with a placeholder whose two actions open
            // filters or retry the network load.
            if ((uiState as PumpsListDataPumps).errorPumpsList != ErrorPumpsList.NONE)
                EmptyPumpsList(
                    (uiState as PumpsListDataPumps).errorPumpsList,
                    { model.filtersRelay() },
                    { model.updateNetworkGetTankList() }
                )
            else
                LazyColumn {
                    // When a single relay is set, the list shows only that item and skips
                    // relayShow entirely.
                    model.onePumpRelay?.let {
                        item {
                            PumpsListItem(
                                relayEntity = it,
                                onSelectRelay = { relay -> model.onRelaySelect(relay, context) }
                            )
                            PostListDivider()
                        }
                    } ?: (uiState as PumpsListDataPumps).run {
                        // Relays whose relayId matches the relayID of any pump in the pump
                        // service's allPumps are left out. If the service or its list is null,
                        // find yields null and every relay is shown.
                        relayShow.forEach {
                            // Filter pump not show in list
                            if (FuelCloudApp.instance.pumpService?.allPumps
                                    ?.find { item -> item.pumpActivateEntity.relayID == it.relayId } == null
                            ) {
                                item {
                                    PumpsListSection(
                                        it,
                                        onSelectRelay = { relay -> model.onRelaySelect(relay, context) }
                                    )
                                }
                            }
                        }
                    }
                }
        }

        if ((uiState as PumpsListDataPumps).showFilter) {
            // Written during composition while the filter is open, this keeps polling stopped for
            // as long as the overlay shows.
            timerUpdate.value = 0L
            val filterModel = FiltersPumpModel(
                (uiState as PumpsListDataPumps).sourceFilter,
                (uiState as PumpsListDataPumps).sort
            )
            FilterPumpsScreen(
                filterModel,
                cancelClick =
                {
                    timerUpdate.value = System.currentTimeMillis()
                    model.onFilterCancel()
                },
                applyFilterClick =
                {
                    timerUpdate.value = System.currentTimeMillis()
                    model.onFilterApply(filterModel.filter)
                },
            )
        }

        // The dialog appears only while showErrorCode returns non-null. A null error code from the
        // dialog reaches both handlers as an empty string.
        model.viewModelState.collectAsState().value.showErrorCode(context)?.let {
            ShowDialogByModals(
                it,
                { error -> model.handleLeftButtonModal(error ?: "") },
                { error ->
                    model.handleRightButtonModal(error ?: "")
                    // For code "28" the right button also opens either this app's settings
                    // (location enabled) or the write-settings screen for this package. The second
                    // case goes through the launcher so the list reloads on return.
                    if (error == "28") {
                        // Check if GPS enabled
                        if (checkLocationEnabled(context)) {
                            openAppSettings(context)
                        } else {
                            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                            intent.data = Uri.parse("package:" + context.packageName)
                            launcher.launch(intent)
                        }
                    }
                }
            )
        }

        // Changing the key cancels and restarts this effect, so each run that lowers the value by
        // one schedules the next run. For example, starting from T gives refreshes at T, T-1, T-2
        // and so on, one second apart, until something sets the value to 0.
        LaunchedEffect(key1 = timerUpdate.value) {
            // Update the pump status once per second while the timer is running
            if (timerUpdate.value > 0) {
                delay(1000)
                model.updateStatus(context)
                timerUpdate.value -= 1

                // Reselect the single pump relay so its status is refreshed
                model.onePumpRelay?.apply {
                    model.onRelaySelect(this, context)
                }
            }
        }

        OnLifecycleEvent { _, event ->
            DebugLog.e("Pump List Screen State:$event")
            // The view model is told of every lifecycle event before the timer is started or
            // stopped.
            model.updateStatusScreen(event)
            when (event) {
                // Resuming restarts polling with a fresh positive value, and stop or destroy sets
                // it to 0 so no refresh runs while the screen is hidden.
                Lifecycle.Event.ON_RESUME -> timerUpdate.value = System.currentTimeMillis()
                Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> {
                    timerUpdate.value = 0L
                }

                else -> {}
            }
        }
    }
}

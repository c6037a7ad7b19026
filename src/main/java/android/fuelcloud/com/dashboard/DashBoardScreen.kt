/*
 * Builds the dashboard screen from a DashboardViewModel's state and keeps it current through
 * lifecycle events. DashBoardScreen reads viewModelState on each composition to show a loading
 * dialog, an error modal whose buttons call back into the view model, and either an offline empty
 * view or the dashboard list. OnLifecycleEvent adds an observer to the owner's lifecycle while it
 * is in composition and removes it on dispose. The screen uses it on resume to hide the keyboard,
 * refresh app settings when flagged, and check whether the shift has expired.
 */
package android.fuelcloud.com.dashboard

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.customs.DialogBoxLoading
import android.fuelcloud.com.dashboard.model.DashboardViewModel
import android.fuelcloud.com.dashboard.utils.DashBoardItemView
import android.fuelcloud.com.dashboard.utils.DashBoardRowView
import android.fuelcloud.com.dashboard.utils.DashboardInfo
import android.fuelcloud.com.dashboard.utils.DashboardOfflineEmptyView
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.getCurrentDate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel

@Composable
fun DashBoardScreen(model: DashboardViewModel = koinViewModel()) {
    val viewModelState = model.viewModelState.value
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(While)
    ) {
        if (viewModelState.isLoading()) {
            DialogBoxLoading()
        }

        // showErrorCode yields null when there is no error, so the modal only appears for a
        // non-null model; a null button tag from the modal reaches the view model as an empty
        // string.
        viewModelState.showErrorCode(context)?.let { dialogModel ->
            ShowDialogByModals(dialogModel, dialogDismiss = {
                model.handleLeftButtonModal(it.orEmpty())
            }, rightClick = {
                model.handleRightButtonModal(it.orEmpty())
            })
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Extra top spacing is added only while offline.
            if(!NetworkHelper.netAvailable){
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
            }

            DashboardInfo(model.driverName, model.truckName, getCurrentDate())
            // The empty view needs both conditions: offline with an empty list. When online with
            // an empty list, or offline with items, the list is still shown.
            if(!NetworkHelper.netAvailable && viewModelState.itemList.isEmpty()){
                DashboardOfflineEmptyView()
            }
            else{
                LazyColumn(
                    modifier = Modifier,
                    content = {
                        item {
                            DashBoardItemView(model)
                            DashBoardRowView(model)
                        }
                    }
                )
            }
        }
    }

    // Keyed on Unit, this runs once when the screen enters composition, not again on
    // recomposition.
    LaunchedEffect(key1 = Unit, block = {
        coroutineScope.launch {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
    })

    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                coroutineScope.launch {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }

                // The settings refresh runs only when AppSettings.isFetchAppSetting is true, while
                // the shift check runs on every resume.
                if(AppSettings.isFetchAppSetting) { model.freshAppSetting() }

                /*
                * Check whether the shift has expired
                * */
                model.checkShiftExpired()
            }
            else -> {}
        }
    }
}

@Composable
fun OnLifecycleEvent(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit
) {
    // Keyed on owner, so a new owner disposes the old observer before registering on the new
    // lifecycle.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { source, event ->
            onEvent(source, event)
        }

        // A lifecycle replays the events up to its current state to a new observer, so an already
        // resumed owner delivers ON_RESUME right after this call.
        owner.lifecycle.addObserver(observer)

        onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Same registration as OnLifecycleEvent, but the callback receives only the event, and each event
 * is logged first.
 */
@Composable
fun OnLifecycleMain(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (Lifecycle.Event) -> Unit
) {
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            DebugLog.e("OnLifecycleMain - DisposableEffect:${event.name}")
            onEvent(event)
        }

        owner.lifecycle.addObserver(observer)

        onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }
}

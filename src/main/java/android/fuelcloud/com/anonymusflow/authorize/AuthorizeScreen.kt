/*
 * Renders the anonymous authorization screen: a header, an entry area, a numeric keypad and a QR
 * scanner, all driven by the view model's state. The entry area switches on pinState between a
 * 12-slot phone field, a 6-slot SMS code field and a row of PIN dots, and a checkmark replaces all
 * of them once loginSuccess is set. Each key press, scan result, camera-permission answer, header
 * tap and dialog button is handed to the view model together with the current context, and the
 * next state read decides what is drawn. Lifecycle events start the model with initData on
 * ON_CREATE and call disablePostBack on ON_DESTROY.
 */
package android.fuelcloud.com.anonymusflow.authorize

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.authorize.data.PINState
import android.fuelcloud.com.anonymusflow.authorize.model.AuthorizeViewModel
import android.fuelcloud.com.anonymusflow.authorize.utils.CircularPinDot
import android.fuelcloud.com.customs.TextPhoneItem
import android.fuelcloud.com.customs.ViewHeaderScreen
import android.fuelcloud.com.customs.keypad.NumberKey
import android.fuelcloud.com.customs.scanqr.QRScanScreen
import android.fuelcloud.com.dashboard.OnLifecycleEvent
import android.fuelcloud.com.theme.BGColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.utils.DebugLog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.Lifecycle
import org.koin.androidx.compose.koinViewModel

/**
 * The model defaults to the instance Koin supplies, so callers normally pass nothing; a test or
 * preview can pass its own AuthorizeViewModel.
 */
@Composable
fun AuthorizeScreen(
    model: AuthorizeViewModel = koinViewModel()
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BGColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The holder is kept as is and read through .value at each use below, so every branch
        // reflects the state at the time of composition rather than a copy taken once.
        val viewModelState = model.viewModelState
        // The context is passed to every model call that needs it: header bar UI, scan screen, key
        // input, scan results and error lookup.
        val context = LocalContext.current
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // This white column fills the whole box, so the outer BGColor background is hidden
            // behind it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                //Header
                ViewHeaderScreen(
                    state = viewModelState.value.getBarUI(mContext = context),
                    onClickHeaderLeft = { },
                    onClickHeaderRight = { model.onShowScanScreen(context) },
                )
                // Both the entry column and the scanner are children of this box, so they stack in
                // the same area under the header.
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // In SHOW_SCAN the PIN display and keypad are not composed at all, which
                    // leaves the scanner as the only content below the header.
                    if (viewModelState.value.pinState != PINState.SHOW_SCAN) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            //PIN
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = dimensionResource(R.dimen._64sdp)),
                                contentAlignment = Alignment.Center
                            ) {
                                // loginSuccess is checked before pinState, so once it is true the
                                // checkmark shows whatever input mode was active.
                                if (viewModelState.value.loginSuccess) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_checkmark_blue),
                                        contentDescription = null,
                                        modifier = Modifier.size(size = dimensionResource(R.dimen._30sdp))
                                    )
                                } else {
                                    // The phone and SMS rows use the While background; any
                                    // pinState other than these two falls through to the PIN dots.
                                    if (viewModelState.value.pinState == PINState.SHOW_PHONE) {
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .background(While),
                                            horizontalArrangement = Arrangement.Center,
                                            verticalAlignment = Alignment.CenterVertically,
                                        ) {
                                            // 0..<12 gives indices 0 through 11, one slot per
                                            // phone digit. A null item is drawn as an empty
                                            // string, while the hint for that index is always
                                            // shown.
                                            for (i in 0..<12) {
                                                TextPhoneItem(
                                                    item = viewModelState.value.getPhoneItem(i)
                                                        ?.toString() ?: "",
                                                    hint = viewModelState.value.getPhoneHintItem(i)
                                                        .toString()
                                                )
                                            }
                                        }
                                    } else if (viewModelState.value.pinState == PINState.SHOW_SMS) {
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .background(While),
                                            horizontalArrangement = Arrangement.Center,
                                            verticalAlignment = Alignment.CenterVertically,
                                        ) {
                                            // Six slots for the SMS code, with hints turned off; a
                                            // null item at an index is drawn as empty.
                                            for (i in 0..<6) {
                                                TextPhoneItem(
                                                    item = viewModelState.value.getSmsItem(i)
                                                        ?.toString() ?: "",
                                                    showHint = false,
                                                )
                                            }
                                        }
                                    } else {
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth(),
                                            horizontalArrangement = Arrangement.Center,
                                            verticalAlignment = Alignment.Top,
                                        ) {
                                            // One dot per pinLength, filled while its index is
                                            // below the typed length. For example, pinLength 4
                                            // with pinInput "12" fills dots 0 and 1 and leaves 2
                                            // and 3 empty.
                                            for (i in 0..<viewModelState.value.pinLength) {
                                                CircularPinDot(
                                                    isClick = i < viewModelState.value.pinInput.length
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            //keyboard
                            NumberKey(
                                onKeySelect = { keyInput ->
                                    model.onKeySelect(keyInput, context)
                                }
                            )
                        }
                    }
                    // The scanner is composed in every pinState, but isEnableScan is true only in
                    // SHOW_SCAN. Camera permission answers and decoded codes both go back to the
                    // model.
                    QRScanScreen(
                        dataCode = { barcodeResult ->
                            model.valueScanCode(barcodeResult, context)
                        },
                        openCameraStatus = { enable -> model.checkCameraPermission(enable) },
                        isEnableScan = viewModelState.value.pinState == PINState.SHOW_SCAN
                    )
                }
            }

            //MODAL
            val errorCode: DialogModel? = model.showErrorCode(context)
            // showErrorCode is called on every composition. While it returns a model,
            // catchErrorCode runs again on each recomposition as long as the dialog stays on
            // screen. Both button callbacks replace a null modal identifier with an empty string
            // before passing it on.
            if (errorCode != null) {
                model.catchErrorCode(errorCode.errorCode)
                //check error code
                ShowDialogByModals(
                    dialogModel = errorCode,
                    dialogDismiss = { modal ->
                        model.handleLeftButtonModal(modal ?: "")
                    },
                    rightClick = { modal ->
                        model.handleRightButtonModal(modal ?: "")
                    },
                )
            }
        }
    }

    // The event handler is set up outside the layout, so it is registered once for the screen
    // regardless of which pinState branch is showing.
    OnLifecycleEvent { _, event ->
        when (event) {
            // initData runs on ON_CREATE, so the state read above is loaded when the screen's
            // lifecycle starts.
            Lifecycle.Event.ON_CREATE -> {
                DebugLog.e("OnLifecycleEvent ON_CREATE")
                model.initData()
            }

            // ON_RESUME is only logged; no state is reloaded when the screen returns to the
            // foreground.
            Lifecycle.Event.ON_RESUME -> {
                DebugLog.e("OnLifecycleEvent ON_RESUME")
            }

            // disablePostBack is the only teardown step here, and it runs when the lifecycle
            // reaches ON_DESTROY.
            Lifecycle.Event.ON_DESTROY -> {
                DebugLog.e("OnLifecycleEvent ON_DESTROY")
                model.disablePostBack()
            }

            else -> {
                // Every other event, such as ON_START, ON_PAUSE or ON_STOP, is only logged by
                // name.
                DebugLog.e("OnLifecycleEvent:${event.name}")
            }
        }
    }
}

/*
 * Renders the admin dashboard as a full-screen column: a header, a scrolling list of update
 * buttons and connection details, and a bottom bar with disconnect and turn-on-pump buttons. All
 * content comes from the view model's state, cast to AdminDashboardData. Flags in that state
 * decide which confirmation dialogs overlay the screen. Each dialog's dismiss callback first
 * clears its flag through the view model, then runs the matching save or update action only when
 * the user confirmed. Error modals are declared last in the outer Box, so they draw above
 * everything else, and BetaOSAvailableView is the info card used on the beta OS path.
 */
package android.fuelcloud.com.anonymusflow.admin

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.admin.data.AdminDashboardData
import android.fuelcloud.com.anonymusflow.admin.model.AdminDashboardViewModel
import android.fuelcloud.com.anonymusflow.admin.util.AdminHardwareDetails
import android.fuelcloud.com.anonymusflow.admin.util.AdminSettings
import android.fuelcloud.com.anonymusflow.admin.util.AdminSite
import android.fuelcloud.com.anonymusflow.admin.util.ButtonUpdate
import android.fuelcloud.com.anonymusflow.admin.util.ShowDialogOnePumpMode
import android.fuelcloud.com.anonymusflow.admin.util.ShowDialogPutScreenToSleepMode
import android.fuelcloud.com.anonymusflow.admin.util.ShowDialogUpdateFirmware
import android.fuelcloud.com.anonymusflow.pumping.utils.PumpingButton
import android.fuelcloud.com.customs.ViewHeaderScreen
import android.fuelcloud.com.deliveryloadflow.utils.SpaceHeight
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.theme.BGButtonColorRight
import android.fuelcloud.com.theme.FCDarkColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.ColorGray
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.Red2
import android.fuelcloud.com.theme.ToggleColor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the dashboard; the view model defaults to the one Koin provides, so callers
 * normally pass nothing and all user actions are routed back into that model.
 */
@Composable
fun AdminDashboardScreen(
    model: AdminDashboardViewModel = koinViewModel(),
) {
    // Reading the Compose State through the delegate subscribes this composable, so any new state
    // object from the view model triggers recomposition of the whole screen.
    val viewModelState by model.viewModelState
    // The cast requires the view model to expose an AdminDashboardData; any other state type
    // throws here rather than rendering.
    val state = (viewModelState as AdminDashboardData)
    // The context is captured during composition because the firmware update and error modal
    // lookups below run in places where LocalContext cannot be read.
    val context = LocalContext.current
    Box(modifier = Modifier
        .fillMaxSize()
        .background(While), contentAlignment = Alignment.TopStart) {
        // The one-pump dialog stays on screen for as long as switchOnePumpMode is true in state,
        // so tappedShowOnePump(false) must run on every dismissal, confirmed or not.
        if (state.switchOnePumpMode) {
            ShowDialogOnePumpMode(
                onePumpRelayID = state.onePumpRelayID,
                dialogDismiss = { action ->
                    model.tappedShowOnePump(false)
                    if (action) {
                        // The save happens only on confirmation; a cancel just hides the dialog
                        // and leaves the setting unchanged.
                        model.saveSwitchOnePump()
                    }
                })
        }
        if (state.showPutToSleep) {
            ShowDialogPutScreenToSleepMode(
                isEnable = state.switchPutScreenToSleep,
                dialogDismiss = { action ->
                    model.tappedShowPutScreenToSleep(false)
                    if (action) {
                        // The saved value is the inverse of the current flag, so confirming
                        // toggles the setting: if switchPutScreenToSleep is true, false is saved,
                        // and the reverse.
                        model.savePutScreenToSleep(!state.switchPutScreenToSleep)
                    }
                })
        }
        // Unlike the other dialogs, confirming this one starts work that needs a Context, which is
        // why the captured context is passed through.
        if (state.isShowFWPopup) {
            ShowDialogUpdateFirmware(
                version = (viewModelState as AdminDashboardData).driverFWVersion,
                dialogDismiss = { action ->
                    model.tappedShowUpdateFW(false)
                    if (action) {
                        model.onUpdateFirmware(mContext = context)
                    }
                })
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both header callbacks are empty, so taps on the header's left and right areas do
            // nothing on this screen.
            ViewHeaderScreen(
                state = BarUIState.AdminDashboard(),
                onClickHeaderLeft = {},
                onClickHeaderRight = {})
            // weight(1f) gives the list all height left after the header and bottom bar, which
            // keeps the action buttons pinned to the bottom while the list scrolls.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen._16sdp))
                    .weight(1f), contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Tapping this button only opens the firmware confirmation dialog; the update
                    // itself starts in that dialog's dismiss callback.
                    if (state.showUpdateFW) {
                        item {
                            ButtonUpdate(
                                icon = R.drawable.ic_update_firmware,
                                title = R.string.update_fw,
                                hint = R.string.update_fw_msg,
                                onClick = { model.tappedShowUpdateFW(true) })
                        }
                    }

                    // Beta and non-beta builds share the showUpdateOS flag but differ in what is
                    // shown when no new OS is ready.
                    if (state.isBeta) {
                        if (state.showUpdateOS) {
                            item {
                                SpaceHeight(height = R.dimen._8sdp)
                                // In beta, an available OS shows an install button with no hint
                                // (hint 0); otherwise the info card is shown, and tapping it goes
                                // to the beta note instead of the OS action.
                                if (state.isNewOSAvailable()) {
                                    ButtonUpdate(
                                        icon = R.drawable.icon_os_downloading,
                                        title = R.string.install_os_beta_update,
                                        hint = 0,
                                        onClick = { model.tappedOSAvailable() })
                                } else {
                                    BetaOSAvailableView(onClick = {
                                        model.moveToBetaNote()
                                    })
                                }
                            }
                        }
                    } else {
                        // The non-beta path always shows one button and picks its texts from
                        // isNewOSAvailable: true gives install_os_update with no hint, false gives
                        // os_update_available with the download hint. Both cases call
                        // tappedOSAvailable.
                        if (state.showUpdateOS) {
                            item {
                                SpaceHeight(height = R.dimen._8sdp)
                                ButtonUpdate(
                                    icon = R.drawable.icon_os_downloading,
                                    title = if (state.isNewOSAvailable()) R.string.install_os_update else R.string.os_update_available,
                                    hint = if (state.isNewOSAvailable()) 0 else R.string.download_latest_version,
                                    onClick = {
                                        model.tappedOSAvailable()
                                    })
                            }
                        }
                    }


                    // The label and the three sections share one list item, so they are composed
                    // and scrolled together as a single block.
                    item {
                        Text(
                            text = stringResource(id = R.string.connected_to),
                            modifier = Modifier
                                .wrapContentWidth(
                                    align = Alignment.CenterHorizontally
                                )
                                .fillMaxWidth()
                                .padding(dimensionResource(R.dimen._8sdp)),
                            color = ColorGray,
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                fontSize = dimensionResource(id = R.dimen._14sdp).value.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontApp
                            )
                        )
                        AdminSite()
                        // These sections get the view model itself, so their actions change the
                        // same state that drives this screen.
                        AdminHardwareDetails(admindashboardViewModel = model)
                        AdminSettings(adminDashboardViewModel = model)
                    }
                }
            }
            // The bar sits outside the LazyColumn, so it stays visible however far the list is
            // scrolled.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(DarkColor)
                    .padding(dimensionResource(id = R.dimen._16sdp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both buttons use weight(1f), so they split the width left after the 16dp spacer
                // equally.
                PumpingButton(
                    buttonText = stringResource(R.string.Disconnect),
                    textColor = While,
                    backGround = Red2,
                    onClickButton = { model.disconnect() },
                    modifier = Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.width(16.dp))
                PumpingButton(
                    buttonText = stringResource(R.string.turn_on_pump),
                    backGround = While,
                    textColor = Color.Black,
                    onClickButton = { model.turnOnPump() },
                    modifier = Modifier.weight(1f)
                )
            }
        }

        // showErrorCode is queried on every recomposition; a non-null result shows a modal, and a
        // null button value is passed on to the handlers as an empty string.
        model.showErrorCode(context = context)?.let {state ->
            ShowDialogByModals(state,{leftModel->
                model.handleLeftButtonModal(leftModel ?: "")
            },{ rightModel ->
                model.handleRightButtonModal(rightModel ?: "")
            })
        }
    }
}

/**
 * Shows a rounded info card stating that a beta OS exists, with a short message and a highlighted
 * support phrase; the whole card is a single tap target that calls onClick.
 */
@Composable
fun BetaOSAvailableView(
    onClick: () -> Unit
) {
    // clickable comes before background and padding in the chain, so the tap area covers the full
    // padded card, not just its content.
    Row(
        modifier = Modifier
            .clickable {
                onClick()
            }
            .background(ToggleColor, shape = RoundedCornerShape(20.dp))
            .padding(dimensionResource(R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // The icon has no content description, so accessibility services skip it and rely on the
        // texts beside it.
        Image(
            painter = painterResource(R.drawable.ic_info_beta), contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._24sdp))
        )
        // The start padding separates the texts from the 24sdp icon, and Top alignment keeps the
        // icon level with the title's first line.
        Column(
            modifier = Modifier
                .background(ToggleColor)
                .padding(start = dimensionResource(R.dimen._16sdp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Text(
                text = stringResource(R.string.beta_os_available),
                modifier = Modifier
                    .fillMaxWidth(),
                color = FCDarkColor,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen._16sdp).value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontApp
                )
            )
            Text(
                text = stringResource(R.string.beta_os_available_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen._8sdp)),
                color = FCDarkColor,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen._14sdp).value.sp,
                    fontFamily = FontApp
                )
            )


            // The annotated string joins the second message, a space and the lowercased support
            // phrase in its own color and weight; only the whole card handles taps, not this span.
            Text(
                text = buildAnnotatedString {
                    append(stringResource(R.string.beta_os_available_message_2))
                    append(" ")
                    withStyle(style = SpanStyle(color = BGButtonColorRight, fontWeight = FontWeight.SemiBold)){
                        // Kotlin's lowercase() uses invariant-locale rules, so the phrase
                        // lowercases the same way whatever the device locale.
                        append(stringResource(id = R.string.contact_support).lowercase())
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen._16sdp)),
                color = FCDarkColor,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen._14sdp).value.sp,
                    fontFamily = FontApp
                )
            )
        }
    }
}

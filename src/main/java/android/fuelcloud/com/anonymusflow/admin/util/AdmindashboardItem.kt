/*
 * Renders the panels of an admin dashboard in Jetpack Compose: a site header, a tappable action
 * row, a hardware details table, a settings list with toggles, and a helper that animates a
 * horizontal alignment. The site and hardware panels read the relay held in
 * UserRepository.mCurrentRelayLogin, and the hardware and settings panels also read
 * AdminDashboardViewModel. AdminSite, AdminHardwareDetails and AdminSettings each draw a white
 * full-width Column. Their table rows give label and value equal weight, so each takes half the
 * width. AdminSettings turns taps into coroutine calls on the view model through the shared
 * TextOnOff toggle.
 */
package android.fuelcloud.com.anonymusflow.admin.util

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.admin.model.AdminDashboardViewModel
import android.fuelcloud.com.customs.TextItemPump
import android.fuelcloud.com.customs.TextItemReceipt
import android.fuelcloud.com.customs.timeClickable
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.BGDarkColor
import android.fuelcloud.com.theme.ColorBGActivatePump
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.utils.capitizeString
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/**
 * Shows the logged-in relay's site (location name and address) followed by the tank and pump
 * names. It reads the shared relay each time it composes and takes no parameters.
 */
@Composable
fun AdminSite() {
    // The chain relay, tankEntity, location is null-safe at every step. If any link is null, the
    // texts that depend on it are left empty instead of failing.
    val relay = UserRepository.mCurrentRelayLogin
    val tank = relay?.tankEntity
    val location = tank?.location
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole header row, including the space beside the icon, is the tap target. Tapping it
        // calls adminSiteClick through timeClickable.
        Row(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White)
                .timeClickable {
                    adminSiteClick()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_site),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen._32sdp))
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
            // weight(1f) lets the text column take all the width the icon and spacer leave, so a
            // long name wraps inside the row and does not push it wider.
            Column(
                Modifier
                    .weight(1f)
                    .wrapContentHeight(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextItemPump(
                    text = location?.name.orEmpty(),
                    fontWeight = FontWeight.Bold,
                    fontSize = dimensionResource(R.dimen.s20sp).value.sp
                )
                // The address may run to three lines, while the name above uses TextItemPump's own
                // line settings.
                TextItemPump(
                    text = location?.address.orEmpty(),
                    fontWeight = FontWeight.Normal,
                    fontSize = dimensionResource(R.dimen.s14sp).value.sp,
                    maxLines = 3
                )
            }
        }
        //receipt info
        Spacer(modifier = Modifier.height(8.dp))
        // Label on the left half, start-aligned; value on the right half, end-aligned. The two
        // rows below use the same pattern.
        Row(
            Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            TextItemReceipt(
                Modifier
                    .weight(1f),
                TextAlign.Start,
                stringResource(R.string.tank) + ":",
                fontWeight = FontWeight.Normal
            )
            TextItemReceipt(
                Modifier
                    .weight(1f), TextAlign.End, tank?.name.orEmpty(),
                fontWeight = FontWeight.SemiBold
            )
        }
        // The pump value is the relay's own name, not a field of the tank.
        Row(
            Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            TextItemReceipt(
                Modifier
                    .weight(1f),
                TextAlign.Start,
                stringResource(R.string.pump) + ":",
                fontWeight = FontWeight.Normal
            )
            TextItemReceipt(
                Modifier
                    .weight(1f), TextAlign.End, relay?.name.orEmpty(),
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Draws a fixed-height (56sdp) bordered row with an icon, a bold title, an optional hint and a
 * trailing arrow; the whole row calls onClick. icon, title and hint are resource ids passed to
 * painterResource and stringResource.
 */
@Composable
fun ButtonUpdate(icon: Int, title: Int, hint: Int = 0, onClick: () -> Unit) {
    // Modifier order matters here. The background fills the row, and the clickable area covers the
    // full row, padding included. The rounded border is drawn at the outer edge, and the 16sdp
    // horizontal padding applied last insets only the content.
    Row(
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen._56sdp))
            .background(Color.White)
            .timeClickable {
                onClick()
            }
            .border(dimensionResource(id = R.dimen._1sdp), color = PlaceholderColor, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
            .padding(horizontal = dimensionResource(R.dimen._16sdp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._32sdp))
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
        Column(
            Modifier
                .weight(1f)
                .wrapContentHeight(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextItemPump(
                text = stringResource(title),
                fontWeight = FontWeight.Bold,
                fontSize = dimensionResource(R.dimen.s16sp).value.sp
            )
            // A hint id of 0, the default, means no hint: the second line is skipped and the title
            // sits alone in the vertically centred column.
            if (hint != 0) TextItemPump(
                text = stringResource(hint),
                fontWeight = FontWeight.Normal,
                fontSize = dimensionResource(R.dimen.s14sp).value.sp
            )
        }
        // The arrow keeps a 16sdp gap from the text column, which takes the remaining width
        // through weight(1f).
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen._16sdp))
        )
    }
}

/**
 * Builds the hardware details table: device name and serial from the shared relay, plus firmware,
 * OS and hardware versions taken from the view model's state and its deviceInfo.
 */
@Composable
fun AdminHardwareDetails(admindashboardViewModel: AdminDashboardViewModel) {
    val relay = UserRepository.mCurrentRelayLogin
    // This is read from the view model state when the panel composes and may be overwritten below.
    // It is local, so the overwrite never reaches the view model.
    var fwVersion = admindashboardViewModel.viewModelState.value.currentFWVersion
    val deviceInfo = admindashboardViewModel.deviceInfo
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The outer vertical padding spaces the header away from its neighbours and lies outside
        // the coloured rounded background. The inner 4sdp padding sits inside that background,
        // around the title.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen._8sdp).value.dp)
                .background(
                    ColorBGActivatePump,
                    RoundedCornerShape(dimensionResource(R.dimen._8sdp))
                )
                .padding(vertical = dimensionResource(R.dimen._4sdp)),
            contentAlignment = Alignment.Center
        ) {
            TextItemReceipt(text = stringResource(R.string.hw_details), fontSize = R.dimen.s16sp)
        }
        Row(
            Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            TextItemReceipt(
                Modifier
                    .weight(1f),
                TextAlign.Start,
                stringResource(R.string.name) + ":",
                fontWeight = FontWeight.Normal
            )
            // Device name comes from the relay's tank entity, not from deviceInfo. If the relay or
            // its tank entity is null, it is left empty.
            TextItemReceipt(
                Modifier
                    .weight(1f), TextAlign.End, relay?.tankEntity?.deviceName.orEmpty(),
                fontWeight = FontWeight.SemiBold
            )
        }
        Row(
            Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            TextItemReceipt(
                Modifier
                    .weight(1f),
                TextAlign.Start,
                stringResource(R.string.serial1),
                fontWeight = FontWeight.Normal
            )
            TextItemReceipt(
                Modifier
                    .weight(1f), TextAlign.End, relay?.serial.orEmpty(),
                fontWeight = FontWeight.SemiBold
            )
        }
        Row(
            Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            TextItemReceipt(
                Modifier
                    .weight(1f),
                TextAlign.Start,
                stringResource(R.string.fw_version) + ":",
                fontWeight = FontWeight.Normal
            )
            // The firmware version the device reports replaces the one held in the view model
            // state. When deviceInfo or its fwVersion is null, the state's currentFWVersion
            // is shown. Because fwVersion is a local var, this choice is made again on every
            // recomposition.
            deviceInfo?.fwVersion?.let {
                fwVersion = it
            }
            TextItemReceipt(
                Modifier
                    .weight(1f), TextAlign.End, fwVersion,
                fontWeight = FontWeight.SemiBold
            )
        }
        // The OS version row is created only when deviceInfo and its osVersion are both non-null;
        // otherwise the row is left out altogether instead of shown empty.
        deviceInfo?.osVersion?.let {
            Row(
                Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                TextItemReceipt(
                    Modifier
                        .weight(1f),
                    TextAlign.Start,
                    stringResource(R.string.os_version_2) + ":",
                    fontWeight = FontWeight.Normal
                )
                TextItemReceipt(
                    Modifier
                        .weight(1f), TextAlign.End, it,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

        Row(
            Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            TextItemReceipt(
                Modifier
                    .weight(1f),
                TextAlign.Start,
                stringResource(R.string.hw_version) + ":",
                fontWeight = FontWeight.Normal
            )
            // Unlike the OS row, the hardware version row is always present; its value is left
            // empty when deviceInfo or hwVersion is null.
            TextItemReceipt(
                Modifier
                    .weight(1f), TextAlign.End, deviceInfo?.hwVersion.orEmpty(),
                fontWeight = FontWeight.SemiBold
            )
        }
    }

}

/**
 * Lists three toggles (one pump mode, screen sleep, auto-to-pump-list), each with a label, an
 * on/off text and an arrow, separated by faint dividers. A tap launches the matching switch
 * function with the view model.
 */
@Composable
fun AdminSettings(adminDashboardViewModel: AdminDashboardViewModel) {
    // A single read of the current state serves the first two toggles' displayed values in this
    // composition.
    val viewModelState = adminDashboardViewModel.viewModelState.value
    // The scope is bound to this composable's place in the composition, so switch calls launched
    // from taps are cancelled if the panel leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen._8sdp).value.dp)
                .background(
                    ColorBGActivatePump,
                    RoundedCornerShape(dimensionResource(R.dimen._8sdp))
                )
                .padding(vertical = dimensionResource(R.dimen._4sdp)),
            contentAlignment = Alignment.Center
        ) {
            TextItemReceipt(text = stringResource(R.string.Settings), fontSize = R.dimen.s16sp)
        }
        //one pump mode
        Row(
            Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = dimensionResource(R.dimen._40sdp))
                .padding(vertical = dimensionResource(R.dimen._8sdp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp),
                text = stringResource(R.string.one_p_mode),
                textAlign = TextAlign.Start,
                color = BGDarkColor,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontApp,
                )
            )
            // One pump mode counts as on whenever onePumpRelayID is non-empty. For example, any
            // stored id shows the on text, and an empty id shows off.
            TextOnOff(viewModelState.onePumpRelayID.isNotEmpty()) {

                coroutineScope.launch {
                    // The relay is read again at tap time, not at composition, and the switch is
                    // skipped when no relay is logged in; the other two toggles call their switch
                    // without this check.
                    val relay = UserRepository.mCurrentRelayLogin
                    if (relay != null) {
                        switchOnePumpMode(adminDashboardViewModel)
                    }
                }
            }
        }
        Divider(
            color = BGButtonColor.copy(
                alpha = 0.12f
            )
        )
        //display off mode
        Row(
            Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = dimensionResource(R.dimen._40sdp))
                .padding(vertical = dimensionResource(R.dimen._8sdp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp),
                text = stringResource(R.string.screen_sleep),
                textAlign = TextAlign.Start,
                color = BGDarkColor,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontApp,
                )
            )
            // Screen sleep shows the stored boolean switchPutScreenToSleep directly.
            TextOnOff(viewModelState.switchPutScreenToSleep) {
                coroutineScope.launch {
                    switchScreenSleep(adminDashboardViewModel)
                }
            }
        }
        Divider(
            color = BGButtonColor.copy(
                alpha = 0.12f
            )
        )
        //auto-to-pumplist mode
        Row(
            Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = dimensionResource(R.dimen._40sdp))
                .padding(vertical = dimensionResource(R.dimen._8sdp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp),
                text = stringResource(R.string.auto_to_pumplist),
                textAlign = TextAlign.Start,
                color = BGDarkColor,
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen._16sdp).value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontApp,
                )
            )
            // This toggle reads switchOn from the view model's state at this point instead of from
            // the local copy taken at the top.
            TextOnOff(adminDashboardViewModel.viewModelState.value.switchOn) {
                coroutineScope.launch {
                    switchAutoToPumpList(adminDashboardViewModel)
                }
            }
        }
        Divider(
            color = BGButtonColor.copy(
                alpha = 0.12f
            )
        )
    }
}

/**
 * Emits two sibling elements, an on/off text and an arrow image, with no container of its own.
 * They therefore lay out according to the caller's scope, side by side inside the settings Rows.
 */
@Composable
fun TextOnOff(isOn: Boolean, actionSwitch: () -> Unit) {
    // Only the off string is passed through capitizeString; the on string is shown exactly as
    // stored.
    val text = if (isOn) stringResource(R.string.on) else capitizeString(stringResource(R.string.off))
    // Only this text is clickable; the arrow image beside it does not respond to taps. The minimum
    // width of 50sdp keeps the tap target from shrinking when the text is short.
    Text(
        modifier = Modifier
            .wrapContentWidth(Alignment.CenterHorizontally)
            .defaultMinSize(minWidth = dimensionResource(R.dimen._50sdp))
            .clickable { actionSwitch() }
            .padding(8.dp),
        text = text,
        textAlign = TextAlign.End,
        color = BGDarkColor,
        style = TextStyle(
            fontSize = dimensionResource(R.dimen._16sdp).value.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontApp,
        )
    )
    Image(
        painter = painterResource(R.drawable.ic_arrow_right),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(R.dimen._24sdp))
    )
}

/**
 * Returns a state holding a horizontal BiasAlignment that follows targetBiasValue through a float
 * animation. For example, moving the target from -1f to 1f slides the alignment from start to end
 * over the animation.
 */
@Composable
fun animateAlignmentAsState(targetBiasValue: Float): State<BiasAlignment> {
    val bias by animateFloatAsState(targetBiasValue)
    // The vertical bias is fixed at 0f, so content stays vertically centred. The derived state
    // re-reads the animated bias whenever it changes.
    return derivedStateOf { BiasAlignment(bias, 0f) }
}

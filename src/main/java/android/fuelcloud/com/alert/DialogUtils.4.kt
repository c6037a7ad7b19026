package android.fuelcloud.com.alert

import android.fuelcloud.com.R
import android.fuelcloud.com.theme.colorBGDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

// Composables for the message-sent, icon, option and variation dialogs.
// Each dialog hosts a centred list of its items.
@Composable
fun ShowDialogMessageSent(
    dialogModel: DialogModel,
    dialogDismiss: () -> Unit
) = Dialog(
    onDismissRequest = dialogDismiss,
    properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false
    )
) {
    // The dialog fills the whole window, so this 32% tint of the dialog colour is the backdrop and
    // the screen behind stays visible.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorBGDialog.copy(alpha = 0.32f)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Back press and outside taps are disabled, so the items' callbacks are the only way this
        // dialog closes.
        dialogMessageSentItems(dialogModel, dialogDismiss)
    }
}

/**
 * Picks a 40sdp icon for each dialog type; types without a branch show the comment icon. Icons
 * carry no content description, so screen readers skip them.
 */
@Composable
fun IConDialog(errorType: DialogType) = when (errorType) {
    // Error and warning-error share the red warning icon.
    DialogType.WARNING_ERROR, DialogType.ERROR -> Image(
        painter = painterResource(id = R.drawable.xml_icon_warning_red),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.WARNING -> Image(
        painter = painterResource(id = R.drawable.xml_icon_warning_orange),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.UPDATE_FIRMWARE -> Image(
        painter = painterResource(id = R.drawable.ic_update_firmware),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.LOCK_PUMPS -> Image(
        painter = painterResource(id = R.drawable.ic_lock_pumps_red),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.TRUCKS_LOADING -> Image(
        painter = painterResource(id = R.drawable.ic_bulk_delivery_dashboard),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.LOAD_PUMP -> Image(
        painter = painterResource(id = R.drawable.ic_load_dashboard),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.NEED_UPDATE_APP -> Image(
        painter = painterResource(id = R.drawable.ic_need_update_app),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.OPTION -> Image(
        painter = painterResource(id = R.drawable.ic_auto_return_pump_list),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.MAKE_SURE_CONNECTED_WIFI -> Image(
        painter = painterResource(id = R.drawable.icon_os_wifi),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.DOWNLOADING, DialogType.DOWNLOADING_OS -> Image(
        painter = painterResource(id = R.drawable.icon_os_downloading),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    DialogType.WIFI_NEED_INTERNET_SERVER -> Image(
        painter = painterResource(id = R.drawable.icon_os_wifi_no_internet),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )

    // The download and delete success icons are drawn at 88sdp rather than 40sdp.
    DialogType.DOWNLOAD_SUCCESSFUL -> Image(
        painter = painterResource(id = R.drawable.icon_os_download_success),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._88sdp))
    )

    DialogType.DELETE_SUCCESSFUL -> Image(
        painter = painterResource(id = R.drawable.icon_os_delete_success),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._88sdp))
    )

    else -> Image(
        painter = painterResource(id = R.drawable.ic_comment_new),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
    )
}

/**
 * onDismissRequest is empty and back press and outside taps are disabled, so only the item
 * callbacks can close this dialog.
 */
@Composable
fun ShowDialogOption(
    dialogModel: DialogModel,
    dialogDismiss: () -> Unit,
    rightClick: () -> Unit
) = Dialog(
    onDismissRequest = {},
    properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false
    )
) {
    // Unlike the message-sent dialog, the backdrop here is the dialog colour at its own alpha.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorBGDialog),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        dialogOptionItems(dialogModel, dialogDismiss, rightClick)
    }
}

/**
 * Same shell as the option dialog; only the items differ.
 */
@Composable
fun ShowDialogVariation(
    dialogModel: DialogModel,
    dialogDismiss: () -> Unit,
    rightClick: () -> Unit
) = Dialog(
    onDismissRequest = {},
    properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false
    )
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorBGDialog),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The argument order here is rightClick then dialogDismiss, the reverse of
        // dialogOptionItems, so keep it matched to dialogVariationItems' signature.
        dialogVariationItems(dialogModel, rightClick, dialogDismiss)
    }
}

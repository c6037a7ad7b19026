/*
 * Renders the driver account screen as one scrollable, centred column fed by the view model's
 * state. Every user action is handed to the view model: the bar's back action, three navigation
 * buttons, logout and closing the error dialog. The screen shows the driver's name and company,
 * falls back to empty text while no driver is loaded, and overlays an error dialog only when the
 * state yields one for the current context.
 */
package android.fuelcloud.com.applogin.account

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.applogin.account.model.AccountViewModel
import android.fuelcloud.com.applogin.utils.LoginBarView
import android.fuelcloud.com.menu.menuview.ItemMenuButton
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.FCBGColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel

/**
 * The view model comes from Koin by default but can be passed in directly, for example for
 * previews or tests.
 */
@Composable
fun AccountScreen(
    model: AccountViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    // This value is read once per composition, and every field below comes from this single
    // snapshot.
    val state = model.viewModelState.value
    // Vertical scroll keeps the lower buttons reachable on screens shorter than the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FCBGColor)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The trailing lambda sends the bar's back or up action to the view model.
        LoginBarView(false) {
            model.upPress()
        }

        // A null result means there is no error to show, so the dialog is left out of the
        // composition entirely.
        state.showErrorCode(context)?.let {
            // Both callbacks close the dialog through hideDialog. The dismiss path passes its
            // argument positionally, while the second callback passes it as actionCode.
            ShowDialogByModals(it, dialogDismiss = {
                model.hideDialog(it)
            }, {
                // Only the second code is passed; the first keeps its default
                model.hideDialog(actionCode = it)
            })
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))

        Image(
            painter = painterResource(id = R.drawable.ic_setting_account),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
        )

        // An empty string stands in for a missing driver so the layout keeps its shape. The font
        // size reuses the dimension's dp number as sp; a dimension resolving to 20dp gives 20sp.
        Text(
            text = state.driver?.name ?: "",
            modifier = Modifier.padding(top = 8.dp),
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen._20sdp).value.sp,
                fontFamily = FontApp,
                fontWeight = FontWeight.Bold
            )
        )

        Text(
            text = state.driver?.companyName ?: "",
            modifier = Modifier,
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen._16sdp).value.sp,
                fontFamily = FontApp,
                fontWeight = FontWeight.Normal
            ),
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._32sdp)))

        // The navigation buttons share one style and only trigger view-model navigation; none of
        // them changes local state.
        ItemMenuButton(
            icon = R.drawable.ic_account_clock,
            text = stringResource(id = R.string.trans_history),
            background = FCMainColor,
            textColor = Color.White
        ) {
            model.moveToHistory()
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._8sdp)))

        ItemMenuButton(
            icon = R.drawable.ic_account_lock,
            text = stringResource(id = R.string.Restrictions),
            background = FCMainColor,
            textColor = Color.White
        ) {
            model.moveToRestrictions()
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._8sdp)))

        ItemMenuButton(
            icon = R.drawable.ic_account_setting,
            text = stringResource(id = R.string.Settings),
            background = FCMainColor,
            textColor = Color.White
        ) {
            model.moveToSetting()
        }

        // Weight only applies inside the Column scope. When height remains, this spacer takes it
        // and pushes logout toward the bottom.
        Spacer(modifier = Modifier.weight(1f))

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._8sdp)))
        // Logout is styled apart from the navigation items, with an inverted colour pair and a red
        // arrow.
        ItemMenuButton(
            icon = R.drawable.ic_account_logout,
            text = stringResource(id = R.string.logout),
            background = While,
            textColor = BGButtonColor,
            imgArrow = R.drawable.ic_arrow_red
        ) {
            model.logout()
        }

        // Bottom margin keeps the logout button off the screen edge.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._32sdp)))
    }
}

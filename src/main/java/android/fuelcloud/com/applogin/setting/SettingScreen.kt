/*
 * Draws the settings page from SettingViewModel's current state. A loading dialog or an error
 * modal is shown over the page when the state asks for one, and the page itself has a back bar, a
 * header and a set of toggle rows. Each toggle shows a flag from the state and sends the user's
 * new value to a matching view model method. The row only redraws with that value once it comes
 * back through the state. The biometric row is added only when the state reports biometric
 * hardware.
 */
package android.fuelcloud.com.applogin.setting

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.applogin.setting.data.SettingState
import android.fuelcloud.com.applogin.setting.model.SettingViewModel
import android.fuelcloud.com.applogin.utils.AppLoginHeaderMid
import android.fuelcloud.com.applogin.utils.LoginBarView
import android.fuelcloud.com.applogin.utils.SettingItem
import android.fuelcloud.com.customs.DialogBoxLoading
import android.fuelcloud.com.theme.FCBGColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import org.koin.androidx.compose.koinViewModel

/**
 * The model comes from Koin by default, and a caller can pass its own instance instead.
 */
@Composable
fun SettingScreen(
    model: SettingViewModel = koinViewModel()
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(FCBGColor),
        contentAlignment = Alignment.TopStart
    ) {
        val context = LocalContext.current
        // The cast assumes the view model holds a SettingState. Any other type makes this line
        // throw ClassCastException.
        val state: SettingState = model.viewModelState.value as SettingState
        // The loading dialog is drawn on top of the list below it and does not replace it.
        if (state.isLoading()) DialogBoxLoading()
        // A null result means there is no error to show. Dismissing the modal hands control back
        // to model.hideDialog.
        state.showErrorCode(context)?.let { response ->
            ShowDialogByModals(response, dialogDismiss = {
                model.hideDialog()
            })
        }
        // All rows sit in a single item, so the page scrolls as one block.
        LazyColumn(Modifier.fillMaxSize()) {
            item {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(FCBGColor),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    LoginBarView(
                        barLeftIcon = R.drawable.ic_navigation_back_while_outline,
                        onClickBarLeft = { model.onBackClick() }
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                    AppLoginHeaderMid(
                        icon = R.drawable.ic_setting,
                        text = R.string.Settings
                    )
                    // This reads the same state value as the `state` variable above, so both agree
                    // within one composition.
                    if (model.viewModelState.value.hasHardwareBiometricDetected) {
                        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._32sdp)))
                        // The switch callback passes the new checked value straight to the view
                        // model.
                        SettingItem(
                            R.drawable.ic_touch,
                            R.string.biometric_unlock,
                            model.viewModelState.value.isBiometricsEnable,
                            onClickSwitch = { model.onTouchUnlockChange(it) })
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._8sdp)))
                    // Sound and vibration rows are always shown, whatever the biometric check
                    // finds.
                    SettingItem(
                        R.drawable.ic_app_sound,
                        R.string.App_sounds,
                        model.viewModelState.value.isSoundSetting,
                        onClickSwitch = { model.onAppSoundSwitchChange(it) })
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._8sdp)))
                    SettingItem(
                        R.drawable.ic_app_vibrations,
                        R.string.App_vibrations,
                        model.viewModelState.value.isVibrationSetting,
                        onClickSwitch = {
                            model.onAppVibrationChange(it)
                        })
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

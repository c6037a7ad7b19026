/*
 * Draws a screen showing delivery details (pump, product, driver, target, limits), a preset
 * selector and an activate button, all read from ActivateViewModel's current state. Every tap goes
 * back to the view model, which changes that state. When the state sets showPreset, a preset modal
 * is drawn over the screen. When showErrorCode returns a dialog model, an error dialog is drawn
 * over the screen too.
 */
package android.fuelcloud.com.anonymusflow.activatepump

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.activatepump.model.ActivateViewModel
import android.fuelcloud.com.anonymusflow.activatepump.utils.ActivateContent
import android.fuelcloud.com.anonymusflow.activatepump.utils.ActivatePresetButtonView
import android.fuelcloud.com.anonymusflow.activatepump.utils.ActivatePumpButton
import android.fuelcloud.com.customs.ButtonRightModel
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.customs.ViewMenuBar
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.theme.While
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
 * Koin supplies the view model by default, so callers pass none. Tests or previews can inject
 * their own.
 */
@Composable
fun ActivatePumpScreen(
    model: ActivateViewModel = koinViewModel()
) {
    // One snapshot of the view model's state is read here and used by every child below. The
    // screen must be recomposed for new state values to appear.
    val activateData = model.viewModelState.value
    // Several state and view model methods need this context to build display text from resources.
    // These are the driver limits, the preset unit name, and the error dialog and its dismissal.
    val context = LocalContext.current
    // Box stacks its children in order. The preset modal and the error dialog come after the
    // LazyColumn, so they are drawn above it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(While),
        contentAlignment = Alignment.TopStart
    ) {
        // The single lazy item holds the whole Column, so the content scrolls as one block when it
        // is taller than the screen.
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            item {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // menu bar
                    ViewMenuBar(
                        resButtonLeft = R.drawable.ic_navigation_back,
                        { model.onClickBack() },
                        { model.onClickButtonRight() },
                        activateData.hasNetwork.not(),
                        "",
                        true,
                        buttonRightModel = ButtonRightModel(R.string.Menu)
                    )
                    // header
                    ViewHeader(
                        state = BarUIState.ActivatePump(),
                        {},
                        {}
                    )
                    // deliver data
                    ActivateContent(
                        pumpName = activateData.relayName,
                        productName = activateData.productName,
                        driverLimits = activateData.getLimitDriverText(context),
                        driverName = activateData.driverName,
                        targetName = activateData.targetName,
                        targetProduct = activateData.targetProduct,
                        isLCR = activateData.isLCR,
                        tankTransfer = activateData.isTankTransfer
                    )
                    // The spacers use resource dimensions, so the gaps scale with the device's
                    // dimension values.
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                    // presets button
                    ActivatePresetButtonView(
                        valuePreset = activateData.presetValueShow,
                        onClickPreset = { model.pressShowPresetAlert() }
                    )
                    // This larger gap sets the activate button apart from the preset button.
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen._32sdp)))

                    // This click sends no data. The view model acts on the preset and other values
                    // it already holds in its state.
                    ActivatePumpButton(onClickActivatePump = { model.pressActivatePump() })
                }
            }
        }
        // Modal Presets
        if (activateData.showPreset) {
            // The view model's cancelPresetVolume and applyPresetVolume properties are passed as
            // they are, not wrapped in new lambdas. Closing or applying the modal is therefore
            // fully up to the view model, which must clear showPreset for the modal to go away.
            ShowModalPreset(
                nameValuePush = activateData.getUnitNamePreset(context),
                valueSelected = activateData.presetVolume,
                presetTypeShow = activateData.presetTypeShow,
                decimal = activateData.decimal,
                cancelPresetVolume = model.cancelPresetVolume,
                applyPresetVolume = model.applyPresetVolume
            )
        }

        // show Error Code
        model.showErrorCode(context = context)?.let { errorCode ->
            ShowDialogByModals(
                dialogModel = errorCode,
                dialogDismiss = { model.hideDialog(code = it, mContext = context) },
                rightClick = { model.hideDialog(subCode = it, mContext = context) }
            )
        }
    }
}

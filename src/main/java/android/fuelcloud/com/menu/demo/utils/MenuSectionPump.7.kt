package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.pumping.utils.IconPumping
import android.fuelcloud.com.anonymusflow.pumping.utils.PumpingButton
import android.fuelcloud.com.customs.MultipleStylesInText
import android.fuelcloud.com.customs.TextPumping
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.RedButtonColor
import android.fuelcloud.com.theme.TextColorFill
import android.fuelcloud.com.theme.While
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.removeTrailingZeros
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

//region menu_pumping
@Composable
fun MenuPumping(menuDemoViewModel: MenuDemoViewModel) {
    val viewModelState = menuDemoViewModel.viewModelState

    // Runs on every recomposition, so this logs each time the screen redraws, not only when the
    // volume changes.
    DebugLog.e("MenuPumping pumpVolume:${viewModelState.value.volumeCount(true)}")

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // The first lambda goes back to the pump list. The second leaves the demo flow
            // entirely.
            MenuDemoTopBarView(backToPumpList = { menuDemoViewModel.backToPumpList() },({
                menuDemoViewModel.exitDemoFlow()
            }))

            //content
            Column(modifier = Modifier.background(viewModelState.value.backgroundColor),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {

                // The weight gives this block the space left over in the content column, which
                // keeps the Fill Another and End buttons pinned below it.
                Column(modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally ) {

                    Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))
                    // The heading switches to the in-progress text once fueling has started.
                    val txt = viewModelState.value.let {
                        if(it.fuelingInProgress())  R.string.fueling_in_progress else R.string.begin_fueling
                    }

                    TextPumping(stringResource(txt), textColor =  viewModelState.value.textPumpColor)
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen._16sdp))
                        .defaultMinSize(minHeight = dimensionResource(R.dimen._54sdp))
                        .background(While, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
                        .padding(horizontal = dimensionResource(R.dimen._16sdp), vertical = dimensionResource(R.dimen._3sdp)),
                        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {

                        IconPumping(iconWeb = R.drawable.ic_vehicle_toggle)

                        Spacer(Modifier.width(dimensionResource(R.dimen._9sdp)))

                        Column(modifier = Modifier.wrapContentWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start) {
                            // A missing vehicle shows an empty name rather than failing.
                            TextPumping(viewModelState.value.selectedVehicleEntity?.name.orEmpty(), R.dimen._20sdp, 1, textColor = FCMainColor)

                            // The capacity line appears only when a capacity is set. Trailing
                            // zeros are stripped before the unit name is added.
                            viewModelState.value.capacity?.also {
                                MultipleStylesInText( "${stringResource(R.string.capacity)}:", secondText = "${it.removeTrailingZeros()} ${viewModelState.value.unitName}")
                            }
                        }
                    }

                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen._16sdp))
                        .background(While,RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
                        .padding(dimensionResource(R.dimen._8sdp)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally) {

                        // The large volume figure is shown only for a pumpVolume of zero or more.
                        // A negative value hides it and leaves only the line below.
                        if (menuDemoViewModel.viewModelState.value.pumpVolume >= 0.0) {
                            TextPumping(viewModelState.value.volumeCount(true), R.dimen._48sdp, textColor = FCMainColor)
                        }

                        // With pricing enabled, this line shows the second count,
                        // volumeCount(false). Otherwise it falls back to the full unit name, so
                        // the card is never left with only the big figure.
                        TextPumping(if (viewModelState.value.enablePrice()) viewModelState.value.volumeCount(false) else viewModelState.value.unitNameFull, R.dimen._16sdp, textColor = FCMainColor)
                    }

                    // Takes whatever height is left after the vehicle and volume cards, so the two
                    // info cards grow on taller screens.
                    Row(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen._16sdp)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top) {

                        // Both cards use weight 1f, so they split the row width evenly. The
                        // minimum height keeps them the same size even when one has no preset
                        // line.
                        Column(modifier = Modifier
                            .wrapContentHeight()
                            .weight(1f)
                            .defaultMinSize(minHeight = dimensionResource(R.dimen._136sdp))
                            .background(While,RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
                            .padding(dimensionResource(R.dimen._16sdp)),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally) {
                            IconPumping(iconWeb = R.drawable.ic_item_tank)

                            TextPumping(viewModelState.value.relay?.name.orEmpty(), R.dimen.s14sp, textColor = FCMainColor)
                            // The spacer sits inside the null check, so a missing preset leaves no
                            // gap under the relay name.
                            viewModelState.value.preset?.also {
                                Spacer(Modifier.height(dimensionResource(R.dimen._3sdp)))
                                MultipleStylesInText("${stringResource(R.string.Preset)}:", secondText = it)
                            }
                        }

                        Spacer(Modifier.width(dimensionResource(R.dimen._16sdp)))

                        Column(modifier = Modifier
                            .wrapContentHeight()
                            .weight(1f)
                            .defaultMinSize(minHeight = dimensionResource(R.dimen._136sdp))
                            .background(While,RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
                            .padding(dimensionResource(R.dimen._16sdp)),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally) {
                            IconPumping(iconWeb = R.drawable.ic_item_product)

                            TextPumping(viewModelState.value.productName, R.dimen.s14sp, textColor = FCMainColor)
                        }

                    }
                }

                Row(modifier = Modifier
                    .fillMaxWidth()
                    .background(DarkColor)
                    .padding(dimensionResource(R.dimen._16sdp)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically) {

                    // Both buttons use weight 1f, so they always split the bottom bar evenly
                    // around the spacer.
                    PumpingButton(text = stringResource(R.string.fill_another), textColor = TextColorFill, modifier = Modifier.weight(1f)) {
                        menuDemoViewModel.showFillAnother()
                    }

                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))

                    PumpingButton(text = stringResource(R.string.End), textColor = While, buttonColor = RedButtonColor, modifier = Modifier.weight(1f)) {
                        menuDemoViewModel.endPump()
                    }
                }
            }

            //full
            Spacer(Modifier.weight(1f))
        }

        // Declared after the main Column inside the Box, so the dialog draws on top of the whole
        // screen. No dialog is shown while showErrorCode returns null.
        viewModelState.value.showErrorCode(LocalContext.current)?.also {
            // Dismissing only hides the popup. Confirming hides it first and then starts a new
            // fill, so the same error does not stay on screen over the next fill.
            ShowDialogByModals(dialogModel = it, cancel = { menuDemoViewModel.hidePopup() }) {
                menuDemoViewModel.hidePopup()
                menuDemoViewModel.actionFillAnother()
            }
        }
    }
}
//endregion

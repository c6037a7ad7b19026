/*
 * Builds the Jetpack Compose screens for the pump part of the menu demo: activation, phone, pin
 * and SMS entry, pump list, pump in use, pump network, pumping and vehicle selection. Each screen
 * reads MenuDemoViewModel.viewModelState.value while composing and passes each tap back as a view
 * model call. Screens move between steps by calling moveToStep, moveToBack, backToPumpList,
 * backToInputPhone or exitDemoFlow. Dialogs such as preset, scan and error are declared after the
 * main column inside a Box, so they sit above it. Apart from the vehicle search text, no screen
 * keeps state of its own.
 */
package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.activatepump.ShowModalPreset
import android.fuelcloud.com.anonymusflow.activatepump.utils.ActivateContent
import android.fuelcloud.com.anonymusflow.activatepump.utils.ActivatePresetButtonView
import android.fuelcloud.com.anonymusflow.activatepump.utils.ActivatePumpButton
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.menu.demo.MenuSections
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.formatUserLimitShow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.customs.DialogBoxLoading
import android.fuelcloud.com.customs.TextPhoneItem
import android.fuelcloud.com.customs.keypad.NumberKey
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import android.fuelcloud.com.anonymusflow.authorize.utils.CircularPinDot
import androidx.compose.foundation.lazy.LazyColumn
import android.fuelcloud.com.customs.TextPumping
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.FCBGColor
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import android.fuelcloud.com.anonymusflow.pumping.utils.IconPumping
import android.fuelcloud.com.anonymusflow.pumping.utils.PumpingButton
import android.fuelcloud.com.customs.MultipleStylesInText
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.RedButtonColor
import android.fuelcloud.com.theme.TextColorFill
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.removeTrailingZeros
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.items
import android.fuelcloud.com.anonymusflow.selecttarget.SearchTarget
import android.fuelcloud.com.anonymusflow.selecttarget.utils.ItemSearch
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue

// Composable screen for the pump activation step of the menu demo.
@Composable
fun MenuActivate(menuDemoViewModel: MenuDemoViewModel) {
    // This is a snapshot taken once per composition. The activate button's click lambda does not
    // use it: it reads viewModelState.value again when the tap happens.
    val state = menuDemoViewModel.viewModelState.value
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back calls moveToBack, which returns to the previous demo step. The right action
            // leaves the whole demo flow.
            MenuDemoTopBarView(
                onClickBarLeft = { menuDemoViewModel.moveToBack() },
                onClickBarRight = { menuDemoViewModel.exitDemoFlow() },
            )
            // Both header callbacks are empty, so the header's actions do nothing on this screen.
            ViewHeader(
                BarUIState.ActivatePump(),
                {}, {}
            )
            // If no vehicle is selected, capacity becomes 0.0, which leads to an empty limit text
            // below.
            val capacity = state.selectedVehicleEntity?.capacity ?: 0.0
            // The limit line is shown only for a positive capacity other than exactly 9999999.0.
            // For example, 50.0 gives the vehicle_limit_android string built from
            // formatUserLimitShow(50.0) and the lowercased gallons string. Both 0.0 and 9999999.0
            // give "".
            val capacityString = if (capacity > 0 && capacity != 9999999.0) {
                stringResource(
                    R.string.vehicle_limit_android,
                    formatUserLimitShow(capacity), stringResource(id = R.string.gallons).lowercase()
                )
            } else ""
            Column(
                Modifier,
                Arrangement.Center,
                Alignment.CenterHorizontally
            ) {
                // Missing relay, user or vehicle data shows as empty text instead of failing. Only
                // the vehicle's first product is named, and it is never a tank transfer.
                ActivateContent(
                    pumpName = state.relay?.name ?: "",
                    productName = state.relay?.tankEntity?.productName ?: "",
                    driverName = state.userEntity?.name ?: "",
                    driverLimits = capacityString,
                    targetName = state.selectedVehicleEntity?.name ?: "",
                    targetProduct = state.selectedVehicleEntity?.product?.firstOrNull()?.name ?: "",
                    tankTransfer = false,
                    isLCR = state.relay?.isLCR() ?: false,
                )
                // This gap separates the summary from the preset button. The 32sdp gap below
                // separates the preset button from the activate button.
                Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))
                // The button shows the current presetValueShow. Tapping it calls
                // showPresetView(true), which should set showPreset, and the preset modal further
                // down is composed only while showPreset is true.
                ActivatePresetButtonView(
                    valuePreset = state.presetValueShow,
                    onClickPreset = { menuDemoViewModel.showPresetView(true) }
                )
                Spacer(Modifier.height(dimensionResource(R.dimen._32sdp)))
                // The branch is chosen at tap time from the current relay. If isVeriFone() is
                // true, the flow goes to PumpNetwork without calling randomPumping. A null relay
                // or a false result calls randomPumping first and then moves to Pumping.
                ActivatePumpButton {
                    if (menuDemoViewModel.viewModelState.value.relay?.isVeriFone() == true) {
                        menuDemoViewModel.moveToStep(MenuSections.PumpNetwork)
                    } else {
                        menuDemoViewModel.randomPumping()
                        menuDemoViewModel.moveToStep(MenuSections.Pumping)
                    }
                }
            }
            // The weighted spacer takes all leftover height, so the content stays at the top of
            // the column.
            Spacer(modifier = Modifier.weight(1f))
        }
        //show preset view
        if (state.showPreset) {
            // The modal is given the preset unit name for this context, the selected preset type
            // and the types to show. Cancel only hides it. Confirm passes the entered data and
            // chosen type to applyPreset and calls nothing else here.
            ShowModalPreset(
                nameValuePush = state.getUnitNamePreset(context),
                valueSelected = state.presetType,
                presetTypeShow = state.presetTypeShow,
                cancelPresetVolume = { menuDemoViewModel.showPresetView(false) }
            ) { data, type ->
                menuDemoViewModel.applyPreset(data, type)
            }
        }
        // The error dialog is composed whenever showErrorCode returns a model. Its right button
        // reopens the preset view. Its dismiss callback is empty, so the dialog stays as long as
        // showErrorCode keeps returning a model.
        state.showErrorCode(context = LocalContext.current)?.let {
            ShowDialogByModals(dialogModel = it,
                rightClick = { menuDemoViewModel.showPresetView(true) },
                dialogDismiss = {})
        }
    }
}

// Phone input screen: top bar, header, phone digit row, number keypad and driver-code dialog.
@Composable
fun MenuInputPhone(menuDemoViewModel: MenuDemoViewModel) {

    // The Box stacks its children in order. The loading indicator, the screen column and the
    // driver-code dialog are each added only when their condition holds.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The loading indicator is composed only while isLoading is true in the current state.
        if (menuDemoViewModel.viewModelState.value.isLoading) {
            DialogBoxLoading()
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back calls clearDataPump before moveToBack, so the pump data is cleared before the
            // step changes. Exit does not clear it here.
            MenuDemoTopBarView(onClickBarLeft = {
                menuDemoViewModel.clearDataPump()
                menuDemoViewModel.moveToBack()
            }, onClickBarRight = {
                menuDemoViewModel.exitDemoFlow()
            })
            // Only the header's right action does something: it sets the flag that shows the
            // driver-code scan dialog.
            ViewHeader(
                BarUIState.Overview(R.string.any_phone), {}, {
                    menuDemoViewModel.showDialogDriverCode(true)
                })

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = dimensionResource(R.dimen._16sdp), horizontal = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //Phone field show
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(While),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // There are twelve fixed slots. Slot i shows getPhoneItem(i) as text, or ""
                    // when that returns null, along with the hint character from
                    // getPhoneHintItem(i). The number of slots does not depend on how many digits
                    // were typed.
                    repeat(12) { index ->
                        TextPhoneItem(
                            menuDemoViewModel.viewModelState.value.getPhoneItem(index)?.toString().orEmpty(),
                            menuDemoViewModel.viewModelState.value.getPhoneHintItem(index).toString()
                        )
                    }
                }
                // The keypad is given the view model's onKeySelect property as is. The phone, pin
                // and SMS screens all share this one handler, so the view model decides where a
                // pressed key goes.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen._16sdp)))
                // Phone keypad
                NumberKey(onKeySelect = menuDemoViewModel.onKeySelect)
            }
            // The weighted spacer fills the leftover height under the keypad.
            Spacer(modifier = Modifier.weight(1f))
        }

        //show Dialog Driver code
        if (menuDemoViewModel.viewModelState.value.isShowDialogDriverCode) {
            // The scan dialog's title and message come from string resources, and its button is
            // labelled Close. The trailing callback clears the flag with
            // showDialogDriverCode(false), which removes the dialog on the next composition.
            ShowDialogScanWarning(
                DialogModel(
                    modals = MODALS.SCAN,
                    stringTitle = stringResource(R.string.scan_driver_code),
                    stringMessage = stringResource(R.string.scan_driver_message),
                    stringButtonOK = stringResource(R.string.Close)
                )
            ) {
                menuDemoViewModel.showDialogDriverCode(false)
            }
        }
    }

}

// Pin entry screen of the demo menu: top bar, pin dots, keypad and the
// driver code scan dialog.
@Composable
fun MenuInputPin(menuDemoViewModel: MenuDemoViewModel) {
    // Unlike the phone screen, this Box gives no content alignment, so it uses the Box default.
    Box(modifier = Modifier.fillMaxSize()) {
        if (menuDemoViewModel.viewModelState.value.isLoading)
            DialogBoxLoading()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back returns to the pump list through backToPumpList. Unlike the phone and SMS
            // screens, it does not call clearDataPump first.
            MenuDemoTopBarView(
                { menuDemoViewModel.backToPumpList() },
                { menuDemoViewModel.exitDemoFlow() }
            )
            // The header's right action opens the driver-code scan dialog. Its left action is
            // empty.
            ViewHeader(BarUIState.Authorize(R.string.any_pin), {}, { menuDemoViewModel.showDialogDriverCode(true) })

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = 0.dp,
                        vertical = dimensionResource(R.dimen._16sdp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // The view model's pinLength sets how many dots appear. A dot is filled when
                    // its index is below the typed pin length. For example, pinLength 4 with mPin
                    // "12" fills dots 0 and 1 and leaves dots 2 and 3 empty.
                    repeat(menuDemoViewModel.pinLength) { index ->
                        CircularPinDot(
                            isClick = index < menuDemoViewModel.viewModelState.value.mPin.length,
                        )
                    }
                }
                Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))
                // Key presses go to the shared onKeySelect handler, which adds to mPin in the view
                // model. The dots above follow mPin.length.
                NumberKey(onKeySelect = menuDemoViewModel.onKeySelect)
            }

            Spacer(Modifier.weight(1F))
        }
        // The flag is set by the header's right action and cleared by the dialog's dismiss
        // callback.
        if (menuDemoViewModel.viewModelState.value.isShowDialogDriverCode) {
            ShowDialogScanWarning(
                dialogModel = DialogModel(
                    stringTitle = stringResource(R.string.scan_driver_code),
                    modals = MODALS.SCAN,
                    stringMessage = stringResource(R.string.scan_driver_message),
                    stringButtonLeft = stringResource(R.string.Close)
                ),
                dialogDismiss = { menuDemoViewModel.showDialogDriverCode(false) }
            )
        }
    }
}

/**
 * SMS code entry screen. It has the same layout as phone entry, but with six code slots and no
 * hints.
 */
@Composable
fun MenuInputSMS(menuDemoViewModel: MenuDemoViewModel) {
    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {

        // Loading...
        if (menuDemoViewModel.viewModelState.value.isLoading) {
            DialogBoxLoading()
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Top bar View
            MenuDemoTopBarView(
                {
                    // Pump data is cleared before going back to the pump list, so that list opens
                    // without the data from this attempt.
                    menuDemoViewModel.clearDataPump()
                    menuDemoViewModel.backToPumpList()
                },
                {
                    menuDemoViewModel.exitDemoFlow()
                }
            )

            // Only the right header callback does something: it opens the driver-code scan dialog.
            ViewHeader(
                state = BarUIState.Overview(R.string.any_sms),
                {
                },
                {
                    menuDemoViewModel.showDialogDriverCode(true)
                }
            )

            // Inputs SMS
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = dimensionResource(R.dimen._16sdp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(While),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // There are exactly six slots. Slot i shows getSmsItem(i), or "" when that is
                    // null. showHint = false hides the hint characters that the phone screen
                    // shows.
                    for (i in 0 until 6) {
                        val numberItem = menuDemoViewModel.viewModelState.value.getSmsItem(index = i)
                        TextPhoneItem(item = numberItem?.toString() ?: "", showHint = false)
                    }
                }

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))

                // The keypad shares onKeySelect with the phone and pin screens, so the view model
                // decides that digits fill the SMS code on this step.
                NumberKey(
                    onKeySelect = menuDemoViewModel.onKeySelect
                )

            }

            Spacer(modifier = Modifier.weight(1f))

        }

        // Dialog scan driver code
        if (menuDemoViewModel.viewModelState.value.isShowDialogDriverCode) {
            // The dialog is composed only while isShowDialogDriverCode is true. Its dismiss
            // callback clears that flag.
            ShowDialogScanWarning(
                dialogModel = DialogModel(
                    modals = MODALS.SCAN,
                    stringTitle = stringResource(R.string.scan_driver_code),
                    stringButtonOK = stringResource(R.string.Close),
                    stringMessage = stringResource(R.string.scan_driver_message)
                ),
                {
                    menuDemoViewModel.showDialogDriverCode(false)
                }
            )
        }
    }
}

// The MenuPumpInUse screen of the pump menu section,
// which lays out the top bar, header, and the scrollable content.
@Composable
fun MenuPumpInUse(menuDemoViewModel: MenuDemoViewModel) {
    // Like the other screens, the Box holds the content column and draws a second full-size column
    // on top of it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back calls moveToBack and the right action leaves the demo. No pump data is cleared
            // on this screen.
            MenuDemoTopBarView(
                {
                    menuDemoViewModel.moveToBack()
                }, {
                    menuDemoViewModel.exitDemoFlow()
                }
            )

            // The header reuses the pump list state, and both of its callbacks are empty.
            ViewHeader(BarUIState.PumpList(), {}, {})

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The lazy list has exactly one item, MenuPumpInUseItem. That item is given the
                // whole view model and reads from it.
                LazyColumn {
                    item {
                        MenuPumpInUseItem(menuDemoViewModel)
                    }
                }
            }

            // The weighted spacer takes the height left below the list.
            Spacer(modifier = Modifier.weight(1.0f))
        }

        // Bottom-aligned area, currently empty
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {

        }
    }
}

// Pump network screen: top bar, status image, texts and action button.
@Composable
fun MenuPumpNetwork(
    menuDemoViewModel: MenuDemoViewModel
) {
    // The context is used both to read the message string and to build the pump network name.
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the exit action is given. The back action keeps MenuDemoTopBarView's default.
            MenuDemoTopBarView(onClickBarRight = { menuDemoViewModel.exitDemoFlow() })
            // The resource is split on line breaks. The first part becomes the bold headline and
            // the last part the text under it. For "A\nB" this gives "A" and "B". With no line
            // break, both lines are the full text. With three lines, the middle one is not shown.
            val message = context.getString(R.string.all_set_fueling)
            val line1 = message.split("\n").first()
            val line2 = message.split("\n").last()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image has no content description, so screen readers skip it.
                Image(
                    painter = painterResource(id = R.drawable.logo_empty_state_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen._120sdp))
                        .height(dimensionResource(id = R.dimen._120sdp))
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))
                TextPumping(
                    text = line1,
                    style = R.dimen._24sdp,
                    fontWeight = FontWeight.Bold,
                    textColor = FCMainColor
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
                TextPumping(
                    text = line2,
                    style = R.dimen._16sdp,
                    fontWeight = FontWeight.Normal,
                    textColor = FCMainColor
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._4sdp)))
                // The view model builds the pump network name from the context. It is shown in
                // FCBGColor under the two message lines.
                TextPumping(
                    text = menuDemoViewModel.getPumpNetworkName(context),
                    style = R.dimen._16sdp,
                    fontWeight = FontWeight.SemiBold,
                    textColor = FCBGColor
                )
                // The button row below applies background and border before clip and clickable, so
                // the press ripple is clipped to the rounded 16sdp shape. The inner padding comes
                // after clickable, so the whole 56sdp row accepts taps. A tap calls endPump.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._32sdp)))
                // Button section
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(id = R.dimen._16sdp))
                        .height(dimensionResource(id = R.dimen._56sdp))
                        .background(
                            color = BGButtonColor,
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
                        )
                        .border(
                            width = 1.dp,
                            color = BGButtonColor,
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
                        )
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen._16sdp)))
                        .clickable(role = Role.Button, onClick = {
                            menuDemoViewModel.endPump()
                        })
                        .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The font size reads the dimension resource's numeric value and uses it as
                    // sp. For example, a 16 value becomes 16.sp.
                    Text(
                        text = stringResource(R.string.Okay),
                        style = TextStyle(
                            color = While,
                            fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontApp,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

//region menu_pumping
@Composable
fun MenuPumping(menuDemoViewModel: MenuDemoViewModel) {
    // This keeps the state holder, not its value, so each later viewModelState.value read gets
    // whatever the view model holds at that moment.
    val viewModelState = menuDemoViewModel.viewModelState

    // The formatted volume is logged on every composition of this screen.
    DebugLog.e("MenuPumping pumpVolume:${viewModelState.value.volumeCount(true)}")

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // Back returns to the pump list and the right action leaves the demo. Neither one
            // stops the pump.
            MenuDemoTopBarView(onClickBarLeft = { menuDemoViewModel.backToPumpList() },({
                menuDemoViewModel.exitDemoFlow()
            }))

            //content
            Column(modifier = Modifier.background(viewModelState.value.backgroundColor),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {

                // The outer content column behind this gets its colour from the state's
                // backgroundColor. This inner column has weight 1, so it fills all the height
                // above the dark button bar.
                Column(modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally ) {

                    Spacer(Modifier.height(dimensionResource(R.dimen._16sdp)))
                    // The title depends on fuelingInProgress(): it shows fueling_in_progress when
                    // that returns true and begin_fueling otherwise.
                    val txt = viewModelState.value.let {
                        if(it.fuelingInProgress())  R.string.fueling_in_progress else R.string.begin_fueling
                    }

                    // The title colour comes from the state's textPumpColor, so it can change
                    // along with the background colour.
                    TextPumping(stringResource(txt), textColor =  viewModelState.value.textPumpColor)
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen._16sdp))
                        .defaultMinSize(minHeight = dimensionResource(R.dimen._54sdp))
                        .background(While, RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
                        .padding(horizontal = dimensionResource(R.dimen._16sdp), vertical = dimensionResource(R.dimen._3sdp)),
                        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {

                        IconPumping(painterResource = R.drawable.ic_vehicle_toggle)

                        Spacer(Modifier.width(dimensionResource(R.dimen._9sdp)))

                        Column(modifier = Modifier.wrapContentWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start) {
                            // If no vehicle is selected, the name is empty.
                            TextPumping(viewModelState.value.selectedVehicleEntity?.name.orEmpty(), R.dimen._20sdp, 1, textColor = FCMainColor)

                            // The capacity line is added only when the state's capacity is not
                            // null. It shows the value after removeTrailingZeros, followed by
                            // unitName.
                            viewModelState.value.capacity?.also {
                                MultipleStylesInText( "${stringResource(R.string.capacity)}:", textEnd = "${it.removeTrailingZeros()} ${viewModelState.value.unitName}")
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

                        // The large volume is shown only when pumpVolume is zero or more, so a
                        // negative pumpVolume hides this line. The line under it is always shown.
                        if (menuDemoViewModel.viewModelState.value.pumpVolume >= 0.0) {
                            TextPumping(viewModelState.value.volumeCount(true), R.dimen._48sdp, textColor = FCMainColor)
                        }

                        // When enablePrice() is true, this line shows volumeCount(false).
                        // Otherwise it shows the full unit name.
                        TextPumping(if (viewModelState.value.enablePrice()) viewModelState.value.volumeCount(false) else viewModelState.value.unitNameFull, R.dimen._16sdp, textColor = FCMainColor)
                    }

                    // This row also has weight 1 and holds two cards with equal weights. Each card
                    // has a 16sdp gap and a minimum height of 136sdp, so they stay the same width.
                    Row(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen._16sdp)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top) {

                        Column(modifier = Modifier
                            .wrapContentHeight()
                            .weight(1f)
                            .defaultMinSize(minHeight = dimensionResource(R.dimen._136sdp))
                            .background(While,RoundedCornerShape(dimensionResource(R.dimen._16sdp)))
                            .padding(dimensionResource(R.dimen._16sdp)),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally) {
                            IconPumping(painterResource = R.drawable.ic_item_tank)

                            // The pump name comes from the relay and is empty when there is no
                            // relay.
                            TextPumping(viewModelState.value.relay?.name.orEmpty(), R.dimen.s14sp, textColor = FCMainColor)
                            // The preset line and the small gap above it are added only when
                            // preset is not null.
                            viewModelState.value.preset?.also {
                                Spacer(Modifier.height(dimensionResource(R.dimen._3sdp)))
                                MultipleStylesInText("${stringResource(R.string.Preset)}:", textEnd = it)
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
                            IconPumping(painterResource = R.drawable.ic_item_product)

                            TextPumping(viewModelState.value.productName, R.dimen.s14sp, textColor = FCMainColor)
                        }

                    }
                }

                // The dark bottom bar sits outside the weighted column, so it stays at the bottom
                // of the content area.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .background(DarkColor)
                    .padding(dimensionResource(R.dimen._16sdp)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically) {

                    // Fill another only calls showFillAnother. It does not end the current pump
                    // here.
                    PumpingButton(buttonText = stringResource(R.string.fill_another), textColor = TextColorFill, modifier = Modifier.weight(1f)) {
                        menuDemoViewModel.showFillAnother()
                    }

                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen._16sdp)))

                    // End calls endPump, the same action as the Okay button on the pump network
                    // screen.
                    PumpingButton(buttonText = stringResource(R.string.End), textColor = While, backGround = RedButtonColor, modifier = Modifier.weight(1f)) {
                        menuDemoViewModel.endPump()
                    }
                }
            }

            //full
            Spacer(Modifier.weight(1f))
        }

        // Dismissing the error dialog only hides it. The confirm action hides it first and then
        // calls actionFillAnother, in that order.
        viewModelState.value.showErrorCode(LocalContext.current)?.also {
            ShowDialogByModals(dialogModel = it, dialogDismiss = { menuDemoViewModel.hidePopup() }) {
                menuDemoViewModel.hidePopup()
                menuDemoViewModel.actionFillAnother()
            }
        }
    }
}
//endregion

// The MenuSelectPump screen: a full-size top-aligned column with a top bar, a header,
// a centred lazy list of the demo relays and a weighted spacer.
@Composable
fun MenuSelectPump(menuDemoViewModel: MenuDemoViewModel) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Back calls moveToBack and the right action leaves the demo. Neither one clears pump
            // data.
            MenuDemoTopBarView(
                {
                    menuDemoViewModel.moveToBack()
                },
                {
                    menuDemoViewModel.exitDemoFlow()
                },
            )
            // The header uses the pump list state with both callbacks empty.
            ViewHeader(
                BarUIState.PumpList(),
                {},
                {},
            )
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null listRelay is treated as an empty list, so the lazy list then shows no
                // rows. Each relay gets one MenuSelectPumpItem, which also receives the view
                // model.
                LazyColumn(
                    content = {
                        val listRelay =
                            menuDemoViewModel.viewModelState.value.listRelay
                                ?: arrayListOf()
                        items(listRelay) { relay ->
                            MenuSelectPumpItem(relay, menuDemoViewModel)
                        }
                    },
                )
            }
            // The weighted spacer fills the height left below the list.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Vehicle selection screen with a search field, an optional search row, the vehicle list, and scan
 * and error dialogs.
 */
@Composable
fun MenuSelectVehicle(menuDemoViewModel: MenuDemoViewModel) {
    val context = LocalContext.current
    // The search field's text lives in remember, so it survives recomposition but not leaving the
    // screen. SearchTarget, the bar and header actions and the list rows all share this state.
    val state = remember {
        mutableStateOf(TextFieldValue(""))
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both bar actions clear the search text first. Back also clears pump data before
            // returning to phone input.
            MenuDemoTopBarView(
                onClickBarLeft = {
                    state.value = state.value.copy(text = "")
                    menuDemoViewModel.clearDataPump()
                    menuDemoViewModel.backToInputPhone()
                },
                onClickBarRight = {
                    state.value = state.value.copy(text = "")
                    menuDemoViewModel.exitDemoFlow()
                }
            )
            // The header's right action clears the search text and then opens the vehicle-code
            // scan dialog.
            ViewHeader(
                state = BarUIState.SelectTarget(),
                {},
                onClickHeaderRight = {
                    state.value = state.value.copy(text = "")
                    //scan Target Code
                    menuDemoViewModel.showDialogVehicleCode(true)
                }
            )
            // SearchTarget writes into the shared state. Typing reaches onSearchValue and the
            // keyboard's search action reaches pressSearchKeyBoard, both as method references.
            SearchTarget(
                textHint = R.string.search_vehicles,
                state = state,
                onSearchValue = menuDemoViewModel::onSearchValue,
                pressSearch = menuDemoViewModel::pressSearchKeyBoard
            )
            // The search row appears only when getTextForSearch() returns text. Tapping it sends
            // that text to pressSearchKeyBoard, which is the same path as the keyboard's search
            // key.
            menuDemoViewModel.viewModelState.value.getTextForSearch()?.let {
                ItemSearch(
                    name = it,
                    showDivider = true
                ) { menuDemoViewModel.pressSearchKeyBoard(it) }
            }
            LazyColumn() {
                // Null entries are removed before the rows are counted. The item indexes therefore
                // point into this filtered list, which is also the list passed to each row.
                val listVehicle = menuDemoViewModel.viewModelState.value.getListVehicle().filterNotNull()
                // Each row (a vehicle or a search placeholder) is drawn by MenuSelectVehicleItemContent;
                // selecting clears the search text first.
                items(listVehicle.size) { index ->
                    MenuSelectVehicleItemContent(listVehicle, state, menuDemoViewModel, context)(this, index)
                }
            }
            Spacer(modifier = Modifier.weight(1f))
        }
        // The flag is cleared by the dialog's dismiss callback through
        // showDialogVehicleCode(false).
        if (menuDemoViewModel.viewModelState.value.isShowDialogVehicleCode) {
            ShowDialogScanWarning(
                DialogModel(
                    modals = MODALS.SCAN,
                    stringTitle = stringResource(R.string.scan_vehicle_code),
                    stringMessage = stringResource(R.string.scan_vehicle_message),
                    stringButtonOK = stringResource(R.string.Close)
                ),
                dialogDismiss = { menuDemoViewModel.showDialogVehicleCode(false) }
            )
        }
        // The error dialog is shown whenever showErrorCode returns a model. Both of its callbacks
        // are empty.
        menuDemoViewModel.viewModelState.value.showErrorCode(context)?.let {
            ShowDialogByModals(it, {}, {})
        }
    }
}

/*
 * Builds the Compose screen for picking a fueling target, either a vehicle or a tank, from lists
 * held in SelectTargetViewModel. SelectTargetScreen reads the view model's state and shows an
 * optional vehicle/tank toggle, a header whose right action opens the QR scanner, a search field
 * and a lazy list; each user action is sent back to the view model. The search text sits in a
 * remembered TextFieldValue that is overwritten from the view model's mSearchValue whenever the
 * two differ, so the view model's value wins. A list entity whose id is a marker string such as
 * "show_empty_search" is drawn by ShowListVehicle or ShowListTank as a placeholder or action
 * widget, and any other entity is drawn as a selectable row. A dialog model returned by the
 * state's showErrorCode is drawn as a modal over the whole screen.
 */
package android.fuelcloud.com.anonymusflow.selecttarget

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.selecttarget.model.SelectTargetViewModel
import android.fuelcloud.com.anonymusflow.selecttarget.utils.EmptyTank
import android.fuelcloud.com.anonymusflow.selecttarget.utils.EmptyTarget
import android.fuelcloud.com.anonymusflow.selecttarget.utils.ItemSearch
import android.fuelcloud.com.anonymusflow.selecttarget.utils.NoSearchResults
import android.fuelcloud.com.anonymusflow.selecttarget.utils.RequiredSearchTarget
import android.fuelcloud.com.anonymusflow.selecttarget.utils.TankSelectItem
import android.fuelcloud.com.anonymusflow.selecttarget.utils.VehicleSelectItem
import android.fuelcloud.com.customs.ButtonOnboarding
import android.fuelcloud.com.customs.ViewHeaderScreen
import android.fuelcloud.com.customs.noRippleClickable
import android.fuelcloud.com.customs.scanqr.QRScanScreen
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.BorderStrokeFilterSelect
import android.fuelcloud.com.theme.ColorGray
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.ToggleColor
import android.fuelcloud.com.theme.ToggleColorBG
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.VehicleEntity
import android.fuelcloud.utils.DebugLog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel

/**
 * Search field with its own hint and clear icon around a BasicTextField, since BasicTextField
 * draws neither. Each edit is written into the caller-owned state and also sent untrimmed to
 * onSearchValue. The keyboard's Search action sends the trimmed text to pressSearch instead.
 */
@Composable
fun SearchTarget(
    textHint: Int,
    state: MutableState<TextFieldValue>,
    onSearchValue: (String) -> Unit,
    pressSearch: (String) -> Unit
) {
    // The controller can be null, so every hide call below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Padding comes before and after the border: the first padding is the outer margin, the second
    // is the space between the outline and the icon and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(id = R.dimen._48sdp))
            .padding(dimensionResource(id = R.dimen._16sdp))
            .border(
                1.dp, FCMainColor, RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
            )
            .padding(dimensionResource(id = R.dimen._12sdp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_search_blue),
            contentDescription = stringResource(id = textHint),
            modifier = Modifier.size(dimensionResource(id = R.dimen._22sdp)),
            tint = BGButtonColor
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the text area all the width left after the icons, which keeps the clear
        // icon at the end of the row.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.TopStart
        ) {

            // The hint is stacked under the field in the same Box and drawn only while the text is
            // empty, so it acts as a placeholder.
            if (state.value.text.isEmpty()) {
                Text(
                    text = stringResource(id = textHint),
                    style = TextStyle(
                        color = ColorGray,
                        fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                        fontWeight = FontWeight.W400,
                        fontFamily = FontApp
                    )
                )
            }
            // Editing stays active in every case, because readOnly is false and the state is
            // always writable.
            BasicTextField(
                value = state.value,
                onValueChange = { tv ->
                    state.value = tv
                    onSearchValue(tv.text)
                    if(tv.text.trim().isEmpty()) {
                        //hide the keyboard once the input is cleared
                        keyboardController?.hide()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(),
                readOnly = false,
                textStyle = TextStyle(
                    color = FCMainColor,
                    fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                    fontWeight = FontWeight.W400,
                    fontFamily = FontApp
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        pressSearch(state.value.text.trim())
                    }
                ),
                singleLine = true,
                maxLines = 1
            )
        }

        // The clear icon is shown only while there is text, so tapping it always goes from a
        // non-empty value to "".
        if (state.value.text.isNotEmpty()) {
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = stringResource(id = textHint),
                modifier = Modifier
                    .noRippleClickable {
                        // The local field is reset and the view model is given "", so the sync
                        // check in SelectTargetScreen finds no mismatch on the next recomposition.
                        state.value = TextFieldValue("")
                        onSearchValue("")
                        keyboardController?.hide()
                    }
                    .size(dimensionResource(id = R.dimen._18sdp)),
                tint = ColorGray
            )
        }
    }
}

/**
 * Two equal-width halves. Because the tank half gets !vehicleSelect, exactly one half is
 * highlighted at any time. A tap only invokes a callback; which half is selected comes entirely
 * from the caller's vehicleSelect.
 */
@Composable
fun TargetToggle(
    vehicleSelect: Boolean = false,
    onSelectVehicle: () -> Unit,
    onSelectTank: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen._16sdp),
                end = dimensionResource(id = R.dimen._16sdp),
                bottom = dimensionResource(id = R.dimen._16sdp)
            )
            .background(
                ToggleColorBG,
                RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
            )
            .border(
                1.dp,
                ColorGray,
                RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ToggleItem(
            R.drawable.ic_vehicle_toggle, R.string.vehicle_key, vehicleSelect,
            modifier = Modifier
                .weight(1f)
                .noRippleClickable {
                    onSelectVehicle()
                }
        )

        ToggleItem(
            R.drawable.ic_tank_toggle, R.string.tank, !vehicleSelect,
            modifier = Modifier
                .weight(1f)
                .noRippleClickable {
                    onSelectTank()
                }
        )
    }
}

/**
 * Screen entry point. It gets its view model from Koin and recomposes from the view model's
 * observable state.
 */
@Composable
fun SelectTargetScreen(
    viewModel: SelectTargetViewModel = koinViewModel()
) {
    // Reading through the delegate makes this composable recompose when the view model publishes a
    // new state.
    val viewState by viewModel.viewModelState
    val context = LocalContext.current
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    // This value is read once per composition from the current state. When tankLogin is null it is
    // null, and then only tanks whose companyID is also null compare equal below.
    val companyId = viewModel.viewModelState.value.tankLogin?.companyID
    // The connection is remembered so the same instance survives recompositions. After each fling
    // in the list it calls updateInActivateTime on the app's pump service, if one is set. It then
    // returns the default result, so the list keeps the fling velocity.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                FuelCloudApp.instance.pumpService?.updateInActivateTime()
                return super.onPostFling(consumed, available)
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The toggle appears only when showTankTransfer is set. Otherwise the list mode stays
            // as selectVehicle has it.
            if(viewState.showTankTransfer) {
                TargetToggle(
                vehicleSelect = viewState.selectVehicle,
                onSelectVehicle = { localSoftwareKeyboardController?.hide()
                    viewModel.onVehicleTarget()
                },
                onSelectTank = { localSoftwareKeyboardController?.hide()
                    viewModel.onTankTarget()
                })
            }

            // The left header action does nothing here. The right one hides the keyboard and then
            // asks the view model to show the scanner.
            ViewHeaderScreen(
                state = viewState.getBarUI(),
                onClickHeaderLeft = { },
                onClickHeaderRight = {
                    localSoftwareKeyboardController?.hide()
                    viewModel.onShowScan()
                })

            // The Box stacks QRScanScreen on top of the search column, because it is composed
            // after the column.
            Box(
                contentAlignment = Alignment.TopStart
            ) {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Local field state. It is kept separate from the view model so that cursor
                    // and selection survive while the text matches.
                    val state: MutableState<TextFieldValue> = remember {
                        mutableStateOf(TextFieldValue(""))
                    }

                    // When the view model's search value changes on its own, for example after a
                    // mode switch, the field is replaced. Only the text is passed, so the cursor
                    // moves to offset 0. Writing state here triggers one more recomposition, in
                    // which the values match.
                    if (state.value.text != viewState.mSearchValue) {
                        state.value = TextFieldValue(viewState.mSearchValue)
                    }

                    SearchTarget(
                        textHint = viewState.searchHint,
                        state = state,
                        onSearchValue = { mSV -> viewModel.onSearchValue(mSV) },
                        pressSearch = { mSV -> viewModel.pressSearchKeyBoard(mSV) }
                    )

                    // A non-null text from the state adds a tappable row above the list that runs
                    // onSearchByText with that exact text.
                    viewState.getTextForSearch()?.let {
                        ItemSearch(name = it, showDivider = true) {
                            viewModel.onSearchByText(it)
                        }
                    }

                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .nestedScroll(nestedScrollConnection),
                    ) {
                        // selectVehicle decides which list is shown. Both lists can hold marker
                        // entities, which the Show* functions handle.
                        if (viewState.selectVehicle) {
                            items(viewState.getVehicleList()) { vehicle ->
                                ShowListVehicle(
                                    vehicleEntity = vehicle,
                                    onSelectVehicle = { it?.let { v -> viewModel.onSelectVehicle(v, context) } },
                                    clearSearchValue = {
                                        state.value = TextFieldValue("")
                                        viewModel.onSearchValue("")
                                    }
                                )
                            }
                        } else {
                            items(viewState.getTankList()) { tank ->
                                ShowListTank(
                                    isInternal = tank.companyID == companyId,
                                    tankEntity = tank,
                                    onSelectTank = { it?.let { t -> viewModel.onSelectTank(t, context) } },
                                    clearSearchValue = {
                                        state.value = TextFieldValue("")
                                        viewModel.onSearchValue("")
                                    },
                                    onRefresh = { viewModel.loadTankProducts() }
                                )
                            }
                        }
                    }
                }

                // Scanned codes reach the view model through onScanCode. isEnableScan turns
                // scanning on only while the state's showScan is set.
                QRScanScreen(
                    dataCode = viewModel.onScanCode,
                    openCameraStatus = {
                        localSoftwareKeyboardController?.hide()
                        viewModel.checkCameraPermission(it)
                    },
                    isEnableScan = viewState.showScan
                )
            }
        }

        // showErrorCode returns null when there is nothing to show. A dismiss passes its value as
        // the first argument of hideDialog and a confirm as the second, with the other left null.
        viewState.showErrorCode(context = LocalContext.current)?.let {
            ShowDialogByModals(
                dialogModel = it,
                dialogDismiss = { dismiss -> viewModel.hideDialog(dismiss, null) },
                rightClick = { confirm -> viewModel.hideDialog(null, confirm) })
        }
    }
}

/**
 * One half of the toggle. When selected it gets a colored border and background and semibold text.
 * The caller's modifier supplies the width weight and the click handling.
 */
@Composable
fun ToggleItem(
    resIcon: Int,
    resText: Int,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .height(dimensionResource(id = R.dimen._48sdp))
            .border(
                2.dp,
                if (selected) BorderStrokeFilterSelect else Color.Transparent,
                RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
            )
            .background(
                if (selected) ToggleColor else Color.Transparent,
                RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, because the label next to it carries the meaning; hence
        // contentDescription is null.
        Image(
            modifier = Modifier.size(
                dimensionResource(id = R.dimen._22sdp),
                dimensionResource(id = R.dimen._22sdp)
            ),
            painter = painterResource(id = resIcon), contentDescription = null
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._5sdp)))
        Text(
            text = stringResource(id = resText),
            style = TextStyle(
                color = FCMainColor,
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.W400,
                fontFamily = FontApp
            ),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Turns one vehicle-list entry into a widget. An entry whose id matches one of the marker strings
 * is a placeholder or action row made by the state; any other id is a real vehicle.
 */
@Composable
fun ShowListVehicle(
    vehicleEntity: VehicleEntity,
    onSelectVehicle: (vehicle: VehicleEntity?) -> Unit,
    clearSearchValue: () -> Unit,
) {
    when (vehicleEntity.id) {
        "show_search_button" -> {
            ButtonOnboarding(
                text = stringResource(R.string.View_search_results),
            ) {
                onSelectVehicle(vehicleEntity)
            }
        }
        "show_required_search" -> {
            // For this marker the entity's name carries the minimum shown by RequiredSearchTarget.
            DebugLog.e("SHOW_REQUIRED_SEARCH:${vehicleEntity.name}")
            RequiredSearchTarget(minimum = vehicleEntity.name)
        }
        "show_empty_search" -> {
            NoSearchResults(clearSearch = clearSearchValue)
        }
        "show_empty_target" -> {
            EmptyTarget(
                resIcon = R.drawable.ic_empty_vehicle_target,
                resString = R.string.no_vehicle_for_product
            )
        }
        "show_search_text" -> {
            // For this marker the entity's name is the text shown and searched. A tap hands the
            // marker entity to onSelectVehicle.
            ItemSearch(name = vehicleEntity.name, showDivider = true) {
                onSelectVehicle(vehicleEntity)
            }
        }
        else -> VehicleSelectItem(vehicleEntity = vehicleEntity, onSelectVehicle = onSelectVehicle)
    }
}

/**
 * The tank-list version of the marker dispatch. It adds the "show_empty_tank" and
 * "show_empty_target_offline" markers, both drawn as EmptyTank with a refresh action. It has no
 * "show_required_search" case, so an entry with that id falls through to TankSelectItem.
 */
@Composable
fun ShowListTank(
    isInternal: Boolean,
    tankEntity: TankEntity,
    onSelectTank: (tank: TankEntity?) -> Unit,
    clearSearchValue: () -> Unit,
    onRefresh: () -> Unit,
) {

    when (tankEntity.id) {
        "show_search_button" -> {
            // As with vehicles, the marker entity itself goes to onSelectTank.
            ButtonOnboarding(
                text = stringResource(R.string.View_search_results)
            ) {
                onSelectTank(tankEntity)
            }
        }

        "show_empty_tank" -> {
            // The online and offline empty states differ only in their strings. Both call
            // onRefresh, which reloads tank products.
            EmptyTank(
                title = R.string.no_tanks_online_title,
                message = R.string.no_tanks_online_msg,
                onRefreshTank = onRefresh
            )
        }

        "show_empty_search" -> {
            NoSearchResults(clearSearch = clearSearchValue)
        }
        "show_empty_target" -> {
            EmptyTarget(
                resIcon = R.drawable.ic_empty_tank_target,
                resString = R.string.no_tank_for_product
            )
        }
        "show_search_text" -> {
            // No showDivider argument is given here, so ItemSearch's default applies.
            ItemSearch(name = tankEntity.name) {
                // A tap hands the marker entity, with its search text in name, to onSelectTank.
                onSelectTank(tankEntity)
            }
        }
        "show_empty_target_offline" -> {
            EmptyTank(
                title = R.string.no_tanks_offline_title,
                message = R.string.no_tanks_offline_msg,
                onRefreshTank = onRefresh
            )
        }
        else -> TankSelectItem(isInternal, tankEntity = tankEntity, onSelectTank = onSelectTank)
    }
}

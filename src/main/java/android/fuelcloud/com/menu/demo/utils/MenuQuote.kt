/*
 * Builds the Compose pages of a demo "get quote" flow: a free text or email page, a phone number
 * page with a country picker, a page of fixed choices and a closing page with restart and exit
 * buttons. All pages share one MenuDemoViewModel. Most pages wire its moveToBack and exitDemoFlow
 * to the top bar, and the closing page wires exitDemoFlow and restartDemoFlow to its bottom
 * buttons. Each input page reports the user's answer through its nextState callback, and the view
 * model decides whether an answer may go forward. The phone page reads country, colour, loading
 * and error data by casting viewModelState.value to MenuDemoState, and it tracks the picker
 * through isShowFlagView.
 */
package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.pumping.utils.PumpingButton
import android.fuelcloud.com.applogin.login.utils.CountryView
import android.fuelcloud.com.applogin.login.utils.PhoneView
import android.fuelcloud.com.customs.DialogBoxLoading
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.menu.demo.data.MenuDemoState
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.theme.BGButtonColor
import android.fuelcloud.com.theme.BGButtonColorRight
import android.fuelcloud.com.theme.BGDarkColor
import android.fuelcloud.com.theme.BorderStrokeFilterSelect
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.utils.DebugLog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.delay

/**
 * Single line input page. Its field state is local, so the text reaches the caller only through
 * nextState. That happens from the keyboard's Next action or from the Next button, and in both
 * cases the text is trimmed.
 */
@Composable
fun MenuQuoteInputView(
    menuDemoViewModel: MenuDemoViewModel,
    isEmail: Boolean = false,
    valueInput: String = "",
    title: String,
    hint: String,
    nextState: (String) -> Unit
) {
    // Remembered so the same FocusRequester survives recomposition. It is attached to the
    // BasicTextField and used by the LaunchedEffect at the end of the page.
    val requester = remember { FocusRequester() }
    // The cursor starts after any prefilled text, so for valueInput "abc" the selection is
    // TextRange(3). remember has no key, so a later change to valueInput while this page stays
    // composed does not replace the text already in the field.
    var textValue = remember {
        mutableStateOf(
            TextFieldValue(
                valueInput,
                TextRange(valueInput.length)
            )
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Back steps the flow back, and close leaves the demo. Both are handled by the view model.
        MenuDemoTopBarView({ menuDemoViewModel.moveToBack() }, { menuDemoViewModel.exitDemoFlow() })
        // The title is fixed, and both header click handlers do nothing.
        ViewHeader(
            state = BarUIState.CustomizeTitle(R.string.get_quote),
            onClickHeaderLeft = {},
            onClickHeaderRight = {})
        Column(
            Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(dimensionResource(id = R.dimen._16sdp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = DarkColor,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontApp,
                    textAlign = TextAlign.Center
                )
            )
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(id = R.dimen._8sdp))
                    .border(
                        width = 1.dp,
                        color = FCMainColor,
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
                    )
                    .padding(
                        vertical = dimensionResource(id = R.dimen._12sdp)
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(modifier = Modifier.width(8.dp))
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                ) {
                    // The hint and the typed text share this size, so the placeholder lines up
                    // with the text that replaces it.
                    val mSize = dimensionResource(id = R.dimen.s16sp).value.sp
                    // The check uses trimmed text, so a field holding only spaces still shows the
                    // hint. The hint is drawn first in the Box, and the field is layered over it.
                    if (textValue.value.text.trim().isEmpty()) {
                        Text(
                            hint,
                            style = TextStyle(
                                color = PlaceholderColor,
                                fontSize = mSize,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontApp
                            )
                        )
                    }
                    // The log runs before the assignment, so it prints the previous text, not the
                    // new one.
                    BasicTextField(value = textValue.value, onValueChange = {
                        DebugLog.e("onValueChange:" + textValue.value.text)
                        textValue.value = it
                    }, modifier = Modifier.focusRequester(requester), textStyle = TextStyle(
                        color = FCMainColor,
                        fontSize = mSize,
                        fontWeight = FontWeight.W400,
                        fontFamily = FontApp
                    ), keyboardOptions = KeyboardOptions(
                        keyboardType = if (isEmail) KeyboardType.Email else KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ), keyboardActions = KeyboardActions(onNext = {
                        val tempStr = textValue.value.text.trim()
                        if (menuDemoViewModel.getEnableButtonNext(tempStr, isEmail)) {
                            nextState(tempStr)
                        }
                    }), singleLine = true, maxLines = 1
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The enabled flag is recomputed on every recomposition from the current trimmed text.
            // Each keystroke changes textValue, so the flag follows typing. The click handler
            // itself does not repeat the check.
            QuoteButton(
                menuDemoViewModel.getEnableButtonNext(
                    textValue.value.text.trim(),
                    isEmail
                ), Modifier, buttonText = stringResource(
                    id = R.string.Next
                ), textColor = While, backGround = BGButtonColor, onClickButton = {
                    nextState(textValue.value.text.trim())
                }
            )
            // The weighted spacer takes the leftover height, which keeps the title, field and
            // button at the top.
            Spacer(modifier = Modifier.weight(1f))
            // requester never changes, so this runs once when the page enters composition and puts
            // focus in the field.
            LaunchedEffect(requester) {
                requester.requestFocus()
            }
        }
    }
}


/**
 * Phone number page. A hidden TextField holds focus and takes the key presses, PhoneView shows the
 * number and country, and CountryView opens as a picker over the page. Every valid edit is passed
 * to the view model through onTextChanged, and the final trimmed number leaves through nextState.
 */
@Composable
fun MenuQuotePhoneNumberView(
    menuDemoViewModel: MenuDemoViewModel,
    sPhoneNumber: String,
    nextState: (String) -> Unit
) {
    val requester = remember { FocusRequester() }
    // The keyboard controller can be null, which is why each show() call below is null-safe.
    val localFocus = LocalSoftwareKeyboardController.current
    val textValue = remember {
        mutableStateOf(
            TextFieldValue(
                sPhoneNumber,
                TextRange(sPhoneNumber.length)
            )
        )
    }
    // This is read once per composition. The onDone lambda captures it, so the Done key acts on
    // the value from the last recomposition.
    val enableSubmit = menuDemoViewModel.getEnableSubmit()
    // Works as a one-shot trigger. The picker callback sets it to 1, and the LaunchedEffect at the
    // bottom reacts, then resets it to 0.
    var requestKeyboard by remember { mutableIntStateOf(0) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // The field is invisible (alpha 0) and 1 dp wide, so it receives the typing while the
        // visible number comes from PhoneView.
        TextField(
            value = textValue.value,
            onValueChange = {
                val temp = it.text.trim()
                if (temp.length <= menuDemoViewModel.maxPhone) {
                    textValue.value = it
                    // The view model receives the trimmed text, while this field keeps the raw
                    // value.
                    menuDemoViewModel.onTextChanged(temp)
                }
            },
            modifier = Modifier
                .alpha(0f)
                .width(1.dp)
                .focusRequester(requester),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    if (enableSubmit) {
                        // The Done key submits only when enableSubmit was true at the last
                        // composition, and it sends the trimmed text.
                        nextState(textValue.value.text.trim())
                    }
                }
            )
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            MenuDemoTopBarView(
                { menuDemoViewModel.moveToBack() },
                { menuDemoViewModel.exitDemoFlow() })
            ViewHeader(
                state = BarUIState.CustomizeTitle(R.string.get_quote),
                onClickHeaderLeft = {},
                onClickHeaderRight = {})
            Column(
                Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(dimensionResource(id = R.dimen._16sdp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.phone_number),
                    color = BGDarkColor,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = dimensionResource(id = R.dimen.s20sp).value.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontApp,
                        textAlign = TextAlign.Center
                    )
                )
                // Each read casts the state to MenuDemoState. If viewModelState held any other
                // type, the cast would throw ClassCastException during composition.
                val countryBackground =
                    (menuDemoViewModel.viewModelState.value as MenuDemoState).textBackground
                val countryForeground =
                    (menuDemoViewModel.viewModelState.value as MenuDemoState).textForeground
                val selectedCountry =
                    (menuDemoViewModel.viewModelState.value as MenuDemoState).selectedCountry
                // The phone code is null when no country is selected. Opening the flag view first
                // releases focus from the hidden field, then loads the countries, then raises
                // isShowFlagView. onShowKeyboard puts focus back on the hidden field and shows the
                // keyboard, so typing goes on after the user taps the number display.
                PhoneView(
                    countryBackground,
                    countryForeground,
                    selectedCountry?.phoneCode,
                    selectedCountry,
                    "",
                    false,
                    onShowFlagView = {
                        requester.freeFocus()
                        menuDemoViewModel.getCountries()
                        menuDemoViewModel.isShowFlagView.value = true
                    },
                    onShowKeyboard = {
                        requester.requestFocus()
                        localFocus?.show()
                    }
                )
                // Unlike the Done key, the click handler sends the trimmed text without checking
                // enableSubmit itself.
                QuoteButton(
                    enableSubmit,
                    Modifier,
                    buttonText = stringResource(id = R.string.submit),
                    textColor = While,
                    backGround = BGButtonColor,
                    onClickButton = {
                        nextState(textValue.value.text.trim())
                    }
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }
        // Countries grouped by the first letter of their name
        val countries =
            (menuDemoViewModel.viewModelState.value as MenuDemoState).countries?.groupBy { it.name?.get(0) }
                ?: emptyMap()
        // The callback always closes the picker and arms requestKeyboard. Only a non-null country
        // clears the typed number and is passed to onSelectFlag, so dismissing with null keeps
        // both the number and the current country.
        CountryView(countries, menuDemoViewModel.isShowFlagView.value, {
            menuDemoViewModel.isShowFlagView.value = false
            it?.let {
                // The digits typed so far are discarded whenever a new country is picked.
                textValue.value = TextFieldValue("")
                menuDemoViewModel.onSelectFlag(it)
            }
            requestKeyboard = 1
        })
        //request focus
        LaunchedEffect(requester) {
            // Focuses the hidden field once on entry, so typing reaches it straight away.
            requester.requestFocus()
        }
        // While isLoading is true, a loading dialog covers the page.
        if ((menuDemoViewModel.viewModelState.value as MenuDemoState).isLoading) {
            DialogBoxLoading()
        }
        // A refused quote: the app's error dialog over this page, so the number can be sent again.
        (menuDemoViewModel.viewModelState.value as MenuDemoState).showErrorCode(LocalContext.current)?.let {
            // Dismissing and confirming both call hidePopup, which closes the dialog and leaves
            // the typed number in place.
            ShowDialogByModals(dialogModel = it, dialogDismiss = { menuDemoViewModel.hidePopup() }) {
                menuDemoViewModel.hidePopup()
            }
        }
        // The effect restarts whenever requestKeyboard changes. Going from 0 to 1, it waits 1000
        // ms, resets the flag, then refocuses the field and shows the keyboard. The reset to 0
        // restarts the effect once more, but the guard makes that run do nothing.
        LaunchedEffect(requestKeyboard) {
            if (requestKeyboard > 0) {
                delay(1000)
                requestKeyboard = 0
                requester.requestFocus()
                localFocus?.show()
            }
        }
    }
}

/**
 * Choice page. It shows an icon and title from resource ids, then one tappable row per option.
 * Tapping a row sends that option's string to nextState unchanged.
 */
@Composable
fun MenuQuoteOptionsView(
    menuDemoViewModel: MenuDemoViewModel,
    icon: Int,
    title: Int,
    options: List<String>,
    nextState: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(While),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        MenuDemoTopBarView({ menuDemoViewModel.moveToBack() }, { menuDemoViewModel.exitDemoFlow() })
        ViewHeader(
            state = BarUIState.CustomizeTitle(R.string.get_quote),
            onClickHeaderLeft = {},
            onClickHeaderRight = {})
        // The weight fills the height left under the header, and the icon, title and rows are
        // centred vertically in it.
        Column(
            Modifier
                .weight(1f)
                .background(While)
                .padding(dimensionResource(id = R.dimen._16sdp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp)),
                painter = painterResource(id = icon),
                contentDescription = null
            )
            Spacer(Modifier.height(dimensionResource(id = R.dimen._8sdp)))
            Text(
                text = stringResource(id = title),
                color = BGDarkColor,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen.s24sp).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontApp,
                    textAlign = TextAlign.Center
                )
            )
            // Rows follow list order. Duplicate strings give separate rows that both send the same
            // value, and an empty list leaves only the icon and title.
            options.forEach { option ->
                MenuQuoteOptionItemView(option, nextState)
            }
        }
    }
}

/**
 * Emits a spacer and then the row into the caller's column. That puts a 16sdp gap above every row,
 * the first one included.
 */
@Composable
fun MenuQuoteOptionItemView(option: String, nextState: (String) -> Unit) {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen._48sdp))
            .background(
                color = While,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
            )
            .border(
                width = dimensionResource(id = R.dimen._2sdp),
                color = BorderStrokeFilterSelect,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
            )
            .clickable {
                // The whole rounded row is the tap target, and it passes this row's option text.
                nextState(option)
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = option,
            color = BorderStrokeFilterSelect,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen.s16sp).value.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontApp,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Two buttons of equal weight with a gap between them. Restart sits on the left with the filled
 * style, and exit sits on the right with the colours inverted.
 */
@Composable
fun GetQuoteBottomView(exitCallBack: () -> Unit, restartCallBack: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                DarkColor
            )
            .padding(dimensionResource(id = R.dimen._16sdp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PumpingButton(
            height = R.dimen._56sdp,
            modifier = Modifier
                .weight(1f),
            buttonText = stringResource(
                id = R.string.restart
            ),
            textColor = While,
            backGround = BGButtonColorRight,
            onClickButton = restartCallBack
        )
        Spacer(Modifier.width(dimensionResource(id = R.dimen._16sdp)))
        PumpingButton(
            height = R.dimen._56sdp,
            modifier = Modifier
                .weight(1f),
            buttonText = stringResource(
                id = R.string.Exit
            ),
            textColor = BGButtonColorRight,
            backGround = While,
            onClickButton = exitCallBack
        )
    }
}

/**
 * Closing page of the flow. It shows a fixed image and message with restart and exit buttons
 * below. The top bar is built without the back and exit handlers the other pages pass.
 */
@Composable
fun GetQuoteMainView(menuDemoViewModel: MenuDemoViewModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(While),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        MenuDemoTopBarView()
        ViewHeader(
            state = BarUIState.CustomizeTitle(R.string.get_quote),
            onClickHeaderLeft = {},
            onClickHeaderRight = {})
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            MenuOverviewContent(
                resImg = R.drawable.ic_menu_getquote,
                title = R.string.quoted_title,
                msg = R.string.quoted_msg
            )
        }
        // The first callback leaves the demo, and the second restarts the flow. This matches the
        // parameter order of GetQuoteBottomView, which is exit first and restart second.
        GetQuoteBottomView({
            menuDemoViewModel.exitDemoFlow()
        }, {
            menuDemoViewModel.restartDemoFlow()
        })
    }
}

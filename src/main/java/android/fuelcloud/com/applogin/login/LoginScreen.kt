/*
 * Builds the phone, SMS and PIN login screen in Compose, reading every visible value from the view
 * model's `LoginViewModelState`. `LoginScreen` layers a loading dialog, an error dialog, a
 * biometrics dialog, an invisible numeric `TextField`, the `LoginView` body and the country picker
 * inside one `Box`. Typing reaches the model only through that hidden field. The field is tied to
 * one remembered `FocusRequester`, and that requester and the keyboard controller are passed to
 * every callback and sub-view that reopens input. Lifecycle events decide whether input starts
 * with biometric authentication or the keyboard, and destruction drops focus and hides the
 * keyboard.
 */
package android.fuelcloud.com.applogin.login

import android.fuelcloud.api.resmodel.CountriesModel
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.applogin.login.data.LoginViewModelState
import android.fuelcloud.com.applogin.login.model.LoginViewModel
import android.fuelcloud.com.applogin.login.model.PinInput
import android.fuelcloud.com.applogin.login.model.showKeyBoard
import android.fuelcloud.com.applogin.login.utils.CountryView
import android.fuelcloud.com.applogin.login.utils.HeaderLoginBar
import android.fuelcloud.com.applogin.login.utils.PhoneErrorView
import android.fuelcloud.com.applogin.login.utils.PhoneView
import android.fuelcloud.com.applogin.login.utils.PinView
import android.fuelcloud.com.applogin.login.utils.SMSView
import android.fuelcloud.com.applogin.login.utils.TitleLoginView
import android.fuelcloud.com.customs.DialogBoxLoading
import android.fuelcloud.com.customs.supportWideScreen
import android.fuelcloud.com.dashboard.OnLifecycleEvent
import android.fuelcloud.com.theme.DarkColor
import android.fuelcloud.com.theme.FCBGColor
import android.fuelcloud.com.theme.FontApp
import android.fuelcloud.com.theme.PresetIconColor
import android.fuelcloud.com.theme.While
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.utils.DebugLog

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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the login flow, with the view model supplied by Koin when the caller passes
 * none. Each read casts `viewModelState.value` to `LoginViewModelState`, so the state holder must
 * always carry that type or the cast throws.
 */
@Composable
fun LoginScreen(model: LoginViewModel = koinViewModel()) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so that the hidden field, the dialogs and the lifecycle handler all share one
    // requester across recompositions; a new instance per recomposition would detach the field
    // from later focus requests.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    Surface(modifier = Modifier.supportWideScreen()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(FCBGColor),
            contentAlignment = Alignment.TopStart
        ) {
            // Loading
            if ((model.viewModelState.value as LoginViewModelState).isLoading) {
                DialogBoxLoading()
            }
            // ShowModalAlert
            (model.viewModelState.value as LoginViewModelState).showErrorCode(context)?.let {
                ShowDialogByModals(
                    dialogModel = it,
                    rightClick = errorDialogConfirm(model, focusRequester, keyboardController),
                    dialogDismiss = errorDialogDismiss(model)
                )
            }
            // Biometrics alert
            (model.viewModelState.value as LoginViewModelState).biometricsDialogModel?.let {
                // Checked separately from the error dialog, so both dialogs can be composed in the
                // same pass when both models are non-null.
                ShowDialogByModals(
                    dialogModel = it,
                    dialogDismiss = biometricDialogDismiss(model),
                    rightClick = biometricDialogConfirm(model)
                )
            }
            // Hidden TextField
            TextField(
                value = (model.viewModelState.value as LoginViewModelState).textfield,
                onValueChange = textFieldChange(model, focusRequester, keyboardController),
                modifier = Modifier
                    .alpha(0f)
                    .width(1.dp)
                    .focusRequester(focusRequester)
                    .onKeyEvent(keyEvent(model)),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            // MainView
            LoginView(
                loginViewModel = model,
                onShowFlagView = loginViewFlagClick(model, keyboardController),
                keyboardController = keyboardController,
                focusRequester = focusRequester
            )
            // CountryView
            var groups: Map<Char?, List<CountriesModel>> = emptyMap()
            (model.viewModelState.value as LoginViewModelState).countries?.let {
                // Groups countries for the picker by the first character of their name. For
                // example, Canada and Chile share the key 'C', and a country with a null name
                // falls under the null key. When the country list is null, `groups` stays empty.
                groups = it.groupBy { x -> x.name?.get(0) }
            }
            // `isShowFlagView` is cast to a nullable `Boolean`, so a null value is passed through
            // to `CountryView` as is. The selection callback again carries the focus pair so input
            // can resume after a choice.
            CountryView(groups, (model.isShowFlagView.value as Boolean?), countrySelected(model, focusRequester, keyboardController))

        }

    }

    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Always show keyboard when auto biometric is disabled
                // else always show biometric auth first
                if (AppSettings.biometricEnable == 1)
                    // The auth callback gets the same requester and controller as the hidden
                    // field; with the flag at any other value the keyboard is opened on that field
                    // directly.
                    model.authenticateBiometric(biometricAuthOnResume(model, focusRequester, keyboardController))
                else
                    model.showKeyBoard(focusRequester, keyboardController)
            }
            // Release order: free the requester, force-clear focus even if a target would resist,
            // then hide the soft keyboard, so no focused field keeps the keyboard up after this
            // screen is gone.
            Lifecycle.Event.ON_DESTROY -> {
                focusRequester.freeFocus()
                DebugLog.e("ON_DESTROY - Login")
                focusManager.clearFocus(force = true)
                keyboardController?.hide()
            }
            else -> {}
        }
    }
}

/**
 * Draws the scrollable login card: header, icon and title, then one input view chosen by
 * `mInputType`, an optional error line, and either a resend control (SMS modes) or a fingerprint
 * link (all other modes). It never receives keystrokes itself; every trailing lambda it hands to a
 * sub-view calls `showKeyBoard` to put focus back on the hidden field owned by `LoginScreen`.
 */
@Composable
fun LoginView(
    loginViewModel: LoginViewModel,
    onShowFlagView: () -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester
) {
    // Padding comes before `background` in the chain, so the background fills only the inner
    // padded area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(dimensionResource(id = R.dimen._16sdp))
            .background(FCBGColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header receives the keyboard controller but not the focus requester.
        HeaderLoginBar(loginViewModel, keyboardController)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._16sdp)))
        // White card with corners rounded by the `_40sdp` dimension; everything below is centred
        // horizontally inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    While, shape = RoundedCornerShape(
                        dimensionResource(id = R.dimen._40sdp)
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._14sdp)))
            // `contentDescription` is null, so accessibility services treat the icon as
            // decorative.
            Image(
                painter = painterResource(id = R.drawable.ic_account),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = R.dimen._40sdp))
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))
            // Font size reuses the numeric value of a dimension resource as sp. A `_20sdp`
            // resolving to 20 dp becomes 20.sp, which also follows the user's font scale.
            Text(
                text =  stringResource(id = R.string.login),
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
                color = DarkColor,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen._20sdp).value.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontApp
                )
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._12sdp)))
            TitleLoginView(loginViewModel)
            val mInputType = (loginViewModel.viewModelState.value as LoginViewModelState).mInputType
            // Each normal mode and its `_ERROR` twin share one view. Any other `PinInput` value
            // draws no input view at all, while the rest of the card still renders.
            when (mInputType) {
                PinInput.INPUT_PHONE, PinInput.INPUT_PHONE_ERROR -> {
                    // Phone mode differs from the others by getting individual state fields
                    // instead of the whole model. `isError` is true only for `INPUT_PHONE_ERROR`.
                    PhoneView(
                        textBackground = (loginViewModel.viewModelState.value as LoginViewModelState).textBackground,
                        textForeground = (loginViewModel.viewModelState.value as LoginViewModelState).textForeground,
                        phoneCode = (loginViewModel.viewModelState.value as LoginViewModelState).selectedCountry?.phoneCode ,
                        selectedCountry = (loginViewModel.viewModelState.value as LoginViewModelState).selectedCountry,
                        messageError = (loginViewModel.viewModelState.value as LoginViewModelState).messageError,
                        isError = (loginViewModel.viewModelState.value as LoginViewModelState).mInputType == PinInput.INPUT_PHONE_ERROR,
                        onShowFlagView = onShowFlagView
                    ) { loginViewModel.showKeyBoard(focusRequester, keyboardController) }
                }
                PinInput.INPUT_SMS, PinInput.INPUT_SMS_ERROR -> {
                    SMSView(loginViewModel) { loginViewModel.showKeyBoard(focusRequester, keyboardController) }
                }
                PinInput.INPUT_PIN, PinInput.INPUT_PIN_ERROR -> {
                    PinView(loginViewModel) { loginViewModel.showKeyBoard(focusRequester, keyboardController) }
                }
                else -> {}
            }

            // Re-read after the input views are composed. The error line needs both an `_ERROR`
            // mode and a message that is not null or empty; for example, `INPUT_PIN_ERROR` with an
            // empty message shows nothing.
            val currentInputType = (loginViewModel.viewModelState.value as LoginViewModelState).mInputType
            if (currentInputType == PinInput.INPUT_PHONE_ERROR || currentInputType == PinInput.INPUT_PIN_ERROR || currentInputType == PinInput.INPUT_SMS_ERROR) {
                val mError = (loginViewModel.viewModelState.value as LoginViewModelState).messageError
                if (!mError.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    PhoneErrorView(mError)
                }
            }

            Spacer(modifier = Modifier.height(4.dp))


            // The SMS modes replace the fingerprint link with the resend control, so biometrics
            // are offered only in phone and PIN modes, and only when `isShowBiometric` is set.
            when (currentInputType) {
                PinInput.INPUT_SMS, PinInput.INPUT_SMS_ERROR -> {
                    // Label with the remaining seconds. If `countDownResend` is 30, the text is
                    // the resend string followed by " (30s)"; at 0 the bare resend string is used
                    // and the refresh icon appears.
                    val mText = stringResource(id = R.string.resend) + " (${(loginViewModel.viewModelState.value as LoginViewModelState).countDownResend}s)"
                    val textBackground = if ((loginViewModel.viewModelState.value as LoginViewModelState).countDownResend == 0)
                        stringResource(id = R.string.resend)
                    else mText
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The row itself does not check `countDownResend` before calling
                                // `doResend`. The callback carries the focus pair so input can
                                // return to the hidden field afterwards.
                                loginViewModel.doResend(resendCallback(loginViewModel, focusRequester, keyboardController))
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The refresh icon is drawn only once the countdown has reached zero,
                        // matching the switch to the bare label.
                        if ((loginViewModel.viewModelState.value as LoginViewModelState).countDownResend == 0) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_refresh),
                                contentDescription = null,
                                tint = PresetIconColor,
                                modifier = Modifier
                                    .width(dimensionResource(id = R.dimen._16sdp))
                                    .height(dimensionResource(id = R.dimen._16sdp))
                            )
                        }
                        Text(
                            text = textBackground,
                            modifier = Modifier
                                .wrapContentWidth(Alignment.CenterHorizontally)
                                .padding(horizontal = dimensionResource(id = R.dimen._8sdp)),
                            color = PresetIconColor,
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                fontSize = dimensionResource(id = R.dimen._12sdp).value.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontApp
                            )
                        )
                    }
                }
                else -> {
                    // `clickable` comes before `padding`, so the tappable area includes the
                    // horizontal padding around the text.
                    if ((loginViewModel.viewModelState.value as LoginViewModelState).isShowBiometric) {
                        Text(
                            text = stringResource(id = R.string.use_fingerprint_unlock),
                            modifier = Modifier
                                .wrapContentWidth(Alignment.CenterHorizontally)
                                .clickable {
                                    // Same biometric entry point as on resume, but with the
                                    // click-specific callback.
                                    loginViewModel.authenticateBiometric(biometricAuthOnClick(loginViewModel, focusRequester, keyboardController))
                                }
                                .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
                            color = PresetIconColor,
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                fontSize = dimensionResource(id = R.dimen._16sdp).value.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontApp
                            )
                        )
                    }
                }
            }

            // Bottom space inside the white card, so its rounded lower edge is not flush with the
            // last control.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))
        }
    }
}

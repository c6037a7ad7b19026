package android.fuelcloud.com.applogin.login

import android.fuelcloud.api.resmodel.CountriesModel
import android.fuelcloud.com.applogin.login.model.LoginViewModel
import android.fuelcloud.com.applogin.login.model.showKeyBoard
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.SoftwareKeyboardController

/*
 * Callbacks of LoginScreen. Each one takes the focus requester and keyboard controller it needs,
 * so that after a dialog or the country picker the keyboard reopens on the hidden field.
 */

/** Closing an error dialog puts the user back to typing. */
fun errorDialogConfirm(
    model: LoginViewModel,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
): (String?) -> Unit = {
    model.hideDialog()
    model.showKeyBoard(focusRequester, keyboardController)
}

fun errorDialogDismiss(model: LoginViewModel): (String?) -> Unit = { model.hideDialog() }

fun biometricDialogDismiss(model: LoginViewModel): (String?) -> Unit = { model.onBiometricAnswer(false) }

fun biometricDialogConfirm(model: LoginViewModel): (String?) -> Unit = { model.onBiometricAnswer(true) }

fun textFieldChange(
    model: LoginViewModel,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
): (String) -> Unit = { model.onTextChange(it) }

/** The Back key steps back through the inputs like the bar's back button. */
fun keyEvent(model: LoginViewModel): (KeyEvent) -> Boolean = { event ->
    if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
        model.actionBack()
        true
    } else false
}

/** The keyboard is hidden while the country picker is open. */
fun loginViewFlagClick(
    model: LoginViewModel,
    keyboardController: SoftwareKeyboardController?
): () -> Unit = {
    keyboardController?.hide()
    model.showFlagView()
}

/** A null country is the picker's close button. */
fun countrySelected(
    model: LoginViewModel,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
): (CountriesModel?) -> Unit = {
    model.selectCountry(it)
    model.showKeyBoard(focusRequester, keyboardController)
}

/** Without a fingerprint login (not set up, cancelled or failed) the keyboard opens instead. */
fun biometricAuthOnResume(
    model: LoginViewModel,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
): (Boolean) -> Unit = { success ->
    if (!success) model.showKeyBoard(focusRequester, keyboardController)
}

fun biometricAuthOnClick(
    model: LoginViewModel,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
): (Boolean) -> Unit = biometricAuthOnResume(model, focusRequester, keyboardController)

fun resendCallback(
    model: LoginViewModel,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
): () -> Unit = { model.showKeyBoard(focusRequester, keyboardController) }

/*
 * Moves focus to the given requester first, then asks the software keyboard to show if a
 * controller was supplied.
 */
package android.fuelcloud.com.applogin.login.model

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

internal fun LoginViewModel.showKeyBoard(focusRequester: FocusRequester, keyboardController: SoftwareKeyboardController?) {
    focusRequester.requestFocus()
    keyboardController?.show()
}

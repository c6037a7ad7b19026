package android.fuelcloud.com.applogin.login.data

import android.content.Context
import android.fuelcloud.api.resmodel.CountriesModel
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.applogin.login.model.PinInput

/**
 * Screen state of the app login. The typed digits of the current step live in [textfield] (the
 * hidden TextField); the phone, PIN and SMS code already entered are kept in their own fields so
 * that a step back shows them again.
 */
data class LoginViewModelState(
    val isLoading: Boolean = false,
    /** Dialog code: 0 shows nothing, any other value is turned into a dialog by showErrorCode. */
    val error: Int? = 0,
    val messageDialog: String? = null,
    val biometricsDialogModel: DialogModel? = null,
    val textfield: String = "",
    val dataCountry: List<CountriesModel> = emptyList(),
    val mInputType: PinInput = PinInput.INPUT_PHONE,
    /** The phone mask with every digit slot shown as "0", e.g. "(000) 000-0000". */
    val textBackground: String = "(000) 000-0000",
    /** The mask filled with the typed digits, up to the last one typed. */
    val textForeground: String = "",
    val phoneNumber: String = "",
    val selectedCountry: CountriesModel? = CountriesModel.getCountryUS(),
    /** Inline error under the input row (shown in the *_ERROR input types). */
    val messageError: String? = null,
    /** Seconds until another SMS may be requested; 0 shows "resend". */
    val countDownResend: Int = 0,
    val isShowBiometric: Boolean = false,
    val maxPIN: Int = 0,
    val pinNumber: String = "",
    val mSmsCode: String = "",
) {
    /** The country list the picker groups by first letter; filled by applyUserFlag. */
    val countries: List<CountriesModel>
        get() = dataCountry

    fun showErrorCode(context: Context): DialogModel? =
        createDialogModel(context, error ?: 0, fixedMessage = messageDialog)
}

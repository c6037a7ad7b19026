package android.fuelcloud.com.applogin.login.model

import android.fuelcloud.api.resmodel.CountriesModel
import android.fuelcloud.api.resmodel.SmsAuthenticateResponse
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.applogin.login.data.LoginViewModelState
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.ManagerBiometrics
import android.fuelcloud.enums.LoadingType
import android.os.CountDownTimer
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * App login of a phone account: phone number (the server answers with the PIN length), PIN (the
 * server sends an SMS code), then the SMS code, which returns the session. A stored session can
 * instead be reopened with the fingerprint once touch unlock is on.
 */
class LoginViewModel : BaseViewModel() {
    val viewModelState = mutableStateOf(LoginViewModelState())
    /** Country picker visibility; null until the picker is first opened. */
    val isShowFlagView = mutableStateOf<Boolean?>(null)
    /** Number of digits of the SMS code. */
    val maxCode = 6
    private var countDownResend: CountDownTimer? = null

    init {
        applyCountry(viewModelState.value.selectedCountry)
        viewModelState.value = viewModelState.value.copy(isShowBiometric = canUseBiometric())
    }

    override fun showLoading(message: String?) {
        viewModelState.value = viewModelState.value.copy(isLoading = true)
    }

    override fun hideLoading() {
        viewModelState.value = viewModelState.value.copy(isLoading = false)
    }

    override fun showError(code: Int, message: String?) {
        viewModelState.value =
            viewModelState.value.copy(isLoading = false, error = code, messageDialog = message)
    }

    /** System back goes one input step back, like the bar's back button. */
    override fun onClickBack() {
        actionBack()
    }

    override fun onCleared() {
        stopCountDown()
        super.onCleared()
    }

    fun hideDialog() {
        viewModelState.value = viewModelState.value.copy(error = 0, messageDialog = null)
    }

    /** Opens the country picker; the list is fetched the first time it is needed. */
    fun showFlagView() {
        if (viewModelState.value.dataCountry.isEmpty()) {
            val cached = UserRepository.countries?.filterIsInstance<CountriesModel>()
            if (cached.isNullOrEmpty()) {
                viewModelState.value = viewModelState.value.copy(isLoading = true)
                viewModelScope.launch {
                    applyUserFlag(withContext(Dispatchers.IO) { apiService.getCountriesList() })
                }
            } else {
                viewModelState.value = viewModelState.value.copy(dataCountry = cached)
            }
        }
        isShowFlagView.value = true
    }

    /** A null country closes the picker and keeps the current one. */
    fun selectCountry(country: CountriesModel?) {
        isShowFlagView.value = false
        country?.let { applyCountry(it) }
    }

    private fun applyCountry(country: CountriesModel?) {
        viewModelState.value = viewModelState.value.copy(
            selectedCountry = country,
            textBackground = phoneFormat(country).replace("#", "0"),
            textForeground = "",
            phoneNumber = "",
            textfield = "",
            mInputType = PinInput.INPUT_PHONE,
            messageError = null
        )
    }

    private fun phoneFormat(country: CountriesModel?) = country?.phoneFormat ?: "(###) ###-####"

    private fun maxPhone() = viewModelState.value.selectedCountry?.phoneLength?.toIntOrNull() ?: 10

    /**
     * Digits typed into the hidden field go to the current step. Reaching the full length sends the
     * step once; typing past it changes nothing.
     */
    fun onTextChange(text: String) {
        val digits = text.filter { it.isDigit() }
        val state = viewModelState.value
        when (state.mInputType) {
            PinInput.INPUT_PHONE, PinInput.INPUT_PHONE_ERROR -> {
                val phone = digits.take(maxPhone())
                if (phone == state.phoneNumber && state.textfield == phone) return
                viewModelState.value = state.copy(
                    textfield = phone,
                    phoneNumber = phone,
                    textForeground = maskPhone(phoneFormat(state.selectedCountry), phone),
                    mInputType = PinInput.INPUT_PHONE,
                    messageError = null
                )
                if (phone.length == maxPhone()) requestPinLength(phone)
            }

            PinInput.INPUT_PIN, PinInput.INPUT_PIN_ERROR -> {
                val pin = digits.take(state.maxPIN)
                if (pin == state.pinNumber) return
                viewModelState.value = state.copy(
                    textfield = pin, pinNumber = pin, mInputType = PinInput.INPUT_PIN, messageError = null
                )
                if (pin.length == state.maxPIN) requestSmsCode(pin)
            }

            PinInput.INPUT_SMS, PinInput.INPUT_SMS_ERROR -> {
                val code = digits.take(maxCode)
                if (code == state.mSmsCode) return
                viewModelState.value = state.copy(
                    textfield = code, mSmsCode = code, mInputType = PinInput.INPUT_SMS, messageError = null
                )
                if (code.length == maxCode) login(code)
            }
        }
    }

    /** Fills the mask's "#" slots with [digits] and stops after the last digit typed. */
    private fun maskPhone(format: String, digits: String): String {
        val out = StringBuilder()
        var next = 0
        for (c in format) {
            if (next >= digits.length) break
            if (c == '#') out.append(digits[next++]) else out.append(c)
        }
        return out.toString()
    }

    private fun requestPinLength(phone: String) {
        val phoneCode = viewModelState.value.selectedCountry?.phoneCode
        exec(
            LoadingType.ProgressBar,
            request = { apiService.getUserPINLength(phoneCode, phone) },
            onSuccess = { response ->
                viewModelState.value = viewModelState.value.copy(
                    maxPIN = pinLengthOf(response.data) ?: DEFAULT_PIN_LENGTH,
                    mInputType = PinInput.INPUT_PIN,
                    textfield = "",
                    pinNumber = ""
                )
            },
            handlerError = { message, _ ->
                inputError(PinInput.INPUT_PHONE_ERROR, message, R.string.phone_number_not_recognized)
            }
        )
    }

    /**
     * The reply has no model class, so Gson gives a map and the length is read by key (numbers
     * arrive as Double).
     */
    private fun pinLengthOf(data: Any?): Int? =
        ((data as? Map<*, *>)?.get("pin_length") as? Number)?.toInt()

    /** Checks the PIN; on success the server sends the SMS code and the SMS step opens. */
    private fun requestSmsCode(pin: String, onDone: () -> Unit = {}) {
        val state = viewModelState.value
        exec(
            LoadingType.ProgressBar,
            request = {
                apiService.doUserSmsAuthenticate(state.selectedCountry?.phoneCode, state.phoneNumber, pin)
            },
            onSuccess = {
                viewModelState.value = viewModelState.value.copy(
                    mInputType = PinInput.INPUT_SMS, textfield = "", mSmsCode = ""
                )
                startCountDown()
                onDone()
            },
            handlerError = { message, _ ->
                inputError(PinInput.INPUT_PIN_ERROR, message, R.string.pin_fail)
                onDone()
            }
        )
    }

    private fun login(code: String) {
        exec(
            LoadingType.ProgressBar,
            request = { apiService.doUserLogin(viewModelState.value.phoneNumber, code) },
            onSuccess = { response -> loginSuccess(response.data as SmsAuthenticateResponse?) },
            handlerError = { message, _ ->
                inputError(PinInput.INPUT_SMS_ERROR, message, R.string.sms_code_fail)
            }
        )
    }

    /** A failed step clears what was typed for it and shows the server's message, or [fallback]. */
    private fun inputError(type: PinInput, message: String, fallback: Int) {
        val state = viewModelState.value
        viewModelState.value = state.copy(
            isLoading = false,
            mInputType = type,
            textfield = if (type == PinInput.INPUT_PHONE_ERROR) state.phoneNumber else "",
            pinNumber = if (type == PinInput.INPUT_PIN_ERROR) "" else state.pinNumber,
            mSmsCode = "",
            messageError = message.ifEmpty { FuelCloudApp.instance.getString(fallback) }
        )
    }

    /**
     * The session and PIN are stored (the PIN unlocks the app again after a timeout). Touch unlock
     * is offered while it is off and the device can use it; the dashboard follows.
     */
    private fun loginSuccess(user: SmsAuthenticateResponse?) {
        stopCountDown()
        appState?.mainViewModel?.updateUserLogin(user, viewModelState.value.pinNumber)
        AppSettings.isFetchAppSetting = true
        if (AppSettings.biometricEnable != 1 && ManagerBiometrics.shared().canAuthenticate()) {
            val context = FuelCloudApp.instance
            viewModelState.value = viewModelState.value.copy(
                biometricsDialogModel = DialogModel(
                    modals = MODALS.BIOMETRICS,
                    errorCode = BIOMETRICS_CODE,
                    stringTitle = context.getString(R.string.log_in_faster_with_fingerprint_unlock),
                    stringMessage = context.getString(R.string.do_you_want_to_allow_to_use_fingerprint_unlock),
                    stringButtonLeft = context.getString(R.string.dont_allow),
                    stringButtonOK = context.getString(R.string.OK)
                )
            )
        } else gotoDashboard()
    }

    /** The answer to the touch-unlock question is stored, then the dashboard opens. */
    fun onBiometricAnswer(allow: Boolean) {
        AppSettings.getInstance().setBiometricEnable(allow)
        viewModelState.value = viewModelState.value.copy(biometricsDialogModel = null)
        gotoDashboard()
    }

    private fun gotoDashboard() {
        viewModelScope.launch(Dispatchers.Main) {
            appState?.navigateToScreen(ScreenSections.Dashboard.route, ScreenSections.Welcome.route)
            appState?.mainViewModel?.updateButtonRight()
        }
    }

    private fun canUseBiometric() = AppSettings.biometricEnable == 1 &&
            AppSettings.userLogin != null && ManagerBiometrics.shared().canAuthenticate()

    /**
     * With touch unlock on and a stored session, a recognised fingerprint reopens that session
     * with its stored PIN. [callback] gets false when nothing was prompted or it failed.
     */
    fun authenticateBiometric(callback: (Boolean) -> Unit) {
        if (!canUseBiometric()) {
            callback(false)
            return
        }
        ManagerBiometrics.shared().authenticateBiometric { success ->
            if (success) {
                appState?.mainViewModel?.updateUserLogin(AppSettings.userLogin, AppSettings.inputPin)
                AppSettings.isFetchAppSetting = true
                gotoDashboard()
            }
            callback(success)
        }
    }

    /** A new SMS code is sent only once the countdown has ended; [callback] runs in both cases. */
    fun doResend(callback: () -> Unit) {
        val state = viewModelState.value
        if (state.countDownResend == 0 && state.pinNumber.isNotEmpty()) {
            requestSmsCode(state.pinNumber, callback)
        } else callback()
    }

    private fun startCountDown() {
        viewModelScope.launch(Dispatchers.Main) {
            stopCountDown()
            viewModelState.value = viewModelState.value.copy(countDownResend = RESEND_SECONDS)
            countDownResend = object : CountDownTimer(RESEND_SECONDS * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    viewModelState.value = viewModelState.value.copy(
                        countDownResend = ((millisUntilFinished + 999) / 1000).toInt()
                    )
                }

                override fun onFinish() {
                    viewModelState.value = viewModelState.value.copy(countDownResend = 0)
                }
            }.start()
        }
    }

    private fun stopCountDown() {
        countDownResend?.cancel()
        countDownResend = null
    }

    /** One input step back: SMS to PIN, PIN to phone; from the phone step the screen closes. */
    fun actionBack() {
        val state = viewModelState.value
        when (state.mInputType) {
            PinInput.INPUT_SMS, PinInput.INPUT_SMS_ERROR -> {
                stopCountDown()
                viewModelState.value = state.copy(
                    mInputType = PinInput.INPUT_PIN, textfield = "", pinNumber = "", mSmsCode = "",
                    countDownResend = 0, messageError = null
                )
            }

            PinInput.INPUT_PIN, PinInput.INPUT_PIN_ERROR -> viewModelState.value = state.copy(
                mInputType = PinInput.INPUT_PHONE, textfield = state.phoneNumber, pinNumber = "",
                messageError = null
            )

            else -> appState?.upPress()
        }
    }

    companion object {
        private const val DEFAULT_PIN_LENGTH = 5
        private const val RESEND_SECONDS = 30
        private const val BIOMETRICS_CODE = "BIOMETRICS"
    }
}

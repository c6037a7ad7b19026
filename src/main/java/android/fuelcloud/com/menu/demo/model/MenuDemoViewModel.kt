/*
 * Runs a demo of the fueling and quote flows. Screen state lives in one Compose state object,
 * viewModelState, and actions replace it with a changed copy so the screens recompose; plain
 * fields hold the quote answers. Navigation goes through navController, and while that is null
 * every safe-call route change does nothing. Keypad presses enter through onKeySelect, which
 * routes them by pinState to phone, SMS or PIN handling; a completed entry moves on after a
 * one-second Handler delay. randomPumping runs a CountDownTimer that raises pumpVolume every
 * second up to a limit, and cancelUpdateVolume stops it before a new run or when the view model is
 * cleared.
 */
package android.fuelcloud.com.menu.demo.model

import android.content.Context
import android.fuelcloud.api.resmodel.CountriesModel
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.authorize.data.PINState
import android.fuelcloud.com.customs.keypad.Keypad
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.menu.demo.MenuSections
import android.fuelcloud.com.menu.demo.data.MenuDemoState
import android.fuelcloud.com.menu.demo.utils.WebPortalSection
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.VehicleEntity
import android.fuelcloud.enums.LoadingType
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.convertPhoneNumber as formatPhoneNumber
import android.os.CountDownTimer
import android.os.Handler
import android.util.Patterns
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MenuDemoViewModel : BaseViewModel() {
    /**
     * Assigned by the hosting screen. Every navigation helper uses a safe call on it, so no route
     * changes until it is set.
     */
    var navController: NavHostController? = null
    val viewModelState = mutableStateOf(MenuDemoState())
    /**
     * Digits typed so far for the PIN. Each change is copied into mPin, and checkPinInput builds
     * on this field rather than on the state.
     */
    private var mCurrentPin = ""
    private var mCountDownUpdate: CountDownTimer? = null
    /**
     * Number of PIN digits. checkPinInput stops taking digits at this length and starts the next
     * step when it is reached.
     */
    var pinLength = 5
        private set
    var introSize = 5
        private set
    var webPortalSize = 15
        private set
    /**
     * True while a simulated fill runs. randomPumping sets it and cancelUpdateVolume clears it;
     * the timer's onFinish ends the pump only while it is still true.
     */
    var isTrans = false
        private set
    /**
     * Phone length required by getEnableSubmit. onSelectFlag replaces it with the chosen country's
     * length, or 10 when there is none.
     */
    var maxPhone = 10
        private set
    /**
     * apiSubmitQuote sends these quote answers together with fullName.
     */
    var sites = ""
    var tanks = ""
    var sPhoneNumber = ""
    var fullName = ""
        private set
    var company = ""
    var email = ""

    val isShowFlagView = mutableStateOf(false)

    fun nextIntroPage() {
        viewModelState.value =
            viewModelState.value.copy(currentIntroPage = viewModelState.value.currentIntroPage + 1)
    }

    /**
     * For email input the whole text must match the platform email pattern. Otherwise any
     * non-blank text enables Next: "  " gives false and " a " gives true.
     */
    fun getEnableButtonNext(textInput: String, isEmailInput: Boolean): Boolean {
        return if (isEmailInput) {
            Patterns.EMAIL_ADDRESS.matcher(textInput).matches()
        } else {
            textInput.trim().length > 0
        }
    }

    /**
     * Stores input as the answer for the page being left and clears the answer for the next page,
     * so moving forward again starts that page empty. A null input is stored as "".
     */
    fun nextWebPortalPage(input: String? = "") {
        val pageCurrent = viewModelState.value.currentWebPortalPage
        when {
            pageCurrent == WebPortalSection.QuoteFullName.page -> {
                fullName = input ?: ""
                company = ""
            }
            pageCurrent == WebPortalSection.QuoteCompanyName.page -> {
                company = input ?: ""
                email = ""
            }
            pageCurrent == WebPortalSection.QuoteEmailAddress.page -> {
                email = input ?: ""
                sPhoneNumber = ""
            }
            pageCurrent == WebPortalSection.QuotePhoneNumber.page -> {
                sPhoneNumber = input ?: ""
            }
        }
        // The counter advances even when the current page matched no quote page; page 0 goes to 1
        // without storing anything.
        viewModelState.value =
            viewModelState.value.copy(currentWebPortalPage = pageCurrent + 1)
        // Reaching the GetAQuote page through this method submits the quote at once.
        if (viewModelState.value.currentWebPortalPage == WebPortalSection.GetAQuote.page) {
            apiSubmitQuote()
        }
    }

    /**
     * Going back stops at page 0 so the counter never becomes negative.
     */
    fun backIntroPage() {
        if (viewModelState.value.currentIntroPage != 0) {
            viewModelState.value =
                viewModelState.value.copy(currentIntroPage = viewModelState.value.currentIntroPage - 1)
        }
    }

    fun backWebPortalPage() {
        if (viewModelState.value.currentWebPortalPage != 0) {
            viewModelState.value =
                viewModelState.value.copy(currentWebPortalPage = viewModelState.value.currentWebPortalPage - 1)
        }
    }

    fun moveToStep(targetState: MenuSections) {
        navController?.navigate(targetState.route)
    }

    /**
     * While the preset dialog is shown, leaving the demo is ignored.
     */
    fun exitDemoFlow() {
        if (!viewModelState.value.showPreset) {
            appState?.upPress()
        }
    }

    /**
     * Pops back to the given route, keeps that destination on the stack and saves no state.
     */
    fun popBackStack(targetState: MenuSections) {
        navController?.popBackStack(targetState.route, false, false)
    }

    /**
     * Both page counters are reset before navigating, so Intro and the web portal start from their
     * first pages.
     */
    fun restartDemoFlow() {
        viewModelState.value =
            viewModelState.value.copy(currentIntroPage = 0, currentWebPortalPage = 0)
        navController?.navigate(MenuSections.Intro.route) {}
    }

    fun moveToBack() {
        if (!viewModelState.value.showPreset) {
            navController?.navigateUp()
        }
    }

    fun clearDataPump() {
        viewModelState.value = viewModelState.value.copy(mPin = "", mSms = null, mPhoneNumber = "")
    }

    /**
     * Launched on Main because it navigates, and it is also called from the timer's onTick. The
     * page counter and relayPumping are written on the current state object instead of through
     * copy.
     */
    fun endPump() {
        viewModelScope.launch(Dispatchers.Main) {
            cancelUpdateVolume()
            viewModelState.value.currentWebPortalPage = 0
            viewModelState.value.relayPumping = null
            val route = navController?.currentDestination?.route
            // From the pumping screens it moves to WebPortal. From PumpInUse it clears the entry
            // data and returns to SelectPump. On any other route only the timer is stopped.
            if (route == MenuSections.Pumping.route || route == MenuSections.PumpNetwork.route) {
                moveToStep(MenuSections.WebPortal)
            } else if (navController?.currentDestination?.route == MenuSections.PumpInUse.route) {
                backToPumpList()
            }
        }
    }

    fun hidePopup() {
        viewModelState.value = viewModelState.value.copy(mErrorStatus = 0, messageError = "")
    }

    /**
     * Clears the running fill and any preset, opens vehicle selection, then stops the timer.
     */
    fun actionFillAnother() {
        viewModelState.value = viewModelState.value.copy(
            currentWebPortalPage = 0,
            relayPumping = null,
            showPreset = false,
            presetVolume = "",
            presetType = 0
        )
        navController?.navigate(MenuSections.SelectVehicle.route)
        cancelUpdateVolume()
    }

    /**
     * Returns to the entry screen this relay starts with, matching selectRelay: VeriFone relays
     * start at phone entry and others at PIN entry.
     */
    fun backToInputPhone() {
        clearDataPump()
        val relay = viewModelState.value.relay
        if (relay?.isVeriFone() == true) {
            viewModelState.value = viewModelState.value.copy(pinState = PINState.SHOW_PHONE, mPin = "")
            popBackStack(MenuSections.InputPhone)
        } else {
            viewModelState.value = viewModelState.value.copy(pinState = PINState.NONE, mPin = "")
            popBackStack(MenuSections.InputPin)
        }
    }

    fun backToPumpList() {
        clearDataPump()
        popBackStack(MenuSections.SelectPump)
    }

    /**
     * The typed PIN is cleared in both mCurrentPin and state before the entry path is chosen, so a
     * new relay never keeps digits from the last one.
     */
    fun selectRelay(relay: RelayEntity) {
        viewModelState.value = viewModelState.value.copy(relay = relay)
        mCurrentPin = ""
        viewModelState.value = viewModelState.value.copy(mPin = mCurrentPin)

        if (viewModelState.value.relay?.isVeriFone() == true) {
            viewModelState.value = viewModelState.value.copy(
                pinState = PINState.SHOW_PHONE,
                mPin = "",
                mSms = "",
                mPhoneNumber = ""
            )
            navController?.navigate(MenuSections.InputPhone.route)
        } else {
            viewModelState.value = viewModelState.value.copy(pinState = PINState.NONE, mPin = "")
            navController?.navigate(MenuSections.InputPin.route)
        }
    }

    /**
     * Acts only while SelectVehicle is the current route.
     */
    fun onSelectVehicle(vehicle: VehicleEntity, mContext: Context) {
        if (navController?.currentDestination?.route == MenuSections.SelectVehicle.route) {
            // These two ids act as search triggers. Status 1 shows for 1.5 seconds, then the
            // vehicle's name becomes the search value with isPressSearch set.
            if (vehicle.id == "show_search_button" || vehicle.id == "show_search_text") {
                viewModelScope.launch {
                    viewModelState.value =
                        viewModelState.value.copy(mErrorStatus = 1)
                    delay(1500)
                    viewModelState.value =
                        viewModelState.value.copy(mErrorStatus = 0, mSearchValue = vehicle.name, isPressSearch = true)
                }
            } else {
                // A real vehicle resets the volume, the preset and the search before ActivatePump
                // opens.
                viewModelState.value = viewModelState.value.copy(
                    selectedVehicleEntity = vehicle,
                    pumpVolume = 0.0,
                    showPreset = false,
                    presetVolume = "",
                    presetType = 0,
                    mSearchValue = null,
                    isPressSearch = false
                )
                navController?.navigate(MenuSections.ActivatePump.route)
            }
        }
    }

    /**
     * Uses the same 1.5-second status-1 pause as the search entries in onSelectVehicle, then
     * applies the typed value as a pressed search.
     */
    fun pressSearchKeyBoard(searchValue: String) {
        if (navController?.currentDestination?.route == MenuSections.SelectVehicle.route) {
            viewModelScope.launch {
                viewModelState.value =
                    viewModelState.value.copy(mErrorStatus = 1)
                delay(1500)
                viewModelState.value =
                    viewModelState.value.copy(mErrorStatus = 0, mSearchValue = searchValue, isPressSearch = true)
            }
        }
    }

    fun onSearchValue(valueSearch: String) {
        // Typing clears isPressSearch, so a search counts as pressed only through the delayed
        // path.
        viewModelState.value = viewModelState.value.copy(mSearchValue = valueSearch, isPressSearch = false)
    }

    /**
     * "x" deletes the last digit, and on an empty code dropLast gives "". Digits are taken up to
     * 6. The sixth shows loading for one second, then opens SelectVehicle and clears the PIN.
     * Presses after six digits match no branch and are ignored.
     */
    fun checkSmsInput(keypad: Keypad) {
        var mSmsInput = viewModelState.value.mSms ?: ""
        when {
            keypad.value == "x" -> {
                mSmsInput = mSmsInput.dropLast(1)
                viewModelState.value = viewModelState.value.copy(pinState = PINState.SHOW_SMS, mSms = mSmsInput)
            }
            mSmsInput.length < 6 -> {
                mSmsInput += keypad.value
                viewModelState.value = viewModelState.value.copy(pinState = PINState.SHOW_SMS, mSms = mSmsInput)
                if (mSmsInput.length == 6) {
                    viewModelState.value = viewModelState.value.copy(isLoading = true)
                    Handler().postDelayed({
                        viewModelState.value = viewModelState.value.copy(isLoading = false)
                        moveToStep(MenuSections.SelectVehicle)
                        mCurrentPin = ""
                        viewModelState.value = viewModelState.value.copy(mPin = mCurrentPin)
                    }, 1000)
                }
            }
        }
    }

    /**
     * With pinLength 5, the fifth digit fills the PIN and schedules the next step one second
     * later. VeriFone relays switch to SMS entry; others go to vehicle selection with the PIN
     * cleared. Further digits at full length are ignored, while "x" still deletes.
     */
    fun checkPinInput(keypad: Keypad) {
        when {
            keypad.value == "x" -> {
                mCurrentPin = mCurrentPin.dropLast(1)
                viewModelState.value = viewModelState.value.copy(mPin = mCurrentPin)
            }
            mCurrentPin.length < pinLength -> {
                mCurrentPin += keypad.value
                viewModelState.value = viewModelState.value.copy(mPin = mCurrentPin)
                if (mCurrentPin.length == pinLength) {
                    if (viewModelState.value.relay?.isVeriFone() == true) {
                        viewModelState.value = viewModelState.value.copy(isLoading = true)
                        Handler().postDelayed({
                            viewModelState.value = viewModelState.value.copy(pinState = PINState.SHOW_SMS, isLoading = false)
                            moveToStep(MenuSections.InputSMS)
                        }, 1000)
                    } else {
                        viewModelState.value = viewModelState.value.copy(isLoading = true)
                        Handler().postDelayed({
                            viewModelState.value = viewModelState.value.copy(isLoading = false)
                            moveToStep(MenuSections.SelectVehicle)
                            mCurrentPin = ""
                            viewModelState.value = viewModelState.value.copy(mPin = mCurrentPin)
                        }, 1000)
                    }

                }
            }
        }
    }

    /**
     * Phone entry takes 10 digits whatever maxPhone is. The tenth sets pinState to NONE and opens
     * InputPin, so later keys reach checkPinInput.
     */
    private fun checkPhoneInput(keypad: Keypad) {
        var mPhoneNumberInput = viewModelState.value.mPhoneNumber ?: ""
        when {
            keypad.value == "x" -> {
                mPhoneNumberInput = mPhoneNumberInput.dropLast(1)
                viewModelState.value = viewModelState.value.copy(pinState = PINState.SHOW_PHONE, mPhoneNumber = mPhoneNumberInput)
            }
            mPhoneNumberInput.length < 10 -> {
                mPhoneNumberInput += keypad.value
                viewModelState.value = viewModelState.value.copy(pinState = PINState.SHOW_PHONE, mPhoneNumber = mPhoneNumberInput)
                if (mPhoneNumberInput.length == 10) {
                    viewModelState.value = viewModelState.value.copy(pinState = PINState.NONE, mPin = "")
                    navController?.navigate(MenuSections.InputPin.route)
                }
            }
        }
    }

    /**
     * Sends each keypad press to a handler by pinState; NONE and any other state go to PIN entry.
     */
    val onKeySelect: (Keypad) -> Unit = { keyPad ->
        when (viewModelState.value.pinState) {
            PINState.SHOW_PHONE -> {
               this.checkPhoneInput(keyPad)
            }
            PINState.SHOW_SMS -> {
                this.checkSmsInput(keyPad)
            }
            else -> {
                this.checkPinInput(keyPad)
            }
        }
    }

    fun showDialogDriverCode(isShow: Boolean) {
        viewModelState.value = viewModelState.value.copy(isShowDialogDriverCode = isShow)
    }
    fun showDialogVehicleCode(isShow: Boolean) {
        viewModelState.value = viewModelState.value.copy(isShowDialogVehicleCode = isShow)
    }

    /** Generate get random pump */
    fun randomPumping() {
        // Stops any earlier timer so only one simulation updates pumpVolume.
        cancelUpdateVolume()
        isTrans = true
        viewModelState.value.relayPumping = viewModelState.value.relay
        // Ticks once a second for up to an hour. If the hour ends with the fill still marked
        // running, the pump ends.
        mCountDownUpdate = object : CountDownTimer(3600000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val capacity = viewModelState.value.selectedVehicleEntity?.capacity ?: 0.0
                var presetCapacity = 0.0
                try {
                    presetCapacity = viewModelState.value.presetVolume.toDouble()
                } catch (exp: Exception) {
                    exp.printStackTrace()
                }
                // The limit is the preset when it is positive and below capacity, otherwise the
                // capacity. For example, capacity 50 with preset "20" gives 20, and with preset
                // "80" gives 50.
                val final = if (presetCapacity > 0 && presetCapacity < capacity) presetCapacity else capacity

                when {
                    // With no limit, the volume grows by 1 to 2 each tick and the pump never ends
                    // here.
                    final == 0.0 -> {
                        val randomNumber = Random.nextDouble(1.0, 2.0)
                        val pump = viewModelState.value.pumpVolume + randomNumber
                        viewModelState.value = viewModelState.value.copy(pumpVolume = pump)
                    }
                    // A limit of exactly 2 grows by 0.1 to 1 per tick. At 1.7, a step of 0.5 makes
                    // 2.2, so the volume is clamped to 2.0 and endPump runs.
                    final == 2.0 -> {
                        val fillPercent = Random.nextDouble(0.1, 1.0)
                        val flstRandom = viewModelState.value.pumpVolume + fillPercent
                        if (flstRandom > final) {
                            viewModelState.value = viewModelState.value.copy(pumpVolume = final)
                            endPump()
                        } else {
                            viewModelState.value = viewModelState.value.copy(pumpVolume = flstRandom)
                        }
                    }
                    else -> {
                        // Other limits grow by 1 to 2 per tick. At 19.2 with limit 20, a step of
                        // 1.4 gives 20.6, so the volume becomes 20 and the pump ends. A step that
                        // lands exactly on the limit is stored, and the clamp happens on the next
                        // tick.
                        val fillPercent = Random.nextDouble(1.0, 2.0)
                        val pump = viewModelState.value.pumpVolume + fillPercent
                        if (pump > final) {
                            viewModelState.value = viewModelState.value.copy(pumpVolume = final)
                            endPump()
                        } else {
                            viewModelState.value = viewModelState.value.copy(pumpVolume = pump)
                        }
                    }
                }
            }

            override fun onFinish() {
                if (isTrans) {
                    endPump()
                }
            }
        }.start()
    }

    fun getCountries() {
        // On success the list is stored both in UserRepository and in state. Otherwise the error
        // code, or 0 when there is none, becomes the status.
        exec(LoadingType.ProgressBar,
            request = { apiService.getCountriesList() },
            onSuccess = {
                if (it.status == StatusApi.SUCCESS) {
                    UserRepository.countries = it.data as MutableList<CountriesModel>
                    viewModelState.value =
                        viewModelState.value.copy(countries = it.data as List<CountriesModel>)
                } else {
                    viewModelState.value =
                        viewModelState.value.copy(mErrorStatus = it.error?.code ?: 0)
                }
            })
    }

    /**
     * The base class's loading hooks both map onto the single isLoading flag; the message is not
     * used.
     */
    override fun hideLoading() {
        viewModelState.value =
            viewModelState.value.copy(isLoading = false)
    }

    override fun showLoading(message: String?) {
        viewModelState.value =
            viewModelState.value.copy(isLoading = true)
    }

    fun getEnableSubmit(): Boolean {
        // True only when the phone has exactly maxPhone characters. The emptiness check matters
        // only when maxPhone is 0.
        return if (sPhoneNumber.isNotEmpty() && sPhoneNumber.length == maxPhone) {
            DebugLog.e("getEnableSubmit:${sPhoneNumber}")
            true
        } else false
    }

    /**
     * Formats the raw digits with the current phoneFormat into textForeground.
     */
    private fun convertPhoneNumber(phoneNumber: String) {
        viewModelState.value = viewModelState.value.copy(
            textForeground = formatPhoneNumber(
                viewModelState.value.phoneFormat,
                phoneNumber
            )
        )
    }

    fun onSelectFlag(selectedCountry: CountriesModel?) {
        // The number is cleared before phoneFormat changes, so the empty text is formatted with
        // the previous pattern.
        sPhoneNumber = ""
        onTextChanged("")
        maxPhone = selectedCountry?.phoneLength?.toInt() ?: 10
        // The placeholder turns each # into 0, so "(###) ###-####" becomes "(000) 000-0000". With
        // no country, the placeholder uses that default pattern while phoneFormat becomes "".
        viewModelState.value = viewModelState.value.copy(
            textBackground = (selectedCountry?.phoneFormat ?: "(###) ###-####").replace("#", "0"),
            selectedCountry = selectedCountry,
            phoneFormat = selectedCountry?.phoneFormat ?: "",
        )
    }

    /** Cancel Update Volume Realtime */
    fun cancelUpdateVolume() {
        // Can be called with no timer running; the null check skips cancel.
        isTrans = false
        mCountDownUpdate?.cancel()
        mCountDownUpdate = null
    }

    override fun onCleared() {
        // Stops the timer so it no longer updates state after the view model is cleared.
        cancelUpdateVolume()
        super.onCleared()
    }

    /** Show Preset dialog */
    fun showPresetView(isShow: Boolean) {
        // Opening or closing the dialog resets the preset text and any status.
        viewModelState.value = viewModelState.value.copy(showPreset = isShow, mErrorStatus = 0, presetVolume = "")
    }

    /** Apply Preset Volume */
    fun applyPreset(code: Int, pinVolume: String) {
        // The preset is stored first, then the state's overLimit check gives a code. A nonzero
        // code becomes the status, and the preset stays stored.
        viewModelState.value =
            viewModelState.value.copy(showPreset = false, presetVolume = pinVolume, presetType = code)
        val errorCode = viewModelState.value.overLimit()
        if (errorCode != 0) {
            viewModelState.value = viewModelState.value.copy(mErrorStatus = errorCode)
        }
    }

    fun onTextChanged(newText: String?) {
        // A null input clears the number. The raw digits go to sPhoneNumber and the formatted text
        // goes to state.
        sPhoneNumber = newText ?: ""
        convertPhoneNumber(newText ?: "")
    }

    /** Get Pump network name */
    fun getPumpNetworkName(mContext: Context): String {
        return mContext.getString(R.string.pump) + " #" +
                (viewModelState.value.relay?.name)
    }

    /** Show pageFillAnother */
    fun showFillAnother() {
        // Only sets status 15; hidePopup resets it to 0.
        viewModelState.value =
            viewModelState.value.copy(mErrorStatus = 15)
    }

    fun apiSubmitQuote() {
        // Without a network it sets status 412, clears loading and sends no request.
        if (!NetworkHelper.netAvailable) {
            viewModelState.value =
                viewModelState.value.copy(isLoading = false, mErrorStatus = 412)
            return
        }
        viewModelState.value = viewModelState.value.copy(isLoading = true)
        // The request runs on IO, and loading is hidden back on Main: a sent quote opens the
        // thank-you page, a refused one shows the server's error over the phone page.
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.submitQuite(
                sites, tanks, sPhoneNumber, fullName, company, email
            )

            viewModelScope.launch(Dispatchers.Main) {
                hideLoading()
                if (result.status == StatusApi.SUCCESS) {
                    moveToStep(MenuSections.GetQuote)
                } else {
                    viewModelState.value = viewModelState.value.copy(
                        mErrorStatus = result.error?.code ?: 0, messageError = result.error?.msg
                    )
                }
            }
        }
    }

    /**
     * Route-based quote path: each step stores its answer, clears the next answer and navigates to
     * the next quote route, like the page counter in nextWebPortalPage.
     */
    fun quoteSiteSelect(siteSelect: String) {
        sites = siteSelect
        navController?.navigate(MenuSections.QuoteTanks.route)
    }

    fun quoteTankSelect(tankSelect: String) {
        tanks = tankSelect
        fullName = ""
        navController?.navigate(MenuSections.QuoteFullName.route)
    }

    fun quoteFullName(fullNames: String) {
        fullName = fullNames
        company = ""
        navController?.navigate(MenuSections.QuoteSCompany.route)
    }

    fun quoteCompanyName(companyNames: String) {
        company = companyNames
        email = ""
        navController?.navigate(MenuSections.QuoteEmail.route)
    }

    fun quoteEmail(emailIn: String) {
        email = emailIn
        sPhoneNumber = ""
        navController?.navigate(MenuSections.QuotePhone.route)
    }

    fun quotePhone(phoneInput: String) {
        // The last step submits directly, and on success apiSubmitQuote opens GetQuote.
        sPhoneNumber = phoneInput
        apiSubmitQuote()
    }
}

/*
 * Runs a step-by-step entry of a bulk fuel delivery for the tank held in
 * BulkDeliveryRequest.tankEntity: price per unit, quantity filled, starting and ending inches when
 * still fill is checked, and a BOL number, followed by a review state from which any step can be
 * edited. Every step shares the text field textCurrent; nextStep saves its text either into
 * viewModelState or into the starting and ending fields, which reach the state only when
 * reviewBulkDelivery copies them. On submit, convertTransactionModel builds a fresh
 * TransactionEntity from the state and the tank. It is sent through the repository when the
 * network is up, or stored through AppSettings with a local tank update when it is not, and the
 * entity is handed to BulkDeliveryRequest as the summary screen opens. Three methods check the
 * PRICE_PER input against the same range of 0 to 21474.835939, for auto-advance, border color and
 * error message.
 */
package android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.viewmodel

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.repository.BulkDeliveryRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.model.BulkDeliveryDetailModel
import android.fuelcloud.com.features.bulkdelivery.bulksummary.model.BulkDeliveryRequest
import android.fuelcloud.com.theme.FCMainColor
import android.fuelcloud.com.theme.RedButtonColor
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.getHintContentBulkDelivery
import android.fuelcloud.com.utils.getHintTitleBulkDelivery
import android.fuelcloud.com.utils.getTimeFromTimeMilli
import android.fuelcloud.com.utils.getTitleFilledBulkDelivery
import android.fuelcloud.com.utils.getTitlePriceBulkDelivery
import android.fuelcloud.databases.TransactionEntity
import android.fuelcloud.api.resmodel.CreateTransactionResponse
import android.fuelcloud.enums.BulkDeliveryFlow
import android.fuelcloud.enums.GroupType
import android.fuelcloud.enums.LoadingType
import android.fuelcloud.enums.TransactionType
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.getStringDouble
import android.location.Location

import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds one delivery entry session; the repository is used only by submitOnline for the network
 * call.
 */
class BulkDeliveryDetailViewModel(
    private val bulkDeliveryResponse: BulkDeliveryRepository
) : BaseViewModel() {

    /**
     * Set from the UI; used only by onClickBack to hide the keyboard before leaving, and a null
     * value skips the hide.
     */
    var keyboard: SoftwareKeyboardController? = null
    /**
     * Pending inches text kept outside viewModelState until reviewBulkDelivery copies it in;
     * cleared to null when the still fill choice changes during an edit.
     */
    private var starting: String? = null
    private var ending: String? = null
    /**
     * True when the edit began at GALLONS_FILLED, so back from ENDING or STARTING walks the chain
     * instead of returning to review.
     */
    private var isEditGallonFill = false

    /**
     * Read once at construction, so BulkDeliveryRequest.tankEntity must be set before this view
     * model is created.
     */
    private val tankEntity = BulkDeliveryRequest.tankEntity
    val viewModelState =
        mutableStateOf(BulkDeliveryDetailModel())
    /**
     * Single input value shared by all steps; moveStep loads it with the saved value and nextStep
     * clears it.
     */
    val textCurrent = mutableStateOf(TextFieldValue(""))
    /**
     * Replaced by a new entity on every convertTransactionModel call.
     */
    private var bulkDeliveryEntity: TransactionEntity = TransactionEntity()

    /**
     * Pending checkbox value; it becomes the state's isStillFill only in gotoGallonsFilled (entry
     * mode) or reviewBulkDelivery.
     */
    var isStillFillCurrent = mutableStateOf(false)

    init {
        val title =
            getTitlePriceBulkDelivery(tankEntity.getInventoryUnit, FuelCloudApp.instance)
        isStillFillCurrent = mutableStateOf(tankEntity.isStillFill)
        // Initial state carries the PRICE_PER title and hint; inventoryUnit falls back to "gal"
        // when the tank has none.
        viewModelState.value = BulkDeliveryDetailModel(
            tankName = tankEntity.name,
            title = title,
            hint = getHintStep(
                BulkDeliveryFlow.PRICE_PER.value,
                viewModelState.value.inventoryUnit
            ),
            inventoryUnit = tankEntity.getInventoryUnit ?: "gal",
            isShowStillFill = tankEntity.showStillFill()
        )
    }

    /**
     * Publishes the built entity for the summary screen before navigating there, with the detail
     * route passed alongside, and shows the left button again.
     */
    fun openSummary() {
        BulkDeliveryRequest.bulkDeliveryEntity = bulkDeliveryEntity
        appState?.navigateToScreen(
            ScreenSections.BulkDeliverySummary.route,
            ScreenSections.BulkDeliveryDetail.route
        )
        appState?.mainViewModel?.showButtonLeft(true)
    }

    /**
     * Three modes: in edit, back returns to review or walks the edit chain; in review, back does
     * nothing; in plain entry, it goes to the previous step or leaves from the first one.
     */
    override fun onClickBack() {
        if (viewModelState.value.isEdit) {
            val step = viewModelState.value.step
            // Example: an edit begun at GALLONS_FILLED with still fill on goes back ENDING →
            // STARTING → GALLONS_FILLED; any other edit goes straight back to review.
            if (step == BulkDeliveryFlow.ENDING.value) { // Ending
                if (isEditGallonFill)
                    moveStep(BulkDeliveryFlow.STARTING.value) // Starting
                else
                    backReview()
            } else if (step == BulkDeliveryFlow.STARTING.value) {
                if (isEditGallonFill)
                    // isResetStill keeps the checkbox the user toggled rather than reloading the
                    // committed isStillFill.
                    moveStep(BulkDeliveryFlow.GALLONS_FILLED.value, true) // Gallon fill
                else
                    backReview()
            } else backReview()
        } else if (!viewModelState.value.isReview) {
            val step = viewModelState.value.step
            if (step == BulkDeliveryFlow.PRICE_PER.value) {
                viewModelScope.launch(Dispatchers.Main) {
                    keyboard?.hide()
                    // The 200 ms pause lets the keyboard hide before the screen is popped.
                    delay(200L)
                    appState?.upPress()
                }
            } else {
                // Entry steps are walked by value arithmetic: back is step - 1 here, forward is
                // step + 1 in the goto methods.
                moveStep(step - 1)
            }
        }
    }

    /**
     * Reloads the pending fields from the committed state, so reviewBulkDelivery writes back the
     * old inches and checkbox and drops what was typed in the abandoned edit.
     */
    fun backReview() {
        starting = viewModelState.value.startingInches
        ending = viewModelState.value.endingInches
        isStillFillCurrent.value = viewModelState.value.isStillFill
        reviewBulkDelivery(true)
    }

    /**
     * Changes only the pending value; nothing is committed until the step is confirmed.
     */
    fun checkStillFill() {
        isStillFillCurrent.value = !isStillFillCurrent.value
    }

    /**
     * Leaves review (isEdit true, left button shown), then loads the chosen step's saved value
     * into the field.
     */
    fun edit(step: Int) {
        isEditGallonFill = step == BulkDeliveryFlow.GALLONS_FILLED.value
        reviewBulkDelivery(isReviewing = false)
        moveStep(step = step)
    }

    /**
     * Loads the step's saved value into the field with the caret at the end and updates title,
     * hint and step; a step value matching no branch changes nothing.
     */
    fun moveStep(step: Int, isResetStill: Boolean = false) {
        if (step == BulkDeliveryFlow.PRICE_PER.value) {
            val number = viewModelState.value.pricePer.toString()
            textCurrent.value = TextFieldValue(number, getSelection(number))
            updateStepState(step)
        } else if (step == BulkDeliveryFlow.GALLONS_FILLED.value) {
            val number = viewModelState.value.gallonsFill.toString()
            textCurrent.value = TextFieldValue(number, getSelection(number))
            // Unless isResetStill is set, the checkbox is reset to the committed value each time
            // this step is entered.
            if (!isResetStill) isStillFillCurrent.value =
                viewModelState.value.isStillFill
            updateStepState(step)
        } else if (step == BulkDeliveryFlow.STARTING.value) {
            // Restore the starting inches entered before, if any
            val text = viewModelState.value.startingInches ?: starting ?: ""
            textCurrent.value = TextFieldValue(text, getSelection(text))
            updateStepState(step)
        } else if (step == BulkDeliveryFlow.ENDING.value) {
            // Prefers the committed ending inches, then the pending text, then empty.
            val text = viewModelState.value.endingInches ?: ending ?: ""
            textCurrent.value = TextFieldValue(text, getSelection(text))
            updateStepState(step)
        } else if (step == BulkDeliveryFlow.BOL.value) {
            // A null BOL gives an empty field.
            if (viewModelState.value.bol != null) {
                val text = viewModelState.value.bol.toString()
                textCurrent.value = TextFieldValue(text, getSelection(text))
            } else {
                textCurrent.value = TextFieldValue("")
            }
            updateStepState(step)
        }
    }

    /**
     * Collapsed selection at the end of the text, e.g. "12.5" gives TextRange(4), so typing
     * continues after the existing value.
     */
    fun getSelection(text: String): TextRange {
        return TextRange(text.length)
    }

    /*
    ----------------------------------------------------------------------
     *** SUBMIT BULK DELIVERY ***
    ----------------------------------------------------------------------
    */

    fun submitBulkDelivery() {
        // The route is chosen from NetworkHelper.netAvailable at the moment of the tap.
        if (NetworkHelper.netAvailable) { // Online
            submitOnline()
        } else { // Offline
            submitOffline()
        }
    }

    /**
     * exec shows a progress bar and passes a location to the request, which builds the entity and
     * submits it through the repository.
     */
    fun submitOnline() = exec(LoadingType.ProgressBar, request = { location ->
        convertTransactionModel(location)
        return@exec bulkDeliveryResponse.doSubmitBulkDelivery(
            transaction = bulkDeliveryEntity
        )
    }, onSuccess = { response ->
        val transactions =
            (response.data as CreateTransactionResponse?)?.transactions
        if (!transactions.isNullOrEmpty()) {
            // Only the first returned transaction is checked; a null or empty list does nothing,
            // so the screen stays put.
            if (transactions[0].status == true) {
                viewModelScope.launch(Dispatchers.Main) {
                    openSummary()
                }
            } else {
                transactions[0].error.apply {
                    // A missing error gives code 0.
                    showError(this?.code ?: 0, this?.msg.toString())
                }
            }
        }
    })

    /**
     * Offline path: shows loading, builds the entity with the last location, stores it for later
     * sending, updates the tank locally, then opens the summary.
     */
    fun submitOffline() {
        viewModelScope.launch(Dispatchers.Main) {
            showLoading()
            getLastLocation { location ->
                convertTransactionModel(location)
                // The store and the summary launch run independently, so the summary can open
                // before the store has finished.
                viewModelScope.launch(Dispatchers.Default) {
                    AppSettings.getInstance().additionalOfflineTransactionData(
                        transaction = bulkDeliveryEntity, profileName = null, customerName = null
                    )
                }
                // Tank update runs on IO, separately from the store above.
                updateTanksOffline()
                // Saved for sending once online (MainViewModel.submitTransaction): its summary opens.
                viewModelScope.launch(Dispatchers.Main) {
                    hideLoading()
                    openSummary()
                }
            }
        }
    }

    /**
     * Applies the delivery to the locally stored tank for the logged-in user; the user ID is empty
     * when no user is logged in.
     */
    fun updateTanksOffline() {
        viewModelScope.launch(Dispatchers.IO) {
            AppSettings.getInstance().updateTankBulkDelivery(
                tankInsert = tankEntity, userID = AppSettings.userLogin?.user?.id ?: ""
            )
        }
    }

    /**
     * Every call yields a new entity with a new UUID id and a groupID taken from the current time,
     * so each submit attempt creates a distinct record.
     */
    fun convertTransactionModel(location: Location?) {
        val userData = AppSettings.userLogin?.user
        val settingData = AppSettings.settingData
        bulkDeliveryEntity = TransactionEntity()
        bulkDeliveryEntity.tankName = viewModelState.value.tankName
        bulkDeliveryEntity.productID = tankEntity.product?.id
        bulkDeliveryEntity.productName = tankEntity.product?.name
        bulkDeliveryEntity.refCompanyName = tankEntity.companyName
        bulkDeliveryEntity.siteName = tankEntity.location?.name ?: ""
        bulkDeliveryEntity.deliveryCompany = userData?.companyName
        bulkDeliveryEntity.deliveryDriver = userData?.name
        bulkDeliveryEntity.bolNumber = viewModelState.value.bol
        // created is in whole seconds, e.g. 12345 ms gives 12, while createdString is built from
        // the millisecond value.
        bulkDeliveryEntity.created = System.currentTimeMillis() / 1000
        bulkDeliveryEntity.createdString = getTimeFromTimeMilli(
            System.currentTimeMillis(), true, true, false
        )
        bulkDeliveryEntity.driverId = userData?.id
        bulkDeliveryEntity.endingInches = viewModelState.value.endingInches
        // Still fill is stored as 1 when checked and 0 when not.
        bulkDeliveryEntity.fillSelection = if (viewModelState.value.isStillFill) 1 else 0
        bulkDeliveryEntity.gallonsFilled = viewModelState.value.gallonsFill
        bulkDeliveryEntity.groupID = System.currentTimeMillis().toString()
        bulkDeliveryEntity.groupType = GroupType.BULK_DELIVERY.type
        bulkDeliveryEntity.id = UUID.randomUUID().toString()
        bulkDeliveryEntity.inventoryUnit = tankEntity.inventoryUnit
        bulkDeliveryEntity.latitude = location?.latitude?.toString()
        bulkDeliveryEntity.longitude = location?.longitude?.toString()
        // A null price is passed as an empty string.
        bulkDeliveryEntity.pricePerGallon = getStringDouble(viewModelState.value.pricePer ?: "")
        // This second assignment replaces the product?.id set above, so productID ends as
        // tankEntity.productID.
        bulkDeliveryEntity.productID = tankEntity.productID
        bulkDeliveryEntity.refDestinationName = tankEntity.name
        bulkDeliveryEntity.shiftID = settingData?.shift?.shiftID
        bulkDeliveryEntity.startingInches = viewModelState.value.startingInches
        bulkDeliveryEntity.tankId = tankEntity.id
        // Offline flag reflects the network state when the entity is built, not when it is sent.
        bulkDeliveryEntity.offline = if (!NetworkHelper.netAvailable) 1 else 0
        bulkDeliveryEntity.type = TransactionType.FILL.type.toString()
        // Prefers deviceID and falls back to the linked device's id.
        bulkDeliveryEntity.deviceId = tankEntity.deviceID ?: tankEntity.device?.id
    }

    /**
     * Saves the price text, then moves to the next step in entry mode or returns to review in edit
     * mode.
     */
    fun gotoPricePer(step: Int) {
        // Save data
        viewModelState.value =
            viewModelState.value.copy(pricePer = textCurrent.value.text)
        // Next screen
        if (!viewModelState.value.isEdit) {
            updateStepState(step + 1)
        } else {
            reviewBulkDelivery(isReviewing = true)
        }
    }

    /**
     * Saves the quantity text; the checkbox decides whether the inches steps follow.
     */
    fun gotoGallonsFilled(step: Int) {
        // Save data
        viewModelState.value =
            viewModelState.value.copy(
                gallonsFill = textCurrent.value.text
            )
        // Next screen
        if (!viewModelState.value.isEdit) {
            // In entry mode the checkbox is committed before branching; with still fill off,
            // review comes next and the inches stay null.
            viewModelState.value =
                viewModelState.value.copy(isStillFill = isStillFillCurrent.value)
            if (isStillFillCurrent.value) { // Go starting inches
                updateStepState(step + 1)
            } else {
                reviewBulkDelivery(isReviewing = true)
            }
        } else { // Editing: inches are entered again when the still fill selection changed
            // isStillFill still holds the old value here because reviewBulkDelivery has not run,
            // so comparing it with the pending value shows whether the choice changed.
            if (viewModelState.value.isStillFill != isStillFillCurrent.value) {
                // Clearing the pending inches makes reviewBulkDelivery write null inches, e.g.
                // switching from on to off removes both readings, and switching from off to on
                // opens STARTING with an empty field.
                starting = null
                ending = null
                if (isStillFillCurrent.value) { // Go starting inches
                    updateStepState(step + 1)
                } else {
                    reviewBulkDelivery(true)
                }
            } else {
                // Unchanged choice: back to review, where the pending checkbox is copied again.
                reviewBulkDelivery(isReviewing = true)
            }
        }
    }

    /**
     * Keeps the text only in starting; in edit, a null endingInches (e.g. still fill just switched
     * on) leads to ENDING, and otherwise back to review.
     */
    fun gotoStarting(step: Int) {
        // Save data
        starting = textCurrent.value.text
        // Next screen
        if (!viewModelState.value.isEdit) {
            updateStepState(step + 1)
        } else {
            if (viewModelState.value.endingInches == null) { // empty data
                updateStepState(step + 1)
            } else reviewBulkDelivery(isReviewing = true)
        }
    }

    /**
     * reviewBulkDelivery commits both pending inches into the state here.
     */
    fun gotoEnding(): Unit {
        // Save data
        ending = textCurrent.value.text
        // Next screen
        reviewBulkDelivery(isReviewing = true)
    }

    /**
     * BOL is saved straight into the state and review follows.
     */
    fun gotoBol() {
        viewModelState.value = viewModelState.value.copy(bol = textCurrent.value.text)
        reviewBulkDelivery(true)
    }

    /**
     * Dispatches by the current step, then clears the field for every step; moveStep reloads a
     * saved value when a step is reopened.
     */
    fun nextStep() {
        val step = viewModelState.value.step
        if (step == BulkDeliveryFlow.PRICE_PER.value) { // Price per
            gotoPricePer(step)
        } else if (step == BulkDeliveryFlow.GALLONS_FILLED.value) { // Gallon fill
            gotoGallonsFilled(step)
        } else if (step == BulkDeliveryFlow.STARTING.value) { // Inches start
            gotoStarting(step)
        } else if (step == BulkDeliveryFlow.ENDING.value) { // Inches ending -> Review
            gotoEnding()
        } else if (step == BulkDeliveryFlow.BOL.value) {
            gotoBol()
        }
        textCurrent.value = TextFieldValue("")
    }

    /**
     * Any step value not matched above gets the BOL title.
     */
    fun getTitleStep(step: Int, inventoryUnit: String?): String {
        return if (step == BulkDeliveryFlow.PRICE_PER.value) { // Price per
            getTitlePriceBulkDelivery(inventoryUnit, FuelCloudApp.instance)
        } else if (step == BulkDeliveryFlow.GALLONS_FILLED.value) { // Gallon fill
            getTitleFilledBulkDelivery(inventoryUnit, FuelCloudApp.instance)
        } else if (step == BulkDeliveryFlow.STARTING.value) {
            FuelCloudApp.instance.currentContext
                .getString(R.string.start_in)
        } else if (step == BulkDeliveryFlow.ENDING.value) {
            FuelCloudApp.instance.currentContext
                .getString(R.string.end_in)
        } else {
            FuelCloudApp.instance.currentContext
                .getString(R.string.bol)
        }
    }

    /**
     * The BOL hint keeps its case with isLowercase set to false, while the inches hints use the
     * helper's default.
     */
    fun getHintStep(step: Int, inventoryUnit: String?): String {
        return if (step == BulkDeliveryFlow.PRICE_PER.value) { // Price per
            FuelCloudApp.instance.getString(R.string.hint_price_per_gallon) // HINT
        } else if (step == BulkDeliveryFlow.GALLONS_FILLED.value) { // Gallon fill
            getHintTitleBulkDelivery(inventoryUnit, FuelCloudApp.instance) // HINT
        } else if (step == BulkDeliveryFlow.STARTING.value) { // Inches start
            val startingString = FuelCloudApp.instance.currentContext
                .getString(R.string.start_in)
            getHintContentBulkDelivery(
                startingString,
                FuelCloudApp.instance
            )
        } else if (step == BulkDeliveryFlow.ENDING.value) { // Inches ending -> Review
            val endingString = FuelCloudApp.instance.currentContext
                .getString(R.string.end_in)
            getHintContentBulkDelivery(endingString, FuelCloudApp.instance)
        } else {
            val endingString = FuelCloudApp.instance.currentContext
                .getString(R.string.bol)
            getHintContentBulkDelivery(endingString, FuelCloudApp.instance, isLowercase = false)
        }
    }

    /**
     * Title and hint are recomputed from the state's inventoryUnit each time the step changes.
     */
    fun updateStepState(step: Int) {
        val title = getTitleStep(step, viewModelState.value.inventoryUnit)
        val hint = getHintStep(step, viewModelState.value.inventoryUnit)
        viewModelState.value = viewModelState.value.copy(
            title = title, hint = hint, step = step
        )
    }

    /**
     * The one place where pending inches and the checkbox are committed; true means review with
     * the left button hidden, and false means edit mode with it shown, so isEdit is always the
     * opposite of isReview after this call.
     */
    fun reviewBulkDelivery(isReviewing: Boolean) {
        appState?.mainViewModel?.showButtonLeft(!isReviewing)
        viewModelState.value = viewModelState.value.copy(
            startingInches = starting,
            endingInches = ending,
            isStillFill = isStillFillCurrent.value,
            isReview = isReviewing,
            isEdit = !isReviewing
        )
    }

    // region Check auto next validation
    fun checkGoNextStep(): Boolean {
        // Input is trimmed, and empty input never advances.
        val input = textCurrent.value.text.trim()
        DebugLog.e("Bulk InPut:$input")
        if (input.isEmpty()) {
            return false
        }
        val step = viewModelState.value.step
        DebugLog.e("Bulk Step:$step")
        if (step == BulkDeliveryFlow.PRICE_PER.value) { // Price per
            try {
                // Commas are removed before parsing: "1,250.5" gives 1250.5 and passes,
                // "21,474.84" gives 21474.84 and fails the upper bound, and text that isn't a
                // number fails; on every other step, any non-empty text passes.
                val inputNumber = input.replace(",", "").toDouble()
                return inputNumber >= 0 && inputNumber <= 21474.835939
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                return false
            }
        }
        return true
    }

    /**
     * Red when the price is out of range or can't be parsed; the main color when it is empty, in
     * range, or on any other step.
     */
    fun getBorderColor(): Color {
        val step = viewModelState.value.step
        DebugLog.e("Bulk Check Error Step:$step")
        if (step == BulkDeliveryFlow.PRICE_PER.value) { // Price per
            val input = textCurrent.value.text.trim()
            if (input.isEmpty()) {
                return FCMainColor
            }
            DebugLog.e("Bulk Check Error Input:$input")
            try {
                val inputNumber = input.replace(",", "").toDouble()
                return if (inputNumber < 0 || inputNumber > 21474.835939) {
                    RedButtonColor
                } else {
                    FCMainColor
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                return RedButtonColor
            }
        }
        return FCMainColor
    }

    /**
     * Returns the validation message resource under the same rules as the border color, or null
     * when there is no error.
     */
    @StringRes
    fun showErrorInputValue(): Int? {
        val step = viewModelState.value.step
        DebugLog.e("Bulk Check Error Step:$step")
        if (step == BulkDeliveryFlow.PRICE_PER.value) { // Price per
            val input = textCurrent.value.text.trim()
            if (input.isEmpty()) {
                return null
            }
            DebugLog.e("Bulk Check Error Input:$input")
            try {
                val inputNumber = input.replace(",", "").toDouble()
                return if (inputNumber < 0 || inputNumber > 21474.835939) {
                    R.string.bulk_delivery_max_value_validation_message
                } else {
                    null
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                return R.string.bulk_delivery_max_value_validation_message
            }
        }
        return null
    }
    // endregion
}

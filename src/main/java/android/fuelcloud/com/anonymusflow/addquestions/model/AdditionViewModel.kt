package android.fuelcloud.com.anonymusflow.addquestions.model

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.anonymusflow.addquestions.data.AdditionUIState
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.databases.FieldEntity
import android.fuelcloud.databases.TankEntity
import android.fuelcloud.databases.VehicleEntity
import android.util.Patterns
import androidx.annotation.StringRes
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Walks the driver through the additional questions of the chosen target (vehicle or tank), one
 * page per question, then a review page; Confirm goes on to activation.
 */
class AdditionViewModel : BaseViewModel() {

    private val fields: List<FieldEntity> =
        UserRepository.driverTankLogin?.hasAdditions(UserRepository.mCurrentTargetPump !is TankEntity)
            ?: emptyList()

    /** The page shown: an index into fields, or fields.size for the review. */
    private var step = 0
    private var dialogCode = 0
    @StringRes
    private var errorMessages = 0
    private var keyboard: SoftwareKeyboardController? = null

    private val mUiState = MutableStateFlow(buildState())
    val uiState: StateFlow<AdditionUIState> = mUiState

    fun setKeyboard(keyBoardController: SoftwareKeyboardController?) {
        keyboard = keyBoardController
    }

    /** Review page "edit": back to that question's page. */
    val editAnswer: (FieldEntity) -> Unit = { field ->
        val index = fields.indexOf(field)
        if (index >= 0) updateStep(index)
    }

    /** Typing in a text question: the shown answer follows, and an input error clears. */
    val inputValueChange: (String, Boolean) -> Unit = { _, _ ->
        FuelCloudApp.instance.pumpService?.updateInActivateTime()
        errorMessages = 0
        publish()
    }

    /**
     * Next (isNext) checks the shown answer and moves on a page; Confirm on the review page goes on
     * to activation.
     */
    fun onBtnClick(isNext: Boolean) {
        FuelCloudApp.instance.pumpService?.updateInActivateTime()
        if (isNext) {
            val field = fields.getOrNull(step) ?: return
            val error = checkAnswer(field)
            if (error != 0) {
                errorMessages = error
                publish()
                return
            }
            keyboard?.hide()
            step++
            publish()
        } else {
            appState?.navigateToScreen(ScreenSections.Activate.route, ScreenSections.Additional.route)
        }
    }

    fun hideDialog(code: String?) {
        dialogCode = 0
        publish()
    }

    /** Shows page [step] again (0 when the driver comes back from activation). */
    fun updateStep(step: Int) {
        this.step = step.coerceIn(0, fields.size)
        errorMessages = 0
        publish()
    }

    override fun onClickBack() {
        if (step > 0) updateStep(step - 1)
        else appState?.mainViewModel?.checkAutoSelectVehicle(ScreenSections.Additional.route)
    }

    /**
     * 0 when the answer can be taken; otherwise the message shown under the input. A number must
     * parse, an odometer may not go below the vehicle's last known reading, an email must look
     * like one.
     */
    private fun checkAnswer(field: FieldEntity): Int {
        val answer = field.answer?.trim() ?: ""
        if (answer.isEmpty()) return if (field.required == 1) R.string.enter_hint else 0
        return when (field.fieldType) {
            "number" -> {
                val number = answer.toDoubleOrNull() ?: return R.string.enter_hint
                val lastOdometer = (UserRepository.mCurrentTargetPump as? VehicleEntity)?.lastKnownOdometer
                if (field.label == "Odometer" && lastOdometer != null && number < lastOdometer) {
                    R.string.odo_input_wrong
                } else 0
            }
            "email" -> if (Patterns.EMAIL_ADDRESS.matcher(answer).matches()) 0 else R.string.enter_hint
            else -> 0
        }
    }

    private fun publish() {
        mUiState.value = buildState()
    }

    private fun buildState(): AdditionUIState {
        val field = fields.getOrNull(step)
        return if (field == null) {
            AdditionUIState.AdditionReview(
                barUIState = BarUIState.CustomizeTitle(R.string.review_details),
                fields = fields,
                getAnswer = { it.answer ?: "" }
            )
        } else {
            AdditionUIState.AdditionField(
                barUIState = BarUIState.CustomizeTitle(R.string.give_additional_details),
                field = field,
                answer = field.answer ?: "",
                errorMessages = errorMessages,
                errorCode = dialogCode,
                isLast = step == fields.size - 1
            )
        }
    }
}

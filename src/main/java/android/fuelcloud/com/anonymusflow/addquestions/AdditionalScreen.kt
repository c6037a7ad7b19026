/*
 * Renders one step of an additional-questions flow from the view model's uiState. There are two
 * kinds of step: a review list of every field with Edit and Confirm, or a single field shown as a
 * single-choice list, a multiple-choice list or a text input, depending on its fieldType. Each
 * answer change goes to the state's updateAnswer first. Remembered local state mirrors the
 * selection or text, so that changing it recomposes the screen and the next button's enabled flag
 * is re-read. When showErrorCode returns a code, an error dialog is drawn over the content;
 * dismissing it calls hideDialog and reopens the soft keyboard.
 */
package android.fuelcloud.com.anonymusflow.addquestions

import android.fuelcloud.com.R
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.anonymusflow.addquestions.data.AdditionUIState
import android.fuelcloud.com.anonymusflow.addquestions.model.AdditionViewModel
import android.fuelcloud.com.anonymusflow.addquestions.utils.AdditionButton
import android.fuelcloud.com.anonymusflow.addquestions.utils.AdditionalCheck
import android.fuelcloud.com.anonymusflow.addquestions.utils.AdditionalChoose
import android.fuelcloud.com.anonymusflow.addquestions.utils.AdditionalInput
import android.fuelcloud.com.anonymusflow.addquestions.utils.AdditionsQuestions
import android.fuelcloud.com.anonymusflow.addquestions.utils.ReviewDetails
import android.fuelcloud.com.customs.AdditionTitle
import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.theme.While
import android.fuelcloud.databases.FieldEntity
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.MAX_LENGTH_INPUT

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

import org.koin.androidx.compose.koinViewModel

@Composable
fun AdditionalScreen(
    model: AdditionViewModel = koinViewModel()
) {
    // Each new uiState emission recomposes the screen, and the when below picks which layout to
    // draw from it.
    val state = model.uiState.collectAsState()
    val mContext = LocalContext.current
    val keyBoardController = LocalSoftwareKeyboardController.current
    // This runs on every recomposition, so the model always holds the current keyboard controller,
    // which may be null.
    model.setKeyboard(keyBoardController)
    Box(
        Modifier
            .fillMaxSize()
            .background(While),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the review and field states draw content; any other state leaves the Box empty
        // apart from the dialog block below.
        when (val uiState = state.value) {
            is AdditionUIState.AdditionReview -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ViewHeader(uiState.barUIState, {}, {});
                    // Answers are read through the state's getAnswer, and Edit goes to the model's
                    // editAnswer. Confirm passes false to onBtnClick, where the field layout
                    // passes true.
                    ShowReview(uiState.fields, Modifier.weight(1f), uiState.getAnswer, model.editAnswer)
                    AdditionButton(
                        stringResource(R.string.Confirm)
                    ) { model.onBtnClick(false) }
                }
            }

            is AdditionUIState.AdditionField -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ViewHeader(uiState.barUIState, {}, {});
                    val mField = uiState.field
                    // Each branch below may call enableNext() again after reading its own local
                    // state, so a recomposition caused by that state re-reads the flag before the
                    // button is drawn.
                    var isEnable = uiState.enableNext()
                    when (mField.fieldType) {
                        "select_single" -> {
                            // Keyed on mField, so moving to another field resets the selection to
                            // that field's stored answer, or to "" when there is none.
                            val selectSelect = remember(mField) {
                                mutableStateOf(
                                    mField.answer ?: ""
                                )
                            }
                            // The state answer is updated before the local label. Deselecting
                            // clears the label to "", so at most one option matches in
                            // ShowQuestionChoice.
                            val changeValueSelect: (String, Boolean) ->
                            Unit = { label, isFilter ->
                                DebugLog.e("changeValueSelect:$label ||isCheck:$isFilter")
                                state.value.updateAnswer(label, isFilter)
                                if (isFilter) {
                                    selectSelect.value = label
                                } else {
                                    selectSelect.value = ""
                                }
                            }
                            if (selectSelect.value.length > 0) {
                                isEnable = uiState.enableNext()
                            }
                            ShowQuestionChoice(
                                mField,
                                changeValueSelect,
                                selectSelect = selectSelect,
                                Modifier.weight(1f)
                            )
                        }

                        "select_multiple" -> {
                            // The list is rebuilt from answerArray on each composition, and the
                            // lambda below edits this composition's copy. selectSelect keeps it in
                            // toString form, such as "[A, B]", which ShowQuestionCheck parses
                            // back.
                            var addition = ArrayList<String>()
                            addition.addAll(uiState.answerArray)
                            val selectSelect = remember(mField) {
                                mutableStateOf(
                                    addition.toString()
                                )
                            }
                            // Example: with answerArray [A], checking B makes the list [A, B] and
                            // sets selectSelect to "[A, B]". Unchecking A afterwards gives "[B]".
                            val checkChange: (String, Boolean) ->
                            Unit = { label, isFilter ->
                                state.value.updateAnswer(label, isFilter)
                                if (isFilter) {
                                    addition.add(label)
                                    selectSelect.value = addition.toString()
                                } else {
                                    addition.remove(label)
                                    selectSelect.value = addition.toString()
                                }

                            }
                            if (selectSelect.value.length > 0) {
                                isEnable = uiState.enableNext()
                            }
                            ShowQuestionCheck(
                                mField,
                                checkChange,
                                selectSelect = selectSelect,
                                Modifier.weight(1f)
                            )
                        }

                        else -> {
                            // There is no key here, so this state outlives a change of field; the
                            // check that follows brings its text back in line with the field.
                            val textState = remember {
                                mutableStateOf(
                                    TextFieldValue(
                                        text = mField.answer ?: "",
                                        selection = TextRange((mField.answer ?: "").length)
                                    )
                                )
                            }
                            // The text is compared with uiState.answer but refilled from
                            // mField.answer, with the cursor placed at the end. Example: a stored
                            // answer "12" gives text "12" with the selection at index 2.
                            if (textState.value.text != uiState.answer) {
                                textState.value = TextFieldValue(
                                    text = mField.answer ?: "",
                                    selection = TextRange((mField.answer ?: "").length)
                                )
                            }
                            // Each edit goes to the state's updateAnswer and also to the model's
                            // inputValueChange.
                            val inputValueChange: (String, Boolean) ->
                            Unit = { label, isFilter ->
                                state.value.updateAnswer(label, isFilter)
                                model.inputValueChange.invoke(label, isFilter)
                            }

                            // The text is trimmed, so input made only of spaces does not trigger
                            // the recompute.
                            if (textState.value.text.trim().isNotEmpty()) {
                                isEnable = uiState.enableNext()
                            }

                            ShowQuestionInput(
                                field = mField,
                                inputValueChange = inputValueChange,
                                textState = textState,
                                errorString = uiState.errorMessages,
                                { if (isEnable) model.onBtnClick(true) })
                        }
                    };
                    DebugLog.e("AdditionButton:$isEnable")
                    // The third argument is true only for the two choice types; for text input it
                    // is false.
                    AdditionButton(
                        uiState.getButtonName(mContext), isEnable,
                        mField.fieldType == "select_multiple" || mField.fieldType == "select_single",
                        { model.onBtnClick(true) })
                }
            }
        }

        // This block comes after the content inside the same Box, so the dialog is drawn on top of
        // it.
        when (val uiState = state.value) {
            is AdditionUIState.AdditionField -> {
                val errorCode = uiState.showErrorCode(mContext)
                if (errorCode != null) {
                    ShowDialogByModals(errorCode, {
                        // The dialog callback's argument is passed straight to hideDialog before
                        // the keyboard is shown again.
                        model.hideDialog(it)
                        keyBoardController?.show()
                    })
                }
            }

            else -> {}
        }

    }
}

@Composable
fun ShowQuestionCheck(
    field: FieldEntity, checkChange: (String, isCheck: Boolean) -> Unit,
    selectSelect: MutableState<String>,
    modifier: Modifier = Modifier
) {
    // selectSelect holds a list in its "[a, b]" string form
    fun isSelectedItem(it: String): Boolean {
        val cleanString = selectSelect.value.replace("[", "").replace("]", "")
        val array = cleanString.split(",")
        return array.any { item ->
            item.trim() == it.trim()
        }
    }

    LazyColumn(modifier = modifier) {
        item {
            AdditionsQuestions(
                field.label ?: "",
                stringResource(R.string.multi_choice)
            )
        }
        item { Spacer(Modifier.height(dimensionResource(R.dimen._4sdp))) }
        // When options is null, the list holds only the heading and the spacer.
        field.options?.forEach { it ->
            item {
                AdditionalCheck(
                    it,
                    checkChange,
                    isSelectedItem(it)
                )
            }
        }
    }
}

@Composable
fun ShowQuestionChoice(
    field: FieldEntity, checkChange: (String, isCheck: Boolean) -> Unit,
    selectSelect: MutableState<String>,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier) {
        item {
            AdditionsQuestions(
                field.label ?: "",
                stringResource(R.string.single_choice)
            )
        }
        item { Spacer(Modifier.height(dimensionResource(R.dimen._4sdp))) }

        field.options?.forEach { it ->
            item {
                // An option is marked only when it equals the single stored label exactly.
                AdditionalChoose(
                    it,
                    checkChange,
                    selectSelect.value == it
                )
            }
        }
    }
}

@Composable
fun ShowQuestionInput(
    field: FieldEntity, inputValueChange: (String, Boolean) -> Unit,
    textState: MutableState<TextFieldValue>, errorString: Int = 0,
    keyBoardAction: () -> Unit
) {
    var label = field.label ?: ""
    var hint = ""
    var keyboardType: KeyboardType
    // A null fieldType is looked up as "string" when choosing the default length limit.
    var maxLength = MAX_LENGTH_INPUT(field.fieldType ?: "string")
    // A number field labelled "Odometer" gets a resource label, a lowercase hint, a Number
    // keyboard and a limit of 10. Every other number field keeps the default limit and uses a
    // Decimal keyboard.
    if (field.fieldType == "number" && field.label == "Odometer") {
        hint = stringResource(R.string.Odometer).lowercase()
        label = stringResource(R.string.Odometer)
        keyboardType = KeyboardType.Number
        maxLength = 10
    } else {
        keyboardType = when (field.fieldType) {
            "number" -> KeyboardType.Decimal
            "email" -> {
                KeyboardType.Email
            }

            else -> KeyboardType.Text
        }
    }
    AdditionTitle(label)
    AdditionalInput(
        stringResource(R.string.enter_hint) + " " + hint,
        inputValueChange, keyBoardAction,
        errorString = errorString,
        textState = textState,
        keyboardType = keyboardType,
        mMaxLength = maxLength
    )
    Spacer(Modifier.height(dimensionResource(R.dimen._4sdp)))
}


@Composable
fun ShowReview(
    listField: List<FieldEntity>,
    modifier: Modifier = Modifier,
    getAnswer: (FieldEntity) -> String,
    onEditAnswer: (FieldEntity) -> Unit
) {
    LazyColumn(modifier = modifier) {
        // One row per field, in list order. Each row's edit callback passes back its own field.
        listField.forEach { mField ->
            item {
                ReviewDetails(mField.label ?: "", getAnswer(mField), onEditAnswer = {
                    onEditAnswer(mField)
                })
            }
        }
    }
}

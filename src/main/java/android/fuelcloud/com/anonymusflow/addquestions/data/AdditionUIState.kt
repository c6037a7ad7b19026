package android.fuelcloud.com.anonymusflow.addquestions.data

import android.content.Context
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.databases.FieldEntity
import androidx.annotation.StringRes

/**
 * What the additional-questions screen shows: one question page per field, then a review of all
 * answers. Answers are written straight into the driver's FieldEntity, which the transaction
 * sends with the start request.
 */
sealed class AdditionUIState {

    /** Records an answer to the shown question; the review page has none. */
    open fun updateAnswer(label: String, isSelected: Boolean) {}

    class AdditionReview(
        val barUIState: BarUIState,
        val fields: List<FieldEntity>,
        val getAnswer: (FieldEntity) -> String
    ) : AdditionUIState()

    /**
     * One question. A single choice holds one option, a multiple choice a comma-separated list of
     * options, any other type the typed text.
     */
    data class AdditionField(
        val barUIState: BarUIState,
        val field: FieldEntity,
        val answer: String,
        @StringRes val errorMessages: Int = 0,
        val errorCode: Int = 0,
        val isLast: Boolean = false
    ) : AdditionUIState() {

        val answerArray: List<String>
            get() = splitAnswer(this.field.answer)

        override fun updateAnswer(label: String, isSelected: Boolean) {
            field.answer = when (field.fieldType) {
                "select_single" -> if (isSelected) label else ""
                "select_multiple" -> {
                    val answers = splitAnswer(field.answer).toMutableList()
                    answers.remove(label)
                    if (isSelected) answers.add(label)
                    answers.joinToString(", ")
                }
                else -> label
            }
        }

        /** A required question needs an answer; an optional one can be skipped. */
        fun enableNext(): Boolean = field.required != 1 || !field.answer.isNullOrBlank()

        fun getButtonName(context: Context): String =
            context.getString(if (isLast) R.string.review_details else R.string.Next)

        fun showErrorCode(context: Context): DialogModel? = createDialogModel(context, errorCode)

        private fun splitAnswer(answer: String?): List<String> =
            answer?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
    }
}

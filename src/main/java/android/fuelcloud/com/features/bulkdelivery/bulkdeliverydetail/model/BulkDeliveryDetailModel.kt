package android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.model

import android.content.Context
import android.fuelcloud.enums.BulkDeliveryFlow

/**
 * State of the bulk delivery form: the step shown ([step], a BulkDeliveryFlow value) with its
 * [title] and [hint], the values entered so far, and whether the review ([isReview]) or an edit
 * from it ([isEdit]) is open. Inches stay null while the tank is not stick filled.
 */
data class BulkDeliveryDetailModel(
    val tankName: String = "",
    val title: String = "",
    val hint: String = "",
    val inventoryUnit: String = "gal",
    val isShowStillFill: Boolean = false,
    val step: Int = BulkDeliveryFlow.PRICE_PER.value,
    val isEdit: Boolean = false,
    val isReview: Boolean = false,
    val isStillFill: Boolean = false,
    val pricePer: String? = "",
    val gallonsFill: String? = "",
    val startingInches: String? = null,
    val endingInches: String? = null,
    val bol: String? = null
) {
    /** Digits allowed after the decimal point: a BOL number has none. */
    val decimal: Int
        get() = if (step == BulkDeliveryFlow.BOL.value) 0 else 2

    fun getHintInput(context: Context): String = hint

    /** No step has a note below its field; only input errors are shown there. */
    fun getBelowInput(context: Context): String? = null
}

package android.fuelcloud.com.anonymusflow.summary.util

/**
 * Details toggle of the offload summary: sends the "SHOW_DETAIL" event that the summary view model
 * answers by showing or hiding the detail rows.
 */
class TransactionOffloadDetailsClick(
    private val onClickTarget: (Any?) -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickTarget("SHOW_DETAIL")
    }
}

/**
 * Registers toggle of the offload summary: sends the "SHOW_REGISTER" event.
 */
class TransactionOffloadRegistersClick(
    private val onClickTarget: (Any?) -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickTarget("SHOW_REGISTER")
    }
}

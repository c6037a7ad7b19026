/*
 * Supplies a dialog body to a lazy list by adding one item that renders the dialog's option
 * content.
 */
package android.fuelcloud.com.alert

import androidx.compose.foundation.lazy.LazyListScope

class ShowDialogOptionList(
    private val dialogModel: DialogModel,
    private val dialogDismiss : () -> Unit,
    private val rightClick : () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.item {
            // ShowDialogOptionItem is built from the stored model and callbacks, then invoked with
            // this item's scope.
            ShowDialogOptionItem(dialogModel, dialogDismiss, rightClick)(this)
        }
    }
}

/*
 * Renders a full-width Registers button as one lazy-list item, built the same way as the Details
 * button. The constructor keeps the show flag and the callback, and invoke emits a ButtonIcon
 * whose handler is a TransactionOffloadRegistersClick wrapping that callback.
 */
package android.fuelcloud.com.anonymusflow.summary.util

import android.fuelcloud.com.R
import android.fuelcloud.com.features.bulkdelivery.bulksummary.view.ButtonIcon
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

class TransactionOffloadRegistersButton(
    private val isShowRegister: Boolean,
    private val onClickTarget: (Any?) -> Unit
) {
    /**
     * Needs a composition context and a LazyItemScope, which with makes the receiver.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        ButtonIcon(
            textButton = stringResource(id = R.string.Registers),
            isShow = isShowRegister,
            // Click handler is kept across recompositions until the callback instance changes
            onClick = remember(onClickTarget) { TransactionOffloadRegistersClick(onClickTarget) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

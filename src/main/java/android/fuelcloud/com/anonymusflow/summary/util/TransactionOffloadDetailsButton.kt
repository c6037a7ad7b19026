/*
 * Renders a full-width Details button as one lazy-list item. The constructor keeps the show flag
 * and the click callback, and invoke emits a ButtonIcon whose handler is a
 * TransactionOffloadDetailsClick wrapping that callback.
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

class TransactionOffloadDetailsButton(
    private val isShowDetail: Boolean,
    private val onClickTarget: (Any?) -> Unit
) {
    /**
     * Must run during composition inside a lazy item, because the LazyItemScope is made the
     * receiver through with.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        ButtonIcon(
            textButton = stringResource(id = R.string.Details),
            isShow = isShowDetail,
            // Click handler is kept across recompositions until the callback instance changes
            onClick = remember(onClickTarget) { TransactionOffloadDetailsClick(onClickTarget) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

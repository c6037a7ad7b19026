package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.customs.PostListDivider
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class LoadSummaryDivider6 {
    /**
     * Identical to the other divider items, so PostListDivider changes affect all three.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        PostListDivider()
    }
}

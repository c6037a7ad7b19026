package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.customs.PostListDivider
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class LoadSummaryDivider5 {
    /**
     * Same PostListDivider as LoadSummaryDivider4, with no added modifiers.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        PostListDivider()
    }
}

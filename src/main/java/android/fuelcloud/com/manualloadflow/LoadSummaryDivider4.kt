package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.customs.PostListDivider
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class LoadSummaryDivider4 {
    /**
     * The LazyItemScope receiver means this divider renders only inside lazy lists.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        PostListDivider()
    }
}

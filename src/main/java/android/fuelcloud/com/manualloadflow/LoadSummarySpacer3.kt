package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.R
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

internal class LoadSummarySpacer3 {
    /**
     * Also uses _8sdp, so editing that resource resizes all three spacers.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._8sdp)))
    }
}

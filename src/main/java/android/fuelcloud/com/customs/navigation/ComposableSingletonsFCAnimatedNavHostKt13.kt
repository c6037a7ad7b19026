package android.fuelcloud.com.customs.navigation

import android.fuelcloud.com.applogin.historyshiftsummary.HistoryShiftSummaryScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * History shift summary destination. Nothing from the back stack entry is passed to the screen.
 */
internal object ComposableSingletonsFCAnimatedNavHostKt13 {
    @JvmField
    val lambda20 = @Composable { animatedContentScope: AnimatedContentScope, it: NavBackStackEntry ->
        HistoryShiftSummaryScreen()
    }
}

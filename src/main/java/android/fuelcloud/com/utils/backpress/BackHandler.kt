package android.fuelcloud.com.utils.backpress

import androidx.compose.runtime.Composable

/**
 * Back press below API 33: every back press while this is composed goes to [callback] (through
 * the activity's OnBackPressedDispatcher), so the app decides itself where back leads.
 */
@Composable
fun BackHandler(callback: () -> Unit) {
    androidx.activity.compose.BackHandler(enabled = true, onBack = callback)
}

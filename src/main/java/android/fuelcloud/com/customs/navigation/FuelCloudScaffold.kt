/*
 * Wraps Material's Scaffold, passing the modifier and top bar through and handing the scaffold's
 * inner padding to the caller's content lambda.
 */
package android.fuelcloud.com.customs.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * When no topBar is given, an empty Box fills the slot.
 */
@Composable
fun FuelCloudScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {Box{}},
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = topBar
    ) {
        // Content receives the scaffold's padding so it can avoid overlapping the top bar.
        content(it)
    }
}

package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// The MenuSelectPump screen: a full-size top-aligned column with a top bar, a header,
// a centred lazy list of the demo relays and a weighted spacer.
@Composable
fun MenuSelectPump(menuDemoViewModel: MenuDemoViewModel) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The order of the lambdas matters: the first steps back and the second leaves the
            // demo flow.
            MenuDemoTopBarView(
                {
                    menuDemoViewModel.moveToBack()
                },
                {
                    menuDemoViewModel.exitDemoFlow()
                },
            )
            // Both header callbacks are empty, so the header's actions do nothing on this screen.
            ViewHeader(
                BarUIState.PumpList(),
                {},
                {},
            )
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null relay list is treated as empty, so the list shows no rows instead of
                // failing. Each relay gets one row, and every row shares this view model.
                LazyColumn(
                    content = {
                        val listRelay =
                            menuDemoViewModel.viewModelState.value.listRelay
                                ?: arrayListOf()
                        items(listRelay) { relay ->
                            MenuSelectPumpItem(relay, menuDemoViewModel)
                        }
                    },
                )
            }
            // The weighted spacer takes whatever height remains below the list.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.customs.ViewHeader
import android.fuelcloud.com.mainmodels.BarUIState
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.theme.While
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// This file holds part of the pump menu section: the MenuPumpInUse screen,
// which lays out the top bar, header, and the scrollable content.
@Composable
fun MenuPumpInUse(menuDemoViewModel: MenuDemoViewModel) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // Box draws children in order, so the bottom column sits above this one.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = While),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The lambdas are positional: the first steps back one screen, the second leaves the
            // whole demo flow.
            MenuDemoTopBarView(
                {
                    menuDemoViewModel.moveToBack()
                }, {
                    menuDemoViewModel.exitDemoFlow()
                }
            )

            // Both header callbacks are empty, so header actions do nothing on this screen.
            ViewHeader(BarUIState.PumpList(), {}, {})

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LazyColumn {
                    item {
                        MenuPumpInUseItem(menuDemoViewModel)
                    }
                }
            }

            // The weighted spacer takes all height left below the list, so the header and item
            // stay pinned to the top instead of spreading out.
            Spacer(modifier = Modifier.weight(1.0f))
        }

        // Bottom-aligned area, currently empty
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {

        }
    }
}

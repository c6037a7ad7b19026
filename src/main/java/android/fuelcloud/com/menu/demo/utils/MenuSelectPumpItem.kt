package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.anonymusflow.pumpslist.utils.PumpsListSection
import android.fuelcloud.com.anonymusflow.pumpslist.utils.ViewPumpInUse
import android.fuelcloud.com.menu.demo.MenuSections
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.databases.RelayEntity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One row of the demo's pump list: the pump-in-use banner for the relay that is pumping, the
 * normal pump row for the others.
 */
@Composable
fun MenuSelectPumpItem(
    relay: RelayEntity,
    menuDemoViewModel: MenuDemoViewModel
) {
        if (relay.relayId ==
            menuDemoViewModel.viewModelState.value.relayPumping?.relayId
        ) {
            // The relay currently pumping gets a row only while pumpVolume is above zero; at zero
            // it renders nothing.
            if (menuDemoViewModel.viewModelState.value.pumpVolume > 0.0) {
                ViewPumpInUse(
                    "1",
                    onClickAction = {
                        pumpInUseAction(menuDemoViewModel)
                    }
                )
            }
        } else {
            // All other relays use the normal list section, and a tap goes to pumpsListAction.
            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.fillMaxSize()
            ) {
                PumpsListSection(
                    relay,
                    onSelectRelay = {
                        pumpsListAction(menuDemoViewModel, it)
                    }
                )
            }
        }
    }

/** The pump-in-use banner opens the demo's pump-in-use screen. */
private fun pumpInUseAction(menuDemoViewModel: MenuDemoViewModel) {
    menuDemoViewModel.moveToStep(MenuSections.PumpInUse)
}

/** A tap on a pump row starts the demo login on that relay (phone or PIN entry). */
private fun pumpsListAction(menuDemoViewModel: MenuDemoViewModel, relay: RelayEntity) {
    menuDemoViewModel.selectRelay(relay)
}

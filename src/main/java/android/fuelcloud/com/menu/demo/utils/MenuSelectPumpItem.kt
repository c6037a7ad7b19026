package android.fuelcloud.com.menu.demo.utils

import android.fuelcloud.com.anonymusflow.pumpslist.utils.PumpsListSection
import android.fuelcloud.com.anonymusflow.pumpslist.utils.ViewPumpInUse
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.databases.RelayEntity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class MenuSelectPumpItem(
    private val items: List<Any?>,
    private val menuDemoViewModel: MenuDemoViewModel
) : androidx.compose.foundation.lazy.LazyItemScope.(Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Every entry in items must be a RelayEntity; any other value, including null, throws
        // here.
        val relay = items[index] as RelayEntity

        if (relay.relayId ==
            menuDemoViewModel.viewModelState.value.relayPumping?.relayId
        ) {
            // The relay currently pumping gets a row only while pumpVolume is above zero; at zero
            // it renders nothing.
            if (menuDemoViewModel.viewModelState.value.pumpVolume > 0.0) {
                ViewPumpInUse(
                    "1",
                    volumeCountAction = {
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
                    onItemClick = {
                        pumpsListAction(menuDemoViewModel)
                    }
                )
            }
        }
    }
}

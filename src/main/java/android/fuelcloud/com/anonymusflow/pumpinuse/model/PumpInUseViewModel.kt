package android.fuelcloud.com.anonymusflow.pumpinuse.model

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.alert.isErrorCodeServer
import android.fuelcloud.com.anonymusflow.pumpinuse.data.PumpInUseData
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.PumpItem
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * "Pumps in use": every pump this phone holds, refreshed once a second; a tap opens that pump's
 * fill (pumping, or its summary once it has ended).
 */
class PumpInUseViewModel : BaseViewModel() {

    val viewState: MutableState<PumpInUseData> = mutableStateOf(PumpInUseData(currentPumps()))

    /** Once-a-second refresh; with no pump left there is nothing to show, so back to the list. */
    fun updateStatus() {
        val pumps = currentPumps()
        viewState.value = viewState.value.copy(listData = pumps)
        if (pumps.isEmpty()) onClickBack()
    }

    /**
     * Opens the tapped pump's fill as the active one. The screen's countdown is stopped (-1), as the
     * screen is being left.
     */
    fun pumpInUseItemClick(item: PumpItem, timeDelay: MutableIntState) {
        timeDelay.intValue = -1
        FuelCloudApp.instance.pumpService?.updateInActivateTime()
        val entity = item.pumpActivateEntity
        viewModelScope.launch(Dispatchers.IO) {
            val relay = appDatabase.relayDao().getRelayByID(entity.relayID)
            withContext(Dispatchers.Main) {
                UserRepository.relayIDActivate = entity.relayID
                UserRepository.userIDActivate = entity.userId ?: ""
                relay?.let { UserRepository.mCurrentRelayLogin = it }
                val screen = if (entity.isPumping) ScreenSections.Pumping.route else ScreenSections.Summary.route
                appState?.navigateToScreen(screen, ScreenSections.PumpInUse.route)
            }
        }
    }

    /** Closes the dialog; a server error leads to the menu (support). */
    fun hideDialog(code: String? = null, route: String? = null) {
        viewState.value = viewState.value.copy(errorCode = 0, message = "")
        if ((code ?: route).isErrorCodeServer) appState?.navigateToScreen("Menu")
    }

    override fun onClickBack() {
        appState?.navigateToScreen(ScreenSections.PumpsList.route, ScreenSections.PumpsList.route)
    }

    private fun currentPumps(): List<PumpItem> =
        FuelCloudApp.instance.pumpService?.allPumps?.toList() ?: emptyList()
}

package android.fuelcloud.com.anonymusflow.networkpump

import android.content.Context
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel

/**
 * "All set, start fueling" for a network (VeriFone) pump: the dispenser runs the fill itself, so
 * the app only names the pump and returns to the pump list (on the button, or after 60 s).
 */
class PumpingNetworkViewModel : BaseViewModel() {

    /** "Pump #<relay name>" of the pump just authorised. */
    fun getPumpNetworkName(context: Context): String =
        context.getString(R.string.pump) + " #" + (UserRepository.mCurrentRelayLogin?.name ?: "")

    /** The session on this pump is over for the app: release it and show the pump list. */
    fun backToPumpList() {
        UserRepository.clearActivatePump(FuelCloudApp.instance)
        appState?.navigateToScreen(ScreenSections.PumpsList.route, ScreenSections.PumpsList.route)
    }

    override fun onClickBack() {
        backToPumpList()
    }
}

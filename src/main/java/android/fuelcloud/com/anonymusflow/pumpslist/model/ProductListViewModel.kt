/*
 * Drives relay selection on the product list screen. A chosen relay is stored in UserRepository,
 * then either reported as time-locked or stripped of its stored pump activations, marked selected
 * and connected over Wi-Fi. Login and LCR shift callbacks run the base handling, then notify the
 * main view model.
 */
package android.fuelcloud.com.anonymusflow.pumpslist.model

import android.content.Context
import android.fuelcloud.com.anonymusflow.pumpslist.data.ScreenPumpsData
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.UserEntity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

class ProductListViewModel : BasePumpListViewModel(ScreenSections.ProductList) {

    fun onRelaySelect(relaySelect: RelayEntity, mContext: Context) {
        UserRepository.mRelaySelect = relaySelect
        when {
            // Zero and negative time-lock results take the same path: clear, select, connect.
            relaySelect.getTimeLockRelay(true) == 0L -> {
                // The delete is launched on IO without waiting, so the Wi-Fi connection can start
                // first.
                viewModelScope.launch(Dispatchers.IO) {
                    appDatabase.pumpActivateDao().deleteByRelayID(relaySelect.relayId)
                }
                viewModelState.update {
                    (it as ScreenPumpsData).copy(selectedRelay = relaySelect)
                }
                relayConnectWifi(mContext, relaySelect)
            }

            // A positive time-lock sets errorCode 5 and selects the relay but skips the
            // connection.
            relaySelect.getTimeLockRelay(true) > 0L -> {
                // Relay is still time-locked
                viewModelState.update {
                    (it as ScreenPumpsData).copy(errorCode = 5, selectedRelay = relaySelect)
                }
            }

            else -> {
                viewModelScope.launch(Dispatchers.IO) {
                    appDatabase.pumpActivateDao().deleteByRelayID(relaySelect.relayId)
                }
                viewModelState.update {
                    (it as ScreenPumpsData).copy(
                        selectedRelay = relaySelect
                    )
                }
                relayConnectWifi(mContext, relaySelect)
            }
        }
    }

    override fun checkLoginSuccess(entity: UserEntity?) {
        super.checkLoginSuccess(entity)
        // Base handling runs first; nothing further happens if appState or its mainViewModel is
        // null.
        appState?.mainViewModel?.checkPumpStatus(true)
    }

    override fun checkLCRShift(jsonObject: JSONObject?) {
        super.checkLCRShift(jsonObject)
        appState?.mainViewModel?.checkLCRShift()
    }
}

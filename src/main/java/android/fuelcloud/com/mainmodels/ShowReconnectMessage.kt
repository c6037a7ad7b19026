package android.fuelcloud.com.mainmodels

import android.content.Context
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.customs.textToFillRiteDevice
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.utils.DebugLog

fun MainViewModel.showReconnectMessage(
    mContext: Context, relay: RelayEntity
) {
    // An open Activate screen is told to resume before the reconnect error is shown.
    if (appState?.currentDestination == ScreenSections.Activate.route) {
        appState?.currentViewModel?.resumeSuccess()
    }
    val messages = mContext.getString(
        if (relay.isLCR()) {
            R.string.connect_lcr
        } else R.string.connect_cb
    )
    val message = messages.textToFillRiteDevice()
    DebugLog.e("checkReconnect:$message")
    // isReconnecting stays true until a successful resume in waitForReconnect resets it.
    viewMainState.value = (viewMainState.value as MainViewData).copy(
        showError = 1,
        messageError = message,
        typeError = 2,
        isReconnecting = true
    )
}

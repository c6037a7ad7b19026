package android.fuelcloud.com.applogin.account.model

import android.fuelcloud.com.applogin.account.data.AccountData
import android.fuelcloud.com.applogin.utils.UserScreenViewModel
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.utils.AppSettings
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Account menu of the logged-in user: history, restrictions, settings and logout.
 */
class AccountViewModel : UserScreenViewModel<AccountData>(AccountData(driver = AppSettings.userLogin?.user)) {
    override fun AccountData.withError(code: Int, message: String?) =
        copy(errorCode = code, messageError = message)

    fun moveToHistory() {
        appState?.navigateToScreen(ScreenSections.TransactionHistory.route)
    }

    fun moveToRestrictions() {
        appState?.navigateToScreen(ScreenSections.Restrictions.route)
    }

    fun moveToSetting() {
        appState?.navigateToScreen(ScreenSections.Setting.route)
    }

    /**
     * Ends the app session and its pump activations; the stored login and PIN stay, so touch
     * unlock can reopen the session from the login screen. The anonymous pump list follows.
     */
    fun logout() {
        AppSettings.getInstance().updateLogged(false)
        viewModelScope.launch {
            withContext(Dispatchers.IO) { appDatabase.pumpActivateDao().deleteAll() }
            appState?.navigateToScreen(ScreenSections.PumpsList.route, ScreenSections.Welcome.route)
            appState?.mainViewModel?.updateButtonRight()
        }
    }
}

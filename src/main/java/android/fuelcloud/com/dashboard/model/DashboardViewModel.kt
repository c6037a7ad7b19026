package android.fuelcloud.com.dashboard.model

import android.fuelcloud.api.resmodel.AppSettingResponse
import android.fuelcloud.com.applogin.utils.UserScreenViewModel
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.dashboard.data.DashboardData
import android.fuelcloud.com.dashboard.data.DashboardItemType
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.TankLoginRepository
import android.fuelcloud.databases.ShiftEntity
import android.fuelcloud.enums.LoadingType
import android.fuelcloud.interfaces.IResponseFetchAppSetting
import android.fuelcloud.utils.NetworkHelper
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * Home of a logged-in user. Without a shift the user can start one (pick a truck); with a shift the
 * truck jobs (load, deliver, offload, shift summary) come first. The shift lives in the user's app
 * settings, so it is read from AppSettings.settingData.
 */
class DashboardViewModel : UserScreenViewModel<DashboardData>(DashboardData()) {
    override fun DashboardData.withError(code: Int, message: String?) =
        copy(errorCode = code, messageError = message)

    private val tankLoginRepository: TankLoginRepository by inject()

    val driverName: String
        get() = AppSettings.userLogin?.user?.name ?: ""

    /** Empty without a shift, which makes DashboardInfo show the welcome line. */
    val truckName: String
        get() = currentShift()?.let { it.mSelectTruck?.name ?: it.truckName } ?: ""

    init {
        updateItems()
    }

    private fun currentShift(): ShiftEntity? = AppSettings.settingData?.shift

    /**
     * Offline only the jobs that work without the cloud stay (fuelling at a known pump, bulk
     * delivery saved for later); with none left the screen shows its offline view.
     */
    private fun updateItems() {
        val hasShift = currentShift() != null
        var items = if (hasShift) listOf(
            DashboardItemType.load,
            DashboardItemType.deliver,
            DashboardItemType.offload,
            DashboardItemType.shiftSummary
        ) else listOf(
            DashboardItemType.startShift,
            DashboardItemType.getFuel,
            DashboardItemType.findSites,
            DashboardItemType.bulkDelivery
        )
        var rows = if (hasShift) listOf(
            DashboardItemType.getFuel,
            DashboardItemType.findSites,
            DashboardItemType.bulkDelivery
        ) else emptyList()
        if (!NetworkHelper.netAvailable) {
            val offline = listOf(DashboardItemType.getFuel, DashboardItemType.bulkDelivery)
            // The screen shows its offline view when no tile is left, so the jobs left are tiles.
            items = (items + rows).filter { it in offline }
            rows = emptyList()
        }
        viewModelState.value = viewModelState.value.copy(itemList = items, rowList = rows)
    }

    override fun networkChange(isAvailable: Boolean) {
        viewModelScope.launch(Dispatchers.Main) { updateItems() }
    }

    fun onClickItem(type: DashboardItemType) {
        val route = when (type) {
            DashboardItemType.getFuel -> ScreenSections.PumpsList.route
            DashboardItemType.findSites -> ScreenSections.FindSites.route
            DashboardItemType.deliver -> ScreenSections.DeliverySite.route
            DashboardItemType.load -> ScreenSections.LoadCompartment.route
            DashboardItemType.offload -> ScreenSections.OffloadCompartment.route
            DashboardItemType.bulkDelivery -> ScreenSections.BulkDeliverySelectTank.route
            DashboardItemType.shiftSummary -> ScreenSections.TransactionsShiftSummary.route
            DashboardItemType.startShift -> ScreenSections.SelectTruck.route
        }
        appState?.navigateToScreen(route)
        appState?.mainViewModel?.updateButtonRight()
    }

    /** Reloads the user's settings (and with them the shift), then redraws the jobs. */
    fun freshAppSetting() {
        showLoading()
        tankLoginRepository.fetchUserSetting(viewModelScope, object : IResponseFetchAppSetting {
            override fun responseError(code: Int?, message: String) {
                viewModelScope.launch(Dispatchers.Main) { showError(code ?: 0, message) }
            }

            override fun responseSuccess(response: AppSettingResponse) {
                viewModelScope.launch(Dispatchers.Main) {
                    AppSettings.isFetchAppSetting = false
                    appState?.mainViewModel?.viewMainState?.value?.appSetting = response
                    hideLoading()
                    updateItems()
                    checkShiftExpired()
                }
            }
        })
    }

    /**
     * An expired shift (flagged by the server, or past its expiry time) asks the user to continue
     * (extend) or end it: dialog 12.
     */
    fun checkShiftExpired() {
        updateItems()
        val shift = currentShift() ?: return
        if (shift.mExpired == 1 || isPast(shift.expiredAt)) showError(SHIFT_EXPIRED)
    }

    /** The server writes times as "yyyy-MM-dd HH:mm:ss" in UTC; an unreadable time never expires. */
    private fun isPast(time: String?): Boolean {
        if (time.isNullOrEmpty()) return false
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val date = runCatching { format.parse(time) }.getOrNull() ?: return false
        return date.time < System.currentTimeMillis()
    }

    override fun handleLeftButtonModal(code: String) {
        hideLoading()
        if (code == SHIFT_EXPIRED.toString()) endShift() else super.handleLeftButtonModal(code)
    }

    override fun handleRightButtonModal(code: String) {
        hideLoading()
        if (code == SHIFT_EXPIRED.toString()) extendShift()
    }

    private fun extendShift() {
        val shiftId = currentShift()?.shiftID ?: return
        exec(LoadingType.ProgressBar, { apiService.doExtendShift(shiftId) }, { freshAppSetting() })
    }

    private fun endShift() {
        val shiftId = currentShift()?.shiftID ?: return
        exec(LoadingType.ProgressBar, { apiService.doEndShift(shiftId) }, {
            appState?.mainViewModel?.updateShiftLogin(null)
            AppSettings.settingData?.shift = null
            updateItems()
        })
    }

    companion object {
        private const val SHIFT_EXPIRED = 12
    }
}

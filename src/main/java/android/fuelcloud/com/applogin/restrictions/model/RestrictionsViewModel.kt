package android.fuelcloud.com.applogin.restrictions.model

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.applogin.restrictions.data.RestrictionsData
import android.fuelcloud.com.applogin.utils.UserScreenViewModel
import android.fuelcloud.com.models.LimitsDetailsModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.formatUserLimitShow
import android.fuelcloud.com.utils.getLimitsInfo
import android.fuelcloud.databases.AccumulatedEntity
import android.fuelcloud.databases.ScheduleEntity
import android.fuelcloud.api.resmodel.SmsAuthenticateResponse
import android.fuelcloud.databases.UserEntity
import android.fuelcloud.databases.model.LimitsModel
import android.fuelcloud.enums.LoadingType
import android.fuelcloud.com.utils.getDayName as dayName
import android.fuelcloud.com.utils.getHour as scheduleHour

/**
 * The user's access schedule and limits. The stored login shows at once; the profile is then
 * fetched for today's usage and kept with the stored login.
 */
class RestrictionsViewModel : UserScreenViewModel<RestrictionsData>(RestrictionsData()) {
    override fun RestrictionsData.withError(code: Int, message: String?) =
        copy(errorCode = code, messageError = message)

    init {
        showUser(AppSettings.userLogin?.user)
        exec(LoadingType.None, { apiService.getUserProfile() }, { response ->
            (response.data as SmsAuthenticateResponse?)?.user?.let { user ->
                AppSettings.userLogin?.let {
                    it.user = user
                    AppSettings.getInstance().updateAuthenticateResponse(it)
                }
                showUser(user)
            }
        })
    }

    private fun showUser(user: UserEntity?) {
        val unit = user?.inventoryUnits ?: ""
        viewModelState.value = viewModelState.value.copy(
            driverLogin = user,
            driverLimitsData = limitsOf(user?.limitUser, user?.accumulatedEntity, unit),
            networkLimitsData = limitsOf(user?.limitNetwork, user?.accumulatedNetwork, unit)
        )
    }

    private fun limitsOf(limit: LimitsModel?, accumulated: AccumulatedEntity?, unit: String): LimitsDetailsModel? =
        if (limit == null || accumulated == null || limit.checkNullLimit()) null
        else getLimitsInfo(accumulated, limit, unit)

    /** Schedule ids are day indexes into the schedule_day names. */
    fun getDayName(id: Int): String =
        dayName(id, FuelCloudApp.instance.resources.getStringArray(R.array.schedule_day))

    fun getHour(scheduleEntity: ScheduleEntity): String = scheduleHour(scheduleEntity, FuelCloudApp.instance)
}

/**
 * The used share of a limit (0..1) as a percentage, e.g. 0.125f gives "12.5". It is rounded to two
 * decimals first, so float noise (0.3f is 0.30000001) does not show.
 */
fun formatUserLimit(value: Float): String = formatUserLimitShow(Math.round(value * 10000.0) / 100.0)

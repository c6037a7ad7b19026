package android.fuelcloud.interfaces

import android.fuelcloud.databases.ScheduleEntity
import android.fuelcloud.databases.UserEntity
import org.json.JSONObject

/**
 * Steps of a driver's login at a tank. A login may update the device's firmware first; its
 * progress and success come here too, its failure as [responseError].
 */
interface IResponseTankLogin {
    fun progressUpdate(code: Int?, process: Float?)

    fun updateSuccess()

    fun beginLogin(user: UserEntity?)

    fun startConnectWifi()

    fun startConnectDevice()

    fun loginSuccess(user: UserEntity?, deviceInfo: JSONObject?)

    fun forceUpdateOS(user: UserEntity?)

    fun forceUpdateFW(user: UserEntity?)

    fun retryCallAPI()

    /**
     * [schedules] is the driver's schedule, sent with the error that the login is outside it.
     */
    fun responseError(
        errorCode: Int?,
        code2: Int?,
        message: String?,
        maxReLogin: Int?,
        relayLockCount: Int?,
        schedules: List<ScheduleEntity>?
    )
}

/*
 * Declares the suspend calls through which the app reaches the cloud, one per server operation:
 * tank login and search, truck shifts, loads and deliveries, user login and settings, transaction
 * submission, device logs and software packages. Arguments come as plain values, entities or ready
 * JSON objects, and each call is awaited inside a coroutine. All but three methods resolve to a
 * ResponseApi that the caller must inspect: doUpdateProcessTransaction returns nothing,
 * doReportProblem answers through its callback and doGetGetErrorCode returns the parsed list or
 * null.
 */
package android.fuelcloud.api

import android.content.Context
import android.fuelcloud.api.resmodel.ErrorCodeResponse
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.TransactionEntity
import android.location.Location
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * The cloud API as the app calls it: each method builds the request, sends it and returns a
 * ResponseApi (never throws). A token error renews the token and repeats the call once it is
 * renewed. Implemented by APIHelperImp.
 */
interface APIHelper {
    suspend fun getCountriesList(): ResponseApi

    /** tankId is the path prefix: "" for the tank flow, "user/" for a logged-in user. */
    suspend fun getTankList(tankId: String?, location: Location?, arrMobile: JSONArray?): ResponseApi

    /**
     * Every identifying argument is nullable, so the signature itself does not say which of pin,
     * secondPin, phone and smsCode a given driverType needs.
     */
    suspend fun doTankLogin(
        driverId: String?,
        location: Location?,
        relayEntity: RelayEntity?,
        driverType: Int,
        pin: String?,
        secondPin: String?,
        phone: String?,
        smsCode: String?
    ): ResponseApi

    suspend fun doUnLockTank(tankId: String?, pin: String?, tankSerial: String?, cardSerial: String?): ResponseApi

    suspend fun doSearchTank(
        driverTankId: String?,
        tankId: String?,
        textSearch: String?,
        companyId: String?,
        isScan: Boolean,
        location: Location?
    ): ResponseApi

    suspend fun doSearchVehicle(
        driverId: String?,
        tankId: String?,
        value: String?,
        companyId: String?,
        isId: Boolean
    ): ResponseApi

    /**
     * Returns Unit, so the caller learns nothing about whether the status and logTND reached the
     * server.
     */
    suspend fun doUpdateProcessTransaction(transactionID: String, status: Int, logTND: JSONObject?)

    suspend fun getPinLength(countryCode: String, phoneNumber: String, tankId: String?): ResponseApi

    suspend fun doSmsAuthenticate(tankId: String, phone: String, pin: String): ResponseApi

    suspend fun doUserTankLoginSendSMS(tankID: String?): ResponseApi

    suspend fun doUserLogin(phoneNumber: String?, smsCode: String?): ResponseApi

    /**
     * isOrg chooses organisation settings over the user's; either way the reply data is an
     * AppSettingResponse.
     */
    suspend fun getAppSetting(isOrg: Boolean): ResponseApi

    suspend fun getTruckSite(): ResponseApi

    suspend fun doCreateShift(truckId: String?): ResponseApi

    suspend fun getTankSite(customerId: String?): ResponseApi

    suspend fun doClearInventory(jsonObject: JSONObject): ResponseApi

    suspend fun getTruckProductList(barcode: String?): ResponseApi

    suspend fun doCreateManualLoad(dataObject: JSONObject): ResponseApi

    suspend fun getDeliverySite(locationId: String?, query: String?, lastPosition: Location?): ResponseApi

    suspend fun getDeliveryPump(locationId: String?): ResponseApi

    suspend fun getTransactionHistory(page: Int?): ResponseApi

    suspend fun getShiftSummary(openShiftId: String?): ResponseApi

    suspend fun refreshToken(): ResponseApi

    /**
     * Unlike refreshToken, which takes no argument, this one is told which userID to renew for.
     */
    suspend fun doRefreshToken(userID: String?): ResponseApi

    suspend fun doExtendShift(shiftId: String?): ResponseApi

    /**
     * The shift id is non-null here while doExtendShift accepts null, so a caller must hold an
     * open shift id before ending it.
     */
    suspend fun doEndShift(shift_id: String): ResponseApi

    suspend fun getUserProfile(): ResponseApi

    suspend fun doSubmitTransaction(entity: TransactionEntity, deviceInfo: JSONObject?): ResponseApi

    /** Returns at once; function gets the reply later, on OkHttp's thread. */
    suspend fun doReportProblem(
        context: Context,
        locationId: String?,
        note: String?,
        file: File?,
        function: (response: BaseResponse?) -> Unit,
    )

    suspend fun getPortAuditLog(unit: Int, port: Int, deviceId: String?): ResponseApi

    suspend fun getUserPINLength(phoneCountryCode: String?, phone: String?): ResponseApi

    suspend fun doUserSmsAuthenticate(phoneCountryCode: String?, phone: String?, pin: String?): ResponseApi

    suspend fun doUpdateUserAppSettings(soundScanning: Boolean?, vibrationScanning: Boolean?): ResponseApi

    /**
     * Takes raw coordinates instead of a Location, so the caller unpacks a fix first; all three
     * are required.
     */
    suspend fun getUserSiteList(radius: Double, lat: Double, lon: Double): ResponseApi

    suspend fun submitDeviceLog(errors: JSONObject?, deviceInfo: JSONObject?, relayEntity: RelayEntity?): ResponseApi

    suspend fun submitQuite(sites: String, tanks: String, phone: String, name: String, company: String, email: String): ResponseApi

    suspend fun getBetaOS(serial: String?, deviceType: String?, hw: String?, context: Context?): ResponseApi

    suspend fun getLatestPackage(): ResponseApi

    /**
     * Keeps a failure inside the ResponseApi, whereas doGetGetErrorCode below gives only the list
     * or null.
     */
    suspend fun getAllErrorCode(): ResponseApi

    /** The error code list itself, or null when the request fails. */
    suspend fun doGetGetErrorCode(): ErrorCodeResponse?
}

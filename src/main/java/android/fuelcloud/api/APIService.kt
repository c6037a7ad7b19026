/*
 * Declares the Retrofit endpoints of the cloud API as suspend functions returning Retrofit's
 * Response around the DataResponse envelope, so both the HTTP status and the parsed body reach the
 * caller. The ResponseData annotation tells DataResponseConverterFactory which class, or list of
 * it, to parse the data field into; for methods without it that factory declines and the next
 * registered converter builds the envelope. Bodies arrive as prebuilt RequestBody objects, and
 * headers or path segments are parameters only where a token or route prefix changes per call.
 */
package android.fuelcloud.api

import android.fuelcloud.api.network.ResponseData
import android.fuelcloud.api.resmodel.APITokenResponse
import android.fuelcloud.api.resmodel.AppSettingResponse
import android.fuelcloud.api.resmodel.CountriesModel
import android.fuelcloud.api.resmodel.CreateTransactionResponse
import android.fuelcloud.api.resmodel.DataResponse
import android.fuelcloud.api.resmodel.ErrorCodeResponse
import android.fuelcloud.api.resmodel.HistoryTransactionModel
import android.fuelcloud.api.resmodel.LogsResponse
import android.fuelcloud.api.resmodel.PackagesVersionResponse
import android.fuelcloud.api.resmodel.SmsAuthenticateResponse
import android.fuelcloud.api.resmodel.TankListResponse
import android.fuelcloud.api.resmodel.TankLoginResponse
import android.fuelcloud.api.resmodel.VersionModel
import android.fuelcloud.api.trucksystemmodel.DeliveryManualLoad
import android.fuelcloud.api.trucksystemmodel.DeliverySite
import android.fuelcloud.api.trucksystemmodel.LocationModel
import android.fuelcloud.api.trucksystemmodel.ProductTruckList
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.databases.ShiftEntity
import android.fuelcloud.databases.TankEntity
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cloud API. Every call posts a JSON body (built in APIHelperImp) and answers with the
 * DataResponse envelope; ResponseData names the type its data is parsed into. A prefix path
 * parameter is "" for the anonymous (tank) flow or "user/" for a logged-in user.
 */
interface APIService {

    /**
     * A GET with no body or token header; data is a List of CountriesModel, so callers cast it to
     * a list rather than to one model.
     */
    @ResponseData(CountriesModel::class, list = true)
    @GET("get-countries-list")
    suspend fun getCountriesList(): Response<DataResponse>

    /**
     * encoded = true puts "user/" into the path as written instead of escaping the slash to %2F,
     * and "" leaves just get-tank-list; apiToken fills the api-token header.
     */
    @ResponseData(TankListResponse::class)
    @POST("{prefix}get-tank-list")
    suspend fun getTankList(
        @Path("prefix", encoded = true) prefix: String?,
        @Header("api-token") apiToken: String,
        @Body body: RequestBody
    ): Response<DataResponse>

    /**
     * Same prefix handling as getTankList, but no api-token header is taken here.
     */
    @ResponseData(TankLoginResponse::class)
    @POST("{prefix}do-tank-login")
    suspend fun doTankLogin(
        @Path("prefix", encoded = true) prefix: String?,
        @Body body: RequestBody
    ): Response<DataResponse>

    /**
     * No ResponseData, so DataResponseConverterFactory returns null for it and the next converter
     * parses the reply; data is then not one of the typed models.
     */
    @POST("do-unlock-tank")
    suspend fun doUnLockTank(@Body body: RequestBody): Response<DataResponse>

    @POST("get-tank-transfer")
    suspend fun getTankTransfer(@Body body: RequestBody): Response<DataResponse>

    /**
     * Search results share TankListResponse with getTankList, getTruckSite and getTankSite, so
     * code reading that model serves all four.
     */
    @ResponseData(TankListResponse::class)
    @POST("do-search-tank")
    suspend fun doSearchTank(@Body body: RequestBody): Response<DataResponse>

    @POST("do-search-vehicle")
    suspend fun doSearchVehicle(@Body body: RequestBody): Response<DataResponse>

    /**
     * Here prefix is non-null and encoded like the others; the reply shape
     * CreateTransactionResponse is shared with doSubmitTransaction.
     */
    @ResponseData(CreateTransactionResponse::class)
    @POST("{prefix}create-transaction")
    suspend fun doCreateTransaction(
        @Path("prefix", encoded = true) prefix: String,
        @Body body: RequestBody
    ): Response<DataResponse>

    /**
     * No ResponseData, so the reply to a progress update is not parsed into a model.
     */
    @POST("update-transaction-process")
    suspend fun doUpdateTransactionProcess(@Body body: RequestBody): Response<DataResponse>

    /** end is "get-company-settings" (tank flow) or "user/app-settings" (user flow). */
    @POST("{end}")
    suspend fun getPinLength(
        @Path("end", encoded = true) end: String,
        @Body body: RequestBody
    ): Response<DataResponse>

    /**
     * SmsAuthenticateResponse is also the data type of doUserLogin, doRefreshToken, getUserProfile
     * and doUserSmsAuthenticate, so logins, token renewal and the profile all yield the same
     * shape.
     */
    @ResponseData(SmsAuthenticateResponse::class)
    @POST("do-sms-authenticate")
    suspend fun doSmsAuthenticate(@Body body: RequestBody): Response<DataResponse>

    /**
     * data is parsed straight into TankEntity, the database entity, not into a separate reply
     * model.
     */
    @ResponseData(TankEntity::class)
    @POST("do-user-tank-login-send-sms")
    suspend fun doUserTankLoginSendSMS(@Body body: RequestBody): Response<DataResponse>

    @ResponseData(SmsAuthenticateResponse::class)
    @POST("do-user-login")
    suspend fun doUserLogin(@Body body: RequestBody): Response<DataResponse>

    /** prefix "" asks for the organisation settings, "user/" for the user's. */
    @ResponseData(AppSettingResponse::class)
    @POST("{prefix}app-settings")
    suspend fun getAppSetting(
        @Path("prefix", encoded = true) prefix: String,
        @Body body: RequestBody
    ): Response<DataResponse>

    /**
     * Truck sites come back as a TankListResponse, the same shape as tanks.
     */
    @ResponseData(TankListResponse::class)
    @POST("get-truck-site")
    suspend fun getTruckSite(@Body body: RequestBody): Response<DataResponse>

    /**
     * Creating, extending and ending a shift all answer with a ShiftEntity.
     */
    @ResponseData(ShiftEntity::class)
    @POST("do-create-shift")
    suspend fun doCreateShift(@Body body: RequestBody): Response<DataResponse>

    @ResponseData(TankListResponse::class)
    @POST("get-tank-site")
    suspend fun getTankSite(@Body body: RequestBody): Response<DataResponse>

    @POST("do-clear-inventory")
    suspend fun doClearInventory(@Body body: RequestBody): Response<DataResponse>

    @ResponseData(ProductTruckList::class)
    @POST("get-truck-product-list")
    suspend fun getTruckProductList(@Body body: RequestBody): Response<DataResponse>

    @ResponseData(DeliveryManualLoad::class)
    @POST("do-create-manual-load")
    suspend fun doCreateManualLoad(@Body body: RequestBody): Response<DataResponse>

    /**
     * list = true parses data as a List of DeliverySite: an empty array gives an empty list, a
     * missing or null data field gives null.
     */
    @ResponseData(DeliverySite::class, list = true)
    @POST("get-delivery-site")
    suspend fun getDeliverySite(@Body body: RequestBody): Response<DataResponse>

    /**
     * Pumps come back as RelayEntity rows, the database entity, in a list.
     */
    @ResponseData(RelayEntity::class, list = true)
    @POST("get-delivery-pump")
    suspend fun getDeliveryPump(@Body body: RequestBody): Response<DataResponse>

    /**
     * History pages and the shift summary both parse into lists of HistoryTransactionModel, whose
     * grouped rows carry their members in group.items.
     */
    @ResponseData(HistoryTransactionModel::class, list = true)
    @POST("get-transaction-history")
    suspend fun getTransactionHistory(@Body body: RequestBody): Response<DataResponse>

    @ResponseData(HistoryTransactionModel::class, list = true)
    @POST("get-shift-summary")
    suspend fun getShiftSummary(@Body body: RequestBody): Response<DataResponse>

    @ResponseData(SmsAuthenticateResponse::class)
    @POST("do-refresh-token")
    suspend fun doRefreshToken(@Body body: RequestBody): Response<DataResponse>

    @ResponseData(ShiftEntity::class)
    @POST("do-extend-shift")
    suspend fun doExtendShift(@Body body: RequestBody): Response<DataResponse>

    @ResponseData(ShiftEntity::class)
    @POST("do-end-shift")
    suspend fun doEndShift(@Body body: RequestBody): Response<DataResponse>

    @ResponseData(SmsAuthenticateResponse::class)
    @POST("get-user-profile")
    suspend fun getUserProfile(@Body body: RequestBody): Response<DataResponse>

    @ResponseData(CreateTransactionResponse::class)
    @POST("do-submit-transaction")
    suspend fun doSubmitTransaction(@Body body: RequestBody): Response<DataResponse>

    @ResponseData(LogsResponse::class)
    @POST("get-port-audit-log")
    suspend fun getPortAuditLog(@Body body: RequestBody): Response<DataResponse>

    @POST("get-user-pin-length")
    suspend fun getUserPINLength(@Body body: RequestBody): Response<DataResponse>

    @ResponseData(SmsAuthenticateResponse::class)
    @POST("do-user-sms-authenticate")
    suspend fun doUserSmsAuthenticate(@Body body: RequestBody): Response<DataResponse>

    /**
     * The update replies with the resulting AppSettingResponse, whose scanning flags come back as
     * 1 or 0.
     */
    @ResponseData(AppSettingResponse::class)
    @POST("do-update-user-app-settings")
    suspend fun doUpdateUserAppSettings(@Body body: RequestBody): Response<DataResponse>

    @ResponseData(LocationModel::class, list = true)
    @POST("get-user-site-list")
    suspend fun getUserSiteList(@Body body: RequestBody): Response<DataResponse>

    @POST("submit-device-log")
    suspend fun submitDeviceLog(@Body body: RequestBody): Response<DataResponse>

    /**
     * Named submidQuite here and submitQuite in APIHelper; the path is submit-quite.
     */
    @POST("submit-quite")
    suspend fun submidQuite(@Body body: RequestBody): Response<DataResponse>

    /** sessionToken and apiToken override the stored tokens; "" sends none. */
    @ResponseData(APITokenResponse::class)
    @POST("get-fc-token")
    suspend fun getFCToken(
        @Header("Session-Token") sessionToken: String,
        @Header("fc-api-token") apiToken: String,
        @Body body: RequestBody
    ): Response<DataResponse>

    @ResponseData(VersionModel::class)
    @GET("get-beta-latest-package")
    suspend fun getBetaLatestPackage(
        @Query("device_type") deviceType: String?,
        @Query("hw") hw: String?,
        @Header("auth-download-file") authDownloadFile: String
    ): Response<DataResponse>

    @ResponseData(PackagesVersionResponse::class)
    @POST("get-latest-package")
    suspend fun getLatestPackage(@Body body: RequestBody): Response<DataResponse>

    /**
     * data is one ErrorCodeResponse wrapping the codes list, not the list itself.
     */
    @ResponseData(ErrorCodeResponse::class)
    @POST("get-all-error-code")
    suspend fun getAllErrorCode(@Body body: RequestBody): Response<DataResponse>

    @POST("update-firmware")
    suspend fun updateFirmware(@Body body: RequestBody): Response<DataResponse>
}

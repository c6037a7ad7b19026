/*
 * Provides a base view model that screens extend to run API calls with shared loading, error and
 * token-renewal handling, and to reach a relay over its Wi-Fi before opening a pump socket. A
 * request enters through exec, which checks the network and can fetch a location first. callAPI
 * then launches callApiCoroutine, which runs the request on IO and passes the reply to
 * handleResult. Failed replies go to handleErrorApi, which either renews the user or FC token and
 * re-runs exec, or reports the error. Loading and error state live in errorCode and
 * messageLoading, which showErrorCode turns into a dialog model, and connectToDevice opens the
 * socket only after connectToWifi reports success.
 */
package android.fuelcloud.com.features.base.viewmodel

import android.content.Context
import android.fuelcloud.api.APIHelper
import android.fuelcloud.api.APIHelperImp
import android.fuelcloud.api.network.ErrorCode
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.api.resmodel.ErrorResponse
import android.fuelcloud.api.resmodel.APITokenResponse
import android.fuelcloud.api.resmodel.ResponseApi
import android.fuelcloud.api.resmodel.SmsAuthenticateResponse
import android.fuelcloud.api.resmodel.StatusApi
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.R
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.createDialogModel
import android.fuelcloud.com.customs.navigation.FCAppState
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.connectWifi
import android.fuelcloud.com.utils.getCurrentSsid
import android.fuelcloud.com.utils.getLastLocation
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.databases.RelayEntity
import android.fuelcloud.enums.LoadingType
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.CallBackConnectDevice
import android.fuelcloud.interfaces.IResponse
import android.fuelcloud.interfaces.IResponseConnectWifi
import android.fuelcloud.interfaces.IResponseStatus
import android.fuelcloud.sockets.enums.TypeConnect
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.MDNSRepository
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.UtilsSharePreference
import android.fuelcloud.utils.getPrefixWifi
import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.instabug.library.Instabug
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseViewModel : ViewModel(), KoinComponent {
    /**
     * Shared screen state: 0 means nothing to show, showLoading sets 1, and showError stores
     * whatever code it is given.
     */
    val errorCode = mutableStateOf(0)
    /**
     * Message paired with errorCode; a null message is stored as an empty string.
     */
    private var messageLoading = mutableStateOf("")
    /**
     * Read once when the view model is built and may be null, in which case route registration,
     * logout and navigation do nothing.
     */
    var appState: FCAppState? = FuelCloudApp.instance.appState
    /**
     * Resolved from Koin on first use, like appDatabase below.
     */
    val fusedLocationClient: FusedLocationProviderClient by inject()
    val appDatabase: AppDatabase by inject()
    /**
     * A new APIHelperImp is built on every read, so each access gets a helper from NetworkModule
     * as it is at that moment.
     */
    val apiService: APIHelper
        get() = APIHelperImp(NetworkModule.provideApiHelper(FuelCloudApp.instance))
    /**
     * Reads NetworkHelper.netAvailable on each access instead of caching it.
     */
    val hasNetwork get() = NetworkHelper.netAvailable
    /**
     * Registers this view model with appState under the route shown when it is constructed;
     * without app state, a nav controller or a current route, nothing is registered.
     */
    init {
        appState?.let {
            it.navController?.currentDestination?.route?.let { route ->
                appState?.setCurrentViewModel(route, this)
            }
        }
    }
    /**
     * Hooks for subclasses; each default here does nothing.
     */
    open fun onClickBack() { }
    open fun refreshData() {}
    open fun onClickButtonRight() {}
    open fun networkChange(isAvailable: Boolean) {}
    open fun resumeSuccess() {}
    open fun startCheckDownloadOS() {}
    /**
     * Resetting both values makes showErrorCode return null.
     */
    open fun hideLoading() {
        errorCode.value = 0
        messageLoading.value = ""
    }
    /**
     * Sets the loading value 1; calling it again only replaces the message.
     */
    open fun showLoading(message: String? = "") {
        errorCode.value = 1
        messageLoading.value = message ?: ""
    }
    open fun showError(code: Int, message: String? = "") {
        errorCode.value = code
        messageLoading.value = message ?: ""
    }
    open fun showErrorCode(context: Context): DialogModel? {
        val errorCodeValue = errorCode.value
        // Only 0 means no dialog; any other value, including the loading value 1, goes to
        // createDialogModel with the stored message.
        if (errorCodeValue == 0) return null
        DebugLog.e("errorCodeValue:$errorCodeValue")
        return createDialogModel(
            context,
            errorCodeValue,
            fixedMessage = messageLoading.value
        )
    }
    open fun handleLeftButtonModal(code: String) {
        // Codes 3008 and 3009 (login expired) log the user out: biometrics are disabled, the user
        // is cleared and the Login screen opens.
        if (code == "3008" || code == "3009") {
            handlerErrorReLogin()
        }
    }
    open fun handleRightButtonModal(code: String) {}
    /**
     * Resets the loading and error state first, so no dialog from the failed call remains, then
     * turns biometrics off, clears the user with an empty token and opens Login.
     */
    private fun handlerErrorReLogin() {
        hideLoading()
        AppSettings.getInstance().setBiometricEnable(false)
        appState?.mainViewModel?.updateUserLogin(null, "")
        appState?.navigateToScreen(ScreenSections.Login.route)
    }

    /**
     * Renews the user token without a spinner. Because errorNoToken is false, a failed renewal
     * goes straight to the error path instead of asking for another refresh. callBack runs only
     * after a successful reply that has data.
     */
    fun refreshToken(callBack: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            exec(
                LoadingType.None,
                { refreshTokenRequest() },
                refreshTokenResult { callBack() },
                errorNoToken = false
            )
        }
    }

    /**
     * Fetches the FC token without a spinner. handleResult becomes errorNoToken, so when it is
     * false a failure is reported directly instead of being routed to the token handling in
     * handleErrorApi. callback runs only after a successful reply with data.
     */
    fun getFCToken(handleResult: Boolean = true, callback: () -> Unit) {
        DebugLog.e("getFCToken - Network:${NetworkHelper.netAvailable}")
        viewModelScope.launch(Dispatchers.IO) {
            exec(LoadingType.None,
                { getFCTokenRequest() },
                getFCTokenResult(callback = { callback() }),
                errorNoToken = handleResult
            )
        }
    }

    /**
     * Makes sure the phone is on the relay's Wi-Fi, then either opens the pump socket or, with
     * isCreateSocket false, reports success with three null values. Any Wi-Fi failure is reported
     * as CONNECT_WIFI_FAILED with the relay id, whatever the underlying error was, and the Wi-Fi
     * message is passed along.
     */
    fun connectToDevice(
        relayEntity: RelayEntity,
        typeConnect: TypeConnect = TypeConnect.DRIVER,
        isCreateSocket: Boolean = true,
        callBack: CallBackConnectDevice
    ) {
        connectToWifi(
            relayEntity, object : IResponseConnectWifi {
                override fun beginConnectWifi() {
                    // Reached only when a Wi-Fi connection actually has to be made; the fast paths
                    // in connectToWifi never call beginConnectWifi.
                    showLoading()
                }

                override fun response(responseError: ResponseError, message: String?) {
                    if (responseError == ResponseError.SUCCESS) {
                        if (isCreateSocket) {
                            onCreateSocket(relayEntity, typeConnect, callBack)
                        } else callBack.onConnectSuccess(null, null, null)
                    } else callBack.onFailed(
                        ResponseError.CONNECT_WIFI_FAILED,
                        null,
                        message,
                        relayEntity.relayId
                    )
                }
            }
        )
    }

    private fun onCreateSocket(
        relay: RelayEntity,
        typeConnect: TypeConnect,
        callBack: CallBackConnectDevice
    ) {
        // When pumpService is null nothing runs and callBack is never invoked.
        viewModelScope.launch(Dispatchers.IO) {
            FuelCloudApp.instance.pumpService
                ?.connectToDevice(relay, typeConnect, appDatabase, callBack)
        }
    }

    protected fun connectToWifi(relay: RelayEntity, callback: IResponseConnectWifi?) {
        // The prefix depends on whether the relay is a CB2. A null Wi-Fi name skips this block and
        // ends in the success call at the bottom.
        relay.relayWifiName(getPrefixWifi(relay.isCB2()))?.let { ssid ->
            when {
                // Success without connecting in three cases: an empty name, a phone already on
                // that SSID, or MDNS already holding an IP for the relay serial.
                ssid.isEmpty() -> callback?.response(ResponseError.SUCCESS, "")
                getCurrentSsid(FuelCloudApp.instance) == ssid -> callback?.response(
                    ResponseError.SUCCESS,
                    ""
                )

                MDNSRepository.checkIPForSSID(relay.serial).isNotEmpty() -> callback?.response(
                    ResponseError.SUCCESS, ""
                )

                else -> {
                    // Only this branch signals the start of a connection; the connection itself is
                    // started on the Main dispatcher.
                    callback?.beginConnectWifi()
                    viewModelScope.launch(Dispatchers.Main) {
                        connectWifi(
                            mContext = FuelCloudApp.instance,
                            wifiName = ssid,
                            passWord = relay.getPasswordWifi(FuelCloudApp.instance),
                            listener = object : IResponse {
                                override fun response(responseError: ResponseError, message: String?) {
                                    DebugLog.e("ConnectToWifi - Response:$responseError ||RelayWifi:$ssid ||CurrentWifi:${NetworkHelper.mCurrentWifiName}")
                                    // Counts as success if connectWifi reports SUCCESS or the
                                    // current Wi-Fi name already equals the relay SSID. Otherwise
                                    // the reconnect text is sent with every "[]" replaced by the
                                    // SSID, so for an SSID of Relay01 the text names Relay01.
                                    if (responseError == ResponseError.SUCCESS || ssid == NetworkHelper.mCurrentWifiName) callback?.response(
                                        ResponseError.SUCCESS, message
                                    ) else callback?.response(
                                        responseError,
                                        FuelCloudApp.instance.currentContext.getString(R.string.pls_reconnect_wifi)
                                            .replace("[]", ssid)
                                    )
                                }
                            }
                        )
                    }
                }
            }
            // Returning here means the success call below runs only for a null Wi-Fi name.
            return
        }
        callback?.response(ResponseError.SUCCESS, "")
    }

    protected fun resetApiServer() {}

    /**
     * Trường hợp nếu bị lỗi, thì mặc định sẽ trả messageError và errorCode
     * @param request, đối tượng cần thực thi query api
     * @param errorNoToken, có cần kiểm tra lỗi token không
     * Mặc định sẽ là có
     * */
    fun exec(
        loadingType: LoadingType = LoadingType.ProgressBar,
        request: suspend (Location?) -> ResponseApi,
        onSuccess: (ResponseApi) -> Unit,
        handlerError: ((String, Int) -> Unit)? = null,
        requireLocation: Boolean = false,
        errorNoToken: Boolean = true
    ) {
        // Order matters. With no network nothing is sent, and error 412 is shown unless the type
        // is Background. Otherwise a ProgressBar type shows loading before the request, and with
        // requireLocation the request waits for a location first.
        val showLoading = loadingType
        val proccess = onSuccess
        val isLocation = requireLocation
        if (NetworkHelper.netAvailable) {
            if (showLoading == LoadingType.ProgressBar) showLoading()
            if (isLocation) {
                // If the location lookup fails, getLastLocation shows error 105 and this request
                // is never sent.
                getLastLocation { location ->
                    callAPI(
                        showLoading,
                        request,
                        proccess,
                        handlerError,
                        location,
                        true,
                        errorNoToken
                    )
                }
            } else callAPI(
                showLoading,
                request,
                proccess,
                handlerError,
                null,
                false,
                errorNoToken
            )
        } else if (showLoading != LoadingType.Background) showError(
            412
        )
    }

    /**
     * Wraps the shared location helper. On FAILED it shows error 105 and never calls callback.
     * Otherwise it records the position as an Instabug user attribute, written as "null, null"
     * when data is null, and passes data on.
     */
    fun getLastLocation(callback: (Location?) -> Unit) {
        getLastLocation(
            fusedLocationClient,
            FuelCloudApp.instance,
            object : IResponseStatus<Location> {
                override fun response(responseError: ResponseError, data: Location?) {
                    if (responseError == ResponseError.FAILED) {
                        showError(105, "")
                    } else {
                        Instabug.setUserAttribute(
                            "location",
                            "${data?.latitude}, ${data?.longitude}"
                        )
                        callback(data)
                    }
                }
            }
        )
    }

    fun callAPI(
        showLoading: LoadingType = LoadingType.ProgressBar,
        request: suspend (Location?) -> ResponseApi,
        proccess: (ResponseApi) -> Unit,
        handlerError: ((String, Int) -> Unit)? = null,
        location: Location? = null,
        isLocation: Boolean,
        errorNoToken: Boolean = true
    ) {
        // Launched on viewModelScope's default Main dispatcher, so results and state changes are
        // handled there while the request itself moves to IO.
        viewModelScope.launch {
            callApiCoroutine(
                showLoading,
                apiService,
                errorNoToken,
                request,
                proccess,
                handlerError,
                isLocation,
                location
            )
        }
    }

    /**
     * Runs [request] off the main thread with the location it asked for, then hands the reply to
     * handleResult on the caller's dispatcher. With [errorNoToken] false a failed reply skips the
     * token refresh and goes straight to the error path, so a failing token request cannot
     * trigger itself again.
     */
    suspend fun callApiCoroutine(
        showLoading: LoadingType,
        apiService: APIHelper,
        errorNoToken: Boolean,
        request: suspend (Location?) -> ResponseApi,
        proccess: (ResponseApi) -> Unit,
        handlerError: ((String, Int) -> Unit)?,
        isLocation: Boolean,
        location: Location?
    ) {
        DebugLog.e("callApiCoroutine:$apiService location:$isLocation")
        val response = withContext(Dispatchers.IO) { request(location) }
        // Loading is hidden here only on success. On failure errorCode keeps 1 until showError
        // replaces it or a retry finishes.
        if (showLoading == LoadingType.ProgressBar && response.status == StatusApi.SUCCESS) hideLoading()
        if (!errorNoToken && response.status != StatusApi.SUCCESS) {
            // A caller's handler receives the message and code, or an empty message and 0 when the
            // error is null. Otherwise the error is shown unless the type is Background.
            if (handlerError != null) handlerError(response.error?.msg ?: "", response.error?.code ?: 0)
            else if (showLoading != LoadingType.Background) showError(response.error?.code ?: 0, response.error?.msg ?: "")
            return
        }
        handleResult(response, showLoading, request, proccess, handlerError, isLocation)
    }

    /** The server renews the session of the user it names; the id is the one the last login kept. */
    suspend fun refreshTokenRequest(): ResponseApi =
        apiService.doRefreshToken(UtilsSharePreference.getUserID(FuelCloudApp.instance))

    /** Keeps the renewed user token, then runs [onDone] (the request that needed it). */
    fun refreshTokenResult(onDone: () -> Unit): (ResponseApi) -> Unit = { response ->
        (response.data as SmsAuthenticateResponse?)?.let { user ->
            UtilsSharePreference.updateUserToken(
                FuelCloudApp.instance,
                user.token?.token ?: "",
                user.user?.id ?: ""
            )
        }
        onDone()
    }

    /**
     * Builds its own APIHelperImp in the same way as the apiService getter.
     */
    suspend fun getFCTokenRequest(): ResponseApi =
        APIHelperImp(NetworkModule.provideApiHelper(FuelCloudApp.instance)).getFCToken()

    /** Keeps the new app (FC) token, then runs [callback]. */
    fun getFCTokenResult(callback: () -> Unit): (ResponseApi) -> Unit = { response ->
        UtilsSharePreference.updateFCToken(
            FuelCloudApp.instance,
            (response.data as APITokenResponse?)?.token ?: ""
        )
        callback()
    }

    private fun handleErrorApi(
        error: ErrorResponse?,
        showLoading: LoadingType,
        request: suspend (Location?) -> ResponseApi,
        proccess: (ResponseApi) -> Unit,
        isLocation: Boolean,
        handlerError: ((String, Int) -> Unit)?
    ) {
        when (error?.code) {
            // For user-token codes, refreshes and then re-runs the request through exec with the
            // same loading type, success handler and location flag. handlerError is not passed on,
            // so the retry falls back to showError.
            ErrorCode.TOKEN_INVALID.errorCode, ErrorCode.TOKEN_REFRESH.errorCode -> {
                refreshToken {
                    exec(showLoading, request, proccess, requireLocation = isLocation)
                }
            }

            // FC-token codes do the same after getFCToken, which keeps its default handleResult of
            // true.
            ErrorCode.FC_TOKEN_EXPIRED.errorCode, ErrorCode.FC_TOKEN_INVALID.errorCode -> {
                getFCToken {
                    exec(showLoading, request, proccess, requireLocation = isLocation)
                }
            }

            else -> {
                // Any other code, or a null error (treated as code 0), goes to handlerError, or is
                // shown unless the type is Background.
                if (handlerError != null) handlerError(
                    error?.msg ?: "",
                    error?.code ?: 0
                ) else if (showLoading != LoadingType.Background) showError(
                    error?.code ?: 0,
                    error?.msg ?: ""
                )
            }
        }
    }

    /**
     * Xử lý các trường hợp call API thành công
     * @param response: responseApi
     * @param showLoading: hiển thị loading
     * @param isLocation: lấy vị trí, mặc định sẽ không lấy
     * */
    fun handleResult(
        response: ResponseApi,
        showLoading: LoadingType,
        request: suspend (Location?) -> ResponseApi,
        proccess: (ResponseApi) -> Unit,
        handlerError: ((String, Int) -> Unit)?,
        isLocation: Boolean
    ) {
        // A success with null data is reported as RESPONSE_EMPTY and proccess is not called. A
        // failure goes to handleErrorApi for token renewal or error reporting.
        if (response.status == StatusApi.SUCCESS) {
            if (response.data == null) showError(ErrorCode.RESPONSE_EMPTY.errorCode)
            else proccess(response)
        } else handleErrorApi(
            response.error,
            showLoading,
            request,
            proccess,
            isLocation,
            handlerError
        )
    }
}

/*
 * Drives the welcome flow from token fetch through runtime permissions to starting the pump
 * service and leaving for the dashboard or pumps list. Screen changes are written to
 * viewModelState, and the UI reads them through uiState after toUiState.
 * AppSettings.showBoardingScreen is set once onboarding permissions have been passed, and
 * afterwards checkAppPermission, goRequestAccess and requestAllowNotifications go straight to
 * startApp. The usual order is startGetFCToken, checkAppPermission, the AllowNotifications or
 * AccessRequest screen, requestPermission, checkWriteSetting, OnBoarding, then startApp,
 * StartAppOnSuccess and checkRecheckLogin.
 */
package android.fuelcloud.com.welcome.viewmodel

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.fuelcloud.api.resmodel.AppSettingResponse
import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.com.customs.navigation.Screen
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.features.base.viewmodel.BaseViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.TankLoginRepository
import android.fuelcloud.com.utils.checkWritePermission
import android.fuelcloud.com.welcome.model.WelcomeUIState
import android.fuelcloud.interfaces.IResponseFetchAppSetting
import android.fuelcloud.interfaces.IServicePumpCallback
import android.fuelcloud.utils.DebugLog
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.koin.core.component.inject

class WelcomeViewModel : BaseViewModel() {

    private val tankLoginRepository: TankLoginRepository by inject()
    private val viewModelState = MutableStateFlow(WelcomeUIState(screen = Screen.Welcome))
    val TAG: String = "WelcomeViewModel"

    /**
     * Eager sharing starts collecting at once, and the seed comes from the current state, so
     * readers never see an unmapped gap.
     */
    val uiState = viewModelState
        .map(WelcomeUIState::toUiState)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            viewModelState.value.toUiState()
        )

    init {
        viewModelState.update { state ->
            state.copy(screen = Screen.Welcome)
        }
    }

    /**
     * Permission routing starts only after getFCToken calls back.
     */
    fun startGetFCToken(mContext: Context) {
        DebugLog.e(TAG + " startGetFCToken")
        getFCToken(false) {
            checkAppPermission(mContext)
        }
    }

    /**
     * After onboarding, this starts the app; otherwise it shows AccessRequest and sets the
     * list-view flag.
     */
    fun goRequestAccess(context: Context) {
        viewModelScope.launch(Dispatchers.Main)
        {
            if (AppSettings.getInstance().showBoardingScreen) {
                startApp(context)
            } else {
                viewModelState.update { state ->
                    state.copy(
                        screen = Screen.AccessRequest
                    )
                }
                AppSettings.getInstance().updateIsShowListView(true)
            }
        }
    }

    fun requestAllowNotifications(mContext: Context) {
        DebugLog.e(TAG + " requestAllowNotifications")
        // POST_NOTIFICATIONS is a runtime permission only from API 33; below that the flow
        // continues with no prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(mContext)
                .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        if (AppSettings.getInstance().showBoardingScreen) {
                            startApp(mContext)
                        } else {
                            goRequestAccess(mContext)
                        }
                    }

                    // A refusal takes the same path as a grant, so declining notifications never
                    // blocks entry.
                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        if (AppSettings.getInstance().showBoardingScreen) {
                            startApp(mContext)
                        } else {
                            goRequestAccess(mContext)
                        }
                    }

                    // The request proceeds to the system dialog without a custom rationale step.
                    override fun onPermissionRationaleShouldBeShown(
                        request: PermissionRequest,
                        token: PermissionToken?
                    ) {
                        token?.continuePermissionRequest()
                    }
                }).check()
        } else {
            if (AppSettings.getInstance().showBoardingScreen) {
                startApp(mContext)
            } else {
                goRequestAccess(mContext)
            }
        }
    }

    fun requestPermission(mContext: Context) {
        DebugLog.e(TAG + " ACCESS_FINE_LOCATION")
        val permissions = arrayListOf<String>().apply {
            add(Manifest.permission.ACCESS_FINE_LOCATION)
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
            // BLUETOOTH_CONNECT and BLUETOOTH_SCAN exist as runtime permissions from API 31, and
            // NEARBY_WIFI_DEVICES from API 33.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
                add(Manifest.permission.BLUETOOTH_SCAN)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.NEARBY_WIFI_DEVICES)
            }
        }
        Dexter.withContext(mContext)
            .withPermissions(permissions)
            .withListener(object : MultiplePermissionsListener {
                // The report is not inspected: the flow moves on to the write-settings check
                // however many permissions were granted.
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    checkWriteSetting(mContext)
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            }).check()
    }


    /**
     * With write permission it goes to OnBoarding; without it, it posts error 28, which
     * handleLeftButtonModal and handleRightButtonModal turn into enableWriteSettings.
     */
    fun checkWriteSetting(mContext: Context) {
        if (checkWritePermission(mContext)) {
            gotoOnBoarding()
        } else {
            errorCode.value = 28
        }
    }

    fun gotoOnBoarding() {
        AppSettings.getInstance().showBoardingScreen = true
        viewModelState.update { state ->
            state.copy(
                screen = Screen.OnBoarding
            )
        }
    }

    fun checkBLEEnable(context: Context): Boolean {
        var result = false
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val adapter = bluetoothManager.adapter
        if (adapter != null) {
            // Any RuntimeException from isEnabled leaves the result false.
            try {
                if (adapter.isEnabled) {
                    result = true
                }
            } catch (e: java.lang.RuntimeException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Both modal buttons act the same for code "28"; other codes are ignored here.
     */
    override fun handleLeftButtonModal(code: String) {
        if (code == "28") {
            hideLoading()
            enableWriteSettings(FuelCloudApp.instance)
        }
    }

    override fun handleRightButtonModal(code: String) {
        if (code == "28") {
            hideLoading()
            enableWriteSettings(FuelCloudApp.instance)
        }
    }

    /**
     * The flags and the OnBoarding screen are set before the settings page opens, so the flow
     * moves past the write check even though the permission is not yet confirmed.
     */
    fun enableWriteSettings(context: Context) {
        AppSettings.getInstance().isShowSystemSetting = true
        AppSettings.getInstance().showBoardingScreen = true
        viewModelState.update { state ->
            state.copy(
                screen = Screen.OnBoarding
            )
        }
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        intent.setData(Uri.parse("package:" + context.packageName))
        // The context passed in is the application instance, not an activity, so NEW_TASK is
        // required to start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The loading indicator stays up until StartAppOnSuccess or checkRecheckLogin hides it. The
     * service is started off the main thread.
     */
    fun startApp(mContext: Context) {
        DebugLog.e(TAG + " startApp")
        showLoading("")
        viewModelScope.launch(Dispatchers.IO) {
            FuelCloudApp.instance
                .startServicePump(object : IServicePumpCallback {
                    // The callback hops back to Main because StartAppOnSuccess navigates and
                    // changes UI state.
                    override fun onSuccess() {
                        viewModelScope.launch(Dispatchers.Main) {
                            StartAppOnSuccess(this@WelcomeViewModel).run()
                        }
                    }
                })
        }
    }

    /**
     * Both outcomes end in checkRecheckLogin, so a failed settings fetch never stops entry to the
     * app.
     */
    fun refreshUserInfo() {
        tankLoginRepository.fetchUserSetting(
            viewModelScope,
            object : IResponseFetchAppSetting {
                override fun responseError(code: Int?, message: String) {
                    checkRecheckLogin()
                }

                override fun responseSuccess(response: AppSettingResponse) {
                    checkRecheckLogin()
                }
            }
        )
    }

    /**
     * With onboarding done, API 33 or later with notifications granted starts the app, while not
     * granted shows AllowNotifications; below 33 it starts directly. Without onboarding, API 33 or
     * later shows AllowNotifications, and lower versions go to goRequestAccess.
     */
    fun checkAppPermission(context: Context) {
        DebugLog.e(TAG + " getFCToken")
        if (AppSettings.getInstance().showBoardingScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    startApp(context)
                } else {
                    viewModelState.update { state ->
                        state.copy(
                            screen = Screen.AllowNotifications
                        )
                    }
                }
            } else {
                startApp(context)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                viewModelState.update { state ->
                    state.copy(
                        screen = Screen.AllowNotifications
                    )
                }
            } else {
                goRequestAccess(context)
            }
        }

    }

    //reLogin here
    fun checkRecheckLogin() {
        // checkReLogin runs first so that the state read next reflects its result.
        appState?.mainViewModel?.checkReLogin()
        val reLoginProcess =
            appState?.mainViewModel?.viewMainState?.value
        // If the main state carries error code 686868686, this returns before hiding loading or
        // navigating, leaving the user on Welcome.
        if (reLoginProcess != null && reLoginProcess.errorCode == 686868686) {
            return
        }
        // Navigation runs on Main and passes the Welcome route as the second argument.
        viewModelScope.launch(Dispatchers.Main) {
            hideLoading()
            appState?.navigateToScreen(
                ScreenSections.Dashboard.route,
                ScreenSections.Welcome.route
            )
        }
    }

    /**
     * Only codes 412 and 701 rerun permission routing, using the current context; other errors are
     * ignored by this override.
     */
    override fun showError(errorCode: Int, description: String?) {
        if (errorCode == 412 || errorCode == 701) {
            checkAppPermission(FuelCloudApp.instance.currentContext)
        }
    }

}

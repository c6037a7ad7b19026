/*
 * Hosts the app's single Compose screen and runs the device-level work around it: Play in-app
 * updates, Bluetooth and Epson printer discovery feeding PrinterRepository, Wi-Fi multicast and
 * low-latency locks, mDNS, and beta-OS deep links. attachBaseContext caps the font scale and wraps
 * the context before anything else. onCreate builds the UI and starts a background thread for
 * update checks, locks and the launch deep link. onStart registers the Bluetooth receiver,
 * onResume starts discovery, onStop cancels discovery and unregisters the receiver, and onDestroy
 * releases Wi-Fi and ends the process. The injected MainViewModel holds the UI state and receives
 * every click, back press and deep link.
 */
package android.fuelcloud.com

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.ShowDialogByModals
import android.fuelcloud.com.alert.ShowDialogMessage
import android.fuelcloud.com.customs.ViewMenuBar
import android.fuelcloud.com.customs.navigation.AnimatedApp
import android.fuelcloud.com.customs.navigation.FCAppState
import android.fuelcloud.com.customs.navigation.FuelCloudScaffold
import android.fuelcloud.com.customs.navigation.ScreenSections
import android.fuelcloud.com.customs.navigation.rememberFCAppState
import android.fuelcloud.com.dashboard.OnLifecycleMain
import android.fuelcloud.com.data.PrinterRepository
import android.fuelcloud.com.mainmodels.MainViewData
import android.fuelcloud.com.mainmodels.MainViewModel
import android.fuelcloud.com.printer.PrintReceiptInterface
import android.fuelcloud.com.printerutils.PrinterUtils
import android.fuelcloud.com.printerutils.printBitmap
import android.fuelcloud.com.theme.FuelCloudTheme
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.ManagerBiometrics
import android.fuelcloud.com.utils.disConnectWifi
import android.fuelcloud.com.utils.isTablet
import android.fuelcloud.com.utils.backpress.BackHandler
import android.fuelcloud.com.utils.backpress.BackInvokeHandler
import android.fuelcloud.connectwifi.WifiUtils
import android.fuelcloud.interfaces.ResponseSelect
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.MDNSListener
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.PREFIX_WIFI
import android.fuelcloud.utils.isLinkDownLoadOSBeta
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Lifecycle
import com.epson.epos2.discovery.DeviceInfo
import com.epson.epos2.discovery.DiscoveryListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.lokalise.sdk.LokaliseContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.system.exitProcess

class MainActivity : AppCompatActivity() {

    /**
     * Injected through Koin. The same instance is given to the app state during composition, and
     * handleDeepLink reads its appState, so a deep link handled before the first composition sees
     * no route.
     */
    private val mainViewModel: MainViewModel by inject()
    /**
     * Created on the background thread in onCreate. Until that thread runs it stays null, and
     * unlockWifi then skips stopMdns.
     */
    private var mDnsListerner: MDNSListener? = null
    /**
     * Reference-counted. It is acquired only when not held and released only when held, so
     * repeated calls keep the count balanced.
     */
    private var multicastLock: WifiManager.MulticastLock? = null
    private var wifiLock: WifiManager.WifiLock? = null
    /**
     * Filled lazily on the onCreate thread before lockWifi(true) runs. The wifi lock is therefore
     * only created after this assignment.
     */
    private var wifiManager: WifiManager? = null

    /**
     * Null until the onCreate thread creates it. Every use goes through a safe call, so update
     * callbacks that arrive earlier do nothing.
     */
    private var appUpdateManager: AppUpdateManager? = null
    private var checkUpdateState = false

    /**
     * Handles the result of the flexible flow. Only acceptance registers listenerUpdate, so a
     * finished background download can trigger completeUpdate. A decline leaves nothing
     * registered.
     */
    private val startForResultFlexible = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            //The user has accepted the update.
            appUpdateManager?.registerListener(listenerUpdate)
        }
    }
    private val startForResultImmediate = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        // Result code 1: the in-app update flow failed, check again
        if (result.resultCode == 1) {
            // Queries the update info again and, if an update is still available, restarts the
            // flow as immediate (isFlexible false), whatever flexible permission the update has.
            appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    updateApp(appUpdateInfo, false)
                }
            }
        }
    }

    /**
     * Shared by the flexible flow. It only acts on DOWNLOADED and logs every other state.
     */
    private val listenerUpdate: InstallStateUpdatedListener =
        InstallStateUpdatedListener { state ->
            DebugLog.e("listenerUpdate:$state")
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                popupCompleteUpdate()
            }
        }

    /**
     * Collects Bluetooth discovery results. It is registered in onStart and unregistered in
     * onStop, so devices are only gathered while the activity is started.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing action becomes an empty string, which matches no branch, so the intent is
            // ignored.
            val action = intent.action ?: ""
            when (action) {
                BluetoothDevice.ACTION_FOUND -> {
                    // Each found device gets its own IO coroutine, so names can reach the
                    // repository in any order.
                    GlobalScope.launch(Dispatchers.IO) {
                        // Discovery has found a device. Get the BluetoothDevice
                        // object and its info from the Intent.
                        val device: BluetoothDevice? =
                            if (Build.VERSION.SDK_INT >= 33)
                                // From API 33 the typed overload is used and older versions use
                                // the untyped one. Either can return null, which addPinter turns
                                // into an empty name and drops.
                                intent.getParcelableExtra(
                                    BluetoothDevice.EXTRA_DEVICE,
                                    BluetoothDevice::class.java
                                )
                            else
                                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                        this@MainActivity.addPinter(device)
                    }
                }
            }
        }
    }
    /**
     * Handed to the view model each composition so printing can run without it holding the
     * activity. A null context falls back to the application context, so printBitmap always
     * receives one.
     */
    private val printReceipt = object : PrintReceiptInterface{
        override fun printReceipt(info: DeviceInfo?, bitmap: Bitmap?, context: Context?, select: ResponseSelect<Boolean>?) {
            printBitmap(info, bitmap, context ?: this@MainActivity.applicationContext, select)
        }
    }

    /**
     * Runs before onCreate, so every later resource lookup sees the capped font scale and the
     * wrapped context.
     */
    override fun attachBaseContext(target: Context?) {
        val configuration: Configuration? = target?.resources?.configuration
        val newOverride = Configuration(configuration)
        //Cap the system font scale
        val oldConfig = newOverride.fontScale
        DebugLog.e("newOverride:$oldConfig")
        // Tablets cap at 1.2 and other devices at 1.1. A null target takes the phone branch.
        // Example: a phone at 1.3 becomes 1.1, while a tablet at 1.15 keeps 1.15.
        if (target != null && isTablet(target)) {
            if (oldConfig > 1.2f)
                newOverride.fontScale = 1.2f
        } else {
            if (oldConfig > 1.1f)
                newOverride.fontScale = 1.1f
        }
        // A configuration context is created only when the cap changed the scale. Otherwise the
        // incoming context is reused unchanged.
        val newContext: Context? = if (newOverride.fontScale != oldConfig)
            target?.createConfigurationContext(newOverride)
        else
            target
        // Wraps the chosen context with the Lokalise wrapper for its translated strings. It stays
        // null only when target was null.
        val wrapper = newContext?.let {
            LokaliseContextWrapper.wrap(
                it
            )
        }
        // Publishes the wrapped context on the app singleton and falls back to the application
        // itself when no wrapper exists.
        FuelCloudApp.instance.currentContext = wrapper ?: FuelCloudApp.instance
        super.attachBaseContext(wrapper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While this activity is in front, the volume keys adjust the music stream.
        volumeControlStream = AudioManager.STREAM_MUSIC

        NetworkHelper.getInstance(applicationContext)
        WifiUtils.enableLog(true)
        DebugLog.e("Dimen:" + resources.getInteger(R.integer.value_dimens))
        // Everything inside runs on each recomposition, so the state and print-interface
        // assignments below are repeated each time.
        setContent {
            FuelCloudTheme {
                // Remembered across recompositions, then stored on the app singleton and the view
                // model, where the back handlers and handleDeepLink read it.
                val appState = rememberFCAppState()
                FuelCloudApp.instance.appState = appState
                mainViewModel.setAppState()
                appState.mainViewModel = mainViewModel
                val context = LocalContext.current
                // Reading the state value here makes the top bar and dialogs recompose when the
                // view model changes it.
                val data: MainViewData = mainViewModel.viewMainState.value
                mainViewModel.setPrintInterface(printReceipt)
                FuelCloudScaffold(
                    topBar = {
                        if (appState.currentTopBar.showTop) {
                            // Captured for the click lambdas, which use the route current at
                            // composition time.
                            val route = appState.currentRoute
                            ViewMenuBar(
                                resButtonLeft = mainViewModel.getIconBack(),
                                onClickBarLeft = {
                                    onClickLeftButton(
                                        appState, data.getIconBack(route), route
                                    )
                                },
                                onClickBarRight = {
                                    mainViewModel.onClickButtonRight(route)
                                },
                                offlineMode = data.showOfflineMode(),
                                notification = data.notification,
                                showBackButton = if (appState.currentTopBar.backPress) data.hasBackButton else false,
                                logoTop = mainViewModel.getLogoTop(),
                                buttonRightModel = data.buttonRightModel,
                                backgroundColorTopBar = mainViewModel.getBackgroundTopBar(),
                                titleTop = mainViewModel.getTitleTop()
                            )
                        }
                        mainViewModel.checkScreenSelection(appState.currentTopBar.route, context)
                    },
                    content = { padding ->
                        AnimatedApp(appState = appState, startDestination = mainViewModel.getStartDestination())

                        val alert: DialogModel? = data.showErrorCode(context)
                        if (alert != null) {
                            // Shown while showErrorCode returns a model. Dismiss and confirm are
                            // both routed back to the view model.
                            ShowDialogByModals(alert, dialogDismiss = {
                                mainViewModel.onErrorDismiss()
                            }, rightClick = {
                            mainViewModel.onErrorConfirm()
                        })
                        }
                        val showChange: Boolean = mainViewModel.isShowBetaOS.value
                        val showDownload: Boolean = mainViewModel.isShowBetaOSDownload.value
                        if (showChange || showDownload) {
                            // One dialog serves both beta-OS states, showing a change and a
                            // download. The view model builds its contents.
                            ShowDialogByModals(
                                mainViewModel.dialogModelBetaOS(),
                                rightClick = { mainViewModel.onBetaOsConfirm() }, dialogDismiss = { mainViewModel.onBetaOsDismiss() })
                        }
                        val showWarningVPN: Boolean =
                            mainViewModel.isShowWaringVPN.value
                        if (showWarningVPN) {
                            // The VPN warning offers only a dismiss action.
                            ShowDialogMessage(
                                dialogModel = mainViewModel.dialogModelWarningVPN(),
                                dialogDismiss = { mainViewModel.onWarningVpnDismiss() })
                        }
                        OnLifecycleMain(onEvent = {
                            if (it == Lifecycle.Event.ON_STOP) mainViewModel.onLifecycleMain(appState)
                            // Back from the background past the company's time limit: PIN or fingerprint again.
                            if (it == Lifecycle.Event.ON_START && mainViewModel.isReLogin()) mainViewModel.checkReLogin()
                        })
                    }
                )
            }

            // API 33 and later use the back-invoke handler, and older versions use BackHandler.
            // Both pass the current destination to onClickButtonLeft and do nothing when there is
            // no app state or destination.
            if (Build.VERSION.SDK_INT >= 33)
                BackInvokeHandler(
                    callback = {
                        FuelCloudApp.instance.appState?.getCurrentDestination()?.let {
                            mainViewModel.onClickButtonLeft(it)
                        }
                    })
            else
                BackHandler(
                    callback = {
                        FuelCloudApp.instance.appState?.getCurrentDestination()?.let {
                            mainViewModel.onClickButtonLeft(it)
                        }
                    })


        }
        // Gives the biometrics manager this activity for prompts such as the re-login check on
        // return from the background.
        ManagerBiometrics.shared().setActivity(this)
        // Runs off the main thread and concurrently with composition. Because of this,
        // handleDeepLink may find no route yet, which it handles by deferring the download.
        Thread {
            mDnsListerner = MDNSListener(applicationContext)
            appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
            appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Uses the flexible flow when Play allows it and the immediate flow otherwise.
                    updateApp(appUpdateInfo, appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
                }
            }
            if (wifiManager == null)
                wifiManager =
                    applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (multicastLock == null) {
                // Created once per activity. With reference counting, each acquire needs a
                // matching release, which unlockWifi provides.
                multicastLock = wifiManager?.createMulticastLock("FuelCloud Catch UDP")
                multicastLock?.setReferenceCounted(true)
            }
            if (multicastLock?.isHeld == false)
                // The isHeld check prevents a second acquire that a single release in unlockWifi
                // would not undo.
                multicastLock?.acquire()
            lockWifi(true)
            // Handles a link that came with the launch intent. Links delivered later arrive
            // through onNewIntent.
            handleDeepLink(intent)
        }.start()


    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Links delivered to the running activity get the same handling as the launch link.
        handleDeepLink(intent)
    }

    /**
     * Acts only when the URI's host passes isLinkDownLoadOSBeta. The link query parameter, or an
     * empty string if it is absent, is stored on the view model. With no route yet, or while on
     * Welcome, the download waits through waitingDownloadBeta; otherwise getGetBetaOS starts it at
     * once.
     */
    private fun handleDeepLink(intent: Intent?) {
        val data: Uri? = intent?.data
        val host = data?.host ?: ""
        if (data != null && host.isLinkDownLoadOSBeta()) {
            val path = data.getQueryParameter("link") ?: ""
            mainViewModel.linkDownloadBeta = path
            if (mainViewModel.appState?.navController?.currentDestination?.route.isNullOrEmpty() ||
                mainViewModel.appState?.navController?.currentDestination?.route == ScreenSections.Welcome.route
            )
                mainViewModel.waitingDownloadBeta = true
            else
                mainViewModel.getGetBetaOS()
        }

    }

    /**
     * Picks the action from the icon shown. The account icon opens Login and the logged-in icon
     * opens Account. Any other icon passes the route, or an empty string when it is null, to the
     * view model.
     */
    private fun onClickLeftButton(appState: FCAppState, iconId: Int, route: String?) {
        if (iconId == R.drawable.ic_navigation_account) {
            appState.navigateToScreen("Login")
        } else if (iconId == R.drawable.ic_loggedin) {
            appState.navigateToScreen("Account")
        } else
            mainViewModel.onClickButtonLeft(route ?: "")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so the default back action never runs. Back is handed entirely to
        // the view model with the current destination.
        FuelCloudApp.instance.appState?.getCurrentDestination()?.let { mainViewModel.onClickButtonLeft(it) }
    }


    override fun onStart() {
        super.onStart()
        DebugLog.e("onStart Main")
        // Register for broadcasts when a device is discovered
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        try {
            // Registered on the application context, so it must be unregistered on that same
            // context in onStop. A registration failure is only logged.
            applicationContext?.registerReceiver(mReceiver, filter)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // Don't forget to unregister the ACTION_FOUND receiver.
        onClearScreenOn()
    }

    /**
     * Runs before super.onStop, so discovery has stopped and the receiver is gone before the
     * activity is reported stopped.
     */
    override fun onStop() {
        // The discovery cancel runs on S and later only if BLUETOOTH_SCAN is granted. Below S it
        // always runs. The receiver is always unregistered.
        if ((ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            || Build.VERSION.SDK_INT < Build.VERSION_CODES.S
        ) {
            try {
                // Make sure we're not doing discovery anymore
                val bluetoothAdapter =
                    (FuelCloudApp.instance.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                // A missing adapter or a SecurityException would both surface as RuntimeException,
                // which is caught and logged.
                if (bluetoothAdapter.isEnabled) {
                    bluetoothAdapter.cancelDiscovery()
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught, so an earlier failed registration does not crash the stop.
            applicationContext?.unregisterReceiver(mReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // Clears the VPN-warning flag unless the app left to open system settings, so the warning
        // can show again on return. onResume then resets isShowSystemSetting.
        if (!AppSettings.getInstance().isShowSystemSetting) {
            AppSettings.getInstance().isShowedVPNWarning = false
        }

        super.onStop()
    }

    /**
     * Stops mDNS first, then releases the multicast lock only if it is held, and finally releases
     * the wifi lock.
     */
    private fun unlockWifi() {
        mDnsListerner?.stopMdns()
        if (multicastLock?.isHeld == true)
            multicastLock?.release()
        lockWifi(false)
    }

    /**
     * Steps run in order: locks released, Wi-Fi networks disconnected, task finished, then the
     * process killed. exitProcess follows in case the process is still running.
     */
    private fun onExitApp() {
        unlockWifi()
        disConnectWifi()
        try {
            finishAndRemoveTask()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Every destroy of this activity runs onExitApp, which ends the process, so no in-memory state
     * outlives it.
     */
    override fun onDestroy() {
        DebugLog.e("onDestroy called!")
        onExitApp()
        super.onDestroy()
    }

    /**
     * Stops the pump service, removes matching saved networks below Android 10, runs the shared
     * disconnect utility, then asks the network helper to clean up its requests.
     */
    private fun disConnectWifi() {
        DebugLog.e("onDestroy kickOffWifi")
        FuelCloudApp.instance.stopServicePump()
        forceDisconnectWifiAndroidP()
        disConnectWifi(applicationContext)
        NetworkHelper.getInstance(applicationContext).onDestroyRequest()
    }

    /**
     * With sleepOneMode set, the screen may sleep. Otherwise it stays on while this window is
     * visible. Because onStart calls this, a changed setting applies from the next start.
     */
    private fun onClearScreenOn() {
        try {
            if (AppSettings.getInstance().sleepOneMode) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }


     /**
      * A flexible request uses startForResultFlexible and an immediate request uses
      * startForResultImmediate. Both do nothing while appUpdateManager is null.
      */
     fun updateApp(appUpdateInfo: AppUpdateInfo, isFlexible: Boolean) {
        DebugLog.e("updateApp-FLEXIBLE:$isFlexible")
        if (isFlexible) appUpdateManager?.startUpdateFlowForResult(
            appUpdateInfo,
            startForResultFlexible,
            AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
        ) else appUpdateManager?.startUpdateFlowForResult(
            appUpdateInfo, startForResultImmediate, AppUpdateOptions.newBuilder(
                AppUpdateType.IMMEDIATE
            ).build()
        )

    }

    private fun popupCompleteUpdate() {
        DebugLog.e("popupCompleteUpdate")
        // Asks Play to install the update whose download has finished.
        appUpdateManager?.completeUpdate()
    }

    override fun onResume() {
        super.onResume()
        DebugLog.e("onResume Main")
        // Reset on every resume so the check in onStop only covers a trip to system settings made
        // after this point.
        AppSettings.getInstance().isShowSystemSetting = false
        mainViewModel.checkVPN()
        // On every resume, printer discovery and the Wi-Fi scan start again on a new thread.
        Thread {
            checkPermissionBluetooth()
            PrinterRepository.listWifiAround(applicationContext)
        }.start()
    }

    /**
     * From Android 12 (S), a search needs BLUETOOTH_SCAN granted; without it nothing is searched.
     * Below S, the search always runs.
     */
    private fun checkPermissionBluetooth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionChecker.checkSelfPermission(
                    FuelCloudApp.instance,
                    Manifest.permission.BLUETOOTH_SCAN
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                findPrinter()
            }
        } else {
            findPrinter()
        }
    }

    /**
     * The Epson list is cleared before each search, then rebuilt as the discovery listener reports
     * devices. Bluetooth discovery follows only when the adapter is enabled.
     */
    private fun findPrinter() {
        GlobalScope.launch(Dispatchers.IO) {
            PrinterRepository.removeEpsonPrinter()
            PrinterUtils.findEpsonPrinter(FuelCloudApp.instance, object : DiscoveryListener {
                override fun onDiscovery(deviceInfo: DeviceInfo?) {
                    PrinterRepository.addEpsonPrinter(deviceInfo)
                }
            })

            val bluetoothManager = applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val bluetoothAdapter = bluetoothManager.adapter
            try {
                if (bluetoothAdapter.isEnabled) {
                    starScanBLE(bluetoothAdapter)
                }

            } catch (e: RuntimeException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Clears the Bluetooth name list, which the receiver refills from ACTION_FOUND broadcasts. A
     * discovery that is already running is not restarted.
     */
    private fun starScanBLE(bluetoothAdapter: BluetoothAdapter) {
        PrinterRepository.listBluetoothName.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    FuelCloudApp.instance,
                    Manifest.permission.BLUETOOTH_SCAN
                ) == PackageManager.PERMISSION_GRANTED &&
                !bluetoothAdapter.isDiscovering
            ) {
                bluetoothAdapter.startDiscovery()
            }
        } else {
            if (!bluetoothAdapter.isDiscovering) {
                bluetoothAdapter.startDiscovery()
            }
        }
    }


    /**
     * Reading a device name can throw SecurityException when Bluetooth permissions are missing;
     * the device is then skipped. Devices with no name are also skipped.
     */
    private fun addPinter(device: BluetoothDevice?) {
        try {
            var deviceName: String = try {
                device?.name ?: ""
            } catch (e: SecurityException) {
                e.printStackTrace()
                return
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            try {
                if (deviceName.isNotEmpty())
                    device?.let { PrinterRepository.addBlueToothName(deviceName, it) }
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only below Android 10 (Q) and with fine location granted. It removes every saved
     * network whose SSID contains PREFIX_WIFI or "FMS_", ignoring case, by disabling, removing and
     * saving the configuration for each match.
     */
    private fun forceDisconnectWifiAndroidP() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val manager =
                (this@MainActivity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)

            if (ContextCompat.checkSelfPermission(
                    this@MainActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val list2: List<WifiConfiguration>? = manager.configuredNetworks
                if (list2 != null) {
                    for (i in list2) {
                        DebugLog.e(i.SSID)
                        if (i.SSID.contains(
                                PREFIX_WIFI,
                                true
                            ) || i.SSID.contains("FMS_", true)) {
                            manager.disableNetwork(i.networkId)
                            manager.removeNetwork(i.networkId)
                            manager.saveConfiguration()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only Android 10 (Q) and later create and acquire a low-latency lock. The release branch runs
     * on every version and clears the field. Each acquire call creates a new lock and replaces the
     * previous reference.
     */
    private fun lockWifi(acquire: Boolean) {
        if (acquire) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    wifiLock =
                        wifiManager?.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, MainActivity::class.java.javaClass.kotlin.simpleName)
                    wifiLock?.setReferenceCounted(true)
                    wifiLock?.acquire()
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                }
            }
        } else {
            try {
                wifiLock?.release()
                wifiLock = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/*
 * Starts the app and keeps the objects that screens reach through the static instance. onCreate
 * records the application as that instance and as the app context, then starts Koin with one
 * module. The module holds app-wide singletons and a view model factory for each screen. Firebase,
 * Instabug, Goldfinger and AppSettings are then set up in that order. The pump service is bound
 * only on demand through startServicePump. The ServiceConnection stores the bound service, hands
 * it callbackDevice and fires the one waiting callback. Because both the callbackDevice setter and
 * onServiceConnected forward the device callback, it reaches the service whichever of the two
 * happens first.
 */
package android.fuelcloud.com

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.fuelcloud.com.anonymusflow.activatepump.model.ActivateViewModel
import android.fuelcloud.com.anonymusflow.addquestions.model.AdditionViewModel
import android.fuelcloud.com.anonymusflow.admin.model.AdminDashboardViewModel
import android.fuelcloud.com.anonymusflow.authorize.model.AuthorizeViewModel
import android.fuelcloud.com.anonymusflow.networkpump.PumpingNetworkViewModel
import android.fuelcloud.com.anonymusflow.pumping.model.PumpingViewModel
import android.fuelcloud.com.anonymusflow.pumpinuse.model.PumpInUseViewModel
import android.fuelcloud.com.anonymusflow.pumpslist.model.ProductListViewModel
import android.fuelcloud.com.anonymusflow.pumpslist.model.PumpsViewModel
import android.fuelcloud.com.anonymusflow.selecttarget.model.SelectTargetViewModel
import android.fuelcloud.com.anonymusflow.summary.model.SummaryViewModel
import android.fuelcloud.com.applogin.account.model.AccountViewModel
import android.fuelcloud.com.applogin.history.model.HistoryViewModel
import android.fuelcloud.com.applogin.historyshiftsummary.model.HistoryShiftSummaryViewModel
import android.fuelcloud.com.applogin.login.model.LoginViewModel
import android.fuelcloud.com.applogin.restrictions.model.RestrictionsViewModel
import android.fuelcloud.com.applogin.setting.model.SettingViewModel
import android.fuelcloud.com.applogin.transactionssummary.model.TransactionsSummaryViewModel
import android.fuelcloud.com.customs.navigation.FCAppState
import android.fuelcloud.com.dashboard.model.DashboardViewModel
import android.fuelcloud.com.data.PumpService
import android.fuelcloud.com.data.repository.BulkDeliveryRepository
import android.fuelcloud.com.data.repository.OffloadRepository
import android.fuelcloud.com.deliveryloadflow.models.DeliveryProductModel
import android.fuelcloud.com.deliveryloadflow.models.DeliveryRegisterModel
import android.fuelcloud.com.deliveryloadflow.models.DeliverySiteModel
import android.fuelcloud.com.features.bulkdelivery.bulkdeliverydetail.viewmodel.BulkDeliveryDetailViewModel
import android.fuelcloud.com.features.bulkdelivery.bulkdeliveryselecttank.viewmodel.BulkDeliverySelectTankViewModel
import android.fuelcloud.com.features.bulkdelivery.bulksummary.viewmodel.BulkDeliverySummaryViewModel
import android.fuelcloud.com.features.downloados.viewmodel.DownloadOSViewModel
import android.fuelcloud.com.features.offload.compartment.viewmodel.OffloadCompartmentViewModel
import android.fuelcloud.com.features.offload.register.viewmodel.OffloadRegisterViewModel
import android.fuelcloud.com.features.offload.selecttank.viewmodel.OffloadSelectTankViewModel
import android.fuelcloud.com.findsites.model.FindSiteViewModel
import android.fuelcloud.com.mainmodels.MainViewModel
import android.fuelcloud.com.manualloadflow.model.LoadCompartmentViewModel
import android.fuelcloud.com.manualloadflow.model.LoadProductCompartmentModel
import android.fuelcloud.com.manualloadflow.model.LoadSummaryModel
import android.fuelcloud.com.manualloadflow.model.LoadVolumeCompartmentViewModel
import android.fuelcloud.com.menu.demo.model.MenuDemoViewModel
import android.fuelcloud.com.menu.menuview.viewmodel.MenuViewModel
import android.fuelcloud.com.startshift.model.SelectTruckViewModel
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.com.utils.ManagerBiometrics
import android.fuelcloud.com.utils.StartPumpRepository
import android.fuelcloud.com.utils.TankLoginRepository
import android.fuelcloud.com.welcome.viewmodel.WelcomeViewModel
import android.fuelcloud.databases.AppDatabase
import android.fuelcloud.interfaces.CallBackResponseMain
import android.fuelcloud.interfaces.IServicePumpCallback
import android.fuelcloud.interfaces.InternalStorage
import android.fuelcloud.utils.INSTABUG_TOKEN
import android.fuelcloud.utils.UtilsSharePreference
import android.fuelcloud.utils.contextApplication
import android.os.IBinder
import com.google.android.gms.location.LocationServices
import com.google.firebase.FirebaseApp
import com.instabug.library.Instabug
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The Application: holds what every screen and view model reaches through [instance] (the nav
 * state, the bound [PumpService], the context wrapped by MainActivity) and starts Koin.
 */
class FuelCloudApp : Application() {

    /**
     * Assigned first thing in onCreate; since it is lateinit, reading it before
     * Application.onCreate has run throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var instance: FuelCloudApp
    }

    /** Set by MainActivity inside setContent; view models read it when they are created. */
    var appState: FCAppState? = null

    /**
     * The context MainActivity wraps (font scale capped, Lokalise strings). Until the activity
     * sets it, the application itself serves, so strings can always be read from it.
     */
    var currentContext: Context = this

    /** The bound pump service; null until [startServicePump] has connected. */
    var pumpService: PumpService? = null

    /** MainViewModel's device callback, handed on to the service whenever both exist. */
    var callbackDevice: CallBackResponseMain? = null
        set(value) {
            // Setting null only clears this field and does not touch a callback the service
            // already holds.
            field = value
            // If the service is not connected yet this does nothing, and onServiceConnected later
            // passes on whatever value is stored then.
            value?.let { pumpService?.setCallbackDevice(it) }
        }

    /**
     * Resolved from Koin on first access, so it is only usable after startKoin in onCreate, and it
     * is the same AppDatabase singleton declared in appModule.
     */
    val appDatabase: AppDatabase by inject()

    /**
     * Holds only the most recent caller waiting for the connection; a second startServicePump call
     * before the connection arrives replaces the first, which then never hears.
     */
    private var servicePumpCallback: IServicePumpCallback? = null
    /**
     * True once bindService has returned true. It stops the service from being bound twice and
     * stops stopServicePump from unbinding a connection that was never made.
     */
    private var pumpServiceBound = false

    private val pumpServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast holds only for a service in this process that returns
            // PumpService.LocalBinder from onBind.
            val pump = (service as PumpService.LocalBinder).getService()
            pumpService = pump
            callbackDevice?.let { pump.setCallbackDevice(it) }
            servicePumpCallback?.onSuccess()
            // Cleared so the waiting callback fires once per connection request.
            servicePumpCallback = null
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // The binding itself remains, so pumpServiceBound stays true; a later startServicePump
            // stores its callback and waits for the system to reconnect rather than binding again.
            pumpService = null
        }
    }

    private val appModule = module {
        // One MainViewModel for the whole app: FCAppState and every screen's view model reach the
        // same instance through appState.mainViewModel.
        single { MainViewModel() }
        // single gives one instance for the whole Koin application, created on first request.
        single { AppDatabase.getInstance(androidContext()) }
        single { LocationServices.getFusedLocationProviderClient(androidContext()) }
        single<InternalStorage> { UtilsSharePreference.sharedPreferencesStorage(androidContext()) }
        // Each get() resolves a constructor argument by type from the definitions in this module.
        single { TankLoginRepository(get(), get(), androidContext()) }
        single { StartPumpRepository(get(), get()) }
        single { BulkDeliveryRepository() }
        single { OffloadRepository() }

        // viewModel definitions give each ViewModelStoreOwner its own instance, unlike the single
        // MainViewModel above.
        viewModel { WelcomeViewModel() }
        viewModel { DashboardViewModel() }
        viewModel { SelectTruckViewModel() }
        viewModel { FindSiteViewModel() }
        viewModel { LoginViewModel() }
        viewModel { AccountViewModel() }
        viewModel { HistoryViewModel() }
        viewModel { HistoryShiftSummaryViewModel() }
        viewModel { RestrictionsViewModel() }
        viewModel { SettingViewModel() }
        viewModel { TransactionsSummaryViewModel() }
        viewModel { PumpsViewModel() }
        viewModel { ProductListViewModel() }
        viewModel { AuthorizeViewModel() }
        viewModel { ActivateViewModel() }
        viewModel { AdminDashboardViewModel() }
        viewModel { SelectTargetViewModel() }
        viewModel { AdditionViewModel() }
        viewModel { PumpingViewModel() }
        viewModel { PumpingNetworkViewModel() }
        viewModel { PumpInUseViewModel() }
        viewModel { SummaryViewModel() }
        viewModel { BulkDeliverySelectTankViewModel(get()) }
        viewModel { BulkDeliveryDetailViewModel(get()) }
        viewModel { BulkDeliverySummaryViewModel() }
        viewModel { OffloadCompartmentViewModel(get()) }
        viewModel { OffloadRegisterViewModel() }
        viewModel { OffloadSelectTankViewModel() }
        viewModel { DownloadOSViewModel() }
        viewModel { LoadCompartmentViewModel() }
        viewModel { LoadProductCompartmentModel() }
        viewModel { LoadVolumeCompartmentViewModel() }
        viewModel { LoadSummaryModel() }
        viewModel { DeliverySiteModel() }
        viewModel { DeliveryRegisterModel() }
        viewModel { DeliveryProductModel() }
        viewModel { MenuViewModel() }
        viewModel { MenuDemoViewModel() }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        contextApplication = this
        // Must run before anything injects, including the appDatabase property and the view models
        // that screens request.
        startKoin {
            androidContext(this@FuelCloudApp)
            modules(appModule)
        }
        FirebaseApp.initializeApp(this)
        // Built before any screen runs: Report a bug (BugReporting), the user attributes and the
        // logs all need a built Instabug.
        Instabug.Builder(this, INSTABUG_TOKEN).build()
        // AppSettings asks ManagerBiometrics whether biometrics can be used, so Goldfinger must
        // exist before the settings are first read.
        ManagerBiometrics.shared().initGoldFinger()
        AppSettings.getInstance()
    }

    /**
     * Binds [PumpService]; [callback] hears once the service is connected (at once if it already
     * is).
     */
    fun startServicePump(callback: IServicePumpCallback) {
        // The service is already connected, so the callback fires at once and nothing is stored.
        if (pumpService != null) {
            callback.onSuccess()
            return
        }
        // Stored before binding so onServiceConnected finds it even if the connection arrives
        // quickly.
        servicePumpCallback = callback
        // While a bind is pending, a repeat call only replaces the waiting callback.
        if (!pumpServiceBound) {
            // bindService returns false when the service cannot be bound; the flag then stays
            // false and the stored callback is not called, so the next call tries to bind again.
            pumpServiceBound = bindService(
                Intent(this, PumpService::class.java),
                pumpServiceConnection,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    /**
     * Does nothing if no binding was made. unbindService does not trigger onServiceDisconnected,
     * so the service reference is cleared here by hand.
     */
    fun stopServicePump() {
        if (!pumpServiceBound) return
        unbindService(pumpServiceConnection)
        pumpServiceBound = false
        pumpService = null
    }

    fun playSoundVibration(isSuccess: Boolean) {
        // Fully qualified so that it calls the top-level helper in the utils package; an
        // unqualified call would resolve to this member and recurse.
        android.fuelcloud.com.utils.playSoundVibration(this, isSuccess)
    }
}

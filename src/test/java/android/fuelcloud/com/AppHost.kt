package android.fuelcloud.com

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.fuelcloud.api.network.NetworkModule
import android.fuelcloud.com.data.PumpService
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.connectwifi.WifiUtils
import android.fuelcloud.stubs.api.ApiStandIn
import android.fuelcloud.stubs.api.serverTime
import android.fuelcloud.stubs.device.CBStandIn
import android.fuelcloud.stubs.device.LCRStandIn
import android.fuelcloud.utils.IS_DEBUG
import android.fuelcloud.utils.KEY_ENCRYPT_256
import android.fuelcloud.utils.KEY_IV_256
import android.fuelcloud.utils.KEY_IV_CB
import android.fuelcloud.utils.MDNSRepository
import android.fuelcloud.utils.NetworkHelper
import android.fuelcloud.utils.cellPingSelect
import android.fuelcloud.utils.wifiPingSelect
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import android.os.Environment
import android.os.Looper
import android.graphics.pdf.PdfDocument
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import java.io.File
import java.net.InetAddress
import java.time.Duration
import java.lang.reflect.Proxy
import java.io.PrintStream
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.MultipleFailureException
import org.junit.runners.model.Statement
import org.koin.core.context.stopKoin
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.internal.DoNotInstrument
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowWifiInfo

/**
 * The world around the app for a test that starts it as a phone would: the cloud API, pump
 * controller (CB) and meter (LCR) stand-ins on this machine, and the phone's permissions, location
 * and networks given through Robolectric's shadows. Use it as the outer rule, before
 * createAndroidComposeRule<MainActivity>() launches the activity:
 *
 *     @get:Rule(order = 0) val host = AppHost()
 *     @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
 *
 * The app finds the stand-ins through its own settings: the server switch
 * NetworkModule.CHANGE_BASE, the register address the API gives for each LCR relay, and (for the
 * CB) the controller's UDP announcement, [announceController].
 */
class AppHost : TestRule {
    lateinit var api: ApiStandIn
    lateinit var cb: CBStandIn
    /** The data's CB2 (Eastside CB2), on an address of its own so that it too listens on 9760. */
    lateinit var cb2: CBStandIn
    lateinit var lcr: LCRStandIn
    /** The register of truck 501's compartment 1 (relay 161), an LCR meter of its own. */
    lateinit var truckLcr: LCRStandIn

    val app: FuelCloudApp get() = ApplicationProvider.getApplicationContext()

    /** How far the API stand-in's clock runs ahead of real time: a later server, e.g. a shift run out. */
    @Volatile
    var serverAheadMs = 0L

    /** Between Yard North (about 220 m) and Portland Fuel Yard (about 430 m) in the data file. */
    val here = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 45.5270
        longitude = -122.6765
        accuracy = 10f
        time = System.currentTimeMillis()
    }

    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            // The app's own debug log (DebugLog) and Android's log go to target/logcat-TEST.txt.
            IS_DEBUG = true
            ShadowLog.stream = PrintStream(File("target/logcat-${description.testClass.simpleName}.txt"))
            before()
            System.setSecurityManager(EndOfProcess)
            try {
                base.evaluate()
            } catch (e: Throwable) {
                // The activity's destroy at the end of the test ends the process (MainActivity's
                // onDestroy: killProcess, then exitProcess). Here that is the test's end, not a failure.
                val failures = (e as? MultipleFailureException)?.failures ?: listOf(e)
                MultipleFailureException.assertEmpty(failures.filterNot { f -> generateSequence(f) { it.cause }.any { it is ProcessEnded } })
            } finally {
                System.setSecurityManager(null)
                after()
            }
        }
    }

    private fun before() {
        // The phone's clock (Robolectric's starts near 0) at today's time, so dates the app shows are today's.
        android.os.SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli())
        lcr = LCRStandIn(port = 0, node = LCR_NODE).start()
        truckLcr = LCRStandIn(port = 0, node = TRUCK_LCR_NODE).start()
        // The controllers' web pages are on port 80 of their addresses, where the app looks for them.
        cb = CBStandIn(CB_SERIAL, httpPort = 80, iv = KEY_IV_CB, ratePerSecond = 2.0, fwVersion = CB_FIRMWARE).start()
        cb2 = CBStandIn(CB2_SERIAL, httpPort = 80, host = CB2_ADDRESS, iv = KEY_IV_CB, fwVersion = CB2_FIRMWARE).start()
        api = ApiStandIn.fromDataFile(
            mapOf(LCR_RELAY to "127.0.0.1:${lcr.boundPort}", TRUCK_LCR_RELAY to "127.0.0.1:${truckLcr.boundPort}"),
            pinKey = KEY_ENCRYPT_256, pinIv = KEY_IV_256, clock = { serverTime() + serverAheadMs }
        )
        api.start(0)
        NetworkModule.CHANGE_BASE = api.changeBase
        phone()
    }

    private fun after() {
        NetworkModule.CHANGE_BASE = ""
        api.stop()
        cb.stop()
        cb2.stop()
        lcr.stop()
        truckLcr.stop()
        // Robolectric keeps statics for the next test in this JVM, where a phone would start a new
        // process: Koin, the NetworkHelper singleton (bound to this test's shadows) and the settings
        // singleton (its storage is gone) go.
        NetworkHelper.getCurrentHelper()?.onDestroyRequest()
        NetworkHelper::class.java.getDeclaredField("networkInstance").apply { isAccessible = true }.set(null, null)
        AppSettings::class.java.getDeclaredField("settingInstance").apply { isAccessible = true }.set(null, null)
        stopKoin()
    }

    /**
     * Permissions granted (as a user answering the system prompts), location on with a GPS fix,
     * Wi-Fi on, and the bound PumpService that Robolectric does not create by itself.
     */
    private fun phone() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS
        )
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(here)
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
        // Storage mounted with 2 GB free (4 KB blocks), which a package download checks first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 shl 20, 1 shl 19, 1 shl 19)

        val service = Robolectric.buildService(PumpService::class.java).create().get()
        val intent = Intent(app, PumpService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, PumpService::class.java), service.onBind(intent)
        )
    }

    /**
     * The phone is on a Wi-Fi network ([ssid]) and reaches the internet. The Wi-Fi comes through
     * the callbacks NetworkHelper registered (as the OS calls them); the reachability probe's
     * answer is handed to the app's own result path, since its probe host is not reachable here.
     */
    fun online(ssid: String = "Yard-Office") {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) }
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
        val wifi = ShadowNetwork.newInstance(WIFI_NET_ID)
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).setTransportInfo(info)
        }
        shadowOf(connectivity).setNetworkCapabilities(wifi, capabilities)
        val helper = NetworkHelper.getInstance(app)
        val wifiCallbacks = { shadowOf(connectivity).networkCallbacks.filter { it.javaClass.name.contains("Wifi") } }
        // NetworkHelper registers its callbacks from a worker thread, so they are waited for.
        repeat(40) {
            if (wifiCallbacks().isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        wifiCallbacks().forEach {
            it.onAvailable(wifi)
            it.onCapabilitiesChanged(wifi, capabilities)
        }
        cellPingSelect(helper, ShadowNetwork.newInstance(CELL_NET_ID)).onSuccess(true)
        waitFor("net available") { NetworkHelper.netAvailable }
    }

    /**
     * The phone joins the pump's access point [ssid] when the app asks for it (WifiUtils' network
     * request): the OS reports the network available to the request, and the phone is then on it.
     */
    fun joinPumpWifi(rule: AndroidComposeTestRule<*, *>, ssid: String) {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val requests = { shadowOf(connectivity).networkCallbacks.filter { it.javaClass.name.startsWith(WifiUtils::class.java.name) } }
        waitUntil(rule, "the app's request for $ssid") { requests().isNotEmpty() }
        val info = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) }
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
        requests().forEach { it.onAvailable(ShadowNetwork.newInstance(PUMP_NET_ID)) }
    }

    /**
     * The Wi-Fi reaches the internet, as an OS download asks: the Wi-Fi probe's answer goes to the
     * app's own result path, since its probe host is not reachable here.
     */
    fun wifiInternet() = wifiPingSelect(NetworkHelper.getInstance(app), null).onSuccess(true)

    /**
     * The phone loses the internet as the app hears it: the cellular probe, the one that answered
     * in [online], now fails (the Wi-Fi to the site stays, the controller is still reached).
     */
    fun offline() {
        cellPingSelect(NetworkHelper.getInstance(app), ShadowNetwork.newInstance(CELL_NET_ID)).onSuccess(false)
        waitFor("net lost") { !NetworkHelper.netAvailable }
    }

    /**
     * The app starts again, as after its process ended (nothing is called on the old app; its
     * controller connections and broadcast listener close, its screen goes): Koin, the settings and network singletons
     * start anew through FuelCloudApp.onCreate, a new PumpService is bound and a new MainActivity
     * launched, online, and hears the controller's broadcast. The database and settings files and
     * the stand-ins (a fill still open on the controller) stay.
     */
    fun restart(rule: AndroidComposeTestRule<*, *>): MainActivity {
        val old = rule.activity
        rule.runOnUiThread {
            app.pumpService?.allPumps?.map { it.pumpActivateEntity.relayID }?.forEach {
                app.pumpService?.removePumpResume(it)
                app.pumpService?.stopConnectToDevice(it)
            }
            org.koin.core.context.GlobalContext.get().get<android.fuelcloud.com.mainmodels.MainViewModel>()
                .viewModelScope.cancel()
            old.setContentView(android.view.View(old))
            old.viewModelStore.clear()
        }
        // The old activity's broadcast listener frees its port (9999) for the new one.
        (MainActivity::class.java.getDeclaredField("mDnsListerner").apply { isAccessible = true }
            .get(old) as android.fuelcloud.utils.MDNSListener?)?.stopMdns()
        app.stopServicePump()
        NetworkHelper.getCurrentHelper()?.onDestroyRequest()
        NetworkHelper::class.java.getDeclaredField("networkInstance").apply { isAccessible = true }.set(null, null)
        AppSettings::class.java.getDeclaredField("settingInstance").apply { isAccessible = true }.set(null, null)
        stopKoin()
        rule.runOnUiThread { app.onCreate() }
        phone()
        restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        online()
        waitUntil(rule, "the controller heard again") {
            announceController()
            MDNSRepository.checkIPForSSID(CB_SERIAL).isNotEmpty()
        }
        return restarted!!
    }

    /** The activity [restart] launched, whose window the screenshots show. */
    private var restarted: MainActivity? = null

    /** A new user's way to the pump list: Welcome's steps passed with their buttons. */
    fun toPumpList(rule: AndroidComposeTestRule<*, *>) {
        online()
        val text = { id: Int -> rule.activity.getString(id) }
        reach(rule, text(R.string.allow_notification), "welcome-notifications")
        tap(rule, text(R.string.Continue))
        reach(rule, text(R.string.local_network), "welcome-access")
        tap(rule, text(R.string.Continue))
        reach(rule, text(R.string.start_fueling), "welcome-onboarding")
        tap(rule, text(R.string.start_fueling))
        reach(rule, "Pump 1", "pumps-list")
    }

    /** The controller's UDP broadcast (port 9999) naming this machine, as MDNSListener hears it. */
    fun announceController() {
        val data = """{"serial":"$CB_SERIAL","wip":"127.0.0.1","eip":"127.0.0.1"}""".toByteArray()
        java.net.DatagramSocket().use {
            it.send(java.net.DatagramPacket(data, data.size, java.net.InetAddress.getLoopbackAddress(), 9999))
        }
    }

    /** The CB2's UDP broadcast, naming its address on this machine. */
    fun announceCB2() {
        val data = """{"serial":"$CB2_SERIAL","wip":"$CB2_ADDRESS","eip":"$CB2_ADDRESS"}""".toByteArray()
        java.net.DatagramSocket().use {
            it.send(java.net.DatagramPacket(data, data.size, java.net.InetAddress.getLoopbackAddress(), 9999))
        }
    }

    /** The current route, e.g. "PumpsList". */
    fun route(): String? = app.appState?.navController?.currentDestination?.route

    /** No loader (an indeterminate progress indicator) is on screen. */
    fun loaderGone(rule: AndroidComposeTestRule<*, *>): Boolean =
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate))
            .fetchSemanticsNodes().isEmpty()

    /**
     * Waits (advancing the compose clock) until [text] is on screen, prints the route, saves a
     * screenshot as target/screens/[name].png and returns the route.
     */
    fun reach(rule: AndroidComposeTestRule<*, *>, text: String, name: String, timeoutMs: Long = 20_000): String? {
        try {
            rule.waitUntil(timeoutMs) {
                frame(rule)
                rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
            }
        } catch (e: Throwable) {
            println("Not reached: \"$text\" (on ${route()}; API calls ${api.received.map { it.path }})")
            screenshot(rule, "$name-not-reached")
            throw e
        }
        rule.waitForIdle()
        val route = route()
        println("Screen: $route ($name), showing \"$text\"")
        screenshot(rule, name)
        return route
    }

    /** The phone's clock (Robolectric's, which the app's handlers and timers follow) moves on. */
    fun frame(rule: AndroidComposeTestRule<*, *>) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        rule.waitForIdle()
    }

    /** Waits, the phone's clock moving on a frame at a time, until [condition] holds: up to a minute of real time. */
    fun waitUntil(rule: AndroidComposeTestRule<*, *>, what: String, condition: () -> Boolean) {
        try {
            rule.waitUntil(60_000) { frame(rule); condition() }
        } catch (e: Throwable) {
            screenshot(rule, "not-$what")
            throw AssertionError("Not reached: $what (on ${route()})", e)
        }
    }

    /** Taps [text] as a user does, a moment after the last tap (the app ignores taps within 800 ms). */
    fun tap(rule: AndroidComposeTestRule<*, *>, text: String) {
        repeat(17) { frame(rule) }
        rule.onNodeWithText(text).performClick()
    }

    /** Draws the activity's window into a PNG under target/screens/. */
    fun screenshot(rule: AndroidComposeTestRule<*, *>, name: String): File {
        val view = (restarted ?: rule.activity).window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Counted in steps: the clock this code reads is Robolectric's, which stands still.
        var steps = 0
        while (!condition()) {
            check(steps++ < 200) { "Timed out waiting for $what" }
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    companion object {
        /** The Yard CloudBox serving Pump 1 and Pump 2, and the DEF Meter's LCR relay and node. */
        const val CB_SERIAL = "FC0000000000A1B2"
        /** The Yard CloudBox's firmware as the data file records it (cb_fw), above the API's minimum. */
        const val CB_FIRMWARE = "3.54.74"
        /** The Eastside CB2 serving East Pump and East Pump 2, with the firmware the data records. */
        const val CB2_SERIAL = "FM0000000000C7D8"
        const val CB2_ADDRESS = "127.0.0.2"
        const val CB2_FIRMWARE = "4.1.0"
        const val LCR_RELAY = "139"
        const val LCR_NODE = 250
        /** Truck 12's register: relay and node. */
        const val TRUCK_LCR_RELAY = "161"
        const val TRUCK_LCR_NODE = 1
        private const val WIFI_NET_ID = 101
        private const val CELL_NET_ID = 102
        private const val PUMP_NET_ID = 103
    }
}

/** Thrown where the app ends its process (System.exit), which would end the test JVM. */
/**
 * A test of the app's screens: the app started by MainActivity with [AppHost] around it. One such
 * class holds one test: each runs in its own JVM (surefire reuseForks=false), as the app would in
 * a new process, since the app's statics and a destroyed activity's work outlive a test here.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    @get:Rule(order = 0)
    val host = AppHost()

    /** Order 1 is free for what a test keeps from an earlier run (e.g. a stored session). */
    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<MainActivity>()

    fun text(id: Int): String = rule.activity.getString(id)
}

class ProcessEnded : SecurityException("the app ended its process")

/** Not instrumented: Robolectric instruments the android.* packages, this one among them. */
@DoNotInstrument
@Suppress("DEPRECATION")
private object EndOfProcess : SecurityManager() {
    override fun checkExit(status: Int): Unit = throw ProcessEnded()
    override fun checkPermission(perm: java.security.Permission?) {}
    override fun checkPermission(perm: java.security.Permission?, context: Any?) {}
}

/**
 * Play services are not on a Robolectric phone (no com.google.android.gms package, and its fused
 * location runs in that package's process). These two shadows stand in for them, registered for
 * this package's tests in robolectric.properties: Play services count as present, and the fused
 * client answers with the location the phone's LocationManager has (set through
 * ShadowLocationManager), so the app's LocationUtils path runs as on a phone.
 */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServicesAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}

@Implements(LocationServices::class)
class ShadowFusedLocation {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return Proxy.newProxyInstance(
                FusedLocationProviderClient::class.java.classLoader,
                arrayOf(FusedLocationProviderClient::class.java)
            ) { proxy, method, args ->
                when (method.name) {
                    "getLastLocation", "getCurrentLocation" ->
                        Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args?.get(0)
                    "toString" -> "FusedLocationProviderClient(LocationManager)"
                    else -> throw UnsupportedOperationException("FusedLocationProviderClient.${method.name}")
                }
            } as FusedLocationProviderClient
        }
    }
}

/**
 * A network's name lookup (Network.getAllByName, which the app's API client uses as its DNS when
 * bound to Wi-Fi or cellular) needs a libcore call a desktop JVM lacks; here it resolves through
 * the JVM as the phone's network would.
 */
@Implements(Network::class)
class ShadowResolvingNetwork : ShadowNetwork() {
    @Implementation
    fun getAllByName(host: String): Array<InetAddress> = InetAddress.getAllByName(host)
}

/**
 * Android's print service is not on a Robolectric phone (its PrintManager has no service and drops
 * the job). This shadow takes a job as the system's print dialog would, keeping its name.
 */
@Implements(PrintManager::class)
class ShadowRecordingPrintManager {
    @Implementation
    fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        jobs.add(printJobName)
        return null
    }

    companion object {
        val jobs: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    }
}

/**
 * Android's PDF writer (PdfDocument) is native code a Robolectric phone lacks: its document reads
 * as closed from the start. Here each page is drawn on a bitmap, and the file written is a PDF
 * shell (header, page count, end) without the drawing.
 */
@Implements(PdfDocument::class)
class ShadowPdfWriter {
    private var pages = 0

    @Implementation
    fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        val canvas = Canvas(Bitmap.createBitmap(pageInfo.pageWidth, pageInfo.pageHeight, Bitmap.Config.ARGB_8888))
        return PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
            .apply { isAccessible = true }.newInstance(canvas, pageInfo)
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        pages++
    }

    @Implementation
    fun writeTo(out: java.io.OutputStream) {
        out.write("%PDF-1.4\n% $pages page(s)\n%%EOF\n".toByteArray())
    }

    @Implementation
    fun close() {}
}

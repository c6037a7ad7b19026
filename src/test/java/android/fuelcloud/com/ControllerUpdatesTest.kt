package android.fuelcloud.com

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.fuelcloud.com.utils.AppSettings
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * What an earlier run's admin dashboard saved: "auto return to pump list" switched on
 * (AdminDashboardViewModel.updateAutoReturnPumpList). This start is a new process, so the
 * settings and the field that mirrors the switch are not read yet.
 */
class SavedAutoReturn : TestRule {
    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            AppSettings.getInstance().updateAutoReturn(true)
            listOf("settingInstance" to null, "autoReturn" to false).forEach { (name, value) ->
                AppSettings::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
            }
            base.evaluate()
        }
    }
}

/**
 * Admin setting "auto return to pump list", saved before this start: Ann's fill on Pump 1 goes
 * back to the pump list by itself once the pump has run a while, the pump still on.
 */
class AutoReturnAfterRestartTest : FuelingJobTest() {
    @get:Rule(order = 1)
    val saved = SavedAutoReturn()

    @Test
    fun autoReturnHoldsAfterRestart() {
        toPumpList()
        authorise()
        startPumping()
        assertEquals("PumpsList", host.reach(rule, text(R.string.pumps_in_use), "auto-returned", SLOW))
        assertTrue(host.cb.received.none { it.startsWith("end_pump") })
    }
}

/**
 * Firmware: Bob (admin) on Pump 1, whose controller runs 3.54.74 while his record offers
 * 3.54.80. The app downloads the firmware into its files and uploads it to the controller, which
 * restarts on it; the app reconnects, sees 3.54.80 and reports it to the API.
 */
class FirmwareUpdateTest : FuelingJobTest() {
    @Test
    fun firmwareReachesTheController() {
        toPumpList()
        authorise("9876")
        host.reach(rule, text(R.string.update_fw), "fw-offer", SLOW)
        host.tap(rule, text(R.string.update_fw))
        host.reach(rule, text(R.string.Update), "fw-dialog")
        host.tap(rule, text(R.string.Update))
        host.reach(rule, text(R.string.firmware_update_complete), "fw-updated", SLOW)
        assertTrue(File(host.app.filesDir, "3.54.80.bin").exists())
        val report = host.api.received.last { it.path == "update-firmware" }.body
        assertEquals(AppHost.CB_SERIAL, report.get("serial").asString)
        assertEquals("3.54.80", report.get("fw").asString)
    }
}

/**
 * OS package: at Eastside Depot, Menu -> Updates downloads the latest package (production);
 * then Bob's admin PIN on East Pump 2 (the CB2, OS 1.0.0) offers it on the dashboard.
 */
private fun FuelingJobTest.osPackageOffered() {
    val eastside = Location(host.here).apply { latitude = 45.5300; longitude = -122.6500 }
    shadowOf(host.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(eastside)
    host.online()
    listOf(R.string.allow_notification to R.string.Continue, R.string.local_network to R.string.Continue,
        R.string.start_fueling to R.string.start_fueling).forEachIndexed { step, (shown, button) ->
        host.reach(rule, text(shown), "os-welcome-$step")
        host.tap(rule, text(button))
    }
    host.reach(rule, "East Pump 2", "os-pumps")
    host.announceCB2()

    host.tap(rule, text(R.string.Menu))
    host.reach(rule, text(R.string.updates), "os-menu")
    host.tap(rule, text(R.string.updates))
    assertEquals("DownloadOS", host.reach(rule, text(R.string.download_os), "os-offer", SLOW))
    host.tap(rule, text(R.string.download_os))
    host.reach(rule, text(R.string.internet_wifi_required), "os-wifi-required")
    host.wifiInternet()
    host.tap(rule, text(R.string.download))
    host.reach(rule, text(R.string.os_download_success_title), "os-downloaded", SLOW)
    assertEquals("2.5.1", AppSettings.getInstance().latestPackage?.version)
    host.tap(rule, text(R.string.Done))

    rule.runOnUiThread { rule.activity.onBackPressed() }
    host.reach(rule, text(R.string.weights_and_measures), "os-menu-again")
    rule.runOnUiThread { rule.activity.onBackPressed() }
    host.reach(rule, "East Pump 2", "os-pumps-again")
    // The list loads again on its return, under a loader, and takes a tap once the loader is gone.
    host.waitUntil(rule, "the pump list loaded again") {
        host.api.received.count { it.path == "get-tank-list" } >= 2 && host.loaderGone(rule)
    }
    host.tap(rule, "East Pump 2")
    host.reach(rule, "5", "os-authorize")
    "9876".forEach { host.tap(rule, it.toString()) }
    assertEquals("AdminDashboard", host.reach(rule, text(R.string.install_os_update), "os-admin", SLOW))
}

/**
 * OS package, installed: the dashboard uploads it to the controller, starts the upgrade, follows
 * it to its end and restarts the controller on the new OS, whose version goes to the API.
 */
class OSPackageTest : FuelingJobTest() {
    @Test
    fun osPackageInstallsOnTheCB2() {
        osPackageOffered()
        host.tap(rule, text(R.string.install_os_update))
        host.reach(rule, text(R.string.installation_successful), "os-installed", SLOW)
        assertTrue(host.cb2.received.any { it.startsWith("start_upgrade") && it.contains("cloudbox-os") })
        assertTrue(host.cb2.received.any { it.startsWith("get_upgrade_status") })
        host.waitUntil(rule, "the OS report") { host.api.received.any { it.path == "update-firmware" } }
        assertEquals("2.5.1", host.api.received.last { it.path == "update-firmware" }.body.get("os").asString)
    }
}

/**
 * OS package, the controller out of reach when the install starts (the phone on another Wi-Fi):
 * Try again, once it is back, uploads the package from its descriptor on, and the upgrade ends.
 */
class OSPackageRetryTest : FuelingJobTest() {
    @Test
    fun retryUploadsFromTheDescriptor() {
        osPackageOffered()
        host.online("Back-Office")
        host.tap(rule, text(R.string.install_os_update))
        host.reach(rule, text(R.string.installation_failed), "os-retry-unreachable")
        host.online()
        host.announceCB2()
        host.tap(rule, text(R.string.try_again))
        host.reach(rule, text(R.string.installation_successful), "os-retry-installed", SLOW)
    }
}

/**
 * Beta OS by link: a link on the dashboard host, naming the beta for the CloudBox (device type 1,
 * hardware 2), reaches the running app; the beta is fetched from the API, offered, and downloaded
 * as the DownloadOS screen does, which then shows it.
 */
class BetaOSLinkTest : AppTest() {
    @Test
    fun betaLinkDownloadsThePackage() {
        host.toPumpList(rule)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(
            "https://dashboard.vendor.example/os?link=" + Uri.encode("get-beta-latest-package?device_type=1&hw=2")
        ))
        // The manifest gives the link to the app's one activity, which the OS hands it to.
        val target = host.app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(MainActivity::class.java.name, target.name)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode)
        rule.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(rule.activity, link) }

        host.reach(rule, text(R.string.internet_wifi_required), "beta-offer", SLOW)
        assertTrue(host.api.received.any { it.path == "get-beta-latest-package" })
        host.wifiInternet()
        host.tap(rule, text(R.string.download))
        assertEquals("DownloadOS", host.reach(rule, "${text(R.string.beta_os)} v2.6.0-beta1", "beta-downloaded", SLOW))
    }
}

/**
 * Beta OS by a link that starts the app (the OS launching its activity with it): the link waits
 * while Welcome shows, and once Welcome is passed the beta is fetched and offered.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BetaOSLinkColdStartTest {
    @get:Rule(order = 0)
    val host = AppHost()

    @get:Rule(order = 2)
    val rule = AndroidComposeTestRule(ActivityScenarioRule<MainActivity>(
        Intent(Intent.ACTION_VIEW, Uri.parse(
            "https://dashboard.vendor.example/os?link=" + Uri.encode("get-beta-latest-package?device_type=1&hw=2")
        )).setClassName("android.fuelcloud.com", MainActivity::class.java.name)
    )) { scenarioRule -> var activity: MainActivity? = null; scenarioRule.scenario.onActivity { activity = it }; activity!! }

    @Test
    fun betaLinkStartingTheAppIsOffered() {
        host.toPumpList(rule)
        host.reach(rule, rule.activity.getString(R.string.internet_wifi_required), "beta-cold-offer", SLOW)
        assertTrue(host.api.received.any { it.path == "get-beta-latest-package" })
    }
}

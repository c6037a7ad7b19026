package android.fuelcloud.com

import android.content.Context
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.connectwifi.WifiUtils
import android.fuelcloud.utils.MDNSRepository
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Fueling at the LCR meter and a pump's admin jobs, each from the app's start through its own
 * screens, checked by what the meter, the controller and the API stand-ins received.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MeterAndAdminTest {
    @get:Rule(order = 0)
    val host = AppHost()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun text(id: Int) = rule.activity.getString(id)

    /**
     * Welcome's steps passed with their buttons, up to the pump list with its pumps loaded. A
     * test after the first in this JVM finds onboarding done (the app's settings outlive the
     * activity here) and starts on the pump list.
     */
    private fun toPumpList() {
        // A new install has one-pump mode off; here the app's storage outlives a test, and
        // adminDashboardTurnsPumpOn switches the mode on.
        AppSettings.getInstance().updateOnePumpModeID("")
        host.online()
        rule.waitUntil(SLOW) {
            host.frame(rule)
            host.route() == "PumpsList" || rule.onAllNodesWithText(text(R.string.allow_notification)).fetchSemanticsNodes().isNotEmpty()
        }
        if (host.route() == "Welcome") {
            host.reach(rule, text(R.string.allow_notification), "welcome")
            host.tap(rule, text(R.string.Continue))
            host.reach(rule, text(R.string.local_network), "welcome-access")
            host.tap(rule, text(R.string.Continue))
            host.reach(rule, text(R.string.start_fueling), "welcome-onboarding")
            host.tap(rule, text(R.string.start_fueling))
        }
        host.reach(rule, "DEF Meter", "pumps-list", SLOW)
    }

    /**
     * Presses the button labelled [label] through its click action: the small test window puts
     * the bottom button bars at its very edge, where a touch cannot be injected.
     */
    private fun press(label: String) {
        rule.onNode(hasText(label) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        host.frame(rule)
    }

    /** Types [pin] on the app's keypad. */
    private fun enterPin(pin: String) {
        for (digit in pin) {
            rule.onAllNodesWithText(digit.toString()).onFirst().performClick()
            host.frame(rule)
        }
    }

    /**
     * The phone joins the pump's access point [ssid] when the app asks for it (WifiUtils' network
     * request): the OS reports the network available to the request, and the phone is then on it.
     */
    private fun joinPumpWifi(ssid: String) {
        val connectivity = host.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val requests = { shadowOf(connectivity).networkCallbacks.filter { it.javaClass.name.startsWith(WifiUtils::class.java.name) } }
        host.waitUntil(rule, "the app's request for $ssid") { requests().isNotEmpty() }
        val info = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) }
        shadowOf(host.app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
        requests().forEach { it.onAvailable(ShadowNetwork.newInstance(PUMP_NET_ID)) }
    }

    /**
     * Fueling at the DEF Meter (tank 303, relay 139, an LCR register): the phone joins the
     * register's Wi-Fi, Ann's PIN is taken by the API, the driver's question is answered, and
     * Activate reaches the register as COMMAND_RUN; End product sends COMMAND_END_DELIVERY and
     * opens the summary.
     */
    @Test
    fun fuelAtLcrMeter() {
        toPumpList()
        host.tap(rule, "DEF Meter")
        joinPumpWifi("LCR_D4E5F6")
        host.waitUntil(rule, "Authorize") { host.route()?.startsWith("Authorize") == true }
        host.screenshot(rule, "lcr-authorize")
        enterPin("1234")
        // Loader 3 is the driver's one vehicle that takes DEF: the app picks it and asks the
        // driver's question (Odometer) before activation.
        assertEquals("Additional", host.reach(rule, text(R.string.review_details), "lcr-additional", SLOW))
        rule.onNode(hasSetTextAction()).performTextInput("3150")
        host.tap(rule, text(R.string.review_details))
        host.reach(rule, text(R.string.Confirm), "lcr-review")
        host.tap(rule, text(R.string.Confirm))
        host.reach(rule, text(R.string.active_pump), "lcr-activate", SLOW)
        press(text(R.string.active_pump))
        assertEquals("Pumping", host.reach(rule, text(R.string.end_product), "lcr-pumping", SLOW))
        // The transaction was created for the DEF tank and the register told to run (LCP 24 01).
        host.waitUntil(rule, "the meter running") { host.lcr.received.any { it.startsWith("24 01") } }
        val created = host.api.received.last { it.path == "create-transaction" }.body.getAsJsonObject("transaction")
        assertEquals("303", created.get("tank_id").asString)
        press(text(R.string.end_product))
        assertEquals("Summary", host.reach(rule, text(R.string.Disconnect), "lcr-summary", SLOW))
        assertTrue(host.lcr.received.any { it.startsWith("24 03") })
    }

    /** The controller is announced on the yard's network, so the app reaches it without joining its AP. */
    private fun announceCB() {
        host.waitUntil(rule, "the controller's announcement heard") {
            host.announceController()
            MDNSRepository.checkIPForSSID(AppHost.CB_SERIAL).isNotEmpty()
        }
    }

    /**
     * J10: Bob's admin PIN on Pump 1 opens the admin dashboard with the controller's own
     * get_device_info figures; one-pump mode is switched on for this pump, and "Turn on pump"
     * creates a transaction and starts the pump with it.
     */
    @Test
    fun adminDashboardTurnsPumpOn() {
        toPumpList()
        announceCB()
        host.tap(rule, "Pump 1")
        host.waitUntil(rule, "Authorize") { host.route()?.startsWith("Authorize") == true }
        enterPin("9876")
        assertEquals("AdminDashboard", host.reach(rule, text(R.string.turn_on_pump), "admin-dashboard", SLOW))
        // The hardware version is the controller's answer to get_device_info.
        assertTrue(host.cb.received.any { it.startsWith("get_device_info") })
        rule.onNodeWithText("2.0").assertExists()

        // One-pump mode's switch, the first of the settings below the hardware details.
        rule.onAllNodes(hasText(text(R.string.off)) and hasClickAction()).onFirst().performScrollTo()
            .performSemanticsAction(SemanticsActions.OnClick)
        host.reach(rule, text(R.string.Enable), "admin-one-pump-dialog")
        host.tap(rule, text(R.string.Enable))
        host.waitUntil(rule, "one-pump mode on") { AppSettings.onePumpModeID == "137" }

        press(text(R.string.turn_on_pump))
        assertEquals("Pumping", host.reach(rule, text(R.string.End), "admin-pumping", SLOW))
        val created = host.api.received.last { it.path == "create-transaction" }.body.getAsJsonObject("transaction")
        assertEquals("301", created.get("tank_id").asString)
        host.waitUntil(rule, "start_pump on the controller") { host.cb.received.any { it.startsWith("start_pump") } }
    }

    companion object {
        private const val PUMP_NET_ID = 103

        /** Wall-clock allowance for a step that parses a large reply or talks to a device. */
        private const val SLOW = 90_000L
    }
}

package android.fuelcloud.com

import android.content.Context
import android.fuelcloud.com.utils.AppSettings
import android.fuelcloud.connectwifi.WifiUtils
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Presses the button labelled [label] through its click action: the bottom button bars sit at the
 * window's very edge, where a touch cannot be injected.
 */
fun AppTest.press(label: String) {
    rule.onNode(hasText(label) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
    host.frame(rule)
}

/**
 * The phone joins the pump's access point [ssid] when the app asks for it (WifiUtils' network
 * request): the OS reports the network available to the request, and the phone is then on it.
 */
fun AppTest.joinPumpWifi(ssid: String) {
    val connectivity = host.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val requests = { shadowOf(connectivity).networkCallbacks.filter { it.javaClass.name.startsWith(WifiUtils::class.java.name) } }
    host.waitUntil(rule, "the app's request for $ssid") { requests().isNotEmpty() }
    val info = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) }
    shadowOf(host.app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    requests().forEach { it.onAvailable(ShadowNetwork.newInstance(PUMP_NET_ID)) }
}

private const val PUMP_NET_ID = 103

/** Wall-clock allowance for a step that parses a large reply or talks to a device. */
const val SLOW = 90_000L

/** Fueling at the LCR meter, from the pump list, checked by what the meter and the API received. */
class MeterFuelingTest : FuelingJobTest() {
    /**
     * Fueling at the DEF Meter (tank 303, relay 139, an LCR register): the phone joins the
     * register's Wi-Fi, Ann's PIN is taken by the API, the driver's question is answered, and
     * Activate reaches the register as COMMAND_RUN; End product sends COMMAND_END_DELIVERY and
     * opens the summary.
     */
    @Test
    fun fuelAtLcrMeter() {
        host.toPumpList(rule)
        host.tap(rule, "DEF Meter")
        // The meter serves two products (tanks 303 and 306): ProductList offers them.
        host.reach(rule, "DEF Tote", "lcr-products")
        host.tap(rule, "DEF Tote")
        joinPumpWifi("LCR_D4E5F6")
        host.waitUntil(rule, "Authorize") { host.route()?.startsWith("Authorize") == true }
        host.screenshot(rule, "lcr-authorize")
        "1234".forEach { host.tap(rule, it.toString()) }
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
}

/** A pump's admin jobs, checked by what the controller and the API received. */
class AdminDashboardTest : FuelingJobTest() {
    /**
     * J10: Bob's admin PIN on Pump 1 opens the admin dashboard with the controller's own
     * get_device_info figures; one-pump mode is switched on for this pump, and "Turn on pump"
     * creates a transaction and starts the pump with it.
     */
    @Test
    fun adminDashboardTurnsPumpOn() {
        toPumpList()
        authorise("9876")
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

}

package android.fuelcloud.com

import android.fuelcloud.com.utils.AppSettings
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

/**
 * Presses the button labelled [label] through its click action: the bottom button bars sit at the
 * window's very edge, where a touch cannot be injected.
 */
fun AppTest.press(label: String) {
    rule.onNode(hasText(label) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
    host.frame(rule)
}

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
        host.joinPumpWifi(rule, "LCR_D4E5F6")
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
        // The fill submitted is all that the register delivered: its totalizer's rise.
        host.waitUntil(rule, "the submitted fill") { host.api.received.any { it.path == "do-submit-transaction" } }
        val submitted = host.api.received.first { it.path == "do-submit-transaction" }.body
            .getAsJsonArray("transactions")[0].asJsonObject
        val pumpInfo = submitted.getAsJsonObject("pump_info")
        val delivered = pumpInfo.get("end_totalizer").asDouble - pumpInfo.get("start_totalizer").asDouble
        assertTrue("delivered $delivered", delivered > 0.0)
        assertEquals(delivered, submitted.get("volume").asDouble, 0.001)
    }
}

/** A pump's admin jobs, checked by what the controller and the API received. */
class AdminDashboardTest : FuelingJobTest() {
    /**
     * Bob's admin PIN on Pump 1 opens the admin dashboard with the controller's own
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
        // With the figures found, the dashboard's loader is gone.
        host.waitUntil(rule, "the dashboard without its loader") { host.loaderGone(rule) }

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

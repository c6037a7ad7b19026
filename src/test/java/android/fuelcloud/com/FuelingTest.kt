package android.fuelcloud.com

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Anonymous fueling on the CB stand-in: driver Ann (PIN 1234) on tank 301, "Pump 1" (relay 137),
 * from the pump list through PIN, vehicle, questions, activation, pumping and the summary.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FuelingTest {
    @get:Rule(order = 0)
    val host = AppHost(cbFirmware = "3.54.74")

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun text(id: Int) = rule.activity.getString(id)

    /** Welcome passed with its buttons, then the pump list loaded from the API stand-in. */
    private fun toPumpList() {
        host.online()
        host.reach(rule, text(R.string.allow_notification), "welcome")
        host.tap(rule, text(R.string.Continue))
        host.reach(rule, text(R.string.local_network), "welcome-access")
        host.tap(rule, text(R.string.Continue))
        host.reach(rule, text(R.string.start_fueling), "welcome-onboarding")
        host.tap(rule, text(R.string.start_fueling))
        host.reach(rule, "Pump 1", "pumps-list")
        host.announceController()
    }

    /** Waits, the phone's clock moving on, up to a minute of the test's time. */
    private fun await(what: String, condition: () -> Boolean) {
        try {
            rule.waitUntil(60_000) { host.frame(rule); condition() }
        } catch (e: Throwable) {
            host.screenshot(rule, "not-$what")
            throw AssertionError("Not reached: $what (on ${host.route()})", e)
        }
    }

    /** Taps Pump 1 and enters Ann's PIN on the keypad. */
    private fun authorise(pin: String = "1234") {
        host.tap(rule, "Pump 1")
        assertEquals("Authorize", host.reach(rule, "5", "authorize"))
        pin.forEach { host.tap(rule, it.toString()) }
    }

    /** J3: the PIN reaches the API's tank login (encrypted) and the driver goes on to SelectTarget. */
    @Test
    fun authorisePump() {
        toPumpList()
        authorise()
        assertEquals("SelectTarget", host.reach(rule, "Truck 1", "select-target", 60_000))
        // The stand-in took the PIN as Ann's: it came encrypted, for tank 301 on relay 137.
        val login = host.api.received.first { it.path == "do-tank-login" }.body
        assertEquals("301", login.get("tank_id").asString)
        assertEquals("137", login.get("relay_id").asString)
        assertNotEquals("1234", login.get("pin_6").asString)
        // The controller was opened for the pump: a session, then the tank set on its offset.
        assertTrue(host.cb.received.any { it.startsWith("auth_request") })
        assertTrue(host.cb.received.any { it.startsWith("set_tank_info") && it.contains("\"tank_id\":\"301\"") })
    }

    /**
     * J5, J6a, J6, J7, J8, J27 in one fill: Ann picks Truck 1, answers the odometer question,
     * activates the pump (a transaction in the API, start_pump on the CB), ends it while it
     * pumps, sees the summary and disconnects; the finished transaction is submitted.
     */
    @Test
    fun fillTruckOneAndSubmit() {
        toPumpList()
        authorise()
        host.reach(rule, "Truck 1", "select-target", 60_000)

        // J5: the vehicle leads to Ann's question (her custom field) before activation.
        host.tap(rule, "Truck 1")
        assertEquals("Additional", host.reach(rule, text(R.string.Odometer), "additional"))

        // J6a: the answer, then its review, then the pump's activation screen.
        rule.onNode(hasSetTextAction()).performTextInput("120500")
        host.frame(rule)
        host.tap(rule, text(R.string.review_details))
        host.reach(rule, text(R.string.Confirm), "additional-review")
        rule.onNodeWithText("120500", substring = true).assertExists()
        host.tap(rule, text(R.string.Confirm))
        assertEquals("Activate", host.reach(rule, text(R.string.active_pump), "activate"))

        // J6: the API creates the transaction, the CB is told to start that transaction.
        // The header and the button read the same; the button is the last.
        rule.onAllNodesWithText(text(R.string.active_pump)).onLast().performClick()
        assertEquals("Pumping", host.reach(rule, text(R.string.fueling_in_progress), "pumping", 60_000))
        val created = host.api.received.first { it.path == "create-transaction" }.body.getAsJsonObject("transaction")
        assertEquals("1001", created.get("driver_id").asString)
        assertEquals("301", created.get("tank_id").asString)
        assertEquals("601", created.get("vehicle_id").asString)
        assertEquals("120500", created.getAsJsonArray("fields")[0].asJsonObject.get("odometer").asString)
        val start = JsonParser.parseString(host.cb.received.first { it.startsWith("start_pump:") }.substringAfter(":")).asJsonObject
        val transactionId = start.get("trans_id").asString
        assertTrue(transactionId.isNotEmpty())
        assertEquals("601", start.get("vehicle_id").asString)

        // J7: it pumps a while; End stops the pump and shows the receipt.
        repeat(20) { host.frame(rule) }
        host.tap(rule, text(R.string.End))
        assertEquals("Summary", host.reach(rule, text(R.string.Disconnect), "summary", 60_000))
        assertTrue(host.cb.received.any { it.startsWith("end_pump") })

        // J27: the finished fill goes to the API under the transaction the pump ran.
        await("the submitted transaction") { host.api.received.any { it.path == "do-submit-transaction" } }
        val submitted = host.api.received.first { it.path == "do-submit-transaction" }.body
            .getAsJsonArray("transactions")[0].asJsonObject
        assertEquals(transactionId, submitted.get("id").asString)
        val volume = submitted.get("volume").asDouble
        assertTrue("volume $volume", volume > 0.0)

        // J8: the receipt tells the fill (its total as submitted); Disconnect goes back to the list.
        val total = String.format(java.util.Locale.US, "$%.2f", submitted.getAsJsonObject("wnm").get("sale_total").asDouble)
        rule.onAllNodesWithText(total, useUnmergedTree = true).onFirst().assertExists()
        rule.onAllNodesWithText("Ann Driver", useUnmergedTree = true).onFirst().assertExists()
        host.tap(rule, text(R.string.Disconnect))
        await("the pump list") { host.route() == "PumpsList" }
    }

    /**
     * J9a: with Pump 1 pumping, Back leads to the pump list, whose "Pumps in use" banner counts
     * it and opens PumpInUse, where the pump is listed.
     */
    @Test
    fun pumpInUseFromTheList() {
        toPumpList()
        authorise()
        host.reach(rule, "Truck 1", "select-target", 60_000)
        host.tap(rule, "Truck 1")
        host.reach(rule, text(R.string.Odometer), "additional")
        rule.onNode(hasSetTextAction()).performTextInput("120500")
        host.frame(rule)
        host.tap(rule, text(R.string.review_details))
        host.reach(rule, text(R.string.Confirm), "additional-review")
        host.tap(rule, text(R.string.Confirm))
        host.reach(rule, text(R.string.active_pump), "activate")
        rule.onAllNodesWithText(text(R.string.active_pump)).onLast().performClick()
        host.reach(rule, text(R.string.fueling_in_progress), "pumping", 60_000)

        rule.runOnUiThread { rule.activity.onBackPressed() }
        assertEquals("PumpsList", host.reach(rule, text(R.string.pumps_in_use), "pumps-in-use-banner", 60_000))
        rule.onNodeWithText("1", useUnmergedTree = true).assertExists()
        host.tap(rule, text(R.string.pumps_in_use))
        await("PumpInUse") { host.route() == "PumpInUse" }
        host.reach(rule, "Pump 1", "pump-in-use")
    }

    /** A PIN no driver has: the API refuses it (3000), Authorize says so and the pump stays shut. */
    @Test
    fun wrongPinIsRefused() {
        toPumpList()
        authorise("1111")
        // The dialog counts the attempt: two of the tank's three are left before the pump locks.
        assertEquals("Authorize", host.reach(rule, text(R.string.wrong_pin1), "wrong-pin", 60_000))
        rule.onNodeWithText("3000 2", substring = true).assertExists()
        assertTrue(host.cb.received.none { it.startsWith("auth_request") })
    }
}

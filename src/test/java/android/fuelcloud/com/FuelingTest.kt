package android.fuelcloud.com

import androidx.compose.ui.test.hasSetTextAction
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
import org.junit.Test

/**
 * Anonymous fueling on the CB stand-in: driver Ann (PIN 1234) on tank 301, "Pump 1" (relay 137),
 * from the pump list through PIN, vehicle, questions, activation, pumping and the summary.
 */
abstract class FuelingJobTest : AppTest() {
    /** Welcome passed with its buttons, the pump list loaded, and the controller heard. */
    fun toPumpList() {
        host.toPumpList(rule)
        host.announceController()
    }

    /** Taps Pump 1 and enters Ann's PIN on the keypad. */
    fun authorise(pin: String = "1234") {
        host.tap(rule, "Pump 1")
        assertEquals("Authorize", host.reach(rule, "5", "authorize"))
        pin.forEach { host.tap(rule, it.toString()) }
    }

    /** Truck 1, its odometer answered and reviewed, then Activate's button: the pump runs. */
    fun startPumping() {
        host.reach(rule, "Truck 1", "select-target", 60_000)
        host.tap(rule, "Truck 1")
        assertEquals("Additional", host.reach(rule, text(R.string.Odometer), "additional"))
        rule.onNode(hasSetTextAction()).performTextInput("120500")
        host.frame(rule)
        host.tap(rule, text(R.string.review_details))
        host.reach(rule, text(R.string.Confirm), "additional-review")
        rule.onNodeWithText("120500", substring = true).assertExists()
        host.tap(rule, text(R.string.Confirm))
        assertEquals("Activate", host.reach(rule, text(R.string.active_pump), "activate"))
        // The header and the button read the same; the button is the last.
        rule.onAllNodesWithText(text(R.string.active_pump)).onLast().performClick()
        assertEquals("Pumping", host.reach(rule, text(R.string.fueling_in_progress), "pumping", 60_000))
    }
}

/** The PIN reaches the API's tank login (encrypted) and the driver goes on to SelectTarget. */
class AuthorisePumpTest : FuelingJobTest() {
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

}

/**
 * One fill: Ann picks Truck 1, answers and reviews the odometer question, activates the pump (a
 * transaction in the API, start_pump on the CB), ends it while it pumps, sees the summary and
 * disconnects; the fill is submitted.
 */
class FillAndSubmitTest : FuelingJobTest() {
    @Test
    fun fillTruckOneAndSubmit() {
        toPumpList()
        authorise()
        startPumping()

        // The API created the transaction, the CB was told to start that transaction.
        val created = host.api.received.first { it.path == "create-transaction" }.body.getAsJsonObject("transaction")
        assertEquals("1001", created.get("driver_id").asString)
        assertEquals("301", created.get("tank_id").asString)
        assertEquals("601", created.get("vehicle_id").asString)
        assertEquals("120500", created.getAsJsonArray("fields")[0].asJsonObject.get("odometer").asString)
        val start = JsonParser.parseString(host.cb.received.first { it.startsWith("start_pump:") }.substringAfter(":")).asJsonObject
        val transactionId = start.get("trans_id").asString
        assertTrue(transactionId.isNotEmpty())
        assertEquals("601", start.get("vehicle_id").asString)

        // It pumps a while; End stops the pump and shows the receipt.
        repeat(20) { host.frame(rule) }
        host.tap(rule, text(R.string.End))
        assertEquals("Summary", host.reach(rule, text(R.string.Disconnect), "summary", 60_000))
        assertTrue(host.cb.received.any { it.startsWith("end_pump") })

        // The finished fill goes to the API under the transaction the pump ran.
        host.waitUntil(rule, "the submitted transaction") { host.api.received.any { it.path == "do-submit-transaction" } }
        val submitted = host.api.received.first { it.path == "do-submit-transaction" }.body
            .getAsJsonArray("transactions")[0].asJsonObject
        assertEquals(transactionId, submitted.get("id").asString)
        val volume = submitted.get("volume").asDouble
        assertTrue("volume $volume", volume > 0.0)

        // The receipt tells the fill (its total as submitted); Disconnect goes back to the list.
        val total = String.format(java.util.Locale.US, "$%.2f", submitted.getAsJsonObject("wnm").get("sale_total").asDouble)
        rule.onAllNodesWithText(total, useUnmergedTree = true).onFirst().assertExists()
        rule.onAllNodesWithText("Ann Driver", useUnmergedTree = true).onFirst().assertExists()
        host.tap(rule, text(R.string.Disconnect))
        host.waitUntil(rule, "the pump list") { host.route() == "PumpsList" }
    }
}

/**
 * With Pump 1 pumping, Back leads to the pump list, whose "Pumps in use" banner counts it
 * and opens PumpInUse, where the pump is listed.
 */
class PumpInUseTest : FuelingJobTest() {
    @Test
    fun pumpInUseFromTheList() {
        toPumpList()
        authorise()
        startPumping()

        rule.runOnUiThread { rule.activity.onBackPressed() }
        assertEquals("PumpsList", host.reach(rule, text(R.string.pumps_in_use), "pumps-in-use-banner", 60_000))
        rule.onNodeWithText("1", useUnmergedTree = true).assertExists()
        host.tap(rule, text(R.string.pumps_in_use))
        host.waitUntil(rule, "PumpInUse") { host.route() == "PumpInUse" }
        host.reach(rule, "Pump 1", "pump-in-use")
    }
}

class WrongPinTest : FuelingJobTest() {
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

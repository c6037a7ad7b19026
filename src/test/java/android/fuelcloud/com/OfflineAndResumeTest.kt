package android.fuelcloud.com

import android.fuelcloud.com.utils.AppSettings
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Ann's fills on Pump 1, whose tank (301) allows one fill kept offline: her PIN is kept by an
 * online login, then checked against the database offline.
 */
abstract class OfflineJobTest : FuelingJobTest() {
    /** End while it pumps: the summary shows. */
    fun endFill(name: String) {
        repeat(20) { host.frame(rule) }
        host.tap(rule, text(R.string.End))
        assertEquals("Summary", host.reach(rule, text(R.string.Disconnect), name, 60_000))
    }

    /** The start_pump commands the controller received. */
    fun starts(): List<JsonObject> = host.cb.received.filter { it.startsWith("start_pump:") }
        .map { JsonParser.parseString(it.substringAfter(":")).asJsonObject }

    /** Every transaction the API stand-in received in do-submit-transaction. */
    fun submitted(): List<JsonObject> = host.api.received.filter { it.path == "do-submit-transaction" }
        .flatMap { it.body.getAsJsonArray("transactions").map { t -> t.asJsonObject } }
}

/**
 * After an online fill (sent, so not counted against the offline limit of one), the phone
 * goes offline; the PIN is checked against the kept user, the fill runs on the controller with
 * no transaction id, and is sent when the phone is back online.
 */
class OfflineFillTest : OfflineJobTest() {
    @Test
    fun offlineFillIsSentLater() {
        toPumpList()
        authorise()
        startPumping()
        endFill("summary-online")
        host.waitUntil(rule, "the online fill sent") { submitted().isNotEmpty() }
        host.tap(rule, text(R.string.Disconnect))
        host.waitUntil(rule, "the pump list") { host.route() == "PumpsList" }
        // The app may send the ended fill twice (from the final volume and from the last poll).
        val sentOnline = submitted().size

        host.offline()
        authorise()
        host.reach(rule, text(R.string.offline_tran_left).trim() + " 1", "offline-fills-left", 60_000)
        host.tap(rule, text(R.string.Okay))
        startPumping()
        // No transaction id offline: the start command carries none.
        assertEquals(2, starts().size)
        assertTrue(!starts().last().has("trans_id"))
        endFill("summary-offline")
        assertEquals(1, host.api.received.count { it.path == "create-transaction" })
        assertEquals(sentOnline, submitted().size)

        host.online()
        host.waitUntil(rule, "the offline fill sent") { submitted().any { it.get("offline").asInt == 1 } }
        val sent = submitted().first { it.get("offline").asInt == 1 }
        assertEquals("301", sent.get("tank_id").asString)
        assertTrue(sent.get("volume").asDouble > 0.0)
    }
}

/**
 * Tess may fill Pump 1's diesel into two Eastside tanks (tanks_transfer). Her login is kept online;
 * offline, her PIN brings those tanks to SelectTarget's Tank tab, and after a fill into one, "Fill
 * another" lists them again for the next fill.
 */
class TransferFillAnotherTest : OfflineJobTest() {
    @Test
    fun fillAnotherListsTheTransferTanks() {
        toPumpList()
        authorise("2580")
        host.waitUntil(rule, "SelectTarget online") { host.route() == "SelectTarget" }
        rule.runOnUiThread { rule.activity.onBackPressed() }
        host.waitUntil(rule, "the pump list") { host.route() == "PumpsList" }

        host.offline()
        authorise("2580")
        host.reach(rule, text(R.string.offline_tran_left).trim(), "transfer-offline-fills-left", 60_000)
        host.tap(rule, text(R.string.Okay))
        host.reach(rule, text(R.string.tank), "transfer-select-target", 60_000)
        host.tap(rule, text(R.string.tank))
        fillInto("Eastside Diesel", "transfer-summary-1")
        host.tap(rule, text(R.string.fill_another))
        assertEquals("SelectTarget", host.reach(rule, "Eastside Diesel B", "transfer-fill-another", 60_000))
        rule.onNodeWithText("Eastside Diesel").assertExists()
        fillInto("Eastside Diesel B", "transfer-summary-2")
        assertEquals(2, starts().size)
    }

    /** The transfer tank [tank] picked, the pump activated and the fill ended at its receipt. */
    private fun fillInto(tank: String, name: String) {
        host.reach(rule, tank, "$name-target", 60_000)
        host.tap(rule, tank)
        host.reach(rule, text(R.string.active_pump), "$name-activate", 60_000)
        rule.onAllNodesWithText(text(R.string.active_pump)).onLast().performClick()
        host.reach(rule, text(R.string.fueling_in_progress), "$name-pumping", 60_000)
        endFill(name)
    }
}

/** Offline limit: a fill ended offline is kept unsent, and the tank allows one, so the PIN is refused (111). */
class OfflineLimitTest : OfflineJobTest() {
    @Test
    fun keptFillsReachTheOfflineLimit() {
        toPumpList()
        authorise()
        startPumping()
        host.offline()
        endFill("summary-offline")
        host.tap(rule, text(R.string.Disconnect))
        host.waitUntil(rule, "the pump list") { host.route() == "PumpsList" }

        authorise()
        assertEquals("Authorize", host.reach(rule, text(R.string.code_111_title), "offline-limit", 60_000))
        assertEquals(1, starts().size)
        assertTrue(submitted().isEmpty())
    }
}

/** Error codes: the app starts offline, so its fetch 10 s after the start waits for the network. */
class ErrorCodesTest : AppTest() {
    @Test
    fun errorCodesFetchedWhenOnline() {
        repeat(240) { host.frame(rule) }
        assertTrue(host.api.received.none { it.path == "get-all-error-code" })
        host.online()
        host.waitUntil(rule, "the error codes fetched") { host.api.received.any { it.path == "get-all-error-code" } }
    }
}

/** Ann's fill on Pump 1 that the tests below resume: started, then from PumpInUse ended and sent. */
abstract class ResumeJobTest : FuelingJobTest() {
    /** Pumps a while and gives the transaction id the controller was started with. */
    fun startFill(): String {
        toPumpList()
        authorise()
        startPumping()
        val start = host.cb.received.first { it.startsWith("start_pump:") }
        repeat(20) { host.frame(rule) }
        return JsonParser.parseString(start.substringAfter(":")).asJsonObject.get("trans_id").asString
    }

    /** Pump 1 tapped on PumpInUse and ended: the summary shows and the API gets [transactionId]. */
    fun endResumedFill(transactionId: String, name: String) {
        host.tap(rule, "Pump 1")
        host.reach(rule, text(R.string.fueling_in_progress), "pumping-$name", 60_000)
        host.tap(rule, text(R.string.End))
        assertEquals("Summary", host.reach(rule, text(R.string.Disconnect), "summary-$name", 60_000))
        host.waitUntil(rule, "the $name fill sent") { host.api.received.any { it.path == "do-submit-transaction" } }
        val sent = host.api.received.first { it.path == "do-submit-transaction" }.body
            .getAsJsonArray("transactions")[0].asJsonObject
        assertEquals(transactionId, sent.get("id").asString)
    }
}

/**
 * The app starts again (a new activity and service, the database kept) while Ann's fill on
 * Pump 1 is still open on the controller; the pump list finds it, "Restore" resumes it on the
 * controller (transaction_resume), Pump 1 shows in use, and its end reaches the summary and the
 * API under the transaction it started with.
 */
class ResumeAfterRestartTest : ResumeJobTest() {
    @Test
    fun fillResumedAfterRestart() {
        val transactionId = startFill()

        host.restart(rule)
        host.reach(rule, text(R.string.restore_trans), "restore", 60_000)
        host.tap(rule, text(R.string.Restore))
        host.waitUntil(rule, "PumpInUse") { host.route() == "PumpInUse" }
        host.reach(rule, "Pump 1", "pump-in-use-resumed")
        // The controller resumed the fill, the app's resume ended and the pump's volume is kept.
        host.waitUntil(rule, "the resume") {
            host.cb.received.any { it.startsWith("transaction_resume") } && !AppSettings.isResumePump
        }
        assertTrue(host.app.pumpService!!.allPumps.single().pumpActivateEntity.pumpVolume > 0.0)

        endResumedFill(transactionId, "resumed")
    }
}

/**
 * Reconnect: the controller's connection drops while Ann's fill pumps (305); the app waits
 * for the controller, connects again and resumes the fill on it (transaction_resume), offers to
 * restore it, and its end reaches the summary and the API under the transaction it started with.
 */
class ReconnectWhilePumpingTest : ResumeJobTest() {
    @Test
    fun fillResumedAfterDrop() {
        val transactionId = startFill()
        host.cb.dropConnections()
        host.waitUntil(rule, "the resume on the controller") {
            host.cb.received.any { it.startsWith("transaction_resume") }
        }
        // Once connected again, the app offers to restore the pump's fill, as after a restart.
        host.reach(rule, text(R.string.restore_trans), "restore-after-drop", 60_000)
        host.tap(rule, text(R.string.Restore))
        host.waitUntil(rule, "PumpInUse") { host.route() == "PumpInUse" }
        endResumedFill(transactionId, "reconnected")
    }
}

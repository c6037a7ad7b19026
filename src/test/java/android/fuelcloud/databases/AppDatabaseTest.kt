package android.fuelcloud.databases

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The database as the app opens it (`AppDatabase.getInstance`, through the SQLCipher factory). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    /** Room refuses queries on the main thread, as the app's callers know. */
    private fun <T> background(block: () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching(block) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    @Test
    fun storesRelaysUsersAndTransactionsAndFindsTheQueuedOnes() = background {
        val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
        val tank = TankEntity().apply { id = "t1"; name = "Diesel tank"; product = ProductEntity().apply { id = "p1"; name = "Diesel" } }
        db.relayDao().insertRelay(RelayEntity().apply { relayId = "r1"; name = "Pump 1"; tankID = "t1"; tankEntity = tank })
        assertEquals("Diesel", db.relayDao().getRelayByID("r1")!!.tankEntity!!.product!!.name)

        // Offline PIN login: the encrypted PIN finds the relay login, which finds the driver.
        db.userDao().insert(UserEntity().apply { id = "u1"; name = "Driver" })
        db.relayLoginDao().insertRelay(RelayLoginEntity().apply { relayId = "r1"; pinen = "PIN"; userID = "u1"; tankID = "t1" })
        assertEquals("Driver", db.userDao().getById(db.relayLoginDao().getByPinEn("PIN")!!.userID!!)!!.name)

        // Only finished transactions wait in the queue that is submitted when online.
        db.transactionDao().insert(TransactionEntity().apply { id = "x1"; tankId = "t1"; tranFinish = true })
        db.transactionDao().insert(TransactionEntity().apply { id = "x2"; tankId = "t1"; tranFinish = false })
        assertEquals(listOf("x1"), db.transactionDao().getAllFinish()!!.map { it.id })

        // A driver's logins on tanks no longer in their access list are dropped.
        db.relayLoginDao().deleteRelayRestricted("u1", listOf("t2"))
        assertNull(db.relayLoginDao().getByPinEn("PIN"))
    }
}

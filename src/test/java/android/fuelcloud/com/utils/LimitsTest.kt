/*
 * Checks which limit getLimitsInfo reports when both a dollar limit and a transaction-count limit
 * are set, given the accumulated totals and the unit "gal".
 */
package android.fuelcloud.com.utils

import android.fuelcloud.databases.AccumulatedEntity
import android.fuelcloud.databases.model.LimitDetailsEntity
import android.fuelcloud.databases.model.LimitsModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** The driver's limit that counts: amount before transaction, transaction before dollar. */
class LimitsTest {
    @Test
    fun transactionLimitCountsBeforeDollar() {
        val limits = LimitsModel().apply {
            dollar = LimitDetailsEntity().apply { max = 100.0; period = "daily" }
            transaction = LimitDetailsEntity().apply { max = 3.0; period = "daily" }
        }
        // Remaining: dollar 100 - 20 = 80 and transaction 3 - 2 = 1; the test expects the
        // transaction limit with 1 remaining.
        val accumulated = AccumulatedEntity().apply { dollar = 20.0; transaction = 2L }
        val info = getLimitsInfo(accumulated, limits, "gal")!!
        assertEquals("transaction", info.type)
        assertEquals(1.0, info.remain.toDouble(), 0.0)
    }
}

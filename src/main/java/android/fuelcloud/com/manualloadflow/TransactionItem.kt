package android.fuelcloud.com.manualloadflow

import android.fuelcloud.com.utils.convertVolumeLoad
import android.fuelcloud.databases.TransactionEntity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Null names become empty strings and a null volume becomes 0.0, so the row always renders.
 */
@Composable
internal fun LazyItemScope.TransactionItem(
    trans: TransactionEntity,
    isMultiUnit: Boolean
) {
    ProductSummaryItem(
        productName = trans.productName ?: "",
        tankName = trans.tankName ?: "",
        volume = convertVolumeLoad(
            isMultiUnit,
            trans.volume?.toDouble() ?: 0.0,
            unit = trans.tankUnit
        )
    )
}

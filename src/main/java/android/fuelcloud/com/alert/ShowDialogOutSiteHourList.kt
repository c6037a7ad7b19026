/*
 * Fills a lazy list with a dialog body: one fixed leading item, then one row per entry in the
 * dialog model's data. Each row shows a day label on the left and that entry's hours on the right.
 * The day label comes from the entry id and the listDay array, and the hours text is built with
 * the stored context. Nothing is kept between calls, so each invoke adds the same item sequence
 * again.
 */
package android.fuelcloud.com.alert

import android.content.Context
import android.fuelcloud.com.R
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.customs.TextItemReceipt
import android.fuelcloud.com.utils.getDayName
import android.fuelcloud.com.utils.getHour
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

class ShowDialogOutSiteHourList(
    private val dialogModel: DialogModel,
    private val listDay: Array<String>,
    private val context: Context,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {

        // This item is added before any rows and without checks, so it appears even when data is
        // null or empty.
        listScope.item(content = ComposableSingletons.DialogUtilsKt.lambda_1)

        // When data is null, nothing is added after the leading item. Otherwise each entry gets
        // its own item, in list order.
        dialogModel.data?.forEach {
            listScope.item {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        val dayName = getDayName(it.id, listDay)
                        TextItemReceipt(
                            modifier = Modifier.wrapContentWidth(),
                            textAlign = TextAlign.Start,
                            text = dayName,
                            fontWeight = FontWeight.W400,
                            fontSize = R.dimen.s12sp
                        )

                        val hour = getHour(it, context)

                        // weight(1f) gives the hours text all width the day label leaves over, so
                        // TextAlign.End pushes it to the row's right edge.
                        TextItemReceipt(
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.End,
                            text = hour,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = R.dimen.s14sp
                        )

                    }

                    // No divider after the last day of the week
                    if (it.id < 6) {
                        // Example: an entry with id 3 gets a divider below it, while any entry
                        // with id 6 or higher gets none.
                        PostListDivider()
                    }
                }
            }

        }

    }
}

/*
 * Lays out the dashboard's items as a fixed two-by-two grid of tiles built from the view model's
 * current item list. Each item type is mapped to a label string and an icon drawable, then
 * rendered with DashBoardItemColumn. Clicking a tile sends that type back to the view model
 * through onClickItem. Only the first four entries of itemList can appear, and a shorter list
 * leaves the trailing cells empty.
 */
package android.fuelcloud.com.dashboard.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.dashboard.data.DashboardItemType
import android.fuelcloud.com.dashboard.model.DashboardViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun DashBoardItemView(dashboardModel: DashboardViewModel) {
    val state = dashboardModel.viewModelState.value
    // Example: if screenWidthDp is 360 and 16sdp resolves to 16dp, each tile gets (360 − 48) / 2 =
    // 156dp. The three gaps are the column's left and right padding plus the one spacing between
    // the two tiles in a row.
    val configuration = LocalConfiguration.current
    // Width of one item: screen width minus three 16sdp gaps, split over two columns
    val screenWidth = (configuration.screenWidthDp.dp - dimensionResource(R.dimen._16sdp) * 3) / 2
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen._16sdp))
    ) {
        repeat(2) { row ->
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen._16sdp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cells are numbered row by row: row 1, column 0 gives index 2, so the grid fills
                // left to right, then top to bottom.
                repeat(2) { column ->
                    val index = row * 2 + column
                    // This check guards against lists shorter than four entries. A missing cell
                    // simply emits nothing, so that row holds fewer tiles.
                    if (index < state.itemList.size) {
                        val type = state.itemList[index]
                        val resIcon = when (type) {
                            DashboardItemType.getFuel -> Pair(R.string.Get_fuel, R.drawable.ic_getfuel_dashboard)
                            DashboardItemType.findSites -> Pair(R.string.Find_sites, R.drawable.ic_find_site_dashboard)
                            DashboardItemType.deliver -> Pair(R.string.deliver, R.drawable.ic_deliver_dashboard)
                            DashboardItemType.load -> Pair(R.string.load, R.drawable.ic_load_dashboard)
                            DashboardItemType.offload -> Pair(R.string.offload, R.drawable.ic_offload_dashboard)
                            DashboardItemType.bulkDelivery -> Pair(R.string.bulk_del, R.drawable.ic_bulk_delivery_dashboard)
                            DashboardItemType.shiftSummary -> Pair(R.string.summary, R.drawable.ic_summary_dashboard)
                            DashboardItemType.startShift -> Pair(R.string.Start_shift, R.drawable.ic_start_shift_dashboard)
                            else -> Pair(0, 0)
                        }
                        // screenWidth is passed as the tile size; it holds the per-tile width
                        // computed above, not the full screen width. The click lambda captures
                        // this cell's type, so each tile reports its own item.
                        DashBoardItemColumn(
                            itemName = stringResource(resIcon.first),
                            itemIcon = resIcon.second,
                            size = screenWidth,
                            onClick = {
                                dashboardModel.onClickItem(type)
                            }
                        )
                    }
                }
            }
        }
    }
}

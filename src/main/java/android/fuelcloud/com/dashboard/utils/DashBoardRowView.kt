/*
 * Draws the dashboard's action card from the current view model state, but only when its row list
 * has entries. Each known entry in the row list becomes a labelled row with an icon, and clicks
 * are passed back to the view model's onClickItem. Types with no branch here draw nothing. A
 * divider follows the get-fuel and bulk-delivery rows but not the find-sites row.
 */
package android.fuelcloud.com.dashboard.utils

import android.fuelcloud.com.R
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.dashboard.data.DashboardData
import android.fuelcloud.com.dashboard.data.DashboardItemType
import android.fuelcloud.com.dashboard.model.DashboardViewModel
import android.fuelcloud.com.theme.PlaceholderColor
import android.fuelcloud.com.theme.WhiteColorBG
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun DashBoardRowView(dashboardModel: DashboardViewModel) {
    // The state value is cast directly, so this composable expects the view model to hold
    // DashboardData at this point. Any other state type throws a ClassCastException here.
    val dashboardData = (dashboardModel.viewModelState.value as DashboardData)
    // An empty row list draws nothing at all, not even the bordered card.
    if (dashboardData.rowList.isNotEmpty())
        // Padding comes before background, so the white rounded area is inset by the 16sdp margin.
        // Clip and border use the same corner radius, so the content and the outline line up.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen._16sdp))
                .background(
                    color = WhiteColorBG,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
                )
                .clip(
                    shape = RoundedCornerShape(
                        dimensionResource(
                            id = R.dimen._16sdp
                        )
                    )
                )
                .border(
                    1.dp,
                    color = PlaceholderColor,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen._16sdp))
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Rows appear in the order of rowList, and a type listed twice is drawn twice.
            dashboardData.rowList.forEach {
                when (it) {
                    DashboardItemType.getFuel -> {
                        DashBoardItemRow(
                            itemName = stringResource(id = R.string.Get_fuel),
                            itemIcon = R.drawable.ic_getfuel_dashboard,
                            onClick = {
                                dashboardModel.onClickItem(it)
                            }
                        )
                        // This divider comes after the get-fuel row and is drawn even when this
                        // row is the last one in the card.
                        PostListDivider()
                    }

                    // No divider is drawn after this row, so it runs straight into whatever row
                    // comes next.
                    DashboardItemType.findSites -> {
                        DashBoardItemRow(
                            itemName = stringResource(id = R.string.Find_sites),
                            itemIcon = R.drawable.ic_find_site_dashboard,
                            onClick = {
                                dashboardModel.onClickItem(it)
                            }
                        )
                    }

                    // This row is followed by its own divider, the same as the get-fuel row.
                    DashboardItemType.bulkDelivery -> {
                        DashBoardItemRow(
                            itemName = stringResource(id = R.string.bulk_del),
                            itemIcon = R.drawable.ic_bulk_delivery_dashboard,
                            onClick = {
                                dashboardModel.onClickItem(it)
                            }
                        )
                        PostListDivider()
                    }

                    else -> {}
                }
            }
        }
}

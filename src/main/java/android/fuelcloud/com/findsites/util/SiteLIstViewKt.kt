/*
 * Renders a white full-screen column holding a lazily built list of sites read from the view
 * model's current state, with a divider above each row and one closing divider after the last.
 * Tapping a row hands its LocationModel to the caller's onSelection callback.
 */
package android.fuelcloud.com.findsites.util

import android.fuelcloud.api.trucksystemmodel.LocationModel
import android.fuelcloud.com.customs.PostListDivider
import android.fuelcloud.com.findsites.data.FindSitesData
import android.fuelcloud.com.findsites.model.FindSiteViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun SiteListView(
        model: FindSiteViewModel?,
        onSelection: (model: LocationModel) -> Unit
) {
    // A null model or state leaves siteList null, so the list then shows only the trailing
    // divider.
    val state: FindSitesData? = model?.viewModelState?.value
    val siteList: List<LocationModel>? = state?.siteList
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LazyColumn {
            siteList?.let {
                // Rows are addressed by position only, with no stable keys.
                items(it.size) { index ->
                    val item = it[index]
                    PostListDivider()
                    SiteListItem(item) {
                        onSelection(item)
                    }
                }
            }

            // This divider closes the last row, and it is still drawn when there are no sites.
            item {
                PostListDivider()
            }
        }
    }
}

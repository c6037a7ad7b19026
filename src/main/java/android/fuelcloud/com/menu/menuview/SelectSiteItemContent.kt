package android.fuelcloud.com.menu.menuview

import android.fuelcloud.databases.LocationEntity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Row content for one site in the site list; a click marks the site as selected. */
internal class SelectSiteItemContent(
    private val items: List<LocationEntity>,
    private val selectedSite: MutableState<LocationEntity?>,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // index must be within items; an out-of-range index throws.
        val site = items[index]
        // Matching is by id, so another object for the same site still shows as selected. A null
        // selection highlights no row.
        SiteRow(
            site,
            site.id == selectedSite.value?.id,
            { selectedSite.value = site },
        )
    }
}

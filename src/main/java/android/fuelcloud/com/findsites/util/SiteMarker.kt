package android.fuelcloud.com.findsites.util

import android.fuelcloud.api.trucksystemmodel.LocationModel
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * One site on the Find sites map, clustered by android-maps-utils. A site without coordinates sits
 * at 0,0.
 */
class SiteMarker(val data: LocationModel) : ClusterItem {
    override fun getPosition(): LatLng = LatLng(data.location_lat ?: 0.0, data.location_lon ?: 0.0)

    override fun getTitle(): String? = data.name

    override fun getSnippet(): String? = data.address

    override fun getZIndex(): Float? = null
}

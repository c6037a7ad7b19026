package android.fuelcloud.com.findsites.util

import android.fuelcloud.com.findsites.model.FindSiteViewModel
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MapsComposeExperimentalApi

/**
 * The map of the user's sites. Near sites are grouped by a ClusterManager drawn with
 * MarkerClusterRender; a tap on a single site hands its marker to [onClick]. The markers are
 * rebuilt whenever the site list changes.
 */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
fun GoogleMapClustering(
    findSiteModel: FindSiteViewModel,
    cameraPositionState: CameraPositionState,
    properties: MapProperties,
    uiSettings: MapUiSettings,
    onClick: (SiteMarker) -> Unit
) {
    val context = LocalContext.current
    // A null siteList, before the first answer, becomes an empty list, so the map draws with no
    // markers.
    val sites = findSiteModel.viewModelState.value.siteList ?: emptyList()
    GoogleMap(
        modifier = Modifier.fillMaxSize(),
        cameraPositionState = cameraPositionState,
        properties = properties,
        uiSettings = uiSettings
    ) {
        // Keyed on sites: a new list reruns this block, so map.clear() first removes the old
        // markers before a new manager is built.
        MapEffect(sites) { map ->
            map.clear()
            val clusterManager = ClusterManager<ClusterItem>(context, map)
            clusterManager.renderer = MarkerClusterRender(context, map, clusterManager)
            // The manager needs camera-idle events to recluster when the zoom changes, and marker
            // clicks to route them to its items.
            map.setOnCameraIdleListener(clusterManager)
            map.setOnMarkerClickListener(clusterManager)
            clusterManager.setOnClusterItemClickListener { item ->
                onClick(item as SiteMarker)
                // Returning true consumes the click, so the map's default info window and camera
                // move do not follow.
                true
            }
            // Each site becomes one SiteMarker, and cluster() then groups them for display.
            clusterManager.addItems(sites.map { SiteMarker(it) })
            clusterManager.cluster()
        }
    }
}

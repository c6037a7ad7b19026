/*
 * Customizes Google Maps marker clustering so that single sites are drawn with drawable icons
 * instead of default pins. The cluster manager calls shouldRenderAsCluster to decide grouping and
 * getColor to choose the cluster badge color. It calls onBeforeClusterItemRendered for each lone
 * item before that item's marker is added.
 */
package android.fuelcloud.com.findsites.util

import android.content.Context
import android.fuelcloud.com.R
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class MarkerClusterRender(
    val context: Context,
    val googleMap: GoogleMap,
    clusterManager: ClusterManager<ClusterItem>
) : DefaultClusterRenderer<ClusterItem>(context, googleMap, clusterManager) {

    val mContext = context

    override fun shouldRenderAsCluster(cluster: Cluster<ClusterItem>): Boolean {
        // Groups of two or more items become a cluster, while a single item is drawn as its own
        // marker.
        return cluster.size > 1
    }

    override fun getColor(clusterSize: Int): Int {
        return Color.BLACK
    }

    override fun onBeforeClusterItemRendered(item: ClusterItem, markerOptions: MarkerOptions) {
        // Every item is cast to SiteMarker, so any other ClusterItem type throws
        // ClassCastException. A non-null network selects the network icon, and otherwise the site
        // icon is used.
        val drawable = if ((item as SiteMarker).data.network !=null) {
            AppCompatResources.getDrawable(mContext, R.drawable.ic_mark_network)!!
        } else {
            AppCompatResources.getDrawable(mContext, R.drawable.ic_mark_site)!!
        }

        // The drawable is rasterized into a bitmap at its intrinsic size, because the marker icon
        // must be a bitmap descriptor.
        val bitmap: Bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }
}

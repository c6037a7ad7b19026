package android.fuelcloud.api.resmodel

import com.google.gson.annotations.SerializedName

/** Reply of getLatestPackage: the newest package per product. */
class PackagesVersionResponse(
    @SerializedName("packages_version")
    val packagesVersion: PackagesVersion? = null,
) {
    /** cloudboxOS is the newest OS package for the pump controller. */
    class PackagesVersion(
        @SerializedName("cloudbox_os")
        val cloudboxOS: VersionModel? = null,
    )
}

package android.fuelcloud.com.features.downloados.model

import android.fuelcloud.api.resmodel.VersionModel

/**
 * State of the OS download screen: the package offered ([latestPackage]), whether it is a beta
 * one, whether it is already on the phone, and the progress of a running download (0..1).
 */
data class DownloadOSViewModelState(
    val isAlreadyDownloaded: Boolean = false,
    val isBeta: Boolean = false,
    val latestPackage: VersionModel? = null,
    val progressUpdate: Float = 0f
) {
    /** A package is offered once one is known; otherwise the screen says there is none. */
    val isDownloadedAvailable: Boolean
        get() = latestPackage != null
}

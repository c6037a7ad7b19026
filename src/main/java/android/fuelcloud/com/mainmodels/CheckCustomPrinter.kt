package android.fuelcloud.com.mainmodels

import android.fuelcloud.com.FuelCloudApp
import android.fuelcloud.utils.FileUtils

/**
 * Passes the application instance, so no screen context is needed.
 */
fun MainViewModel.checkCustomPrinter() {
    FileUtils.checkCustomPrinter(FuelCloudApp.instance)
}

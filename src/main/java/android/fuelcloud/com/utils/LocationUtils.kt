/*
 * Checks location permission and service state and fetches one device location through the fused
 * provider, falling back from a fresh fix to the cached last location. getLastLocation is the
 * entry point: with permission it goes to getLocation, otherwise requestPermissionLocation asks
 * for fine and coarse access and continues into getLocation when either is granted. Results go to
 * an IResponseStatus. FAILED means permission or the location service is missing. Missing Play
 * services, errors, cancellations and an empty cache are all reported as SUCCESS with a null
 * location, so callers must handle a null value on success.
 */
package android.fuelcloud.com.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.fuelcloud.enums.ResponseError
import android.fuelcloud.interfaces.IResponseStatus
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.NetworkHelper
import android.location.Location
import android.location.LocationManager
import android.provider.Settings

import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.RuntimeExecutionException
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

/**
 * Check Location Enable
 * [context] -Context
 */
fun checkLocationEnabled(context: Context): Boolean {
    return LocationManagerCompat.isLocationEnabled(
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    )
}

/**
 * Open Location Service
 *
 */
fun openLocationServiceSettings(mContext: Context) {
    try {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        // The new-task flag lets this start from a non-Activity context. Any exception, such as no
        // screen to handle the intent, is printed and ignored.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        mContext.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Location Permission
 *
 */
fun isLocationGranted(mContext: Context): Boolean {
    // Either fine or coarse access is enough for true.
    return ContextCompat.checkSelfPermission(
        mContext,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
        mContext,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Return result Location
 * @return True : Location is enable & permission allow, False otherwise
 */
fun canGetLocation(mContext: Context): Boolean {
    return checkLocationEnabled(mContext) && isLocationGranted(mContext)
}

/**
 * Get Current Location
 *
 */
fun getLastLocation(
    fusedLocationClient: FusedLocationProviderClient,
    mContext: Context,
    result: IResponseStatus<Location>
) {
    DebugLog.e("refreshLocation -getLastLocation :" + System.currentTimeMillis())
    // Only permission is tested here; the location service switch is checked later in getLocation.
    if (isLocationGranted(mContext)) {
        DebugLog.e("refreshLocation -getLocation :" + System.currentTimeMillis())
        getLocation(fusedLocationClient, mContext, result)
    } else {
        requestPermissionLocation(fusedLocationClient, mContext, result)
    }
}

/**
 * Turns an exception into SUCCESS with a null location, so callers treat it as no fix rather than
 * as an error.
 */
private fun handleLocationError(e: Exception, status: IResponseStatus<Location>) {
    e.printStackTrace()
    status.response(ResponseError.SUCCESS, null)
}

/**
 * Requests a fresh fix when the network is up and Play services are available; otherwise it falls
 * back to the cached location or a null SUCCESS. Service and permission are rechecked because this
 * is also reached straight after a permission prompt.
 */
private fun getLocation(
    client: FusedLocationProviderClient,
    context: Context,
    status: IResponseStatus<Location>
) {

    // check if location is enabled
    if (checkLocationEnabled(context) && isLocationGranted(context)) {
        DebugLog.e("Get Location:Network :" + NetworkHelper.netAvailable + " ||" + System.currentTimeMillis())
        if (NetworkHelper.netAvailable) {
            DebugLog.e("refreshLocation -getCurrentLocation :" + System.currentTimeMillis())
            try {
                // When Play services is not usable, the cached location is not tried either; the
                // answer is SUCCESS with null.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                    // The CancellationTokenSource is created inline and not kept, so nothing here
                    // can cancel the request.
                    client.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, CancellationTokenSource().token)
                        .addOnCanceledListener {
                            DebugLog.e("refreshLocation -addOnCanceledListener :" + System.currentTimeMillis())
                            // Cancellation and failure both fall back to requestLastLocation.
                            requestLastLocation(client, context, status)
                        }
                        .addOnCompleteListener { result ->
                            DebugLog.e("refreshLocation -addOnCompleteListener :" + System.currentTimeMillis())
                            if (!result.isSuccessful) return@addOnCompleteListener
                            try {
                                // Failed or cancelled tasks are answered by their own listeners.
                                // A null fix falls back to the last known location.
                                result.result?.let { location ->
                                    // Location found, seems all good
                                    status.response(
                                        ResponseError.SUCCESS,
                                        location
                                    )
                                } ?: requestLastLocation(client, context, status)
                            } catch (e: Exception) {
                                // Reading result can throw; that case is reported as SUCCESS with
                                // null.
                                handleLocationError(e, status)
                            }
                        }
                        .addOnFailureListener { exception ->
                            DebugLog.e("refreshLocation -addOnFailureListener :" + System.currentTimeMillis())
                            requestLastLocation(client, context, status)
                        }
                } else {
                    status.response(
                        ResponseError.SUCCESS,
                        null
                    )
                }
            } catch (e: Exception) {
                // Catches errors thrown while starting the request, including from the
                // availability check.
                handleLocationError(e, status)
            }
        } else {
            // No network
            requestLastLocation(client, context, status)
        }
    } else {
        DebugLog.e("refreshLocation - Location Disable :" + System.currentTimeMillis())
        // FAILED here means location services are off or no location permission is held.
        status.response(
            ResponseError.FAILED,
            null
        )
    }
}

/**
 * Get Last Location
 *
 */
fun requestLastLocation(
    fusedLocationClient: FusedLocationProviderClient,
    mContext: Context,
    result: IResponseStatus<Location>
) {
    // Permission is checked again because this function is public and is also called on its own.
    if (isLocationGranted(mContext)) {
        try {
            fusedLocationClient.lastLocation
                .addOnCanceledListener {
                    DebugLog.e("refreshLocation - lastLocation addOnCanceledListener :" + System.currentTimeMillis())
                    // A cancelled or failed lookup yields SUCCESS with null, the same as an empty
                    // cache.
                    result.response(ResponseError.SUCCESS, null)
                }
                .addOnCompleteListener { location ->
                    DebugLog.e("refreshLocation - lastLocation addOnCompleteListener :" + System.currentTimeMillis())
                    // Unsuccessful tasks are answered by the cancel or failure listener, so
                    // returning here avoids a second response.
                    if (!location.isSuccessful) return@addOnCompleteListener
                    try {
                        // The result is null when no location is cached.
                        result.response(ResponseError.SUCCESS, location.result)
                    } catch (e: RuntimeExecutionException) {
                        e.printStackTrace()
                        result.response(ResponseError.SUCCESS, null)
                    }
                }
                .addOnFailureListener { exception ->
                    DebugLog.e("refreshLocation - lastLocation addOnFailureListener :" + System.currentTimeMillis())
                    result.response(ResponseError.SUCCESS, null)
                }
        } catch (e: RuntimeExecutionException) {
            // Catches an exception thrown while requesting lastLocation itself and answers SUCCESS
            // with null.
            e.printStackTrace()
            result.response(ResponseError.SUCCESS, null)
        }
    } else {
        // No Permission
        DebugLog.e("refreshLocation - lastLocation No Permission :" + System.currentTimeMillis())
        // Only a missing permission produces FAILED from this function.
        result.response(ResponseError.FAILED, null)
    }
}


fun requestPermissionLocation(
    fusedLocationClient: FusedLocationProviderClient,
    mContext: Context,
    result: IResponseStatus<Location>
) {
    // Both levels are requested together; granting either one is enough to continue.
    val permission = arrayListOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    Dexter.withContext(mContext)
        .withPermissions(permission)
        .withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                // True if at least one permission was granted
                val check = report?.grantedPermissionResponses?.size?:0 != 0
                if (check) {
                    getLocation(fusedLocationClient, mContext, result)
                } else {
                    DebugLog.e("refreshLocation - FAILED GRAND PERMISSION :" + System.currentTimeMillis())
                    result.response(ResponseError.FAILED, null)
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>?,
                token: PermissionToken?
            ) {
                // Continues straight to the system prompt without showing a rationale.
                token?.continuePermissionRequest()
            }
        }).check()
}

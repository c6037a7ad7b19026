package android.fuelcloud.com.mainmodels

import android.fuelcloud.com.utils.FirebaseUtil

fun checkScreenSelection(mCurrentScreen: String) {
    FirebaseUtil.updateScreen(mCurrentScreen)
    FirebaseUtil.logScreen(mCurrentScreen)
}

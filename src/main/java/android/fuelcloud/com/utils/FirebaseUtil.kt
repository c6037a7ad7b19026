/*
 * Sends analytics events for screens, buttons and alerts through one shared Firebase Analytics
 * instance. mCurrentScreen and mFlowName are mutable process-wide state that button and alert
 * events join into a "screen - flow" screen_name. updateScreen must therefore run before logging
 * for that label to match the visible screen. logAlertFirebase ties an alert dialog to both an
 * alert event and a button_click event.
 */
package android.fuelcloud.com.utils

import android.fuelcloud.com.alert.DialogModel
import android.fuelcloud.com.alert.MODALS
import android.fuelcloud.com.data.UserRepository
import android.fuelcloud.utils.APP_UUID
import android.os.Bundle

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object FirebaseUtil {
    private val firebaseAnalytics = Firebase.analytics

    // Flow Name
    var mFlowName = FlowName.anonymous.value

    // Current Screen
    var mCurrentScreen: String = "Welcome"

    /**
     * Go to New Screen
     */
    fun updateScreen(screenUpdate: String){
        mCurrentScreen = screenUpdate
    }

    /**
     * Track Step Screen
     */
    fun logScreen(screenName: String?) {
        val bundle = Bundle()
        // Uses the passed name rather than mCurrentScreen, so logScreen neither reads nor changes
        // the screen state used by the other events.
        bundle.putString("screen_name", screenName + " - " + mFlowName)
        firebaseAnalytics.logEvent("screen_view", bundle)
    }

    /**
     * Track Button
     */
    fun logButton(buttonName: String) {
        val bundle = Bundle()
        bundle.putString("screen_name", "$mCurrentScreen - $mFlowName")
        bundle.putString("button_name", "Screen: $buttonName")
        firebaseAnalytics.logEvent("button_click", bundle)
    }

    /**
     * Track ID Alert Button
     */
    fun logAlertButton(buttonLabel: String?, alertId: String?) {
        val bundle = Bundle()
        // Both button events share the button_click name and are told apart by the "Screen: " or
        // "Alert: " prefix and by alert_id.
        bundle.putString("alert_id", alertId)
        bundle.putString("button_name", "Alert: $buttonLabel")
        firebaseAnalytics.logEvent("button_click", bundle)
    }

    /**
     * Track Alert
     */
    fun logAlert(title: String?, msg: String?, alertId: String?,code:String?) {
        // Alerts without an error code are not logged at all.
        if (code.isNullOrEmpty()) return
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("msg", msg)
        bundle.putString("alert_id", alertId)
        bundle.putString("code", code)
        bundle.putString("screen_name", "$mCurrentScreen - $mFlowName")
        bundle.putString("app_uuid", APP_UUID)
        // serial is added only while a relay login is recorded in UserRepository.
        UserRepository.mCurrentRelayLogin?.serial?.let {
            bundle.putString("serial", it)
        }
        firebaseAnalytics.logEvent("alert", bundle)
    }

    /**
     * Track Alert Dialog
     */
    fun logAlertFirebase(dialogModel: DialogModel, leftButton: Boolean=true){
        // Loading dialogs produce no events. For other dialogs the alert is logged first, then the
        // left or the OK button label, both keyed by dialogID as text.
        if (dialogModel.modals!=MODALS.SHOWLOADING){
            logAlert(dialogModel.stringTitle, dialogModel.stringMessage,dialogModel.dialogID.toString(),dialogModel.errorCodeShow)
            if (leftButton){
                logAlertButton(dialogModel.stringButtonLeft, dialogModel.dialogID.toString())
            }else{
                logAlertButton(dialogModel.stringButtonOK, dialogModel.dialogID.toString())
            }

        }

    }

}

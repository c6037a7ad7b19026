/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. A push whose data "id"
 * or "message_id" contains "instabug", or a notification-only push whose tag is exactly
 * "instabug", makes the app send a non-fatal report to Instabug. A new token is stored in
 * AppSettings and in the global APP_PUSH_TOKEN, and is also attached to the Instabug user.
 */
package android.fuelcloud.com.utils

import android.fuelcloud.utils.APP_PUSH_TOKEN
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.instabug.crash.CrashReporting
import com.instabug.crash.models.IBGNonFatalException
import com.instabug.library.Instabug

class MyFirebaseMessagingService : FirebaseMessagingService() {
    val TAG = "MyFirebaseMsgService"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d(TAG, "From: " + remoteMessage.from)
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            // "id" is checked first; on a match the method returns, so a message matching both
            // keys is reported only once.
            if (remoteMessage.data.containsKey("id")) {
                val id = remoteMessage.data["id"]
                if (id != null && id.contains("instabug")) {
                    submitInstabug()
                    return
                }
            }

            if (remoteMessage.data.containsKey("message_id")) {
                val id = remoteMessage.data["message_id"]
                if (id != null && id.contains("instabug")) {
                    submitInstabug()
                }
            }
        } else if (remoteMessage.notification != null) {
            val msg = remoteMessage.notification?.tag
            Log.d(TAG, "Message Notification Body: ")
            msg?.let {
                Log.d(TAG, "Message Notification Body: $it")
                if (it == "instabug") {
                    submitInstabug()
                }
            }

        }

    }

    /**
     * The report is made with a placeholder NullPointerException labelled "Remote Report - Logs"
     * at ERROR level, so a push can trigger a report on demand.
     */
    fun submitInstabug(){

        try {
            Instabug.getUserAttribute("app_uuid")
        }catch (e: Exception){
            e.printStackTrace()
        }

        CrashReporting.report(IBGNonFatalException.Builder(NullPointerException("Remote Report - Logs")).setLevel(IBGNonFatalException.Level.ERROR).build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.e(TAG, "onNeToken")
        // An empty token is ignored and leaves the stored token unchanged.
        if (token.isNotEmpty()){
            AppSettings.getInstance().pushToken = token
            APP_PUSH_TOKEN = token
            // If Instabug throws IllegalStateException, the trace is printed and the token stays
            // stored in both places above.
            try {
                Instabug.setUserAttribute("push_token", token)
            }catch (e: IllegalStateException){
                e.printStackTrace()
            }
        }
    }
}

package android.fuelcloud.com.utils

/**
 * The user flow added to every analytics event (FirebaseUtil.mFlowName).
 */
enum class FlowName(val value: String) {
    anonymous("anonymous")
}

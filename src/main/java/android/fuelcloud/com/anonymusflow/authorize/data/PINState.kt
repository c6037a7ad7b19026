package android.fuelcloud.com.anonymusflow.authorize.data

/**
 * Which input the PIN screen shows after the driver PIN: nothing more, the phone number for an
 * SMS-verified tank, the SMS code sent to it, or the QR scanner for a two-factor barcode.
 */
enum class PINState {
    NONE,
    SHOW_PHONE,
    SHOW_SMS,
    SHOW_SCAN
}

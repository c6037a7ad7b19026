package android.fuelcloud.com.applogin.login.model

/**
 * The input step of the app login (phone, then PIN, then SMS code), each with an error form that
 * keeps the same input row and shows the message under it.
 */
enum class PinInput {
    INPUT_PHONE,
    INPUT_PHONE_ERROR,
    INPUT_PIN,
    INPUT_PIN_ERROR,
    INPUT_SMS,
    INPUT_SMS_ERROR
}

package android.fuelcloud.interfaces

/**
 * Whether a tank's login needs an SMS code. Callers that only go on with the login pass a lambda
 * for [responseSuccess]; an error then ends the attempt without a login.
 */
fun interface IResponseGetSMSIfNeed {
    fun responseSuccess(isNeed: Boolean)

    fun responseError(code: Int, message: String) {
    }
}

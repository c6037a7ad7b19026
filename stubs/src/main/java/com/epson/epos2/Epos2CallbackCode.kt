// Stand-in for Epson ePOS2's callback result codes (the SDK is not served here): the code the
// printer stand-in hands to ReceiveListener.onPtrReceive after sendData. Values chosen here.
package com.epson.epos2

object Epos2CallbackCode {
    /** The printer took the job and printed it. */
    const val CODE_SUCCESS = 0

    /** sendData found no command in the buffer. */
    const val CODE_ERR_EMPTY = 1
}

// Stand-in for Epson ePOS2's exception (the ePOS2 SDK is not served by any registry here). The
// printer and discovery stand-ins throw it with one of the status codes below (values chosen here).
package com.epson.epos2

class Epos2Exception(val errorStatus: Int) : Exception("ePOS2 error status $errorStatus") {
    companion object {
        /** A parameter is out of range (printer series, language, target). */
        const val ERR_PARAM = 1

        /** No printer answers at the target. */
        const val ERR_CONNECT = 2

        /** The call does not fit the state: connecting twice, sending while not connected. */
        const val ERR_ILLEGAL = 3
    }
}

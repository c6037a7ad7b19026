// Stand-in for the Brother print SDK's print result as renamed to com.obvovan (not served here).
package com.obvovan.ptouch.sdk

class PrinterStatus(val errorCode: PrinterInfo.ErrorCode)

/*
 * Tags each message with the calling method and line number, then either prints it to logcat in
 * chunks when IS_DEBUG is set or appends it to a log file under the app's data directory and sends
 * it to Bugfender. The caller is read from a new Throwable's stack trace into the shared fields
 * className, methodName and lineNumber. createLog and the Log call then read those fields, so
 * getMethodNames must run first in each call. File writes run in GlobalScope on Dispatchers.IO
 * against a File resolved once and cached in fileLog. getFileLogApp returns that file, split into
 * numbered parts when it is too large.
 */
package android.fuelcloud.utils

import android.os.Environment
import android.util.Log
import com.bugfender.sdk.Bugfender
import com.instabug.library.logging.InstabugLog
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DebugLog {
    @JvmField
    var className = ""
    @JvmField
    var methodName = ""
    @JvmField
    var lineNumber = 0
    fun createLog(text: String?): String {
        // Null or empty text yields "" with no tag; otherwise, for example, "[onCreate:42]hello".
        return if (text == null || text.isEmpty()) "" else "[$methodName:$lineNumber]$text"
    }

    /**
     * Frame 0 is the logging method that built the Throwable, so frame 1 is its caller. An array
     * with fewer than two frames throws, is caught, and sets the fields to "Exception" and 0.
     */
    fun getMethodNames(sElements: Array<StackTraceElement>) {
        try {
            className = sElements[1].fileName
            methodName = sElements[1].methodName
            lineNumber = sElements[1].lineNumber
        } catch (ex: Exception) {
            Log.d("Debug", "Exception:$" + ex.message)
            className = "Exception"
            methodName = "Exception"
            lineNumber = 0
        }
    }

    fun e(message: String) {
        val sElements = Throwable().stackTrace
        getMethodNames(sElements)
        val log = createLog(message)
        // The loop prints at most 4000 characters per logcat entry. For a 9000-character log,
        // countC goes 9000→5000→1000→0 and prints 0–4000, 4000–8000 and 8000–9000. For exactly
        // 8000 it stops after two chunks. An empty log skips the loop and prints nothing.
        if (IS_DEBUG) {
            var countC = log.length
            var startPos = 0
            var endPos = 0
            val maxStrNum = 4000
            while (countC != 0) {
                if (countC >= maxStrNum) {
                    countC -= maxStrNum
                    endPos += maxStrNum
                } else {
                    endPos = log.length
                    countC = 0
                }
                try {
                    Log.e(className, log.substring(startPos, endPos))
                } catch (e: StringIndexOutOfBoundsException) {
                    e.printStackTrace()
                }
                startPos = endPos
            }
        } else {
            // Outside debug, the tagged text goes to the file instead of logcat, even when it is
            // the empty string.
            writeLogToFile(log)
        }
    }

    /**
     * Same flow as e at info level; null text becomes "" through createLog.
     */
    fun i(text: String?) {
        val sElements = Throwable().stackTrace
        getMethodNames(sElements)
        val log = createLog(text)
        if (IS_DEBUG) {
            var countC = log.length
            var startPos = 0
            var endPos = 0
            val maxStrNum = 4000
            while (countC != 0) {
                if (countC >= maxStrNum) {
                    countC -= maxStrNum
                    endPos += maxStrNum
                } else {
                    endPos = log.length
                    countC = 0
                }
                try {
                    Log.i(className, log.substring(startPos, endPos))
                } catch (e: StringIndexOutOfBoundsException) {
                    e.printStackTrace()
                }
                startPos = endPos
            }
        } else {
            writeLogToFile(log)
        }
    }

    /**
     * Same flow as e at debug level.
     */
    fun d(text: String?) {
        val sElements = Throwable().stackTrace
        getMethodNames(sElements)
        val log = createLog(text)
        if (IS_DEBUG) {
            var countC = log.length
            var startPos = 0
            var endPos = 0
            val maxStrNum = 4000
            while (countC != 0) {
                if (countC >= maxStrNum) {
                    countC -= maxStrNum
                    endPos += maxStrNum
                } else {
                    endPos = log.length
                    countC = 0
                }
                try {
                    Log.d(className, log.substring(startPos, endPos))
                } catch (e: StringIndexOutOfBoundsException) {
                    e.printStackTrace()
                }
                startPos = endPos
            }
        } else {
            writeLogToFile(log)
        }
    }

    /**
     * Same flow as e through Log.wtf.
     */
    fun wtf(message: String) {
        val sElements = Throwable().stackTrace
        getMethodNames(sElements)
        val log = createLog(message)
        if (IS_DEBUG) {
            var countC = log.length
            var startPos = 0
            var endPos = 0
            val maxStrNum = 4000
            while (countC != 0) {
                if (countC >= maxStrNum) {
                    countC -= maxStrNum
                    endPos += maxStrNum
                } else {
                    endPos = log.length
                    countC = 0
                }
                try {
                    Log.wtf(className, log.substring(startPos, endPos))
                } catch (e: StringIndexOutOfBoundsException) {
                    e.printStackTrace()
                }
                startPos = endPos
            }
        } else {
            writeLogToFile(log)
        }
    }

    /**
     * Prints at error level only when IS_DEBUG is set and never writes to the file; outside debug,
     * even the stack capture is skipped.
     */
    fun none(message: String) {
        if (IS_DEBUG) {
            val sElements = Throwable().stackTrace
            getMethodNames(sElements)
            val log = createLog(message)
            var countC = log.length
            var startPos = 0
            var endPos = 0
            val maxStrNum = 4000
            while (countC != 0) {
                if (countC >= maxStrNum) {
                    countC -= maxStrNum
                    endPos += maxStrNum
                } else {
                    endPos = log.length
                    countC = 0
                }
                try {
                    Log.e(className, log.substring(startPos, endPos))
                } catch (e: StringIndexOutOfBoundsException) {
                    e.printStackTrace()
                }
                startPos = endPos
            }
        }
    }

    // region Write log to file ****************************************************************************************
    @JvmField
    var fileLog: File? = null
    /**
     * A null from getFileLog is not cached, so the next call tries again.
     */
    fun getFileWriteLog(): File? {
        return fileLog ?: getFileLog().also { fileLog = it }
    }

    /**
     * mkdir creates only the last folder level. A failure is only printed, and the path is
     * returned anyway.
     */
    fun getLogFilePath(): String {
        val folderPathLog = getFolderPathLog()
        try {
            val filelogFolder = File(folderPathLog)
            if (!filelogFolder.exists()) filelogFolder.mkdir()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return folderPathLog + File.separator + "logApp.text"
    }

    fun writeLogToFile(text: String?) {
        if (text == null) return
        // Bugfender gets the text right away on the caller's thread, while the file append below
        // runs later in its own coroutine.
        Bugfender.d("APPLog", text)
        // Each message is appended from a separate coroutine on the IO dispatcher, so lines from
        // quick successive calls are not guaranteed to land in call order.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Each entry is written as "<created date> : <text> \n".
                getFileWriteLog()?.appendText(getCreatedDate() + " : $text \n")
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds only the File object, without creating the file on disk; null comes back only if
     * building the path throws.
     */
    fun getFileLog(): File? {
        try {
            return File(getLogFilePath())
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getFolderPathLog(): String {
        // Resolves to <data dir>/data/<APP_PACKAGE_NAME>/app_log.
        return "${Environment.getDataDirectory()}${File.separator}data${File.separator}${APP_PACKAGE_NAME}${File.separator}${"app_log"}"
    }

    // region clear log
    fun clearLog() {
        // Only non-debug runs write the file, so only they clear it. The file is truncated to
        // empty rather than deleted.
        if (!IS_DEBUG) {
            GlobalScope.launch(Dispatchers.IO) {
                // Empty the log file
                try {
                    getFileWriteLog()?.writeText("")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    // endregion

    // region get log for instabug
    /**
     * Dùng cho instabug
     */
    fun writeInstabugLog(text: String?) {
        // Unlike the other methods, this always sends to Instabug, whatever IS_DEBUG is. It then
        // passes the raw text, without tag or emoji, to writeLogToFile.
        if (text == null) return
        val sElements = Throwable().stackTrace
        getMethodNames(sElements)
        val log = createLog("🐞 $text")
        var countC = log.length
        var startPos = 0
        var endPos = 0
        // Instabug chunks are 450 characters, so a 1000-character log goes out as 450, 450 and
        // 100.
        val maxStrNum = 450
        while (countC != 0) {
            if (countC >= maxStrNum) {
                countC -= maxStrNum
                endPos += maxStrNum
            } else {
                endPos = log.length
                countC = 0
            }
            try {
                val str = log.substring(startPos, endPos)
                InstabugLog.i(str)
            } catch (e: StringIndexOutOfBoundsException) {
                e.printStackTrace()
            }
            startPos = endPos
        }
        writeLogToFile(text)
    }

    /**
     * Lấy file log ghi tất cả thao tác liên quan đến ứng dụng
     */
    fun getFileLogApp(maxFileSize: Int = 4): ArrayList<File>? {
        val logApp = getFileLog()
        // length() is 0 for a missing file, so a log that was never written returns null, not an
        // empty list.
        if (logApp == null || logApp.length() <= 0) {
            return null
        }
        val arr = ArrayList<File>()
        // With the default of 4 the limit is 4 * 1024 * 1024 = 4194304 bytes, counted in Int.
        val maxSizeFile = maxFileSize * 1024 * 1024
        if (logApp.length() <= maxSizeFile) {
            // When under the limit, the log file itself is returned and no copies are made.
            arr.add(logApp)
        } else {
            try {
                val END_OF_LINE = System.lineSeparator()
                // Splits the log line by line into siblings named like logApp.text.001,
                // logApp.text.002, overwriting any parts with those names. Each line is rewritten
                // with System.lineSeparator().
                BufferedReader(FileReader(logApp)).use { br ->
                    val fileName = logApp.name
                    var line = br.readLine()
                    var i = 1
                    while (line != null) {
                        val newFile =
                            File(logApp.parent, fileName + "." + String.format("%03d", i))
                        // line is shared by both loops, so the line that stopped the inner loop
                        // becomes the first line of the next part.
                        var fileLength = 0
                        BufferedOutputStream(FileOutputStream(newFile)).use { bos ->
                            while (line != null) {
                                val line1 = (line + END_OF_LINE).toByteArray(Charset.defaultCharset())
                                // A line that would push the part past maxSizeFile starts the next
                                // part. Lines are never split, so a line longer than the limit
                                // gets a part of its own.
                                if (fileLength > 0 && fileLength + line1.size > maxSizeFile) {
                                    break
                                }
                                bos.write(line1)
                                fileLength += line1.size
                                line = br.readLine()
                            }
                        }
                        // If reading or writing throws, the catch below returns the parts finished
                        // so far, which may be an empty list.
                        arr.add(newFile)
                        i++
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Logs the original byte size and the number of parts returned.
        writeInstabugLog("App Log Size:${logApp.length()} ||${arr.size}")
        return arr
    }
    // endregion
    // endregion
}

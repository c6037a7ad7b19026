/*
 * Holds one screenshot's metadata and an optional bitmap for session replay, and serializes the
 * metadata as a JSON log entry. Instances come only from ScreenshotLogBuilder, which returns null
 * for incomplete data. The bitmap can be scaled in place or dropped to free memory while the
 * metadata stays.
 */
package com.instabug.library.sessionreplay.model

import android.graphics.Bitmap
import com.instabug.library.sessionreplay.bitmap.BitmapScaler
import org.json.JSONObject

/**
 * Class represents a ScreenshotLog object and it holds all details related to it.
 */
class ScreenshotLog private constructor(
    var bitmap: Bitmap?,
    val screenshotIdentifier: String,
    val screenName: String,
    val screenLongName: String,
    val isFlagSecure: Boolean,
    val orientation: String,
    override val timestamp: Long,
    val isSecured: Boolean,
    var manuallyCaptured: Boolean,
) : SRLog {

    override val logType: String = "SCREENSHOT"

    /**
     * The bitmap and isSecured are not written. manually_captured appears only when true, so the
     * key is absent rather than false.
     */
    override fun getSrJsonRep(): JSONObject = JSONObject().apply {
        put("timestamp", timestamp)
        put("log_type", logType)
        put("screenshot_identifier", screenshotIdentifier)
        put("screen_name", screenName)
        put("screen_long_name", screenLongName)
        put("orientation", orientation)
        put("is_flag_secure", isFlagSecure)
        if (manuallyCaptured) put("manually_captured", manuallyCaptured)
    }

    fun clearBitmap() {
        bitmap = null
    }

    /**
     * Replaces the bitmap with the scaler's result; a null bitmap stays null and the scaler is not
     * called.
     */
    fun scaleBitmap(scaler: BitmapScaler) {
        bitmap = bitmap?.let { scaler.scale(it) }
    }

    /**
     * A builder class to help create instances of the ScreenshotLog
     */
    class ScreenshotLogBuilder {
        private var bitmap: Bitmap? = null
        private var screenLongName: String? = null
        private var orientation: String? = null
        private var timestamp: Long = 0
        private var isFlagSecure: Boolean = false
        private var isSecured: Boolean = false
        private var screenshotIdentifier: String? = null
        private var screenName: String? = null
        private var manuallyCaptured: Boolean = false

        fun setBitmap(bitmap: Bitmap?) = apply { this.bitmap = bitmap }
        fun setOrientation(viewOrientation: String) = apply { this.orientation = viewOrientation }
        fun setFlagSecure(flagSecure: Boolean) = apply { this.isFlagSecure = flagSecure }
        /**
         * The given name goes to screenLongName; build derives screenName from it unless copyFrom
         * supplied one.
         */
        fun setScreenName(name: String) = apply { this.screenLongName = name }
        fun setSecured(secured: Boolean) = apply { this.isSecured = secured }
        fun setTimestamp(value: Long) = apply { this.timestamp = value }
        fun setManuallyCaptured(captured: Boolean) = apply { this.manuallyCaptured = captured }

        /**
         * Seeds the builder from an existing log, including its identifier and short screen name,
         * which no setter can set.
         */
        fun copyFrom(origin: ScreenshotLog) = apply {
            this.bitmap = origin.bitmap
            this.isSecured = origin.isSecured
            this.timestamp = origin.timestamp
            this.screenLongName = origin.screenLongName
            this.orientation = origin.orientation
            this.screenshotIdentifier = origin.screenshotIdentifier
            this.screenName = origin.screenName
            this.isFlagSecure = origin.isFlagSecure
        }

        /**
         * A zero timestamp counts as unset, so a log stamped at 0 can never be built.
         */
        private fun isValid(): Boolean {
            return screenLongName != null && orientation != null && timestamp != 0L
        }

        /**
         * Builds an instance of ScreenshotLog based on the set properties
         * @return Instance of ScreenshotLog based on the set properties or null if not enough properties were set
         */
        fun build(): ScreenshotLog? {
            if (!isValid()) return null
            // Example: with timestamp 1700, screenLongName com.app.MainActivity and nothing
            // copied, the identifier is sr_1700.jpeg and screenName is MainActivity. The !! on
            // orientation holds because isValid checked it.
            return ScreenshotLog(
                bitmap,
                screenshotIdentifier = screenshotIdentifier ?: String.format("sr_%s.jpeg", timestamp),
                screenName = screenName ?: screenLongName?.split(".")?.lastOrNull() ?: "NA",
                screenLongName = screenLongName ?: "NA",
                isFlagSecure = isFlagSecure,
                orientation = orientation!!,
                timestamp = timestamp,
                isSecured = isSecured,
                manuallyCaptured = manuallyCaptured,
            )
        }
    }
}

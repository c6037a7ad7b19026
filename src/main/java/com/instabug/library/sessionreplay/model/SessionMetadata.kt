/*
 * Holds session-level details: device, OS, app version, duration, and optional launch and network
 * data. It is built only through Builder, whose mutable fields are read once at build time. After
 * that, only linkedToReview stays writable.
 */
package com.instabug.library.sessionreplay.model

class SessionMetadata private constructor(builder: Builder) {

    val device: String = builder.device
    val os: String = builder.os
    val appVersion: String = builder.appVersion
    val sessionDurationInSeconds: Long = builder.sessionDurationInSeconds
    val networkLogs: List<NetworkLog>? = builder.networkLogs
    var linkedToReview: Boolean = builder.linkedToReview
    val launchType: String? = builder.launchType
    val launchDuration: Long? = builder.launchDuration
    /**
     * Launch and network fields default to null, so callers such as SRData.customize can fill them
     * before build.
     */
    class Builder(
        var device: String,
        var os: String,
        var appVersion: String,
        var sessionDurationInSeconds: Long,
        var linkedToReview: Boolean,
        var launchType: String? = null,
        var launchDuration: Long? = null,
        var networkLogs: List<NetworkLog>? = null,
    ) {
        fun build(): SessionMetadata = SessionMetadata(this)
    }

    data class NetworkLog(val url: String?, val duration: Long, val statusCode: Int)
}

/*
 * Carries session replay data that fills fields of a SessionMetadata.Builder. The APM variant
 * copies the launch type and duration, and copies network logs only when the configuration enables
 * them.
 */
package com.instabug.library.sessionreplay.model

import com.instabug.library.sessionreplay.di.SessionReplayServiceLocator

sealed class SRData {

    abstract fun customize(builder: SessionMetadata.Builder)

    class ApmSRMetadata(
        val launchType: String?,
        val launchDuration: Long?,
        val networkLogs: List<SessionMetadata.NetworkLog>?
    ) : SRData() {
        override fun customize(builder: SessionMetadata.Builder) {
            builder.apply {
                this.launchType = this@ApmSRMetadata.launchType
                this.launchDuration = this@ApmSRMetadata.launchDuration
                // If network logs are disabled, the builder's networkLogs keeps whatever value it
                // already had.
                if (SessionReplayServiceLocator.configurationsProvider.isNetworkLogsEnabled) this.networkLogs = this@ApmSRMetadata.networkLogs
            }
        }
    }
}

/*
 * Events in the life of a frustrating experience, linked by internal id: detection, saving of the
 * bug report, and syncing, which may yield an external id.
 */
package com.instabug.library.frustratingexperience

internal sealed class FrustratingExperienceEvent {
    class Detected(val type: String, val internalId: Long) : FrustratingExperienceEvent()
    class BugReportSaved(val internalId: Long) : FrustratingExperienceEvent()
    class Synced(val internalId: Long, val externalId: String?) : FrustratingExperienceEvent()
}

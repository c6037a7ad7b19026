/*
 * Keeps cached fragment span events in step with the per-session counters in the session metadata
 * cache. Reads return a session's stored events, each filled with its spans from a second cache.
 * Clearing wipes the span cache and resets the counters. The drop path runs in this order: trim
 * overflow, read the session's overflow count, add it to the total count, record any spans to drop
 * against the per-session limit, then trim to the session limit. clearAll and getFragmentSpans
 * hold this object's lock, while dropOverflowSpans does not.
 */
package com.instabug.apm.handler.fragment

import com.instabug.apm.cache.handler.fragments.FragmentSpansCacheHandler
import com.instabug.apm.cache.handler.fragments.FragmentSpansEventsCacheHandler
import com.instabug.apm.cache.handler.session.SessionMetaDataCacheHandler
import com.instabug.apm.cache.model.FragmentSpansEvent
import com.instabug.apm.configuration.ApmConfigurationProvider
import com.instabug.apm.logger.internal.APMLogger

internal class FragmentSpansHandlerImpl(
    private val fragmentSpansCacheHandler: FragmentSpansCacheHandler,
    private val fragmentSpansEventsCacheHandler: FragmentSpansEventsCacheHandler,
    private val sessionMetaDataCacheHandler: SessionMetaDataCacheHandler,
    private val apmConfigurationProvider: ApmConfigurationProvider,
    private val apmLogger: APMLogger
) : FragmentSpansHandler {

    /**
     * Holds the instance lock so the cache wipe and the counter reset happen together, never
     * interleaved with a getFragmentSpans read.
     */
    override fun clearAll() = synchronized<Unit>(this) {
        fragmentSpansCacheHandler.clearAll()
        sessionMetaDataCacheHandler.resetFragmentSpansCounts()
    }

    override fun getFragmentSpans(sessionId: String): List<FragmentSpansEvent> =
        synchronized(this) {
            val spansList = fragmentSpansCacheHandler.getFragmentSpans(sessionId)
            if (spansList.isNotEmpty()) {
                spansList.forEach {
                    // Each event's spans list is filled in place by looking up its id, one
                    // events-cache lookup per event, and the list returned is the one the cache
                    // gave.
                    it.spans.addAll(fragmentSpansEventsCacheHandler.getSpans(it.id))
                }
                spansList
            } else {
                emptyList()
            }
        }


    /**
     * dropSpans runs only for a positive overflow count, so a zero count leaves the session
     * counters untouched.
     */
    override fun dropOverflowSpans(sessionId: String) {
        fragmentSpansCacheHandler.trimOverflow()
        val count = fragmentSpansCacheHandler.getOverflowCount(sessionId)
        if (count > 0) {
            dropSpans(sessionId, count)
        }
    }


    private fun dropSpans(sessionId: String, count: Int) {
        // The overflow count is added to the session's total before any spans are counted for
        // dropping.
        sessionMetaDataCacheHandler.updateFragmentSpansTotalCount(sessionId, count)
        val countDrop = fragmentSpansCacheHandler.countSpansToDrop(sessionId, apmConfigurationProvider.maxFragmentSpansPerSession)
        // A null or non-positive result skips both the dropped-count update and the log line.
        if (countDrop != null && countDrop > 0) {
            sessionMetaDataCacheHandler.updateFragmentSpansDroppedCount(sessionId, countDrop)
            apmLogger.log("Fragment spans dropped count: $countDrop")
        }
        // The trim to the max-sessions limit runs whatever countDrop was.
        fragmentSpansCacheHandler.trimSpans(apmConfigurationProvider.maxFragmentSessions)
    }

}

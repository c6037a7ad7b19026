/*
 * Forwards only app state events newer than the last accepted one, recording that time before
 * queuing delivery to the base bus on an ordered IO task.
 */
package com.instabug.library.core.eventbus

import com.instabug.library.core.eventbus.instabugeventbus.InstabugEventBus
import com.instabug.library.util.threading.PoolProvider

internal object AppStateEventBus : InstabugEventBus<AppStateEvent>() {
    private var lastEventTimeStamp: Long = 0L

    fun dispatch(event: AppStateEvent) {
        PoolProvider.postOrderedIOTask("AppStateEventBus") {
            // super.post skips the timestamp filter, so accepted events aren't rechecked.
            super.post(event)
        }
    }

    fun emit(event: AppStateEvent) {
        post(event)
    }

    fun updateLastEventTimeStamp(event: AppStateEvent) {
        lastEventTimeStamp = event.timeStampMillis
    }

    fun isNotOutOfDate(event: AppStateEvent?): Boolean {
        // Equal timestamps are dropped; null counts as 0.
        val isNotOutOfDate = (event?.timeStampMillis ?: 0L) > lastEventTimeStamp
        return isNotOutOfDate
    }

    override fun post(event: AppStateEvent?) {
        event?.takeIf(::isNotOutOfDate)
            ?.also(::updateLastEventTimeStamp)
            ?.let(::dispatch)
    }
}

package com.instabug.library.networkv2.request

import com.instabug.library.util.threading.SimpleCompletableFuture
import java.util.concurrent.Future

/**
 * Simple class which implements both of [Request.Callbacks] and [Future<Runnable>]
 * The callbacks' invocation is deferred into the [Runnable] the future completes with
 *
 */
internal abstract class DeferredCallBack(val future: SimpleCompletableFuture<Runnable> = SimpleCompletableFuture()) : Request.Callbacks, Future<Runnable> by future {

    final override fun onSucceeded(value: Void?) {
        // Only wraps the callback. It runs when whoever receives the Runnable from the future runs
        // it, on that thread.
        future.complete(Runnable {
            deferredOnSucceeded(value)
        })
    }

    final override fun onFailed(value: Throwable?) {
        future.complete(Runnable {
            deferredOnFailed(value)
        })
    }

    /**
     * Callback's invocation of [Request.Callbacks.onFailed]
     */
    abstract fun deferredOnFailed(throwable: Throwable?)

    /**
     * Callback's invocation of [Request.Callbacks.onSucceeded]
     */
    abstract fun deferredOnSucceeded(value: Void?)

    /**
     * Defaults to a no-op so waiters are released when no callback arrived. It is skipped once a
     * callback has completed the future.
     */
    fun completeIfNotCompleted(runnable: Runnable = Runnable {}) {
        if (!isDone) {
            future.complete(runnable)
        }
    }
}

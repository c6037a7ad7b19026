package android.fuelcloud.connectwifi

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * A Handler whose queued messages hold their Runnable only weakly: the strong reference stays in
 * this object, so a pending timeout does not keep a finished screen or receiver alive after its
 * owner drops the handler.
 */
class WeakHandler(looper: Looper = Looper.getMainLooper()) {
    private val handler = Handler(looper)
    private val posted = HashMap<Runnable, Runnable>()

    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean {
        val weak = WeakReference(runnable)
        val wrapper = Runnable {
            weak.get()?.let {
                synchronized(posted) { posted.remove(it) }
                it.run()
            }
        }
        synchronized(posted) { posted[runnable] = wrapper }
        return handler.postDelayed(wrapper, delayMillis)
    }

    fun removeCallbacks(runnable: Runnable) {
        synchronized(posted) { posted.remove(runnable) }?.let { handler.removeCallbacks(it) }
    }
}

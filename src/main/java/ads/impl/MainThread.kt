/*
 * A lazily created, process-wide singleton that posts Runnables to the main thread's Looper.
 * getInstance is synchronized so concurrent first calls get the same instance, and posted work
 * runs later rather than inline.
 */
package ads.impl

import android.os.Handler
import android.os.Looper

class MainThread {

    var handler: Handler? = Handler(Looper.getMainLooper())

    fun post(run: Runnable) {
        handler!!.post(run)
    }

    fun postDelayed(run: Runnable, delayMillis: Long) {
        handler!!.postDelayed(run, delayMillis)
    }

    companion object {

        private var instance: MainThread? = null

        @Synchronized
        fun getInstance(): MainThread {
            if (instance == null) {
                instance = MainThread()
            }
            return instance!!
        }
    }

}

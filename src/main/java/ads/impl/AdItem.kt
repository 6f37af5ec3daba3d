package ads.impl

import android.os.SystemClock

/**
 * A loaded ad of one unit. It stays servable for one hour after it was loaded.
 */
abstract class AdItem(key: String) {

    private val loadTime = SystemClock.elapsedRealtime()

    fun isValid(): Boolean {
        return SystemClock.elapsedRealtime() - loadTime < VALID_MILLIS
    }

    abstract fun destroy()

    companion object {
        private const val VALID_MILLIS = 60 * 60 * 1000L
    }
}

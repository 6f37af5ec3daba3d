// Stand-in, not an ad network: the ads that the stand-in networks in stubs/ serve, per unit id.
// The app's run or a test fills it; a unit with no ad here fails with no fill.
package stubs

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

object ServedAds {

    val ads = ConcurrentHashMap<String, Any>()

    /** Delivers a network's result later, on the main looper, as the real SDKs do. */
    fun later(run: () -> Unit) {
        Handler(Looper.getMainLooper()).post(run)
    }
}

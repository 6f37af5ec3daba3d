/*
 * Base for ad loaders that share one process-wide registry of in-flight loads keyed by ad unit id.
 * Callers use requestLoad, which skips the load when a valid ad is already cached and waits for
 * the MoPub SDK to initialize. It then posts startLoad to the main thread, which calls the
 * subclass's load and marks the key as loading. Subclasses must call removeFromLoadingMap when
 * their load finishes or fails, or startLoad ignores later requests for that key.
 */
package ads.impl

import android.content.Context
import android.text.TextUtils
import com.common.log.LogUtil
import com.mopub.common.MoPub

abstract class BaseLoader constructor(con: Context, id: String) {

    var key = id
    var context = con
    val dataManager: AdDataManager = AdDataManager.getIns()

    fun addToLoadingMap() {
        synchronized(lock) {
            LogUtil.log("BaseLoader", "addToLoaddingMap")
            loadingMap.put(key, this)
        }
    }

    fun removeFromLoadingMap() {
        synchronized(lock) {
            LogUtil.log("BaseLoader", "removeLoaddingMap")
            loadingMap.remove(key)
        }
    }

    fun requestLoad() {
        if (TextUtils.isEmpty(key)) {
            // An empty key is reported as a failure at once instead of being retried.
            AdStateTracker.getInstance().onAdFailed(key, "key is null!!!")
            return
        } else if (shouldLoad(key)) {
            if (MoPub.isSdkInitialized()) {
                MainThread.getInstance().post(object : Runnable {
                    override fun run() {
                        startLoad()
                    }
                })
            } else {
                // Retry until the MoPub SDK has finished initializing.
                LogUtil.log("BaseLoader", "not inited : " + key)
                // With a 10 ms delay, this check repeats on the main thread about a hundred times
                // a second for as long as initialization takes.
                MainThread.getInstance().postDelayed(object : Runnable {
                    override fun run() {
                        requestLoad()
                    }
                }, 10)
            }

        } else {
            // An ad for this key is already available.
            AdStateTracker.getInstance().onAdLoaded(key)
        }
    }

    @Synchronized
    fun startLoad() {
        // A second request for a key that is already in flight only logs and starts nothing.
        if (isLoading(key)) {
            LogUtil.log("BaseLoader", "inloading return : " + key)
        } else {
            LogUtil.log("BaseLoader", "startLoad : " + key)
            // load runs before the key is marked, so the entry is added only after the subclass
            // has issued its request.
            load()
            addToLoadingMap()
        }
    }

    fun isLoading(key: String): Boolean {

        var load = true
        synchronized(lock) {
            val baseLoader = loadingMap[key]
            load = baseLoader != null
        }
        return load
    }

    @Synchronized
    fun shouldLoad(id: String): Boolean {

        // An expired cached ad is removed and destroyed, and a new load is made; a valid one stays.
        val iAd = dataManager.getAd(id)
        if (iAd != null && !iAd.isValid()) {
            val ad = dataManager.removeAd(id)
            ad!!.destroy()
            return true
        }

        return iAd == null
    }

    abstract fun load()

    companion object {
        // lock guards every access to loadingMap, which all loaders share and which holds at most
        // one loader per key.
        val lock = Any()
        var loadingMap = HashMap<String, BaseLoader>()
    }


}

package ads.impl

import java.util.concurrent.ConcurrentHashMap

/**
 * The one cache of loaded ads, by unit id; safe across threads.
 */
class AdDataManager {

    private val ads = ConcurrentHashMap<String, AdItem>()

    fun putAd(key: String, ad: AdItem) {
        ads[key] = ad
    }

    fun getAd(key: String): AdItem? {
        return ads[key]
    }

    fun removeAd(key: String): AdItem? {
        return ads.remove(key)
    }

    companion object {
        private val instance = AdDataManager()

        fun getIns(): AdDataManager {
            return instance
        }
    }
}

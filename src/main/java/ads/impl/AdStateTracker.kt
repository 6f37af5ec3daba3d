/*
 * Fans ad events out to listeners: code holding the shared instance calls one of its six event
 * methods, and each forwards the key, plus the reason for failures, to every registered listener
 * in the order they were added.
 */
package ads.impl

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes each event that the loaders report on to every listener that the app has added.
 */
class AdStateTracker {

    /**
     * Every method has an empty default body, so a listener overrides only the events it needs.
     */
    interface Listener {
        fun onAdLoaded(key: String) {}
        fun onAdFailed(key: String, reason: String) {}
        fun onAdClicked(key: String) {}
        fun onInterstitialLoaded(key: String) {}
        fun onAdShown(key: String) {}
        fun onAdDismissed(key: String) {}
    }

    /**
     * Each dispatch iterates a snapshot, so a listener added or removed during one takes effect
     * from the next event; a listener added twice hears each event twice.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun onAdLoaded(key: String) = listeners.forEach { it.onAdLoaded(key) }

    fun onAdFailed(key: String, reason: String) = listeners.forEach { it.onAdFailed(key, reason) }

    fun onAdClicked(key: String) = listeners.forEach { it.onAdClicked(key) }

    fun onInterstitialLoaded(key: String) = listeners.forEach { it.onInterstitialLoaded(key) }

    fun onAdShown(key: String) = listeners.forEach { it.onAdShown(key) }

    fun onAdDismissed(key: String) = listeners.forEach { it.onAdDismissed(key) }

    companion object {
        private val instance = AdStateTracker()

        fun getInstance(): AdStateTracker {
            return instance
        }
    }
}

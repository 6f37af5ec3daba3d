// Stand-in for the MoPub SDK's interstitials (an ad service that cannot be had here): serves
// what stubs.ServedAds holds for the unit.
package com.mopub.mobileads

import android.app.Activity
import stubs.ServedAds

enum class MoPubErrorCode { NO_FILL }

class MoPubInterstitial(activity: Activity, private val unitId: String) {

    interface InterstitialAdListener {
        fun onInterstitialLoaded(interstitial: MoPubInterstitial)
        fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode)
        fun onInterstitialShown(interstitial: MoPubInterstitial)
        fun onInterstitialClicked(interstitial: MoPubInterstitial)
        fun onInterstitialDismissed(interstitial: MoPubInterstitial)
    }

    private var listener: InterstitialAdListener? = null
    private var ready = false
    private var localExtras: Map<String, Any> = emptyMap()
    var isDestroyed = false
        private set

    fun setLocalExtras(localExtras: Map<String, Any>) {
        this.localExtras = localExtras
    }

    fun setInterstitialAdListener(listener: InterstitialAdListener) {
        this.listener = listener
    }

    /**
     * This only checks ServedAds for the unit and answers on the main looper, unlike the MoPub
     * SDK, which requests an ad from its servers.
     */
    fun load() {
        ServedAds.later {
            if (ServedAds.ads.containsKey(unitId)) {
                ready = true
                listener?.onInterstitialLoaded(this)
            } else {
                listener?.onInterstitialFailed(this, MoPubErrorCode.NO_FILL)
            }
        }
    }

    fun isReady(): Boolean {
        return ready && !isDestroyed
    }

    fun show(): Boolean {
        if (!isReady()) return false
        ServedAds.later { listener?.onInterstitialShown(this) }
        return true
    }

    /** The user closes the shown interstitial. */
    fun dismiss() {
        ServedAds.later { listener?.onInterstitialDismissed(this) }
    }

    fun destroy() {
        isDestroyed = true
    }
}

/*
 * Holds a loaded MoPub interstitial under its cache key; showIfReady calls show only when the
 * interstitial reports ready and returns whether it was shown.
 */
package ads.impl

import com.mopub.mobileads.MoPubInterstitial

class InterstitialAdItem(moPubInterstitial: MoPubInterstitial, key: String) : AdItem(key) {

    var interstitial: MoPubInterstitial
    var key: String

    init {
        this.interstitial = moPubInterstitial
        this.key = key
    }

    fun showIfReady(): Boolean {
        return interstitial.isReady() && interstitial.show()
    }

    override fun destroy() {
        interstitial.destroy()
    }

}

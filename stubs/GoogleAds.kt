// Stand-in for the Google Mobile Ads SDK's native ad loading (an ad service that cannot be had
// here): serves the UnifiedNativeAd that stubs.ServedAds holds for the unit.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.formats.UnifiedNativeAd
import stubs.ServedAds

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdLoader(private val builder: Builder) {

    class Builder(context: Context, val unitId: String) {
        var onLoaded: (UnifiedNativeAd) -> Unit = {}
        var listener = AdListener()

        fun forUnifiedNativeAd(onLoaded: (UnifiedNativeAd) -> Unit) = apply { this.onLoaded = onLoaded }

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun build() = AdLoader(this)
    }

    fun loadAd(request: AdRequest) {
        ServedAds.later {
            val ad = ServedAds.ads[builder.unitId] as? UnifiedNativeAd
            if (ad == null) {
                builder.listener.onAdFailedToLoad(ERROR_CODE_NO_FILL)
            } else {
                ad.listener = builder.listener
                builder.onLoaded(ad)
            }
        }
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

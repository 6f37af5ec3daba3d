// Stand-in for the Google Mobile Ads SDK's native ad and its views (an ad service that cannot be
// had here).
package com.google.android.gms.ads.formats

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener

class UnifiedNativeAd(val headline: String?, val body: String?, val callToAction: String?, val icon: Image?) {

    class Image(val drawable: Drawable)

    /** The listener of the loader that loaded this ad: it hears the ad's clicks. */
    internal var listener: AdListener? = null
    var isDestroyed = false
        private set

    fun destroy() {
        isDestroyed = true
    }
}

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class UnifiedNativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    lateinit var mediaView: MediaView
    lateinit var headlineView: View
    lateinit var bodyView: View
    lateinit var callToActionView: View
    lateinit var iconView: View

    /** Binds the ad: a click on any of its asset views is a click on the ad. */
    fun setNativeAd(ad: UnifiedNativeAd) {
        listOf(mediaView, headlineView, bodyView, callToActionView, iconView).forEach { asset ->
            asset.setOnClickListener { ad.listener?.onAdClicked() }
        }
    }
}

/*
 * Holds a loaded MoPub native ad under its cache key. createView has the ad build its own view
 * without a parent, prepares that view and renders the ad's assets into it. destroy releases the
 * ad.
 */
package ads.impl

import android.content.Context
import android.view.View
import com.mopub.nativeads.NativeAd
import ads.BinderProvider

class MopubNativeAdItem : AdItem {

    var nativeAd: NativeAd
    var key: String
    var style : BinderProvider

    constructor(mNativeAd: NativeAd, key: String, style: BinderProvider) : super(key){
        this.nativeAd = mNativeAd
        this.key = key
        this.style = style
    }

    fun createView(context: Context) : View? {
        val view = nativeAd.createAdView(context, null)
        nativeAd.prepare(view)
        nativeAd.renderAdView(view)
        return view
    }

    override fun destroy() {
        nativeAd.destroy()
    }

}

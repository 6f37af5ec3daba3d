/*
 * Wraps a loaded AdMob unified native ad under a cache key so it can be turned into a view and
 * later released. inflateView inflates a fixed layout and hands it to bindAd. bindAd maps the
 * layout's child views to the ad view's asset roles, fills them from the ad, and finally attaches
 * the ad to the view. destroy releases the wrapped ad.
 */
package ads.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ads.BinderProvider
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.myad.R

class AdmobNativeAdItem : AdItem {

    var nativeAd : UnifiedNativeAd
    var key: String
    var style : BinderProvider

    constructor(mNativeAd: UnifiedNativeAd, key: String, style: BinderProvider) : super(key){
        this.nativeAd = mNativeAd
        this.key = key
        this.style = style
    }

    fun inflateView(context: Context): View? {
        // The layout is inflated without a parent, so the caller must attach the returned view
        // itself; the cast fails if the layout root is not a UnifiedNativeAdView.
        val view = LayoutInflater.from(context).inflate(R.layout.admob_result_native_static_ad_layout7,null) as UnifiedNativeAdView
        bindAd(nativeAd, view)
        return view
    }

    private fun bindAd(ad: UnifiedNativeAd, view: UnifiedNativeAdView) {
        // Each child is registered under its asset role so the ad view knows which view shows
        // which asset; the setNativeAd call at the end of this method relies on these
        // registrations.
        view.mediaView = view.findViewById(R.id.native_ad_main_image)
        view.headlineView = view.findViewById(R.id.native_ad_title)
        view.bodyView = view.findViewById(R.id.native_ad_text)
        view.callToActionView = view.findViewById(R.id.native_ad_cta)
        view.iconView = view.findViewById(R.id.native_ad_icon_image)

        (view.headlineView as TextView).text = ad.headline

        // Optional assets are hidden when the ad does not provide them.
        if (ad.body == null) {
            // INVISIBLE keeps the body's space in the layout, unlike the icon below, which is
            // collapsed with GONE when absent.
            view.bodyView.visibility = View.INVISIBLE
        } else {
            view.bodyView.visibility = View.VISIBLE
            (view.bodyView as TextView).text = ad.body
        }

        if (ad.callToAction == null) {
            view.callToActionView.visibility = View.INVISIBLE
        } else {
            view.callToActionView.visibility = View.VISIBLE
            (view.callToActionView as TextView).text = ad.callToAction
        }

        if (ad.icon == null) {
            view.iconView.visibility = View.GONE
        } else {
            (view.iconView as ImageView).setImageDrawable(ad.icon.drawable)
            view.iconView.visibility = View.VISIBLE
        }

        // Assign native ad object to the native view.
        view.setNativeAd(ad)
    }

    override fun destroy() {
        nativeAd.destroy()
    }

}

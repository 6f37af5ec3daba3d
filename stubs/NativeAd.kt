// Stand-in for the MoPub SDK's native ads (an ad service that cannot be had here).
package com.mopub.nativeads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

class ViewBinder

class MediaViewBinder

class FacebookAdRenderer {
    class FacebookViewBinder
}

/** A native ad made with its text assets; its view shows one line for each. */
class NativeAd(private vararg val assets: String) {

    var isDestroyed = false
        private set

    fun createAdView(context: Context, parent: ViewGroup?): View {
        val view = LinearLayout(context)
        view.orientation = LinearLayout.VERTICAL
        assets.forEach { view.addView(TextView(context)) }
        return view
    }

    /** Impression and click tracking are the network's: none here. */
    fun prepare(view: View) {
    }

    fun renderAdView(view: View) {
        assets.forEachIndexed { i, asset -> ((view as ViewGroup).getChildAt(i) as TextView).text = asset }
    }

    fun destroy() {
        isDestroyed = true
    }
}

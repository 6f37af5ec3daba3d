/*
 * Requests AdMob unified native ads for the unit id in its AdLoadInfo and reports the outcome. On
 * success the ad is wrapped with the configured style and cached in the shared AdDataManager under
 * the unit id. The loader's loading-map entry is then cleared before AdStateTracker hears of it.
 * On failure the entry is also cleared, and the error code is reported as text.
 */
package ads.impl

import android.content.Context
import com.common.log.LogUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import ads.AdLoadInfo

class AdmobNativeLoader(con: Context, nativeLoadInfo: AdLoadInfo) : BaseLoader(con, nativeLoadInfo.adUnit.unitId) {

    companion object {
        var tag = "AdmobNativeLoader"
    }

    var loadInfo: AdLoadInfo
    private val cache = HashMap<String, Any>()

    init {
        this.loadInfo = nativeLoadInfo
    }

    @Synchronized
    override fun load() {
        LogUtil.log(tag, "Native Load")
        // If the unit id is null, the method returns without reporting anything, so no tracker
        // callback follows.
        if (loadInfo.adUnit.unitId == null) {
            return
        }
        val unitId = loadInfo.adUnit.unitId

        val builder = AdLoader.Builder(context, unitId)

        builder.forUnifiedNativeAd {
            // The unit id serves as both the cache key and the tracker key.
            val admobNativeAdItem = AdmobNativeAdItem(it, unitId , loadInfo.style)

            dataManager.putAd(unitId, admobNativeAdItem)
            removeFromLoadingMap()
            AdStateTracker.getInstance().onAdLoaded(unitId)
            LogUtil.log(tag, "load success" + unitId)

        }
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                AdStateTracker.getInstance().onAdClicked(unitId)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                removeFromLoadingMap()
                AdStateTracker.getInstance().onAdFailed(unitId, errorCode.toString())
                LogUtil.log(tag, "load fail" + unitId)
            }
        }).build()

        // Only a default request is sent here; results arrive later through the two callbacks
        // above, not from this call.
        adLoader.loadAd(AdRequest.Builder().build())
    }

}

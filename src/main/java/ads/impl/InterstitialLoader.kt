/*
 * Loads one MoPub interstitial per load call for the given activity and ad unit, turning the SDK's
 * listener callbacks into cache updates and AdStateTracker events. A successful load wraps the
 * interstitial in an InterstitialAdItem, stores it in the shared AdDataManager under the unit id,
 * reports it, and clears the loading-map entry. For one specific unit id these steps run two
 * seconds later on handler. A failure clears the entry, drops any such pending delayed report, and
 * reports the error code. Shown and dismissed events are forwarded, and dismissal also destroys
 * the interstitial.
 */
package ads.impl

import android.app.Activity
import android.os.Build
import android.os.Handler
import com.common.log.LogUtil
import com.crashlytics.android.answers.CustomEvent
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.myad.config.ResultStore
import ads.AdUnit

/**
 * The base loader gets the application context, while the Activity itself is kept for creating the
 * interstitial.
 */
class InterstitialLoader(act: Activity, adUnit: AdUnit) : BaseLoader(act.applicationContext, adUnit.unitId) {

    companion object {
        var tag = "InterstitialLoader"
    }

    var adInfo: AdUnit
    var activity: Activity

    init {
        this.activity = act
        this.adInfo = adUnit
    }

    private val extras = HashMap<String, Any>()
    /**
     * Posts to the activity's main thread and carries only the delayed success reports, so
     * clearing all its messages on failure cancels just those.
     */
    var handler: Handler = Handler(act.mainLooper)

    override fun load() {
        val interstitial = MoPubInterstitial(activity, adInfo.unitId)
        // toMap hands the SDK a separate copy of extras.
        interstitial.setLocalExtras(extras.toMap())
        val event = CustomEvent("RequestInterstitialAd")
        // The organic flag and the Android API level are recorded as text attributes of the event.
        event.putCustomAttribute("af_status", ResultStore.provider.getInstance(activity).getOrganicFlag().toString())
        event.putCustomAttribute("SDK_INT", "v " + Build.VERSION.SDK_INT)
        event.putCustomAttribute("Adkey", adInfo.unitId)
        interstitial.setInterstitialAdListener(object : MoPubInterstitial.InterstitialAdListener {
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {
                // The comparison is exact and case-sensitive; every other unit id takes the
                // immediate branch.
                if(adInfo.unitId.equals("YOUR_MOPUB_AD_UNIT_ID")){
                    // This ad unit reports its result two seconds later.
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            LogUtil.log(tag, "load success : " + adInfo.unitId)
                            val interstitialAdItem = InterstitialAdItem(interstitial, adInfo.unitId)
                            dataManager.putAd(adInfo.unitId, interstitialAdItem)

                            // The entry is re-added and then removed two statements later, which
                            // leaves the key marked as not loading once the tracker has been told.
                            loadingMap.put(adInfo.unitId, this@InterstitialLoader)
                            AdStateTracker.getInstance().onInterstitialLoaded(adInfo.unitId)
                            removeFromLoadingMap()
                        }
                    }, 2000)
                }else{
                    LogUtil.log(tag, "load success : " + adInfo.unitId)
                    val interstitialAdItem = InterstitialAdItem(interstitial, adInfo.unitId)
                    dataManager.putAd(adInfo.unitId, interstitialAdItem)

                    loadingMap.put(adInfo.unitId, this@InterstitialLoader)
                    AdStateTracker.getInstance().onInterstitialLoaded(adInfo.unitId)
                    removeFromLoadingMap()
                }

            }

            override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) {
                LogUtil.log(tag, "load failed : " + adInfo.unitId)
                removeFromLoadingMap()
                handler.removeCallbacksAndMessages(null)
                AdStateTracker.getInstance().onAdFailed(adInfo.unitId, errorCode.toString())
            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial) {
                AdStateTracker.getInstance().onAdShown(adInfo.unitId)
            }

            override fun onInterstitialClicked(interstitial: MoPubInterstitial) {

            }

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
                AdStateTracker.getInstance().onAdDismissed(adInfo.unitId)
                // Each interstitial is destroyed when dismissed, so it is used for a single
                // showing.
                interstitial.destroy()

            }
        })
        // load only starts the request; every outcome arrives through the listener set above.
        interstitial.load()
    }

}

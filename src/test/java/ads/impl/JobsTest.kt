/*
 * Checks what loaders and ad items do once a network has answered. Admob native ads reach the
 * cache and fire tracker events, and their views carry the ad's assets and hide the absent ones.
 * Interstitials load, show and dismiss through the tracker and are destroyed on close, and destroy
 * releases each item's SDK object. Each test seeds ServedAds through the base helpers, requests a
 * load, then idles the looper so the posted answer is delivered before it asserts.
 */
package ads.impl

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.crashlytics.android.answers.CustomEvent
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.nativeads.NativeAd
import com.myad.config.ResultStore
import org.junit.Assert.*
import org.junit.Test
import stubs.ServedAds

class JobsTest : AdTestBase() {

    /**
     * Idles once so the posted network answer arrives, then reads the cache; null means nothing
     * was cached for the unit.
     */
    private fun loadAdmob(unitId: String, ad: UnifiedNativeAd?): AdmobNativeAdItem? {
        admobLoader(unitId, ad).requestLoad()
        idle()
        return dataManager.getAd(unitId) as AdmobNativeAdItem?
    }

    @Test
    fun admobNativeAdIsLoadedIntoTheCache() {
        val ad = UnifiedNativeAd("Title", "Body", "Install", null)
        assertSame(ad, loadAdmob("admob-load", ad)!!.nativeAd)
        assertEquals(listOf("loaded admob-load"), heard)
    }

    @Test
    fun admobUnitWithNoAdFailsCachesNothingAndLoadsAfreshNextTime() {
        assertNull(loadAdmob("admob-none", null))
        // The reason is the error code from the network's failure callback, 3 for no fill, turned
        // into text.
        assertEquals(listOf("failed admob-none 3"), heard)
        // The test expects the failed attempt to leave nothing behind that would block this second
        // request.
        assertNotNull(loadAdmob("admob-none", UnifiedNativeAd("Title", null, null, null)))
    }

    @Test
    fun admobNativeAdIsShownWithItsAssetsAndReportsClicks() {
        val view = loadAdmob("admob-show", UnifiedNativeAd("Title", null, "Install", null))!!
            .inflateView(context) as UnifiedNativeAdView
        assertEquals("Title", (view.headlineView as TextView).text)
        // A missing body leaves the body view INVISIBLE, while a missing icon makes the icon view
        // GONE; the test pins both choices.
        assertEquals(View.INVISIBLE, view.bodyView.visibility)
        assertEquals("Install", (view.callToActionView as TextView).text)
        assertEquals(View.GONE, view.iconView.visibility)
        // A click on any asset view reaches the loader's ad listener, and the test expects it to
        // appear as a tracker click event.
        view.headlineView.performClick()
        assertEquals("clicked admob-show", heard.last())

        val icon = ColorDrawable()
        val other = loadAdmob("admob-show-2", UnifiedNativeAd("T", "Body", null, UnifiedNativeAd.Image(icon)))!!
            .inflateView(context) as UnifiedNativeAdView
        assertEquals("Body", (other.bodyView as TextView).text)
        assertEquals(View.INVISIBLE, other.callToActionView.visibility)
        assertSame(icon, (other.iconView as ImageView).drawable)
    }

    @Test
    fun interstitialIsLoadedWithTheAppsOrganicFlag() {
        ResultStore.provider.getInstance(context).setOrganicFlag(false)
        loadInterstitial("inter-load")
        idle()
        assertTrue(dataManager.getAd("inter-load") is InterstitialAdItem)
        assertEquals(listOf("interstitial inter-load"), heard)
        // The load is expected to log a CustomEvent whose af_status attribute holds the stored
        // flag as text.
        assertEquals("false", CustomEvent.events.last().attributes["af_status"])
    }

    @Test
    fun testUnitReportsItsInterstitialTwoSecondsLater() {
        // This unit id is expected to report its load only after two seconds: 1999 ms of looper
        // time is not enough, and one more millisecond is.
        loadInterstitial("YOUR_MOPUB_AD_UNIT_ID")
        idle(1999)
        assertTrue(heard.isEmpty())
        idle(1)
        assertEquals(listOf("interstitial YOUR_MOPUB_AD_UNIT_ID"), heard)
    }

    @Test
    fun interstitialWithNoFillClearsItsLoadingEntry() {
        val loader = loadInterstitial("inter-none")
        // The entry is removed before idling, so when the posted load runs on the looper the unit
        // has no fill.
        ServedAds.ads.remove("inter-none")
        idle()
        assertFalse(loader.isLoading("inter-none"))
        assertNull(dataManager.getAd("inter-none"))
        assertEquals(listOf("failed inter-none NO_FILL"), heard)
    }

    @Test
    fun interstitialIsShownWhenLoadedAndDestroyedWhenClosed() {
        // An interstitial that was never loaded is expected to give false from showIfReady.
        assertFalse(InterstitialAdItem(MoPubInterstitial(activity, "inter-show"), "inter-show").showIfReady())
        loadInterstitial("inter-show")
        idle()
        // removeAd takes the item out of the cache, so this test owns it from here on.
        val item = dataManager.removeAd("inter-show") as InterstitialAdItem
        assertTrue(item.showIfReady())
        // The shown and dismissed callbacks are each posted to the looper, so each needs its own
        // idle before the event appears in heard.
        idle()
        item.interstitial.dismiss()
        idle()
        assertEquals(listOf("interstitial inter-show", "shown inter-show", "dismissed inter-show"), heard)
        assertTrue(item.interstitial.isDestroyed)
    }

    @Test
    fun mopubNativeAdViewShowsTheAdsAssets() {
        // The view's children follow asset order, so child 1 shows the second asset, "Text".
        val view = MopubNativeAdItem(NativeAd("Title", "Text"), "mopub", style).createView(context) as ViewGroup
        assertEquals("Text", (view.getChildAt(1) as TextView).text)
    }

    @Test
    fun destroyReleasesEachItemsSdkObject() {
        val admob = UnifiedNativeAd("Title", null, null, null)
        val native = NativeAd("Title")
        val interstitial = MoPubInterstitial(activity, "destroy")
        AdmobNativeAdItem(admob, "destroy", style).destroy()
        MopubNativeAdItem(native, "destroy", style).destroy()
        InterstitialAdItem(interstitial, "destroy").destroy()
        assertTrue(admob.isDestroyed && native.isDestroyed && interstitial.isDestroyed)
    }
}

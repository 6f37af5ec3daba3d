/*
 * Checks the rules a load request follows before any network call. An empty unit id fails at once,
 * and a request waits until MoPub is initialized. A unit that is already loading is not loaded
 * twice. A valid cached ad is kept, while an expired one is destroyed and replaced. Interstitials
 * load whether or not the organic flag is stored.
 */
package ads.impl

import com.crashlytics.android.answers.CustomEvent
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.mopub.common.MoPub
import org.junit.Assert.*
import org.junit.Test

class RequestRulesTest : AdTestBase() {

    @Test
    fun emptyUnitIdFailsAtOnce() {
        admobLoader("").requestLoad()
        // The two spaces come from the empty key between "failed" and the reason; no idle is
        // needed because this failure is reported synchronously.
        assertEquals(listOf("failed  key is null!!!"), heard)
    }

    @Test
    fun requestWaitsForMopubAndLoadsOnceItIsInitialized() {
        // This undoes setUp's initialization, so the request must wait; after initializeSdk, the
        // loader is expected to notice within 20 ms of looper time.
        MoPub.initialized = false
        admobLoader("rule-wait", UnifiedNativeAd("Title", null, null, null)).requestLoad()
        idle(100)
        assertTrue(heard.isEmpty())
        MoPub.initializeSdk()
        idle(20)
        assertEquals(listOf("loaded rule-wait"), heard)
    }

    @Test
    fun unitAlreadyLoadingIsNotLoadedTwice() {
        val ad = UnifiedNativeAd("Title", null, null, null)
        admobLoader("rule-twice", ad).requestLoad()
        admobLoader("rule-twice").requestLoad()
        idle()
        assertEquals(listOf("loaded rule-twice"), heard)
    }

    @Test
    fun validCachedAdIsKeptAndNotLoadedAgain() {
        admobLoader("rule-valid", UnifiedNativeAd("Title", null, null, null)).requestLoad()
        idle()
        val cached = dataManager.getAd("rule-valid") as AdmobNativeAdItem
        admobLoader("rule-valid", UnifiedNativeAd("Other", null, null, null)).requestLoad()
        idle()
        // The second request still reports loaded, but keeps the cached item and leaves its ad
        // undestroyed.
        assertEquals(listOf("loaded rule-valid", "loaded rule-valid"), heard)
        assertSame(cached, dataManager.removeAd("rule-valid"))
        assertFalse(cached.nativeAd.isDestroyed)
    }

    @Test
    fun expiredCachedAdIsDestroyedAndLoadedAfresh() {
        admobLoader("rule-expired", UnifiedNativeAd("Title", null, null, null)).requestLoad()
        idle()
        val expired = dataManager.getAd("rule-expired") as AdmobNativeAdItem
        // Exactly one hour: AdItem is valid only while its age is under 60*60*1000 ms, so the
        // cached item is now expired.
        idle(60 * 60 * 1000)
        val fresh = UnifiedNativeAd("Fresh", null, null, null)
        admobLoader("rule-expired", fresh).requestLoad()
        // The expired ad is destroyed during requestLoad itself, before any idle.
        assertTrue(expired.nativeAd.isDestroyed)
        idle()
        assertSame(fresh, (dataManager.getAd("rule-expired") as AdmobNativeAdItem).nativeAd)
    }

    @Test
    fun interstitialLoadsBeforeTheOrganicFlagIsSet() {
        loadInterstitial("rule-organic")
        idle()
        assertEquals(listOf("interstitial rule-organic"), heard)
        // The flag was never set, so getOrganicFlag gives null and the attribute reads "null".
        assertEquals("null", CustomEvent.events.last().attributes["af_status"])
    }
}

/*
 * Gives each test a Robolectric application, a lazily built activity and a fixed item style, and
 * records tracker events in heard. setUp registers the listener and starts MoPub initialization,
 * then idles the main looper so initialization has completed before the test body runs. tearDown
 * unregisters the listener so later test instances don't hear this one's events. The helpers seed
 * ServedAds for a unit before creating its loader.
 */
package ads.impl

import android.app.Activity
import android.os.Looper
import ads.AdLoadInfo
import ads.AdUnit
import ads.BinderProvider
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.mopub.common.MoPub
import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.ViewBinder
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ServedAds
import java.time.Duration

/**
 * Hears the tracker's events as an app would. The cache and the loading entries live as long as
 * the process, so each test uses unit ids of its own.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AdTestBase : AdStateTracker.Listener {

    /**
     * Each event becomes "kind key", or "failed key reason" for failures; tests compare whole
     * lists, so order and count both matter.
     */
    val heard = ArrayList<String>()
    val dataManager = AdDataManager.getIns()
    val context = RuntimeEnvironment.getApplication()
    val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).get() }
    val style = object : BinderProvider {
        override fun getMediaBinder() = MediaViewBinder()
        override fun getFacebookBinder() = FacebookAdRenderer.FacebookViewBinder()
        override fun getViewBinder() = ViewBinder()
    }

    override fun onAdLoaded(key: String) { heard.add("loaded $key") }
    override fun onAdFailed(key: String, reason: String) { heard.add("failed $key $reason") }
    override fun onAdClicked(key: String) { heard.add("clicked $key") }
    override fun onInterstitialLoaded(key: String) { heard.add("interstitial $key") }
    override fun onAdShown(key: String) { heard.add("shown $key") }
    override fun onAdDismissed(key: String) { heard.add("dismissed $key") }

    @Before
    fun setUp() {
        AdStateTracker.getInstance().addListener(this)
        MoPub.initializeSdk()
        // initializeSdk only posts its completion to the main looper, so without this idle
        // isSdkInitialized would still be false when the test starts.
        idle()
    }

    @After
    fun tearDown() {
        AdStateTracker.getInstance().removeListener(this)
    }

    /** A loader for the unit, whose stand-in network serves the ad given, if any. */
    fun admobLoader(unitId: String, ad: UnifiedNativeAd? = null): AdmobNativeLoader {
        // A null ad leaves any earlier entry for the unit in place.
        if (ad != null) ServedAds.ads[unitId] = ad
        return AdmobNativeLoader(context, AdLoadInfo(AdUnit(unitId), style))
    }

    fun loadInterstitial(unitId: String): InterstitialLoader {
        // Any value marks the unit as filled, because the interstitial only checks that its key is
        // present.
        ServedAds.ads[unitId] = "interstitial"
        return InterstitialLoader(activity, AdUnit(unitId)).apply { requestLoad() }
    }

    fun idle(millis: Long = 0) {
        // Advances the main looper's clock by millis and runs every task due by then; with 0 it
        // runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
}

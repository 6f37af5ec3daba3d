// Stand-in for the MoPub SDK's initialization (an ad service that cannot be had here).
package com.mopub.common

import stubs.ServedAds

object MoPub {

    @Volatile
    internal var initialized = false

    fun isSdkInitialized(): Boolean {
        return initialized
    }

    /** Completes later, on the main looper. */
    fun initializeSdk() {
        ServedAds.later { initialized = true }
    }
}

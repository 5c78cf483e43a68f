package com.dalrodor.webcams.live.earth.cam.ads

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** The player's Google banner, already in its container: its load is only logged. */
class BannerAdListener : AdListener() {
    /**
     * Neither outcome is retried or hidden; both are only logged under the bannerAd tag.
     */
    override fun onAdLoaded() {
        Log.d("bannerAd", "loaded")
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d("bannerAd", "failed: " + error.message)
    }
}

package com.dalrodor.webcams.live.earth.cam.listeners

import android.app.Activity
import com.dalrodor.webcams.live.earth.cam.activities.ActivityCamCategory
import com.facebook.ads.Ad
import com.facebook.ads.AdError

/**
 * A list screen's interstitial: when it is closed, the categories screen opens the category that
 * was tapped (and loads the next ad); a screen left by back finishes.
 */
class InterstitialAdListener(private val activity: Activity, private val adId: String?) : com.facebook.ads.InterstitialAdListener {
    override fun onInterstitialDismissed(ad: Ad?) {
        // backPressed tells a tapped category from leaving. Only the categories screen reloads an
        // ad and opens the list.
        if (activity is ActivityCamCategory && !activity.backPressed) {
            // On this path adId and jsonFileName must be set, or the non-null assertions throw.
            activity.loadInterstitialAd(adId!!)
            activity.openCamsList(activity.jsonFileName!!)
        } else {
            // Every other screen closes here, and so does the categories screen after back.
            activity.finish()
        }
    }

    override fun onInterstitialDisplayed(ad: Ad?) = Unit
    override fun onError(ad: Ad?, adError: AdError?) = Unit
    override fun onAdLoaded(ad: Ad?) = Unit
    override fun onAdClicked(ad: Ad?) = Unit
    override fun onLoggingImpression(ad: Ad?) = Unit
}

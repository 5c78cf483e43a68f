/*
 * Handles full-screen events for an ad shown without a caller callback, so it only updates shared
 * state. On dismissal or on a failed show, it clears the slot and isAdShowing, restarts the
 * TimeBaseAds interval, and reloads with the dashboard id stored in preferences. Unlike
 * InterstitialShowCallback, it has no onFinished to call and does not handle impressions.
 */
package com.dalrodor.webcams.live.earth.cam.timeBaseAd

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

class TimeBaseShowCallback(
    private val activity: Activity
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        // The slot is cleared first so the reload below is not skipped, since loadInterstitial
        // returns early while an ad is held.
        InterstitialAdHolder.interstitialAd = null
        InterstitialAdHolder.isAdShowing = false
        TimeBaseAds.lastShownTime = SystemClock.elapsedRealtime()
        InterstitialAdHolder.InterstitialAdLoader.loadInterstitial(
            activity,
            MyApp.prefHelper.earthAdmobDashboardId.toString()
        )
        Log.d("12345", "loadInterstitialAdmob:Ad was dismissed.")
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when fullscreen content failed to show.
        InterstitialAdHolder.interstitialAd = null
        InterstitialAdHolder.isAdShowing = false
        Log.d("12345", "loadInterstitialAdmob:Ad failed to show 11.")
        TimeBaseAds.lastShownTime = SystemClock.elapsedRealtime()
        InterstitialAdHolder.InterstitialAdLoader.loadInterstitial(
            activity,
            MyApp.prefHelper.earthAdmobDashboardId.toString()
        )
    }
    override fun onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        InterstitialAdHolder.isAdShowing = true
        Log.d("12345", "loadInterstitialAdmob:Ad showed fullscreen content.")
    }
}

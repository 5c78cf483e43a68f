/*
 * Handles full-screen events for an ad shown on behalf of a caller, keeping the shared slot,
 * isAdShowing and TimeBaseAds.lastShownTime in step. The caller's onFinished is triggered by the
 * impression event, or directly when showing fails; dismissal does not call it. Both dismissal and
 * failure restart the time interval and reload using the dashboard id stored in preferences.
 */
package com.dalrodor.webcams.live.earth.cam.timeBaseAd

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

class InterstitialShowCallback(
    private val activity: Activity, private val callback: InterstitialAdHolder.IntersCallBack,
    private val adUnitId:String
) : FullScreenContentCallback() {

    @SuppressLint("SuspiciousIndentation")
    override fun onAdDismissedFullScreenContent() {
        // The slot must be cleared before reloading, because loadInterstitial returns early while
        // an ad is held.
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
        callback.onFinished(adUnitId)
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
    override fun onAdImpression() {
        super.onAdImpression()
        // onFinished is posted 100 ms later on the main thread, so the caller continues while the
        // ad is still on screen.
        Handler(Looper.getMainLooper()).postDelayed({
            callback.onFinished(adUnitId)
        }, 100)
    }
}

/*
 * Decides whether to show the shared interstitial when a screen asks, then shows it, waits for
 * one, or gives up, ending with the caller's onFinished either directly or through
 * InterstitialShowCallback. maybeShowInterstitial finishes at once when the app is purchased or
 * offline. Splash and ActLocalization bypass the time gate, while other screens need the stored
 * interval to have passed since lastShownTime. showLoadedAd then shows a held ad, optionally after
 * a 1.5 s loading overlay. With no ad held, it starts a load and finishes after 2.5 s. Both show
 * callbacks also reset lastShownTime when a show ends.
 */
package com.dalrodor.webcams.live.earth.cam.timeBaseAd

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

object TimeBaseAds {
    /**
     * This is the elapsedRealtime value in ms of the last show end or no-ad wait. It starts at 0,
     * so the first gated check passes whenever the time since boot is at least the interval.
     */
    @JvmField var lastShownTime: Long = 0
    object TimeBaseAdController{
        fun maybeShowInterstitial(
            activity: Activity,
            adUnitId: String,
            showLoadingAd: Boolean,
            callback: InterstitialAdHolder.IntersCallBack,
            screenName: String,
            progressLayout:ConstraintLayout,

            ) {
            if (!MyApp.prefHelper.isAppPurchased) {
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // A null active network counts as offline, and offline calls go straight to
                // onFinished.
                val isConnected = activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected
                if (isConnected) {
                    Log.d("12345", "TimeBase")
                    // These screen names skip the interval check, so an ad can show on them
                    // however recently another one ended.
                    if (screenName == "Splash" || screenName == "ActLocalization") {
                        // A stored 404 makes only this call skip the ad. Both branches reset the
                        // code to 0.
                        if (InterstitialAdHolder.lastErrorCode == 404 ) {
                            InterstitialAdHolder.lastErrorCode = 0
                            callback.onFinished("")
                        } else {
                            InterstitialAdHolder.lastErrorCode = 0
                            showLoadedAd(activity, showLoadingAd, progressLayout, callback, adUnitId)
                        }
                    } else {
                        val elapsedRealTime = SystemClock.elapsedRealtime()

                        Log.d("CheckER","currentTimeMillis->$elapsedRealTime")

                        val timeDifference = elapsedRealTime - lastShownTime
                        // The interval is the preference timeBaseAdTimer in ms, default 30000. For
                        // example, with lastShownTime 100000, a check at 125000 gives 25000, which
                        // is below 30000, so the ad is skipped. A check at 130000 passes.
                        if (timeDifference >= MyApp.prefHelper.prefs!!.getInt("timeBaseAdTimer", 30000)) {
                            if(InterstitialAdHolder.lastErrorCode==404){
                                Log.d("12345", "TimeBase - hasSixtySecondsPassed if ")
                                InterstitialAdHolder.lastErrorCode = 0
                                callback.onFinished("")
                            }else {
                                Log.d("12345", "TimeBase - hasSixtySecondsPassed else")
                                InterstitialAdHolder.lastErrorCode = 0
                                showLoadedAd(
                                    activity,
                                    showLoadingAd,
                                    progressLayout,
                                    callback,
                                    adUnitId
                                )
                            }
                        } else {
                            // Interval not yet elapsed: skip the ad
                            callback.onFinished("")
                            Log.d("12345", "TimeBase-Less than 60 seconds have passed since the last reset")
                        }
                    }
                } else {
                    callback.onFinished("")
                }
            } else {
                callback.onFinished("")
            }
        }

        fun showLoadedAd(
            activity: Activity,
            showLoadingAd: Boolean,
            progressLayout: ConstraintLayout,
            callback: InterstitialAdHolder.IntersCallBack,
            adUnitId: String
        ) {
            // An empty id ends the flow at once, hiding the overlay and attempting no load.
            if (adUnitId.isEmpty() || adUnitId == "") {
                Log.d("12345", "isEmpty if")
                progressLayout.visibility = View.GONE
                callback.onFinished("")
            } else {
                Log.d("12345", "isEmpty else")
                if (InterstitialAdHolder.interstitialAd != null) {
                    Log.d("12345", "isEmpty != null")
                    // With showLoadingAd, the overlay stays up for 1500 ms before showing. The
                    // slot is read again after the delay because a show callback may have cleared
                    // it.
                    if (showLoadingAd) {
                        progressLayout.visibility = View.VISIBLE
                        Handler(Looper.getMainLooper()).postDelayed({
                            progressLayout.visibility = View.GONE
                            // If the slot emptied during the delay, the caller goes on with no ad.
                            if (InterstitialAdHolder.interstitialAd == null) {
                                callback.onFinished("")
                                return@postDelayed
                            }
                            InterstitialAdHolder.isAdShowing = true
                            InterstitialAdHolder.interstitialAd?.show(activity)
                            // The callback is attached after show() is called.
                            InterstitialAdHolder.interstitialAd?.fullScreenContentCallback =
                                InterstitialShowCallback(activity, callback, "")
                        }, 1500)
                    } else {
                        // Reading the slot into a local keeps the null check and show() on the
                        // same instance.
                        val ad = InterstitialAdHolder.interstitialAd
                        if (ad != null) {
                            InterstitialAdHolder.isAdShowing=true
                            ad.show(activity)
                        } else {
                            Log.d("12345","loadInterstitialAdmob:The interstitial ad wasn't ready yet.")
                            callback.onFinished("")
                        }
                        // The callback goes onto whatever the slot holds after show(). When the
                        // slot was null, nothing is attached and onFinished has already run above.
                        InterstitialAdHolder.interstitialAd?.fullScreenContentCallback = InterstitialShowCallback(activity,callback,"")
                    }
                } else {
                    Log.d("12345", "showInterstitialAdFragment= null")
                    // With no ad held, lastShownTime is set now, so gated screens skip ads for a
                    // full interval even though none was shown. The load starts only after 2500
                    // ms, right before the caller continues with no ad.
                    progressLayout.visibility = View.VISIBLE
                    lastShownTime = SystemClock.elapsedRealtime()

                    Handler(Looper.getMainLooper()).postDelayed( {
                        InterstitialAdHolder.InterstitialAdLoader.loadInterstitial(
                            activity, adUnitId
                        )
                        progressLayout.visibility = View.GONE
                        callback.onFinished("")
                        }, 2500)
                }
            }
        }
    }

}

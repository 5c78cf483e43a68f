/*
 * Keeps one shared interstitial ad slot with the flags around it, and loads a new ad into that
 * slot. loadInterstitial starts a request only when the app is not purchased, the unit id is
 * usable and the slot is empty. InterstitialLoadCallback later fills or clears the slot
 * asynchronously. The show callbacks read and reset the slot and isAdShowing, and call
 * loadInterstitial again after a show ends.
 */
package com.dalrodor.webcams.live.earth.cam.timeBaseAd

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

object InterstitialAdHolder {
    /**
     * Null means no ad is ready. It is set by the load callback, cleared when a show ends or
     * fails, and checked before showing.
     */
    @JvmField var interstitialAd: InterstitialAd? = null
    /**
     * TimeBaseAds treats 404 as a cue to skip one ad and resets this to 0 on each check.
     */
    var lastErrorCode: Int = 0
    @JvmField var isAdShowing=false
    object InterstitialAdLoader {
        fun loadInterstitial(activity: Activity, adUnitId: String) {
            try {
                if (!MyApp.prefHelper.isAppPurchased) {
                    Log.d("InterstitialAdClass", "loadInterstitialAdmob: ID $adUnitId")
                    // An empty id and "0" both count as no unit, so no request is made.
                    if (adUnitId.isEmpty() || adUnitId == "0") {
                        Log.d("InterstitialAdClass", "loadInterstitialAdmob: isEmpty")
                    } else {
                        // Returning while an ad is held keeps at most one loaded ad in the slot.
                        if (interstitialAd != null) {
                            Log.d("InterstitialAdClass", "loadInterstitialAdmob: return")
                            return
                        }

                        val adRequest = AdRequest.Builder().build()
                        InterstitialAd.load(
                            activity,
                            adUnitId,
                            adRequest,
                            InterstitialLoadCallback()
                        )
                    }
                } else {
                    Log.d("InterstitialAdClass", "App Purchased")
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
interface IntersCallBack {
    fun onFinished(msg: String)

    fun onFailed(msg: String?)
}
}

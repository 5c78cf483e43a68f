/*
 * Receives the result of each load started by InterstitialAdHolder and stores it in the shared
 * slot. A loaded ad replaces whatever was held, and a failure leaves the slot null so the next
 * loadInterstitial call is not blocked.
 */
package com.dalrodor.webcams.live.earth.cam.timeBaseAd

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("InterstitialAdClass", "onAdFailedToLoad    " + adError.message)
        InterstitialAdHolder.interstitialAd = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d("InterstitialAdClass", "loadInterstitialAdmob:Ad was loaded.")
        InterstitialAdHolder.interstitialAd = interstitialAd
    }
}

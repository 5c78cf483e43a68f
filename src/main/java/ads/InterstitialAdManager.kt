/*
 * Keeps at most one loaded interstitial in interstitialAd. loadAd fills it from the Google Mobile
 * Ads load callback, and showAd consumes it. showAd installs a full-screen callback that reports
 * the show. On dismissal or on a failed show, that callback clears the ad, hides the loading
 * layout and calls onAdClosed, so loadAd has to run again before another ad can appear.
 */
package ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrodor.webcams.live.earth.cam.interfaces.OnAdClosed
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** The older splash's interstitial: loads one ad, shows it and tells the screen when it is gone. */
class InterstitialAdManager {
    /**
     * Set asynchronously by loadAd's callback, so a showAd made before loading finishes finds null
     * and the screen moves on at once.
     */
    var interstitialAd: InterstitialAd? = null

    fun loadAd(activity: Activity, adUnitId: String) {
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                interstitialAd = null
            }
        })
    }

    /**
     * Shows the loaded ad, after a second of [loadingLayout] when [showLoading] is set. With no ad
     * loaded the screen goes on at once.
     */
    fun showAd(activity: Activity, listener: OnAdClosed, loadingLayout: ConstraintLayout?, showLoading: Boolean) {
        val ad = interstitialAd ?: return listener.onAdClosed()
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() = listener.onAdShow()

            override fun onAdDismissedFullScreenContent() = closed()

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = closed()

            // Clearing the field first stops a later showAd from showing the spent ad; the
            // failed-show path ends the same way, so the screen continues in either case.
            fun closed() {
                interstitialAd = null
                loadingLayout?.visibility = View.GONE
                listener.onAdClosed()
            }
        }
        if (showLoading) {
            loadingLayout?.visibility = View.VISIBLE
            // The show runs 1000 ms later on the main looper; the loading layout stays visible
            // through the ad until closed hides it.
            Handler(Looper.getMainLooper()).postDelayed({ ad.show(activity) }, 1000)
        } else {
            ad.show(activity)
        }
    }
}

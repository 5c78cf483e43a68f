/*
 * Receives app-open ad load results for SplashFragment: a loaded ad is logged and stored in
 * appOpenAd, while a failure is only logged and leaves appOpenAd as it was.
 */
package app.ui.callbacks

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.dalrodor.webcams.live.earth.cam.activities.SplashFragment

class AppOpenAdCallback(private val fragment: SplashFragment) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        Log.d(fragment.TAG, "onAdLoaded: $ad")
        fragment.appOpenAd = ad
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d(fragment.TAG, "onAdFailedToLoad: $loadAdError")
    }

}

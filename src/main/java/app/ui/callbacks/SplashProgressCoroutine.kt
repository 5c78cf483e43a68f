/*
 * Advances the splash progress counter by 2 per pass, writing the bar and percentage text on the
 * main thread each time. A native or banner ad flag jumps it to 100. At 100 the progressControl
 * preference either just shows the label or lets connectivity and purchase state choose between
 * the splash ad and navigating on. Each pass then pauses 30 ms for purchasers and 200 ms
 * otherwise.
 */
package app.ui.callbacks

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import ads.mediation.BannerAdManager
import ads.mediation.NativeAdLoader
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.activities.SplashFragment
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun splashProgressCoroutine(fragment: SplashFragment) {
    // From 0 this takes 50 passes, roughly 10 s at 200 ms each; the 100 branch runs only when the
    // counter lands exactly on 100.
    while (fragment.retryCount < 100) {
        fragment.retryCount += 2
        // Either flag jumps the progress straight to 100 and clears both flags
        if (NativeAdLoader.loadingFlag || BannerAdManager.loaded) {
            fragment.retryCount = 100
            BannerAdManager.loaded = false
            NativeAdLoader.loadingFlag = false
        }

        // The delay sits inside this block, so the next pass waits for the UI update and the
        // pause.
        withContext(Dispatchers.Main) {
            fragment._binding?.progress?.progress = fragment.retryCount
            fragment._binding?.status?.text = "${fragment.retryCount}%"
            if (fragment.retryCount == 100) {
                val progressControl =
                    MyApp.prefHelper.prefs!!.getBoolean("progressControl", false)
                // When progressControl is true neither the ad nor navigation starts here; the bar
                // and status are still hidden below.
                if (progressControl){
                    fragment._binding?.label?.visibility = View.VISIBLE
                }else{
                    fragment._binding?.label?.visibility = View.GONE
                    val connectivityManager = fragment.requireActivity().getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    val isConnected =
                        activeNetwork != null && activeNetwork.isConnected
                    // Offline users always go straight on; online non-purchasers get an analytics
                    // event and the splash ad.
                    if (isConnected) {
                        if (!MyApp.prefHelper.isAppPurchased){
                            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(fragment.requireActivity())
                            val bundle = Bundle()
                            // A logging failure is caught so the splash ad still shows.
                            try {
                                Log.d("123456", "splashWithoutContinue_Al")
                                mFirebaseAnalytics.logEvent("splashWithoutContinue_Al", bundle)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            fragment.showSplashAd()
                        }else{
                            fragment.navigateAfterSplash()
                        }

                    } else {
                        fragment.navigateAfterSplash()
                    }
                }

                fragment._binding?.progress?.visibility = View.INVISIBLE
                fragment._binding?.status?.visibility = View.INVISIBLE
            }
            // The delay's cancellation surfaces as CancellationException, which this catch does
            // not intercept.
            try {
                if (MyApp.prefHelper.isAppPurchased){
                    delay(30)
                }else{
                    delay(200)
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }
}

/*
 * Reacts to a splash ad load. On failure it hides the spinner and fallback view and logs the
 * error. On success it sets the class-level loadingFlag on NativeAdLoader, hides the spinner and
 * shows the splash container, so the flag's state is shared with any code that reads it.
 */
package ads.mediation

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class SplashAdListener(
    private val host: NativeAdLoader,
    private val spinnerView: RelativeLayout,
    private val fallbackView: ConstraintLayout,
    private val splashContainer: FrameLayout) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("NativeMediation", "onAdFailedToLoad: nativeAd")
        Log.d("NativeMediation", "onAdFailedToLoad: ${loadAdError.message}")
        Log.d("NativeMediation", "onAdFailedToLoad: ${loadAdError.code}")
        spinnerView.visibility = View.GONE
        fallbackView.visibility = View.GONE
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // This listener only ever sets the shared flag to true, and only here. A failed load
        // leaves the flag at whatever value it held before.
        NativeAdLoader.loadingFlag = true
        spinnerView.visibility = View.GONE
        splashContainer.visibility = View.VISIBLE
        Log.d("NativeMediation", "onAdLoaded: nativeAdSplash ")
    }
}

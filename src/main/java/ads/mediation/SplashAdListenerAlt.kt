/*
 * Handles a splash ad's load result. A success sets NativeAdLoader's shared loadingFlag, hides the
 * spinner and reveals the splash container. A failure hides the spinner and the fallback view and
 * logs the message and code of the error.
 */
package ads.mediation

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class SplashAdListenerAlt(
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
        // The flag is set before any view changes, and this listener never resets it. Once one
        // success has happened it stays true however later loads turn out.
        NativeAdLoader.loadingFlag = true
        spinnerView.visibility = View.GONE
        splashContainer.visibility = View.VISIBLE
        Log.d("NativeMediation", "onAdLoaded: nativeAdSplash ")
    }
}

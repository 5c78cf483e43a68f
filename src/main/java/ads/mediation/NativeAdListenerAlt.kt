/*
 * Maps native ad load outcomes onto three views. Either outcome removes the spinner. Success
 * reveals the native container, while failure also removes the fallback view and writes the
 * error's message and code to the log.
 */
package ads.mediation

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListenerAlt(
        private val host: NativeAdLoader,
        private val spinnerView: RelativeLayout,
        private val fallbackView: ConstraintLayout,
        private val nativeContainer: FrameLayout) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("NativeMediation", "onAdFailedToLoad: nativeAd")
        Log.d("NativeMediation", "onAdFailedToLoad: ${loadAdError.message}")
        Log.d("NativeMediation", "onAdFailedToLoad: ${loadAdError.code}")
        spinnerView.visibility = View.GONE
        // Nothing here changes nativeContainer, so its visibility after a failure is whatever it
        // was set to before the load.
        fallbackView.visibility = View.GONE
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        spinnerView.visibility = View.GONE
        nativeContainer.visibility = View.VISIBLE
        Log.d("NativeMediation", "onAdLoaded: nativeAd ")
    }
}

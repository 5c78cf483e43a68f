/*
 * Updates a native ad slot from the load callbacks. The spinner is hidden on both outcomes. The
 * native container is shown only after a success. A failure also hides the fallback view and logs
 * the error's message and code as separate lines.
 */
package ads.mediation

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(
    private val host: NativeAdLoader,
    private val spinnerView: RelativeLayout,
    private val fallbackView: ConstraintLayout,
    private val nativeContainer: FrameLayout) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("NativeMediation", "onAdFailedToLoad: nativeAd")
        Log.d("NativeMediation", "onAdFailedToLoad: ${loadAdError.message}")
        Log.d("NativeMediation", "onAdFailedToLoad: ${loadAdError.code}")
        // The native container is not touched on failure, so it keeps whatever visibility it had
        // before the load started.
        spinnerView.visibility = View.GONE
        fallbackView.visibility = View.GONE
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        spinnerView.visibility = View.GONE
        nativeContainer.visibility = View.VISIBLE
        Log.d("NativeMediation", "onAdLoaded: nativeAd ")
    }
}

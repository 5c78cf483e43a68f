/*
 * Shows or hides an ad's views when the ad load finishes. On success the ad container becomes
 * visible and the placeholder is hidden. On failure both views are hidden and the error is logged.
 */
package ads.mediation

import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ContainerAdListener(
        private val placeholderView: ConstraintLayout,
        private val adContainer: FrameLayout,
        private val host: NativeAdLoader
 ) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {

        // GONE on both views removes them from layout, so a failed load leaves no empty gap where
        // the ad would have been.
        adContainer.visibility = View.GONE
        placeholderView.visibility = View.GONE
        Log.d("NativeMediation", "onAdFailedToLoad: $loadAdError")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        adContainer.visibility = View.VISIBLE
        placeholderView.visibility = View.GONE
    }
}

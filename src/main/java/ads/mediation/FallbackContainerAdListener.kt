/*
 * Switches two views when an ad load completes. A successful load reveals the ad container and
 * hides the placeholder. A failed load hides both views and logs the LoadAdError.
 */
package ads.mediation

import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class FallbackContainerAdListener(
        private val placeholderView: ConstraintLayout,
        private val adContainer: FrameLayout,
        private val host: NativeAdLoader
 ) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {

        adContainer.visibility = View.GONE
        placeholderView.visibility = View.GONE
        Log.d("NativeMediation", "onAdFailedToLoad: $loadAdError")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // Only the container is made visible here. The placeholder is always hidden, whichever way
        // the load ends.
        adContainer.visibility = View.VISIBLE
        placeholderView.visibility = View.GONE
    }
}

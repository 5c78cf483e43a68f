/*
 * Ad-event listener for native ad loads that only switches visibility. On load it hides the loader
 * and shows the container; on failure it hides both. It adds no view itself.
 */
package ads.mediation

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdmobListener(
    private val loaderContainer: ConstraintLayout,
    private val container: FrameLayout,
    private val manager: NativeAdLoader
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        // Hiding the container as well collapses the ad slot when nothing loaded.
        loaderContainer.visibility = View.GONE
        container.visibility = View.GONE
        Log.d("NativeMediation", "onAdFailedToLoad: $error")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        loaderContainer.visibility = View.GONE
        container.visibility = View.VISIBLE
        Log.d("NativeMediation", "adLoadedNativeAdmob: ")

    }
}

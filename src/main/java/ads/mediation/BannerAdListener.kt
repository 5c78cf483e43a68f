/*
 * Handles load results for the dashboard banner kept in BannerAdManager.dashboardBanner, reading
 * that field when the callback fires. On success it puts the banner into the container and swaps
 * the shimmer for it; on failure it hides both views.
 */
package ads.mediation

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(
    private val bannerView: FrameLayout,
    private val loaderContainer: ConstraintLayout,
    private val mediation: BannerAdManager
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d("BannerMediation", "$error")
        loaderContainer.visibility = View.GONE
        bannerView.visibility = View.GONE
        // A banner that failed is not reused; the next dashboard request loads a new one.
        BannerAdManager.dashboardBanner = null
        Log.d("BannerMediation", "onAdFailedToLoad")
    }

    override fun onAdLoaded() {
        // Clearing first detaches the banner if it already sits in this container, since a view
        // can have only one parent.
        bannerView.removeAllViews()
        bannerView.addView(BannerAdManager.dashboardBanner)

        BannerAdManager.loaded = true
        loaderContainer.visibility = View.GONE
        bannerView.visibility = View.VISIBLE
        Log.d("BannerMediation", "onAdLoaded")
    }
}

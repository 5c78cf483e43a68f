/*
 * Shows a collapsible banner once it loads. The container's contents are replaced with the AdView
 * this listener was given, which is then recorded in BannerAdManager.collapsibleBanner with loaded
 * set. On failure the shimmer and the container are hidden, and the companion field is left
 * unchanged.
 */
package ads.mediation

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class CollapsibleBannerAdListener(
    private val bannerView: FrameLayout,
    private val adview: AdView,
    private val loaderContainer: ConstraintLayout,
    private val mediation: BannerAdManager
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d("BannerMediation", "$error")
        loaderContainer.visibility = View.GONE
        bannerView.visibility = View.GONE
        Log.d("BannerMediation", "onAdFailedToLoadCollapsible")
    }

    override fun onAdLoaded() {
        // Removing old children first keeps a single banner in the container when loads repeat.
        bannerView.removeAllViews()
        bannerView.addView(adview)

        BannerAdManager.collapsibleBanner = adview

        BannerAdManager.loaded = true
        loaderContainer.visibility = View.GONE
        bannerView.visibility = View.VISIBLE
        Log.d("BannerMediation", "onAdLoadedCollapsible")
    }

}

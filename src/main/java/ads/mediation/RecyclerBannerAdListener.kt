/*
 * Shows a banner built by loadRecyclerBanner once it loads, replacing the container's contents
 * with that AdView. Unlike the dashboard and collapsible listeners, it records the view in no
 * companion field and only sets loaded. A failed load hides the shimmer and the container.
 */
package ads.mediation

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class RecyclerBannerAdListener(
    private val bannerView: FrameLayout,
    private val adview: AdView,
    private val loaderContainer: ConstraintLayout,
    private val mediation: BannerAdManager
) : AdListener() {


    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d("BannerMediation", "$error")
        loaderContainer.visibility = View.GONE
        bannerView.visibility = View.GONE
        Log.d("BannerMediation", "onAdFailedToLoad")
    }

    override fun onAdLoaded() {

        // Clearing first leaves exactly one banner in the slot.
        bannerView.removeAllViews()
        bannerView.addView(adview)

        BannerAdManager.loaded = true
        loaderContainer.visibility = View.GONE
        bannerView.visibility = View.VISIBLE
        Log.d("BannerMediation", "onAdLoadedRecycler")
    }
}

package ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.exoplayer2.a.SmallBannerNativeAdLoadedListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

/** The older splash's native ad: one small native ad in its slot, reported to the screen as "onAdLoaded" or "onAdFailedToLoad". */
class NativeAdLoader {
    /**
     * Gets plain strings. This class only ever sends "onAdLoaded" or "onAdFailedToLoad".
     */
    interface Listener {
        fun onEvent(event: String)
    }

    /** Holds the shown ad, as the newer loader holds its own. */
    private val holder = ads.mediation.NativeAdLoader()

    /**
     * Puts the ad in [adFrame] in the small layout numbered [style] (numbered as the newer loaders
     * number theirs); [adContainer] shows that it is loading. The placeholder layouts have one look,
     * so [theme] changes nothing. On failure the whole slot [adsLayout] is hidden.
     */
    fun loadNativeAd(activity: Activity, adsLayout: ConstraintLayout, adFrame: FrameLayout, adId: String,
                     adContainer: RelativeLayout, style: Int, theme: Int, listener: Listener) {
        // Every call builds a new loader and sends a new request. Nothing here limits repeat
        // calls.
        AdLoader.Builder(activity, adId)
            .forNativeAd(SmallBannerNativeAdLoadedListener(style, holder, activity, adFrame))
            .withAdListener(object : AdListener() {
                // Hides the placeholder and shows the ad frame before the listener hears of it.
                override fun onAdLoaded() {
                    adContainer.visibility = View.GONE
                    adFrame.visibility = View.VISIBLE
                    listener.onEvent("onAdLoaded")
                }

                // Hides the whole slot rather than just the frame. adContainer is not changed
                // here.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    adsLayout.visibility = View.GONE
                    listener.onEvent("onAdFailedToLoad")
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}

/*
 * Shows a small native ad. Each loaded ad replaces NativeAdLoader.langAd, destroying the previous
 * one, is drawn in a layout chosen by layoutStyle and then becomes the container's only child. It
 * shares its layouts and selection with SmallNativeAdLoadListener but keeps its ad in a separate
 * field, so neither listener destroys the ad the other holds.
 */
package ads.mediation

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

class SmallNativeAdListener(
    private val layoutStyle: Int,
    private val activity: Activity,
    private val manager: NativeAdLoader,
    private val container: FrameLayout
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {

        // The old ad is destroyed before the field is overwritten, since its reference is lost
        // afterwards.
        NativeAdLoader.langAd?.destroy()

        NativeAdLoader.langAd = ad

        // Values 1 to 9 each map to a layout; anything else, such as 0 or 12, falls back to the
        // same layout as 8, admob_nav_layout_small_banner_4_cta.
        val adView = when (layoutStyle) {
            1 -> activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
            2 -> activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_2, null) as NativeAdView
            3 -> activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_3, null) as NativeAdView

            4 -> activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_4, null) as NativeAdView
            5 -> activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_btn_down, null) as NativeAdView
            6 -> activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_2_cta, null) as NativeAdView

            7 -> activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_3_cta, null) as NativeAdView
            8 -> activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_4_cta, null) as NativeAdView

            9 -> activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner1, null) as NativeAdView

            else -> activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_4_cta, null) as NativeAdView

        }
        NativeAdLoader.populateNativeAdView(ad, adView)
        container.removeAllViews()
        container.addView(adView)
    }
}

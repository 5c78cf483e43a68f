/*
 * Renders a small native ad into the container and keeps it in NativeAdLoader.dashAd, destroying
 * the ad stored there before. Layout choice by layoutStyle matches SmallNativeAdListener exactly,
 * but that class uses langAd, so neither listener destroys the ad the other holds.
 */
package ads.mediation

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

class SmallNativeAdLoadListener(
    private val layoutStyle: Int,
    private val activity: Activity,
    private val manager: NativeAdLoader,
    private val container: FrameLayout
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {

        NativeAdLoader.dashAd?.destroy()

        NativeAdLoader.dashAd = ad

        // Styles 1 through 9 pick distinct layouts; every other value, 0 and negatives included,
        // gets admob_nav_layout_small_banner_4_cta, as style 8 does.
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
        // The view is filled before it is attached, and the container is cleared so the new ad
        // replaces an older one instead of stacking on it.
        NativeAdLoader.populateNativeAdView(ad, adView)
        container.removeAllViews()
        container.addView(adView)
    }
}

/*
 * Receives each loaded native ad and keeps it as manager.cachedAd, destroying the one held before.
 * It inflates a layout chosen by mode and compact, fills it through
 * NativeAdLoader.populateNativeAdView and makes it the container's only child.
 */
package ads.mediation

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

class NativeLayoutAdListener(
    private val manager: NativeAdLoader,
    private val compact: Boolean,
    private val activity: Activity,
    private val container: FrameLayout,
    private val mode: Int
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // Mode 0 uses the admob_ad_layout pair and every other value uses the all_cams_native
        // pair. Compact true picks admob_ad_layout_full or all_cams_native_bottom; false picks
        // admob_ad_layout or all_cams_native_top.
        when (mode) {
            0 -> {
                manager.cachedAd?.destroy()
                manager.cachedAd = ad
                val adView = if (compact) {
                    // The layout is inflated without a parent, so its root's layout_ attributes
                    // are not applied and the container supplies its default params.
                    activity.layoutInflater.inflate(R.layout.admob_ad_layout_full, null) as NativeAdView
                } else {
                    activity.layoutInflater.inflate(R.layout.admob_ad_layout, null) as NativeAdView
                }
                NativeAdLoader.populateNativeAdView(ad, adView)
                container.removeAllViews()
                container.addView(adView)
            }

            else -> {
                manager.cachedAd?.destroy()
                manager.cachedAd = ad
                val adView = if (compact) {
                    activity.layoutInflater.inflate(R.layout.all_cams_native_bottom, null) as NativeAdView
                } else {
                    activity.layoutInflater.inflate(R.layout.all_cams_native_top, null) as NativeAdView
                }
                NativeAdLoader.populateNativeAdView(ad, adView)
                container.removeAllViews()
                container.addView(adView)
            }

        }
    }
}

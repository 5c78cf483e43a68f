/*
 * Handles a loaded native ad for a small banner slot. The untyped constructor arguments are cast
 * to the NativeAdLoader, host Activity and FrameLayout container. layoutType picks which
 * small-banner layout to inflate. The loader's cached ad is swapped for the new one, and the
 * filled view replaces whatever the container held. The order matters: caching, then inflating,
 * then populating, then attaching.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import ads.mediation.NativeAdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

class SmallBannerNativeAdLoadedListener(
    @JvmField val layoutType: Int,
    @JvmField val nativeAdLoader: Any?,
    @JvmField val hostActivity: Any?,
    @JvmField val adContainer: Any?
) : NativeAd.OnNativeAdLoadedListener
{
    // ── NativeAd.OnNativeAdLoadedListener ────────────────────────────────────────
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        (nativeAdLoader as NativeAdLoader).also { helper ->
            val activity = hostActivity as Activity
            // The casts throw ClassCastException on a wrong argument type, before the cached ad
            // changes.
            val frameLayout = adContainer as FrameLayout

            // The old cached ad is destroyed before the reference is replaced, so only the latest
            // ad stays held by the loader.
            helper.cachedAd?.destroy()
            helper.cachedAd = nativeAd

            // Choose the matching layout by type
            val inflater = LayoutInflater.from(activity)
            // Codes 1 to 9 each map to one layout, e.g. 3 gives admob_nav_layout_small_banner_3. A
            // code of 0, a negative number or any value above 9 falls to else, which inflates the
            // same layout as 8.
            val adView = when (layoutType) {
                1 -> inflater.inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
                2 -> inflater.inflate(R.layout.admob_nav_layout_small_banner_2, null) as NativeAdView
                3 -> inflater.inflate(R.layout.admob_nav_layout_small_banner_3, null) as NativeAdView
                4 -> inflater.inflate(R.layout.admob_nav_layout_small_banner_4, null) as NativeAdView
                5 -> inflater.inflate(R.layout.admob_nav_layout_small_banner_btn_down, null) as NativeAdView
                6 -> inflater.inflate(R.layout.admob_nav_layout_small_banner_2_cta, null) as NativeAdView
                7 -> inflater.inflate(R.layout.admob_nav_layout_small_banner_3_cta, null) as NativeAdView
                8 -> inflater.inflate(R.layout.admob_nav_layout_small_banner_4_cta, null) as NativeAdView
                9 -> inflater.inflate(R.layout.admob_nav_layout_small_banner1, null) as NativeAdView
                else -> inflater.inflate(R.layout.admob_nav_layout_small_banner_4_cta, null) as NativeAdView
            }

            // The view is populated before it is attached, so it enters the container already
            // filled.
            NativeAdLoader.populateNativeAdView(nativeAd, adView)

            frameLayout.also { container ->
                container.removeAllViews()
                // After removeAllViews, this ad view is the container's only child.
                container.addView(adView)
            }
        }
    }
}

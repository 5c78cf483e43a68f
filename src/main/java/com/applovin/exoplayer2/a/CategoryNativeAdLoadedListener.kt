/*
 * Handles a loaded native ad for a category slot. The untyped constructor arguments are cast to
 * the NativeAdLoader, the host Activity and the FrameLayout container. The loader's cached ad is
 * then replaced by the new one, and a native_category view is inflated, filled through
 * NativeAdLoader.populateNativeAdView and made the container's only child.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import ads.mediation.NativeAdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

class CategoryNativeAdLoadedListener(
    @JvmField val kind: Int,
    @JvmField val nativeAdLoader: Any?,
    @JvmField val hostActivity: Any?,
    @JvmField val adContainer: Any?
) : NativeAd.OnNativeAdLoadedListener {

    // ── NativeAd.OnNativeAdLoadedListener ────────────────────────────────────
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        (nativeAdLoader as NativeAdLoader).also { helper ->
            val activity = hostActivity as Activity
            // Each cast throws ClassCastException if the constructor got another type, and this
            // happens before any cached ad is touched.
            val frameLayout = adContainer as FrameLayout

            // Destroying the earlier ad before the reference is overwritten releases it, so the
            // loader holds only the newest ad.
            helper.cachedAd?.destroy()
            helper.cachedAd = nativeAd

            val adView = LayoutInflater.from(activity)
                .inflate(R.layout.native_category, null) as NativeAdView

            NativeAdLoader.populateNativeAdView(nativeAd, adView)

            frameLayout.apply {
                // Clearing first keeps one ad view in the container across repeated loads.
                removeAllViews()
                addView(adView)
            }
        }
    }
}

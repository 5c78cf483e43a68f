/*
 * Renders a loaded Audience Network native ad with the SDK's default template and makes it the
 * only child of the given layout. The rendered view is also passed out through the Ref holder. A
 * failed load is only logged.
 */
package com.dalrodor.webcams.live.earth.cam.ads

import android.app.Activity
import android.util.Log
import android.view.View
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdView
import kotlin.jvm.internal.Ref

/** Puts the loaded Audience Network native ad into [layout], and its view into [adView]. */
class NativeAdListener(
    private val nativeAd: NativeAd,
    private val activity: Activity,
    private val adView: Ref.ObjectRef<in View?>,
    private val layout: NativeAdLayout
) : com.facebook.ads.NativeAdListener {
    override fun onAdLoaded(ad: Ad) {
        // Ignores callbacks for any ad other than the one this listener was built for.
        if (ad != nativeAd) return
        val view = NativeAdView.render(activity, nativeAd)
        // Stored in the shared Ref so the caller can reach the rendered view after the load has
        // finished.
        adView.element = view
        // Clearing first leaves exactly one ad view even if the load callback fires again.
        layout.removeAllViews()
        layout.addView(view)
    }

    override fun onError(ad: Ad, adError: AdError) {
        Log.d("nativeClass", "FB native failed: " + adError.errorMessage)
    }

    override fun onMediaDownloaded(ad: Ad) = Unit
    override fun onAdClicked(ad: Ad) = Unit
    override fun onLoggingImpression(ad: Ad) = Unit
}

package com.dalrodor.webcams.live.earth.cam.listeners

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd

/** Puts a list screen's loaded native ad into its list, as the row after the first two, and redraws the list. */
class NativeAdLoadListener(private val activity: Activity, private val nativeAd: NativeAd, private val list: ArrayList<Any>) :
    com.facebook.ads.NativeAdListener {
    override fun onAdLoaded(ad: Ad) {
        // Callbacks for another ad are ignored.
        if (ad != nativeAd) return
        // Removing any earlier ad first leaves exactly one ad row after a reload.
        list.removeAll { it is NativeAd }
        // minOf keeps the index valid on short lists: with one item the ad goes at index 1, with
        // none at 0.
        list.add(minOf(2, list.size), nativeAd)
        (activity.findViewById<RecyclerView>(R.id.rv_all_live_cams) ?: activity.findViewById(R.id.rv_all_countries))
            ?.adapter?.notifyDataSetChanged()
    }

    override fun onError(ad: Ad, adError: AdError) = Unit
    override fun onMediaDownloaded(ad: Ad) = Unit
    override fun onAdClicked(ad: Ad) = Unit
    override fun onLoggingImpression(ad: Ad) = Unit
}

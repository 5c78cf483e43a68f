/*
 * Maps each older list screen's ad slot to a remote-config key read through AdIds.id, so every
 * getter looks its key up again on each read and yields an empty string until AdIds.loadIds has
 * run. Several names share one key: interstitialAdUnit, interstitialPlacementId, placementId and
 * fbInterstitialId all read fb_interstitial_live_cam1.
 */
package com.dalrodor.webcams.live.earth.cam.utils

import com.dalrodor.webcams.live.earth.cam.activities.AdSessionHolder

/** The older list screens' Audience Network ids (loaded by AdIds). */
object AdConstants {
    // all cams and favourites
    val interstitialAdUnit get() = AdIds.id("fb_interstitial_live_cam1")
    val nativeAdUnit get() = AdIds.id("fb_native_live_cam1")
    val interstitialPlacementId get() = AdIds.id("fb_interstitial_live_cam1")
    val nativePlacementId get() = AdIds.id("fb_native_live_cam1")
    // the players
    val placementId get() = AdIds.id("fb_interstitial_live_cam1")
    val fbInterstitialId get() = AdIds.id("fb_interstitial_live_cam1")
    val fbNativeId get() = AdIds.id("fb_native_live_cam1")
    val AdMobBannerId get() = AdIds.id("admob_banner_video_live_cam")
    // categories and their cams
    val interstitialFbId get() = AdIds.id("fb_interstitial_live_cam2")
    val fbId get() = AdIds.id("fb_native_live_cam2")
    val nativeAdPlacementId get() = AdIds.id("fb_native_live_cam2")
    val bannerFbId get() = AdIds.id("fb_banner_live_cam2")
    // countries
    val interstitialId get() = AdIds.id("fb_interstitial_live_cam3")
    val nativeId get() = AdIds.id("fb_native_live_cam3")

    /**
     * Refers to AdSessionHolder itself rather than to an id read through AdIds.
     */
    val unitType = AdSessionHolder
}
